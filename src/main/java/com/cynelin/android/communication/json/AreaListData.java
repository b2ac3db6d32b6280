/*
 * Wraps the list of AreaBean records the server returns under data.
 */
package com.cynelin.android.communication.json;

import com.cynelin.android.vo.AreaBean;
import java.io.Serializable;
import java.util.List;

public class AreaListData implements Serializable {

    private List<AreaBean> data;

    public List<AreaBean> getData() {
        return data;
    }
}
