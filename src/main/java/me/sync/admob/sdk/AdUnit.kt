package me.sync.admob.sdk

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An ad unit id the backend assigns to an ad type.
 */
@Entity(tableName = "adUnits")
data class AdUnit(
    @PrimaryKey val type: String,
    val unitId: String,
) {
    companion object {
        const val TYPE_AFTER_CALL = "after_call"
    }
}
