/*
 * Renders one calendar cell. refreshContent reads the date and State of currentDay. It sets either
 * the day number or the "今" label with the today background, then picks the text colour and
 * selected background from the state. Last, it shows or hides a marker icon based on
 * CalendarUtils.getMarkedDates(). The three update steps touch separate views, and all of them run
 * before super.refreshContent(). copy() builds a new instance from the same context and layout
 * resource.
 */
package com.cynelin.android.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.lib.framework.view.calendar.CalendarUtils;
import com.cynelin.lib.framework.view.calendar.component.State;
import com.cynelin.lib.framework.view.calendar.model.CalendarDate;
import com.cynelin.lib.framework.view.calendar.renderer.DayRenderer;
import com.cynelin.lib.framework.view.calendar.view.DayView;

import java.util.Map;

@SuppressLint("ViewConstructor")
public class CustomDayView extends DayView {

    //存储当前年月日
    private final CalendarDate today = new CalendarDate();
    private TextView dateText;
    private ImageView makerIcon;
    private View selectedBackground;
    private View todayBackground;

    /**
     * The layout res must contain the date, maker, selected_background and today_background ids,
     * because each looked-up view is used later without a null check.
     */
    public CustomDayView(Context context, int res) {
        super(context, res);
        dateText = findViewById(R.id.date);
        makerIcon = findViewById(R.id.maker);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);
    }

    @Override
    public void refreshContent() {
        CalendarDate day = currentDay.getDate();
        State state = currentDay.getState();

        updateDate(day);
        updateTextColor(state);
        updateMaker(day, state);

        super.refreshContent();
    }

    @Override
    public DayRenderer copy() {
        return new CustomDayView(context, layoutResource);
    }

    /**
     * 更新有标记的日期图标
     *
     * @param day       日期
     * @param curState  日期状态（选中或其他）
     */
    private void updateMaker(CalendarDate day, State curState) {
        // The map is keyed by the date's toString() form, and the value for that key picks the
        // icon's enabled state.
        Map<String, String> markerDays = CalendarUtils.getMarkedDates();  //获取标记的日期
        if (markerDays.containsKey(day.toString())) {
            // A marked date still hides its icon when it is selected or when its string equals
            // today's string, so the marker appears only on plain marked cells.
            if (curState == State.SELECT || day.toString().equals(today.toString())) {
                makerIcon.setVisibility(View.GONE);
            } else {
                makerIcon.setVisibility(View.VISIBLE);
                //根据标记类型切换图标状态
                if (markerDays.get(day.toString()).equals("0")) {
                    makerIcon.setEnabled(true);
                } else {
                    makerIcon.setEnabled(false);
                }
            }
        } else {
            makerIcon.setVisibility(View.GONE);
        }

    }

    /**
     * 更新日期的字体颜色，正常的为黑色， 已选择的为白色，跨月为浅灰
     *
     * @param curState 日期的选中状态
     */
    private void updateTextColor(State curState) {
        //操作字体
        if (curState == State.SELECT) {
            // Each branch sets selectedBackground explicitly, so a SELECT state from an earlier
            // refresh does not leave it visible.
            selectedBackground.setVisibility(VISIBLE);
            dateText.setTextColor(Color.WHITE); //已选择的为白色
        } else if (curState == State.NEXT_MONTH || curState == State.PAST_MONTH) {
            selectedBackground.setVisibility(GONE);
            dateText.setTextColor(Color.parseColor("#d5d5d5")); //跨月的全为浅灰
        } else {
            selectedBackground.setVisibility(GONE); //正常的为黑色
            dateText.setTextColor(Color.parseColor("#111111"));
        }
    }

    /**
     * 设置日期文字
     *
     * @param date 日期
     */
    private void updateDate(CalendarDate date) {
        // A null date leaves the text and today background as the previous refresh left them.
        if (date != null) {
            // This check uses equals against the today field, while updateMaker compares the
            // toString() forms.
            if (date.equals(today)) {   //是今天的，特殊圈圈标记
                dateText.setText("今");
                //操作背景
                todayBackground.setVisibility(VISIBLE);
            } else {
                dateText.setText("" + date.day);
                //操作背景
                todayBackground.setVisibility(GONE);
            }
        }
    }
}
