/*
 * Keeps one observable map from experience id to its fetched experience and display state, and
 * passes user responses and analytics events on to the repository and analytics objects.
 * getExperienceById adds an id in LOADING state and fetches it in viewModelScope. A repeat call
 * for a known id only refreshes that id's results. The repository's update callback rebuilds the
 * map from its cache and marks each entry FORCEUPDATE. The listener is registered in init and
 * removed in onCleared. Every tracking call except trackLoadingScreen reads the experience from
 * the map, so those calls log nothing until a fetch has stored one.
 */
package com.valsatec.fireplace.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valsatec.fireplace.core.config.FireplaceEnvironment
import com.valsatec.fireplace.core.datamodel.DataFetchState
import com.valsatec.fireplace.core.datamodel.Experience
import com.valsatec.fireplace.core.datamodel.InteractivityResults
import com.valsatec.fireplace.core.interfaces.IDataUpdateListener
import com.valsatec.fireplace.core.repository.interfaces.IInteractivityRepository
import com.valsatec.fireplace.core.tracking.interfaces.IFireplaceAnalytics

import kotlinx.coroutines.launch

class FireplaceViewModel(
  private val interactivityRepository: IInteractivityRepository,
  private val fireplaceAnalytics: IFireplaceAnalytics) : ViewModel() {

  /**
   * Holds one entry per requested id. The same LiveData is returned for every id, so observers
   * must look up their own key. Several methods also change entries in place without setting a new
   * value.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  internal var experienceMutableLiveData: MutableLiveData<HashMap<String, ExperienceViewModel>> = MutableLiveData(hashMapOf())

  /**
   * Repository update listener that republishes the cached experiences of all known ids
   */
  private val dataUpdateListener: IDataUpdateListener? = object : IDataUpdateListener {
    override fun onDataUpdated() {
      viewModelScope.launch {
      val updatedStates = hashMapOf<String, ExperienceViewModel>()
      // Only ids already in the map are rebuilt. An id whose cache lookup returns null is left out
      // of the new map, even one still waiting on its first fetch.
      experienceMutableLiveData.value?.keys?.forEach { id ->
        val state: ExperienceViewModel? = interactivityRepository.getCachedExperienceById(id)?.let { experience ->
          ExperienceViewModel(interactivityState = InteractivityDisplayState.FORCEUPDATE).apply {
            interactiveExperience = experience
          }
        }
        if (state != null) {
          updatedStates[id] = state
        }
      }
      // Runs on the main thread, so the map is read and replaced in order with getExperienceById.
      experienceMutableLiveData.value = updatedStates
      }
    }
  }

  init {
    // The listener field is initialized above this block, so the non-null assertion holds. Without
    // this registration, repository updates would never refresh the map.
    interactivityRepository.registerDataUpdateListener(dataUpdateListener!!)
  }

  /**
   * Retrieve the UI state and experience information for a given experience id
   * @param id String
   * @return LiveData<HashMap<String, ExperienceViewModel>>
   */
  fun getExperienceById(id: String,
              environment: FireplaceEnvironment = FireplaceEnvironment.PROD) : LiveData<HashMap<String, ExperienceViewModel>> {
    // If the map value is null, nothing is started and the LiveData is returned as it is.
    experienceMutableLiveData.value?.let { uiStates ->
      if (!uiStates.containsKey(id)) {
        // Storing LOADING before the launch marks the id as known. A second call for the same id
        // before the fetch finishes then takes the refresh branch instead of fetching again. The
        // map is changed in place and is not republished here.
        uiStates[id] = ExperienceViewModel(interactivityState = InteractivityDisplayState.LOADING)
        viewModelScope.launch {
          val fetched = interactivityRepository.getExperienceById(
              id,
              environment)
          // The listener may have replaced the map while the fetch was suspended, so the current
          // value is used, and the captured map only when the value is null.
          val states = experienceMutableLiveData.value ?: uiStates
          // getOrPut recreates the entry when the listener dropped this id because the repository
          // had no cached copy yet.
          val entry = states.getOrPut(id) { ExperienceViewModel(interactivityState = InteractivityDisplayState.LOADING) }
          entry.interactiveExperience = fetched
          // A null result, or any state other than DONE, shows ERROR. On DONE the display state is
          // left as it was, for example LOADING, or FORCEUPDATE if the listener rebuilt the entry
          // meanwhile.
          if (entry.interactiveExperience?.state != DataFetchState.DONE) {
            entry.interactivityState = InteractivityDisplayState.ERROR
          }
          // Publishes the current map, now holding the fetched experience.
          experienceMutableLiveData.value = states
        }
      } else {
        // For an id already in the map, only its interactivity results are refreshed. This branch
        // does not republish the map.
        viewModelScope.launch {
          interactivityRepository.refreshInteractivityResults(id)
        }
      }
    }
    return experienceMutableLiveData
  }

  fun getInteractivityResults(experienceId: String, itemId: String?): InteractivityResults? {
    // Reads the results straight from the repository without consulting the map.
    return interactivityRepository.getInteractivityResults(experienceId, itemId)
  }

  /**
   * Stop listening for repository updates
   */
  override fun onCleared() {
    // viewModelScope is cancelled once the view model is cleared, so unregistering stops the
    // repository from calling a listener that launches into a cancelled scope.
    dataUpdateListener?.let { interactivityRepository.unregisterDataUpdateListener(it) }
    super.onCleared()
  }

  /**
   * Used internally to store experience state
   */
  fun saveInteractivityState(experienceId: String, state: InteractivityDisplayState) {
    // Changes the stored entry in place, so observers are not notified. A missing id is ignored,
    // and the listener's next rebuild overwrites this state.
    experienceMutableLiveData.value?.get(experienceId)?.interactivityState = state
  }

  fun clearUserResponse(experienceId: String?, itemId: String?) {
    // Both ids must be non-blank. Otherwise neither the display state nor the repository is
    // touched.
    if (!experienceId.isNullOrBlank() && !itemId.isNullOrBlank()) {
      // Sets UNANSWERED in place, without notifying observers, before the repository clears the
      // stored answer.
      experienceMutableLiveData.value?.get(experienceId)?.interactivityState = InteractivityDisplayState.UNANSWERED
      interactivityRepository.clearUserResponse(experienceId, itemId)
    }
  }

  fun saveUserResponse(experienceId: String?, itemId: String?, selectedItemId: String?): InteractivityResults? {
    // Returns null without calling the repository when any of the three ids is null or blank. The
    // display state in the map is never changed here.
    return if (!experienceId.isNullOrBlank() && !itemId.isNullOrBlank() && !selectedItemId.isNullOrBlank()) {
      interactivityRepository.saveUserResponse(experienceId, itemId, selectedItemId)
    } else {
      null
    }
  }

  private fun getExperience(experienceId: String?): Experience? {
    // Returns null for a null or blank id, an id not in the map, or an entry not yet fetched. The
    // tracking methods rely on this to skip logging.
    return if(!experienceId.isNullOrBlank())
      experienceMutableLiveData.value?.get(experienceId)?.interactiveExperience?.experience
    else null
  }

  fun trackLoadingScreen(experienceId: String, userParams: HashMap<String,String>?) {
    // Logs with the given id directly, so it works before the experience has been fetched.
    fireplaceAnalytics.logViewLoad(experienceId, userParams)
  }

  fun trackReadMore(experienceId: String?, pollId: String?, url: String?, uuid: String?, userParams: HashMap<String,String>?) {
    val experienceModel = getExperience(experienceId)
    // Nothing is logged when the experience is unavailable or pollId is null. url and uuid are
    // passed on even when null.
    if(experienceModel != null && pollId != null) {
      fireplaceAnalytics.logReadMoreClick(
          experience = experienceModel,
          pollId = pollId,
          url = url,
          uuid = uuid,
          pollStyle = getSponsorshipLabel(experienceModel),
          pollType = getFirstItemLayout(experienceModel),
          additionalTrackingParams = userParams)
    }
  }

  fun trackResponse(experienceId: String?, selectedResponseId: String, pollId: String?, userParams: HashMap<String,String>?) {
    val experienceModel: Experience? = getExperience(experienceId)
    // Skipped silently under the same conditions as trackReadMore.
    if(experienceModel != null && pollId != null) {
      fireplaceAnalytics.logResponseClick(
          experience = experienceModel,
          pollId = pollId,
          selectedResponseId = selectedResponseId,
          pollStyle = getSponsorshipLabel(experienceModel),
          pollType = getFirstItemLayout(experienceModel),
          additionalTrackingParams = userParams
      )
    }
  }

  fun trackSeeResults(experienceId: String?, pollId: String?, userParams: HashMap<String,String>?) {
    val experienceModel: Experience? = getExperience(experienceId)
    if(experienceModel != null && pollId != null) {
      fireplaceAnalytics.logSeeResultsClick(
          experience = experienceModel,
          pollId = pollId,
          pollStyle = getSponsorshipLabel(experienceModel),
          pollType = getFirstItemLayout(experienceModel),
          additionalTrackingParams = userParams
      )
    }
  }

  /**
   * Returns true only when an event was logged, which requires the experience to be in the map and
   * to have an item whose itemId equals pollId. For example, with items a and b and pollId c, the
   * lookup fails and false is returned.
   */
  fun trackView(experienceId: String, pollId: String?, userParams: HashMap<String,String>?) : Boolean {
    val experienceModel: Experience? = getExperience(experienceId)
    if (experienceModel != null && pollId != null && experienceModel.experienceData.items != null) {
      experienceModel.experienceData.items!!.firstOrNull{ it.itemId == pollId } ?: return false
        val resultsModel: InteractivityResults? = interactivityRepository.getInteractivityResults(experienceId, pollId)
        // If the user has any selections for this poll, a results view is logged with active
        // false. Otherwise, including when the repository has no results, a question view is
        // logged.
        if (resultsModel != null && resultsModel.userSelections.isNotEmpty()) {
            fireplaceAnalytics.logViewResults(
                experience = experienceModel,
                pollId = pollId,
                active = false,
                pollStyle = getSponsorshipLabel(experienceModel),
                pollType = getFirstItemLayout(experienceModel),
                additionalTrackingParams = userParams)
        } else {
          fireplaceAnalytics.logViewQuestion(
              experience = experienceModel,
              pollId = pollId,
              pollStyle = getSponsorshipLabel(experienceModel),
              pollType = getFirstItemLayout(experienceModel),
              additionalTrackingParams = userParams)
        }
      return true
    } else {
      return false
    }
  }

  /**
   * active defaults to false, the same value trackView sends for polls the user has already
   * answered.
   */
  fun trackViewResults(experienceId: String?, pollId: String?, userParams: HashMap<String,String>?, active: Boolean = false) {
    val experienceModel: Experience? = getExperience(experienceId)
    if(experienceModel != null && pollId != null) {
      fireplaceAnalytics
          .logViewResults(
              experience = experienceModel,
              active = active,
              pollId = pollId,
              pollStyle = getSponsorshipLabel(experienceModel),
              pollType = getFirstItemLayout(experienceModel),
              additionalTrackingParams = userParams
          )
    }
  }

  /**
   * These helpers derive the pollType and pollStyle values that every logging call sends.
   */
  companion object {
    /**
     * Uses the layout of the experience's first item, or an empty string when there is none
     */
    private fun getFirstItemLayout(experience: Experience): String{
      // A null layout on the first item also yields an empty string.
      return if (experience.experienceData.items != null) experience.experienceData.items?.get(0)?.layout ?: "" else ""
    }

    /**
     * A sponsor with a non-empty title gives "sponsored". A missing sponsor, or a null or empty
     * title, gives "editorial".
     */
    private fun getSponsorshipLabel(experience: Experience): String {
      return  if(!experience.sponsor?.title.isNullOrEmpty())
        "sponsored"
      else
        "editorial"
    }
  }

}
