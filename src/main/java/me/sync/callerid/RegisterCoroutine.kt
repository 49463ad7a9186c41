package me.sync.callerid

import kotlinx.coroutines.CancellationException
import me.sync.callerid.calls.debug.Debug
import me.sync.callerid.sdk.result.RegisterResult

/**
 * Registers the device with the code the sign-in returned. Runs on the view model's main-thread
 * scope: Success or the error is posted, and the progress is hidden either way.
 */
internal suspend fun SetupViewModel.registerCoroutine(codeResult: Event) {
    try {
        apiManager.register(codeResult.authCode)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Debug.Log.e("SetupViewModel", "register failed", e)
        onLoginError(e)
        return
    }
    getRegisterResultLiveData().value = RegisterResult.Success
    hideProgress()
}
