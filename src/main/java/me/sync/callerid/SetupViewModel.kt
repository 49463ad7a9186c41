/*
 * Drives the sign-in step of setup and reports to the screen through LiveData for progress,
 * result, cancellation and error. On creation it registers itself as the setup controller's
 * callback, and on clear it detaches and releases the controller. The controller then reports back
 * through alreadyRegistered, onLoginError or onLoginCanceled. signInGoogle keeps at most one
 * registration coroutine tracked as current.
 */
package me.sync.callerid

import android.content.Context
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.sync.callerid.calls.debug.Debug
import me.sync.callerid.sdk.result.RegisterResult

class SetupViewModel @Inject constructor(
  @ApplicationContext
  private val appContext: Context,
  internal val apiManager: ApiManager,
  private val setupController: CallerIdScreen
): BaseViewModel(), SetupContract {
  private val progressLiveData = MutableLiveData<Boolean>()
  private val registerResultLiveData = MutableLiveData<RegisterResult>()
  private var registrationJob: Job? = null
  private val loginCanceledLiveData = MutableLiveData<Unit>()
  private val errorLiveData = MutableLiveData<Throwable>()

  init {
    setupController.init()
    setupController.setCallback(this)
  }

  override fun getProgressLiveData(): MutableLiveData<Boolean> {
    return progressLiveData
  }

  override fun getRegisterResultLiveData(): MutableLiveData<RegisterResult> {
    return registerResultLiveData
  }

  override fun getLoginCanceledLiveData(): MutableLiveData<Unit> {
    return loginCanceledLiveData
  }

  override fun getErrorLiveData(): MutableLiveData<Throwable> {
    return errorLiveData
  }

  override fun onCleared() {
    super.onCleared()
    setupController.removeCallback()
    setupController.release()
  }

  /**
   * Cancels any running registration, so it is stopped once Success is posted.
   */
  override fun alreadyRegistered() {
    Debug.Log.d(TAG, "alreadyRegistered")
    registrationJob?.cancel()
    registerResultLiveData.value = RegisterResult.Success
  }

  /**
   * Also clears the progress indicator, so error paths need no separate hide call.
   */
  override fun onLoginError(th: Throwable) {
    Debug.Log.d(TAG, "onLoginError:$th")
    errorLiveData.value = th
    hideProgress()
  }

  override fun onLoginCanceled() {
    Debug.Log.d(TAG, "onLoginCanceled")
    loginCanceledLiveData.value = Unit
    hideProgress()
  }

  override fun signInGoogle(codeResult: Event) {
    Debug.Log.v(TAG, "signInGoogle: $codeResult")
    // An offline request fails at once with the preallocated exception. This also hides progress,
    // and no job is started.
    if (!isOnline(appContext)) {
      onLoginError(PreallocatedException.instance)
      return
    }

    Debug.Log.d(TAG, "onRegister")
    // Cancelling first keeps a single registration running if sign-in is triggered again.
    registrationJob?.cancel()
    Debug.Log.d(TAG, "showProgress")
    progressLiveData.value = true
    val registrationJob = scope.launch {
      registerCoroutine(codeResult)
    }
    // The job is added to jobs under lock, and only then stored as registrationJob so later calls
    // can cancel it.
    synchronized(lock) {
      jobs.add(registrationJob)
    }
    this.registrationJob = registrationJob
  }

  override fun hideProgress() {
    Debug.Log.d(TAG, "hideProgress")
    progressLiveData.value = false
  }

  companion object {
    private const val TAG = "SetupViewModel"
  }
}
