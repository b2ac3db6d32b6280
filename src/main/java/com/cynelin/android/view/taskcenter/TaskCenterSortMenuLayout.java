/*
 * The filter and sort bar above the task list. Four interval check boxes (task type, car type,
 * price, weight) call SortClickCallback.handleSortClick, which is implemented by
 * TaskCenterSortLayout. That panel calls back into refresh and selectItem and writes into the
 * params object this class owns. Four sort check boxes (price, weight, publicTime, endTime) flip
 * between ascending and descending and send params straight to ParamsCallback.applyParams. setImp
 * and setSearchImp must be called before any box is tapped, because each handler throws a
 * RuntimeException when its callback is missing.
 */
package com.cynelin.android.view.taskcenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynelin.android.R;
import com.cynelin.android.communication.params.TaskListParams;
import com.cynelin.android.view.taskcenter.sort.ParamsCallback;
import com.cynelin.android.view.taskcenter.sort.SortClickCallback;
import com.cynelin.android.view.taskcenter.sort.TaskListCallback;
import com.cynelin.android.vo.TaskSortItem;

public class TaskCenterSortMenuLayout extends LinearLayout implements TaskListCallback {

    private SortClickCallback sortListImp;
    private ParamsCallback searchImp;

    /**
     * There is one params instance for the life of the view, and getParams returns it directly, so
     * the panel's reset and selectItem both write into the same object.
     */
    private TaskListParams params = new TaskListParams();

    private CheckBox typeIntervalBox;
    private CheckBox carTypeIntervalBox;
    private CheckBox priceIntervalBox;
    private CheckBox weightIntervalBox;

    private CheckBox priceSortBox;
    private CheckBox weightSortBox;
    private CheckBox publicTimeSortBox;
    private CheckBox endTimeSortBox;

    private FrameLayout typeIntervalFrame;
    private FrameLayout carTypeIntervalFrame;
    private FrameLayout priceIntervalFrame;
    private FrameLayout weightIntervalFrame;

    private ImageView priceUpIcon;
    private ImageView priceDownIcon;
    private ImageView weightUpIcon;
    private ImageView weightDownIcon;
    private ImageView publicTimeUpIcon;
    private ImageView publicTimeDownIcon;
    private ImageView endTimeUpIcon;
    private ImageView endTimeDownIcon;

    /**
     * The last confirmed item per interval, handed to handleSortClick as the current item on the
     * next tap; it is null until an item is chosen and after a null selection.
     */
    TaskSortItem truckItem = null;
    TaskSortItem typeItem = null;
    TaskSortItem priceItem = null;
    TaskSortItem weightItem = null;

    public TaskCenterSortMenuLayout(Context context) {
        super(context);
    }

    public TaskCenterSortMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children become children of this layout.
        View v = inflater.inflate(R.layout.include_task_center_sort_menu, this, true);

        bindViews(v);

        initState();

        // Listeners are bound after bindViews because every handler uses the looked-up boxes,
        // frames and icons.
        bindListeners();
    }

    public void setImp(SortClickCallback sortListImp) {
        this.sortListImp = sortListImp;
    }

    public void setSearchImp(ParamsCallback searchImp) {
        this.searchImp = searchImp;
    }

    @Override
    public TaskListParams getParams() {
        return params;
    }

    private void bindListeners() {

        // The sort boxes use checked-change listeners, so any setChecked call on them,
        // programmatic or from a tap, triggers a search.
        priceSortBox.setOnCheckedChangeListener((buttonView, isChecked) -> onPriceSortChanged(buttonView, isChecked));

        weightSortBox.setOnCheckedChangeListener((buttonView, isChecked) -> onWeightSortChanged(buttonView, isChecked));

        publicTimeSortBox.setOnCheckedChangeListener((buttonView, isChecked) -> onPublicTimeSortChanged(buttonView, isChecked));

        endTimeSortBox.setOnCheckedChangeListener((buttonView, isChecked) -> onEndTimeSortChanged(buttonView, isChecked));


        // The interval boxes use click listeners instead, so refresh can uncheck them without
        // firing any handler.
        typeIntervalBox.setOnClickListener(v -> onTypeIntervalClicked(v));

        carTypeIntervalBox.setOnClickListener(v -> onCarTypeIntervalClicked(v));

        priceIntervalBox.setOnClickListener(v -> onPriceIntervalClicked(v));

        weightIntervalBox.setOnClickListener(v -> onWeightIntervalClicked(v));
    }

    private void onPriceSortChanged(CompoundButton buttonView, boolean isChecked) {
        // The check runs before any icon changes, so a missing callback leaves the UI untouched.
        if (searchImp == null) {
            throw new RuntimeException("searchImp must be not null ...");
        }

        // Example: the first tap checks the box, so the price up icon is filled and "asc" with
        // field 1 is sent; the next tap unchecks it and sends "desc". Each sort box keeps its own
        // checked state, so switching to another column and back continues from this box's last
        // direction.
        if (isChecked) {
            setSortUp((CheckBox) buttonView, priceUpIcon, priceDownIcon);
        } else {
            setSortDown((CheckBox) buttonView, priceUpIcon, priceDownIcon);
        }

        // The method and field are written to the object that resetSortParams returns for the
        // shared params, and that object is what gets applied.
        TaskListParams params = TaskListParams.resetSortParams(getParams());

        if (isChecked) {
            params.setSortMethod("asc");
        } else {
            params.setSortMethod("desc");
        }

        // The sort handlers differ only in their icons and this field code: 1 here, 2 for weight,
        // 3 for publicTime and 4 for endTime.
        params.setSortField(1);

        searchImp.applyParams(params);
    }

    private void onWeightSortChanged(CompoundButton buttonView, boolean isChecked) {
        if (searchImp == null) {
            throw new RuntimeException("searchImp must be not null ...");
        }

        if (isChecked) {
            setSortUp((CheckBox) buttonView, weightUpIcon, weightDownIcon);
        } else {
            setSortDown((CheckBox) buttonView, weightUpIcon, weightDownIcon);
        }

        TaskListParams params = TaskListParams.resetSortParams(getParams());

        if (isChecked) {
            params.setSortMethod("asc");
        } else {
            params.setSortMethod("desc");
        }

        // The same pattern as price, using the weight icons and field code 2.
        params.setSortField(2);

        searchImp.applyParams(params);
    }

    private void onPublicTimeSortChanged(CompoundButton buttonView, boolean isChecked) {
        if (searchImp == null) {
            throw new RuntimeException("searchImp must be not null ...");
        }

        if (isChecked) {
            setSortUp((CheckBox) buttonView, publicTimeUpIcon, publicTimeDownIcon);
        } else {
            setSortDown((CheckBox) buttonView, publicTimeUpIcon, publicTimeDownIcon);
        }

        TaskListParams params = TaskListParams.resetSortParams(getParams());

        if (isChecked) {
            params.setSortMethod("asc");
        } else {
            params.setSortMethod("desc");
        }

        params.setSortField(3);

        searchImp.applyParams(params);
    }

    private void onEndTimeSortChanged(CompoundButton buttonView, boolean isChecked) {
        if (searchImp == null) {
            throw new RuntimeException("searchImp must be not null ...");
        }

        if (isChecked) {
            setSortUp((CheckBox) buttonView, endTimeUpIcon, endTimeDownIcon);
        } else {
            setSortDown((CheckBox) buttonView, endTimeUpIcon, endTimeDownIcon);
        }

        TaskListParams params = TaskListParams.resetSortParams(getParams());

        if (isChecked) {
            params.setSortMethod("asc");
        } else {
            params.setSortMethod("desc");
        }

        params.setSortField(4);

        searchImp.applyParams(params);
    }

    private void onTypeIntervalClicked(View v) {
        if (sortListImp == null) {
            throw new RuntimeException("SortListImp must be not null ...");
        }

        // The tap has already toggled the box before this listener runs. refresh unchecks all four
        // boxes and only the runnable rechecks this one, so tapping the box whose options are open
        // leaves every box unchecked.
        refresh();

        // The callback runs the runnable only when it opens the panel or switches it to this type,
        // not when it closes the panel.
        sortListImp.handleSortClick(TaskSortItem.TYPE_TASK_TYPE, typeItem, () -> selectTypeInterval(v));
    }

    private void selectTypeInterval(View v) {
        ((CheckBox) v).setChecked(true);
        // The rounded top shape is set with setBackground, while refresh puts back plain white
        // with setBackgroundColor.
        typeIntervalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.search_shape_top_redus));
    }

    private void onCarTypeIntervalClicked(View v) {
        if (sortListImp == null) {
            throw new RuntimeException("SortListImp must be not null ...");
        }

        refresh();

        // The stored truckItem, not a new one, tells the panel which car-type option is current.
        sortListImp.handleSortClick(TaskSortItem.TYPE_CAR_TYPE, truckItem, () -> selectCarTypeInterval(v));
    }

    private void selectCarTypeInterval(View v) {
        ((CheckBox) v).setChecked(true);
        carTypeIntervalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.search_shape_top_redus));
    }

    private void onPriceIntervalClicked(View v) {
        if (sortListImp == null) {
            throw new RuntimeException("SortListImp must be not null ...");
        }

        refresh();

        // This follows the same sequence as the type box, with TYPE_PRICE and the stored
        // priceItem.
        sortListImp.handleSortClick(TaskSortItem.TYPE_PRICE, priceItem, () -> selectPriceInterval(v));

    }

    private void selectPriceInterval(View v) {
        ((CheckBox) v).setChecked(true);
        priceIntervalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.search_shape_top_redus));
    }

    private void onWeightIntervalClicked(View v) {
        if (sortListImp == null) {
            throw new RuntimeException("SortListImp must be not null ...");
        }

        refresh();

        // This follows the same sequence as the type box, with TYPE_WEIGHT and the stored
        // weightItem.
        sortListImp.handleSortClick(TaskSortItem.TYPE_WEIGHT, weightItem, () -> selectWeightInterval(v));
    }

    private void selectWeightInterval(View v) {
        ((CheckBox) v).setChecked(true);
        weightIntervalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.search_shape_top_redus));
    }

    private void bindViews(View v) {
        priceUpIcon = v.findViewById(R.id.iv_price_up);
        priceDownIcon = v.findViewById(R.id.iv_price_down);
        weightUpIcon = v.findViewById(R.id.iv_wight_up);
        weightDownIcon = v.findViewById(R.id.iv_wight_down);
        publicTimeUpIcon = v.findViewById(R.id.iv_public_time_up);
        publicTimeDownIcon = v.findViewById(R.id.iv_public_time_down);
        endTimeUpIcon = v.findViewById(R.id.iv_end_time_up);
        endTimeDownIcon = v.findViewById(R.id.iv_end_time_down);

        priceSortBox = v.findViewById(R.id.price_sort_type);
        weightSortBox = v.findViewById(R.id.wight_sort_type);
        publicTimeSortBox = v.findViewById(R.id.public_time_sort_type);
        endTimeSortBox = v.findViewById(R.id.end_time_sorttype);

        typeIntervalBox = v.findViewById(R.id.type_interval);
        carTypeIntervalBox = v.findViewById(R.id.car_type_interval);
        priceIntervalBox = v.findViewById(R.id.price_interval);
        weightIntervalBox = v.findViewById(R.id.weight_interval);

        typeIntervalFrame = v.findViewById(R.id.fl_type_interval);
        carTypeIntervalFrame = v.findViewById(R.id.fl_car_type_interval);
        priceIntervalFrame = v.findViewById(R.id.fl_price_interval);
        weightIntervalFrame = v.findViewById(R.id.fl_weight_interval);
    }

    private boolean hasIntervalChecked() {
        // True when any of the four interval boxes is checked.
        return typeIntervalBox.isChecked() ||
                carTypeIntervalBox.isChecked() ||
                priceIntervalBox.isChecked() ||
                weightIntervalBox.isChecked();
    }

    @Override
    public void refresh() {
        // The panel also calls this on confirm through TaskListCallback; it resets only the
        // interval boxes and frames, never the sort icons or params.
        typeIntervalFrame.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        carTypeIntervalFrame.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        priceIntervalFrame.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        weightIntervalFrame.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));

        typeIntervalBox.setChecked(false);
        carTypeIntervalBox.setChecked(false);
        priceIntervalBox.setChecked(false);
        weightIntervalBox.setChecked(false);
    }

    private void initState() {

    }

    private void setSortUp(CheckBox sortBox, ImageView imgUp, ImageView imgDown) {
        // Resetting every column first keeps exactly one sort column highlighted after each tap.
        resetSortIcons();

        imgUp.setImageResource(R.drawable.icon_rising_fill);
        imgDown.setImageResource(R.drawable.icon_falling);
        // Both directions use comm_color for the active label, so only the filled arrow icon shows
        // which direction is active.
        sortBox.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_color));
    }

    private void setSortDown(CheckBox sortBox, ImageView imgUp, ImageView imgDown) {
        resetSortIcons();

        imgUp.setImageResource(R.drawable.icon_rising);
        imgDown.setImageResource(R.drawable.icon_falling_fill);
        sortBox.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_color));
    }

    private void resetSortIcons() {
        priceUpIcon.setImageResource(R.drawable.icon_rising);
        priceDownIcon.setImageResource(R.drawable.icon_falling);
        weightUpIcon.setImageResource(R.drawable.icon_rising);
        weightDownIcon.setImageResource(R.drawable.icon_falling);
        publicTimeUpIcon.setImageResource(R.drawable.icon_rising);
        publicTimeDownIcon.setImageResource(R.drawable.icon_falling);
        endTimeUpIcon.setImageResource(R.drawable.icon_rising);
        endTimeDownIcon.setImageResource(R.drawable.icon_falling);

        priceSortBox.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_black));
        weightSortBox.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_black));
        publicTimeSortBox.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_black));
        endTimeSortBox.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_black));
    }

    @Override
    public void selectItem(TaskSortItem selected) {
        // This check also throws for a selection that is not null, even though only the null
        // branch uses sortListImp.
        if (sortListImp == null) {
            throw new RuntimeException("SortListImp must be not null ...");
        }

        // For a selection that is not null, the item is stored, its label shown and the matching
        // param written; task type, price and weight send selected.code, while car type sends
        // selected.label.
        if (selected != null) {
            switch (selected.type) {
                case TaskSortItem.TYPE_TASK_TYPE:
                    typeItem = selected;
                    typeIntervalBox.setText(selected.label);
                    params.setTaskType(selected.code);
                    break;
                case TaskSortItem.TYPE_CAR_TYPE:
                    truckItem = selected;
                    carTypeIntervalBox.setText(selected.label);
                    params.setTruckType(selected.label);
                    break;
                case TaskSortItem.TYPE_PRICE:
                    priceItem = selected;
                    priceIntervalBox.setText(selected.label);
                    params.setPriceRange(selected.code);
                    break;
                case TaskSortItem.TYPE_WEIGHT:
                    weightItem = selected;
                    weightIntervalBox.setText(selected.label);
                    params.setWeightRange(selected.code);
                    break;
            }
        } else {
            // For a null selection, the panel's last tapped type decides which box returns to its
            // default caption and which stored item is cleared. Params are not touched here, so
            // they keep any earlier value unless the panel's reset cleared them.
            int activeType = sortListImp.getSortClickType();
            // A type outside the four cases changes nothing.
            switch (activeType) {
                case TaskSortItem.TYPE_TASK_TYPE:
                    typeItem = selected;
                    typeIntervalBox.setText("类型");
                    break;
                case TaskSortItem.TYPE_CAR_TYPE:
                    truckItem = selected;
                    carTypeIntervalBox.setText("车辆");
                    break;
                case TaskSortItem.TYPE_PRICE:
                    priceItem = selected;
                    priceIntervalBox.setText("价格区间");
                    break;
                case TaskSortItem.TYPE_WEIGHT:
                    weightItem = selected;
                    weightIntervalBox.setText("货物重量");
                    break;
            }
        }
    }
}
