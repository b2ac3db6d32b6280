/*
 * Keys and method names shared by the sync helpers, the sync adapter and the provider calls they
 * make.
 */
package com.cynelin.android.component.sync;

public class SyncConstants {
    /**
     * 1 << 12 is 4096, so SYNC_REQUEST_CODE is 4097.
     */
    private static final int DEFAULT_SYNC_TYPE = 1 << 12;
    /**
     * 执行同步请求时候的标记
     */
    public static final String SYNC_TYPE_KEY = "syncType";
    public static final int SYNC_REQUEST_CODE = DEFAULT_SYNC_TYPE + 1;
    /**
     * Provider method names: requestAppConfStatus uses the first, and SyncAdapter uses the second.
     */
    public static final String SYNC_APPCONF_METHOD = "syncAppConfStatusMethod";
    public static final String SYNC_ADAPTER_APPCONF_METHOD = "syncAdapterAppConfStatusMethod";
    public static final String SYNC_DESTROY_METHOD = "syncDestroyStatusMethod";
    public static final String APPCONF_TYPE_PARAM = "syncAppConfTypeParameter";

}
