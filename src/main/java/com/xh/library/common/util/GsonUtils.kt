/*
 * Holds one lazily built Gson with default settings and uses it to turn objects into JSON and
 * parse JSON back into a requested class.
 */
package com.xh.library.common.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.Primitives
import java.lang.reflect.Type

object GsonUtils {

    private val gsonBuilder: GsonBuilder by lazy { GsonBuilder() }

    val gson: Gson by lazy { gsonBuilder.create() }

    @JvmName("gsonOf")
    fun getGson() = gson

    fun toJson(paramObject: Any?): String {
        return gson.toJson(paramObject)
    }

    fun <T> fromJson(json: String?, classOfT: Class<T>): T? {
        val fromJson: Any? = gson.fromJson(json, classOfT as Type)
        // The class is boxed first, so a primitive class such as int can still cast the boxed
        // value Gson returns.
        return Primitives.wrap(classOfT).cast(fromJson)
    }
}
