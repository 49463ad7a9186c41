package me.sync.callerid

import androidx.lifecycle.MutableLiveData
import me.sync.callerid.sdk.result.RegisterResult

/**
 * The setup view model as the setup screens and the controller see it.
 */
interface SetupContract {
    fun getProgressLiveData(): MutableLiveData<Boolean>

    fun getRegisterResultLiveData(): MutableLiveData<RegisterResult>

    fun getLoginCanceledLiveData(): MutableLiveData<Unit>

    fun getErrorLiveData(): MutableLiveData<Throwable>

    fun alreadyRegistered()

    fun onLoginError(th: Throwable)

    fun onLoginCanceled()

    fun signInGoogle(codeResult: Event)

    fun hideProgress()
}
