/*
 * Holds one process-wide CollectionsMomentsAd in a mutable singleton field, replaced by the setter
 * and returned, possibly null, by the getter.
 */
package com.quatador.mobile.ads.sponsoredmoments.models

object CollectionsAdHelper {
  @JvmField
  var currentCollectionsAd: CollectionsMomentsAd? = null

  fun getCurrentCollectionsAd(): CollectionsMomentsAd? = currentCollectionsAd

  fun setCurrentCollectionsAd(collectionAd: CollectionsMomentsAd) {
    currentCollectionsAd = collectionAd
  }
}
