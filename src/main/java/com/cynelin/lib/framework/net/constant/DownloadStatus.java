/*
 * String states of a download, stored in the status field of TaskInfo, which starts at
 * STATUS_INIT.
 */
package com.cynelin.lib.framework.net.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 下载状态
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DownloadStatus {

    String STATUS_INIT = "INIT";
    String STATUS_DOWNLOADING = "DOWNLOADING";
    String STATUS_PAUSE = "PAUSE";
    String STATUS_COMPLETED = "COMPLETED";

}
