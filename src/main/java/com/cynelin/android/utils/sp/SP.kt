/*
 * Wraps Android SharedPreferences in one object that sends each key to a preferences file chosen
 * by its prefix. Reads and writes pass the key through normalizeKey first, and getPrefs then picks
 * the file using that same key. Writes use apply, which updates memory at once and writes to disk
 * in the background. Each typed getter has a one-argument form that supplies a fixed default.
 */
package com.cynelin.android.utils.sp

import android.content.Context
import android.content.SharedPreferences
import com.cynelin.android.app.MyApp
import com.cynelin.lib.framework.component.log.LogUtils

object SP {

    // Keys carrying a known prefix are stored in a separate preferences file named after that prefix
    private fun getPrefs(k: String): SharedPreferences {
        // Keys matching no prefix keep this empty string and go to the plain "cynelin_sp" file.
        // "account:token" goes to "account:cynelin_sp" and keeps its full name as the key there.
        var prefixFileName = ""
        // Prefixes are tested in this order and the first match wins; a key with no known prefix
        // is still accepted.
        if (k.startsWith(SPKey.PREFIX_NORMAL)) {
            prefixFileName = SPKey.PREFIX_NORMAL
        } else if (k.startsWith(SPKey.PREFIX_ACCOUNT_SETTING)) {
            prefixFileName = SPKey.PREFIX_ACCOUNT_SETTING
        } else if (k.startsWith(SPKey.PREFIX_BAIDU_TRANCE_SETTING)) {
            prefixFileName = SPKey.PREFIX_BAIDU_TRANCE_SETTING
        }
        return MyApp.app.getSharedPreferences(
            prefixFileName + SPKey.SP_FILE_NAME,
            Context.MODE_PRIVATE
        )
    }

    /**
     * contains and remove use k as given, without normalizeKey.
     */
    fun contains(k: String): Boolean {
        return getPrefs(k).contains(k)
    }

    fun remove(k: String) {
        getPrefs(k).edit().remove(k).apply()
    }

    fun setValue(k: String, value: Any) {
        val key = normalizeKey(k)
        // Only these five types are stored; any other value, such as a Double 1.5, is logged and
        // nothing is written.
        when (value) {
            is String -> getPrefs(key).edit().putString(key, value).apply()
            is Long -> getPrefs(key).edit().putLong(key, value).apply()
            is Int -> getPrefs(key).edit().putInt(key, value).apply()
            is Boolean -> getPrefs(key).edit().putBoolean(key, value).apply()
            is Float -> getPrefs(key).edit().putFloat(key, value).apply()
            else -> LogUtils.info("请输入合法类型参数")
        }
    }

    fun setArrayValue(k: String, value: Set<String>) {
        val key = normalizeKey(k)
        getPrefs(key).edit().putStringSet(key, value).apply()
    }

    fun getStringValue(k: String): String? {
        // A missing key gives an empty string here; the two-argument form returns null only when
        // null is passed as the default.
        return getStringValue(k, "")
    }

    fun getStringValue(k: String, defaultValue: String?): String? {
        val key = normalizeKey(k)
        return getPrefs(key).getString(key, defaultValue)
    }

    fun getIntValue(k: String): Int {
        return getIntValue(k, 0)
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds another type, for example a
     * String written through setValue and read here.
     */
    fun getIntValue(k: String, defaultValue: Int): Int {
        val key = normalizeKey(k)
        return getPrefs(key).getInt(key, defaultValue)
    }

    fun getLongValue(k: String): Long {
        return getLongValue(k, 0L)
    }

    fun getLongValue(k: String, defaultValue: Long): Long {
        val key = normalizeKey(k)
        return getPrefs(key).getLong(key, defaultValue)
    }

    fun getFloatValue(k: String): Float {
        return getFloatValue(k, 0.0f)
    }

    fun getFloatValue(k: String, defaultValue: Float): Float {
        val key = normalizeKey(k)
        return getPrefs(key).getFloat(key, defaultValue)
    }

    fun getBooleanValue(k: String): Boolean {
        return getBooleanValue(k, false)
    }

    fun getBooleanValue(k: String, defaultValue: Boolean): Boolean {
        val key = normalizeKey(k)
        return getPrefs(key).getBoolean(key, defaultValue)
    }

    fun getArrayValue(k: String): Set<String>? {
        // A missing key gives a new empty HashSet, so the result is non-null unless null is passed
        // to the two-argument form.
        return getArrayValue(k, HashSet())
    }

    fun getArrayValue(k: String, defaultValue: Set<String>?): Set<String>? {
        val key = normalizeKey(k)
        // SharedPreferences may return its own set instance, so callers should copy it before
        // changing it.
        return getPrefs(key).getStringSet(key, defaultValue)
    }

    /**
     * The result is used both to choose the file in getPrefs and as the stored key name.
     */
    private fun normalizeKey(key: String): String {
        return if (key.contains(SPKey.BIND_USER)) "" + key else key
    }
}
