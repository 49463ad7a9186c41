/*
 * Keeps the HTTP client, Gson, API, database, the spammer, suggested and top names DAOs, and the
 * settings as public properties.
 */
package me.sync.callerid

import android.content.Context
import com.google.gson.Gson
import me.sync.callerid.internal.db.SdkDatabase
import okhttp3.OkHttpClient

class TopSpammersLoader(
    val context: Context,
    val api: CallerIdApi,
    val topSpammerDao: TopSpammerDao,
    val gson: Gson,
    val client: OkHttpClient,
    val database: SdkDatabase,
    val suggestedNameDao: SuggestedNameDao,
    val topNamesDao: TopNamesDao,
    val callerIdSettings: CallerIdSettings,
)
