/*
 * A lighter calendar cell. refreshContent shows the day number, or the "今" label with the today
 * background when the date equals the today field, and it shows the selected background only for
 * State.SELECT. Unlike CustomDayView, it never changes the text colour or the maker icon.
 */
package com.cynelin.android.view.calendar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.lib.framework.view.calendar.component.State;
import com.cynelin.lib.framework.view.calendar.model.CalendarDate;
import com.cynelin.lib.framework.view.calendar.renderer.DayRenderer;
import com.cynelin.lib.framework.view.calendar.view.DayView;

public class ThemeDayView extends DayView {
    //存储当前年月日
    private final CalendarDate today = new CalendarDate();
    private TextView dateText;
    private ImageView makerIcon;
    private View selectedBackground;
    private View todayBackground;

    public ThemeDayView(Context context, int res) {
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

        //设置日期文字
        if (day != null) {
            if (day.equals(today)) {   //是今天的，特殊圈圈标记
                dateText.setText("今");
                //操作背景
                todayBackground.setVisibility(VISIBLE);
            } else {
                dateText.setText("" + day.day);
                //操作背景
                todayBackground.setVisibility(GONE);
            }
        }

        //标记选中
        if (state == State.SELECT) {
            // Any state other than SELECT, including the past and next month states, hides the
            // selected background.
            selectedBackground.setVisibility(VISIBLE);
        } else {
            selectedBackground.setVisibility(GONE);
        }

        super.refreshContent();
    }

    @Override
    public DayRenderer copy() {
        return new ThemeDayView(context, layoutResource);
    }
}
