package me.sync.callerid

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

@Module
@DisableInstallInCheck
class NetworkModule {
  companion object {
    private const val TIMEOUT_SECONDS = 30L

    /**
     * A plain client, for downloads that need no authorisation.
     */
    @JvmStatic
    fun createClient(): OkHttpClient = OkHttpClient.Builder()
      .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
      .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
      .build()

    /**
     * The backend's client: once the device is registered, every request carries its token.
     */
    @JvmStatic
    fun createClient(context: Context, preferences: SharedPreferences): OkHttpClient =
      createClient().newBuilder()
        .addInterceptor { chain ->
          val token = preferences.getString(SettingsKeys.AUTH_TOKEN, null)
          val request = chain.request()
          chain.proceed(
            if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build()
          )
        }
        .build()
  }
}
