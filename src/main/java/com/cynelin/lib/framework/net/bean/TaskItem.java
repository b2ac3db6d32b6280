/*
 * A batch entry that adds nothing to TaskInfo; its fields all pass straight to the parent
 * constructor.
 */
package com.cynelin.lib.framework.net.bean;

import com.cynelin.lib.framework.net.callback.EmptyCallback;

/**
 * One file task of a batch.
 */
public class TaskItem extends TaskInfo {

    public TaskItem(String url, String tag, String filePath, EmptyCallback callback) {
        super(url, tag, filePath, callback);
    }
}
