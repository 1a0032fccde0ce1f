/*
 * Builds FireplaceViewModel instances that share the factory's repository and analytics objects.
 */
package com.valsatec.fireplace.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valsatec.fireplace.core.repository.interfaces.IInteractivityRepository
import com.valsatec.fireplace.core.tracking.FireplaceAnalytics

class FireplaceViewModelFactory (
    private val interactivityRepository: IInteractivityRepository,
    private val fireplaceAnalytics: FireplaceAnalytics) : ViewModelProvider.NewInstanceFactory() {
  /**
   * modelClass is ignored, and the cast to T is unchecked.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return FireplaceViewModel(interactivityRepository, fireplaceAnalytics) as T
  }
}
