/*
 * A Dagger module whose static createDatabase builds the Room SdkDatabase named SdkDatabase.NAME.
 * Each call builds a new instance, so callers should keep the one returned.
 */
package me.sync.callerid

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import me.sync.callerid.internal.db.SdkDatabase

@Module
@DisableInstallInCheck
class DatabaseModule {
  companion object {
    @JvmStatic
    fun createDatabase(context: Context): SdkDatabase =
      Room.databaseBuilder(context, SdkDatabase::class.java, SdkDatabase.NAME).build()
  }
}
