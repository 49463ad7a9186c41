/*
 * Wraps one Gson instance to turn values into JSON text and back again for a given reflective
 * Type.
 */
package me.sync.callerid

import com.google.gson.Gson
import java.lang.reflect.Type

class GsonJsonConverter(private val gson: Gson) {

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String, type: Type): T? = gson.fromJson<T>(json, type)
}
