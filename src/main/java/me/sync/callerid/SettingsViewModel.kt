/*
 * Both lateinit fields must be assigned before they are read, or
 * UninitializedPropertyAccessException is thrown.
 */
package me.sync.callerid

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel

class SettingsViewModel : ViewModel() {
    lateinit var blockingInteractor: BlockingInteractor
    lateinit var preferences: SharedPreferences
}
