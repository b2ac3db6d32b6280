/*
 * Describes one selectable filter option for a task list: a code, a label, a selected flag and an
 * int type that the SortType annotation limits to four categories. Depending on its category, an
 * item can also carry a raw string value or a price or weight range bean. The constructor sets
 * only the code, type, label and flag.
 */
package com.cynelin.android.vo;

import android.support.annotation.IntDef;

import com.cynelin.android.communication.json.SearchParamsData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TaskSortItem {
    /**
     * TYPE_NONE is not part of SortType, so lint flags it where a SortType is expected.
     */
    public static final int TYPE_NONE = -1;
    /**
     * These are the four SortType values, and ZhuQueAppConfig.getTaskSortCelByType maps each one
     * to its own list.
     */
    public static final int TYPE_TASK_TYPE = 1;
    public static final int TYPE_CAR_TYPE = 2;
    public static final int TYPE_PRICE = 3;
    public static final int TYPE_WEIGHT = 4;
    public String code;
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private SearchParamsData.PriceRangeListBean priceRange;

    public SearchParamsData.PriceRangeListBean getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(SearchParamsData.PriceRangeListBean priceRange) {
        this.priceRange = priceRange;
    }

    private SearchParamsData.WeightRangeListBean weightRange;

    public SearchParamsData.WeightRangeListBean getWeightRange() {
        return weightRange;
    }

    public void setWeightRange(SearchParamsData.WeightRangeListBean weightRange) {
        this.weightRange = weightRange;
    }

    public @SortType
    int type;
    public String label;
    /**
     * Set when the option is chosen; ZhuQueAppConfig.resetSortState clears it for a whole category
     * at once.
     */
    public boolean selected;

    /**
     * With SOURCE retention the check exists only for lint at compile time, so at run time type is
     * a plain int that can hold any value.
     */
    @IntDef({TYPE_TASK_TYPE, TYPE_CAR_TYPE, TYPE_PRICE, TYPE_WEIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SortType {
    }

    /**
     * @param type 1:任务类型(抢单/竞价)；2:车辆类型；3:价格范围；4:重量范围
     */
    public TaskSortItem(String code, @SortType int type, String label, boolean selected) {
        this.code = code;
        this.type = type;
        this.label = label;
        this.selected = selected;
    }

}
