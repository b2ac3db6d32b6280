/*
 * Adds to BaseData a public list of TaskVo entries, which Gson maps from the JSON key "data".
 */
package com.cynelin.android.communication.json;

import com.google.gson.annotations.SerializedName;
import com.cynelin.android.vo.TaskVo;
import com.cynelin.lib.framework.data.BaseData;

import java.io.Serializable;
import java.util.List;

public class TaskListData extends BaseData implements Serializable {

    @SerializedName("data")
    public List<TaskVo> data;
}
