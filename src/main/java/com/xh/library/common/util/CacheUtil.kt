/*
 * Persists user session and app preferences in MMKV key-value stores. Most keys go to the "app"
 * store, and search history goes to the "cache" store. Objects are saved as Gson JSON and parsed
 * back on read. Empty or unparseable stored strings read as null. Saving or clearing the user also
 * sets the "login" flag, so setUser keeps user and login state in step. Every call opens its store
 * by ID rather than holding a shared instance.
 */
package com.xh.library.common.util

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.xh.library.common.bean.RoleResult
import com.xh.library.common.bean.UserBean

object CacheUtil {

    /**
     * 获取用户信息
     */
    fun getUser(): UserBean? {
        // Any exception from MMKV or Gson parsing is logged and becomes null, so corrupt stored
        // JSON reads as no user.
        return try {
            val json = MMKV.mmkvWithID("app").decodeString("user")
            // setUser(null) stores "", which TextUtils.isEmpty treats like a missing key, so a
            // cleared user returns null here.
            if (TextUtils.isEmpty(json))
                null
            else
                Gson().fromJson(json, UserBean::class.java)
        } catch (e: Exception) {
            Log.e("CacheUtil", "getUser: ", e)
            null
        }
    }

    /**
     * 获取角色
     */
    val role: RoleResult?
        get() { return try {
            val json = MMKV.mmkvWithID("app").decodeString("role")
            if (TextUtils.isEmpty(json))
                null
            else
                Gson().fromJson(json, RoleResult::class.java)
        } catch (e: Exception) {
            Log.e("CacheUtil", "getRole: ", e)
            null
        }
    }

    /**
     * 设置角色
     */
    fun setRole(userResponse: RoleResult?) {
        val kv = MMKV.mmkvWithID("app")
        if (userResponse == null) {
            // Clearing writes an empty string instead of removing the key, and the role getter
            // reads that back as null.
            kv.encode("role", "")
        } else {
            kv.encode("role", Gson().toJson(userResponse))
        }
    }

    /**
     * The JvmName annotations stop this property's JVM accessors from clashing with the explicit
     * getUser and setUser functions.
     */
    var user: UserBean?
        @JvmName("user") get() = getUser()
        @JvmName("user") set(user) = setUser(user)

    /**
     * 设置用户信息
     */
    fun setUser(userResponse: UserBean?) {
        val kv = MMKV.mmkvWithID("app")
        if (userResponse == null) {
            kv.encode("user", "")
            // The login flag follows the user: a null user marks logged out, and any saved user
            // marks logged in.
            setIsLogin(false)
        } else {
            kv.encode("user", Gson().toJson(userResponse))
            setIsLogin(true)
        }

    }

    /**
     * 是否登录
     */
    fun isLogin(): Boolean {
        // Returns false when the key was never written.
        return MMKV.mmkvWithID("app").decodeBool("login", false)
    }

    /**
     * 设置是否登录
     */
    fun setIsLogin(isLogin: Boolean) {
        MMKV.mmkvWithID("app").encode("login", isLogin)
    }

    /**
     * Renamed accessors avoid a JVM signature clash between this property's getter and the
     * isLogin() function.
     */
    var isLogin: Boolean
        @JvmName("login") get() = isLogin()
        @JvmName("login") set(login) = setIsLogin(login)

    /**
     * 是否首次打开
     */
    var isFirst: Boolean
        get() = MMKV.mmkvWithID("app").decodeBool("first", true)
        /**
         * 设置是否首次打开
         */
        set(first) {
            // Until this setter stores a value, the getter returns true.
            MMKV.mmkvWithID("app").encode("first", first)
        }

    /**
     * 是否同意协议
     */
    val isAgreeAgreement: Boolean
        get() = MMKV.mmkvWithID("app").decodeBool("agreement", false)

    /**
     * Renaming avoids a clash with setAgreement, which takes the same Boolean parameter. The
     * getter defaults to false when the key is unset.
     */
    var agreement: Boolean
        @JvmName("agreement") get() = isAgreeAgreement
        @JvmName("agreement") set(agree) { setAgreement(agree) }

    /**
     * 设置是否同意协议
     */
    fun setAgreement(agree: Boolean): Boolean {
        // Returns the Boolean result of MMKV's encode call.
        return MMKV.mmkvWithID("app").encode("agreement", agree)
    }

    /**
     * 是否接收通知
     */
    var isReceiveNotifications: Boolean
        get() = MMKV.mmkvWithID("app").decodeBool("ReceiveNotifications", true)
        /**
         * 设置是否接收通知
         */
        set(isReceive) {
            // Until this setter stores a value, the getter returns true.
            MMKV.mmkvWithID("app").encode("ReceiveNotifications", isReceive)
        }

    /**
     * 获取数据
     */
    fun getData(name: String, any: Any?): Any? {
        // Only the sample's runtime type matters, because it picks the decode method; its value is
        // ignored. A null sample returns null without reading.
        if (any == null)
            return null
        val kv = MMKV.mmkvWithID("app")
        // Example: getData("count", 5) returns the stored Int or 0, while a String, Double or any
        // other type falls to decodeString.
        when (any) {
            is Int -> {
                return kv.decodeInt(name, 0)
            }

            is Boolean -> {
                return kv.decodeBool(name, false)
            }

            is Float -> {
                return kv.decodeFloat(name, 0f)
            }

            is Long -> {
                return kv.decodeLong(name, 0L)
            }

            else -> {
                return kv.decodeString(name)
            }
        }
    }

    /**
     * 设置数据
     */
    fun setData(name: String, any: Any?) {
        // A null value is ignored, so any existing entry stays unchanged rather than being
        // cleared.
        if (any == null)
            return
        val kv = MMKV.mmkvWithID("app")
        when (any) {
            is Int -> {
                kv.encode(name, any)
            }

            is Boolean -> {
                kv.encode(name, any)
            }

            is Float -> {
                kv.encode(name, any)
            }

            is Long -> {
                kv.encode(name, any)
            }

            else -> {
                // Other types, including Double, are stored as toString() text, which getData
                // reads back only as a String.
                kv.encode(name, any.toString())
            }
        }
    }

    /**
     * 设置是否需要置顶
     */
    fun setIsNeedTop(isNeedTop: Boolean): Boolean {
        return MMKV.mmkvWithID("app").encode("top", isNeedTop)
    }

    /**
     * 获取搜索历史记录
     */
    fun getSearchHistoryData(): ArrayList<String> {
        // History lives under "history" in the separate "cache" store.
        val searchResponseStr = MMKV.mmkvWithID("cache").decodeString("history")
        return if (!TextUtils.isEmpty(searchResponseStr)) {
            // The TypeToken keeps the generic element type, so Gson builds an ArrayList<String>
            // from the stored JSON array.
            Gson().fromJson(
                searchResponseStr,
                object : TypeToken<ArrayList<String>>() {}.type
            )
        } else {
            // Missing or empty history gives a new empty list, never null.
            ArrayList()
        }
    }

    /**
     * 设置搜索历史记录
     */
    fun setSearchHistoryData(searchResponseStr: String) {
        // Stores the string unchanged, so callers must pass a JSON array of strings for
        // getSearchHistoryData to parse.
        MMKV.mmkvWithID("cache").encode("history", searchResponseStr)
    }

}
