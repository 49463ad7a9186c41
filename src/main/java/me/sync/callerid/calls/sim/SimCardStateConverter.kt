package me.sync.callerid.calls.sim

import com.google.gson.reflect.TypeToken
import me.sync.callerid.GsonJsonConverter

/**
 * Turns the stored SIM card list into JSON and back; nothing stored reads as no cards.
 */
class SimCardStateConverter(private val jsonConverter: GsonJsonConverter) {

    fun toJson(simCards: List<SimCard>): String = jsonConverter.toJson(simCards)

    fun fromJson(json: String?): List<SimCard> =
        json?.let { jsonConverter.fromJson<List<SimCard>>(it, object : TypeToken<List<SimCard>>() {}.type) }
            ?: emptyList()
}
