/*
 * Holds the key strings used by SP, where a key's leading prefix decides which preferences file
 * stores its value.
 */
package com.cynelin.android.utils.sp

object SPKey {
    const val SP_FILE_NAME = "cynelin_sp"
    /**
     * Each prefix ends in a colon and is prepended to key names; SP.getPrefs matches keys against
     * them with startsWith.
     */
    const val PREFIX_NORMAL = "normal:"
    const val PREFIX_ACCOUNT_SETTING = "account:"
    const val PREFIX_BAIDU_TRANCE_SETTING = "baidu_trance:"
    /**
     * SP.normalizeKey looks for this marker anywhere in a key, not only at its start.
     */
    const val BIND_USER = "_b_u_" //绑定用户

    /**
     * This key has no prefix, so its value goes to the plain file.
     */
    const val APP_CREATE_OR_UPDATE_TIME = "app_create_or_update_time"

    //是否第一次显示应用引导页面
    const val IS_FIRST_SHOW_APP_GUIDE_PAGE = PREFIX_NORMAL + "show_app_guide_page"

    //百度鹰眼轧点 是否开始过轧点
    const val IS_GATHER_STARTED_BAIDU_TRANCE = PREFIX_BAIDU_TRANCE_SETTING + "is_gather_started"

    //百度鹰眼轧点 是否开启过轨迹服务
    const val IS_TRACE_STARTED_BAIDU_TRANCE = PREFIX_BAIDU_TRANCE_SETTING + "is_trace_started"

    //百度鹰眼轧点 最后一次位置对象
    const val LAST_LOCATION_BAIDU_TRANCE = PREFIX_BAIDU_TRANCE_SETTING + "last_location"

    /**
     * Unprefixed keys live in the plain cynelin_sp file.
     */
    const val TOKEN = "token"
    const val MY_INFO_DATA = "myInfoData"
    const val OCR_HAS_TOKEN = "ocr_has_token"
}
