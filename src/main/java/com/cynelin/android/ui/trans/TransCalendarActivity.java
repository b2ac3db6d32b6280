/*
 * Shows a 42-cell month grid built from the date passed as "selectCalendarDate" and lets the user
 * page through months. For each month shown, it asks MonitorReporter for that month's task counts.
 * When the counts arrive, the dates with tasks are marked in CalendarUtils and the grid redraws.
 * Tapping any cell, even one from a neighbouring month, posts its date and closes the screen.
 */
package com.cynelin.android.ui.trans;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.MonitorReporter;
import com.cynelin.android.communication.json.ListByMonthData;
import com.cynelin.android.view.calendar.CustomDayView;
import com.cynelin.android.vo.holder.ValueHolder;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.calendar.CalendarUtils;
import com.cynelin.lib.framework.view.calendar.component.State;
import com.cynelin.lib.framework.view.calendar.model.CalendarDate;
import com.cynelin.lib.framework.view.calendar.model.Day;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 运输日历：一个月的日期，有任务的日子带标记；选中一天后发出 ValueHolder(4097, 日期) 并关闭
 */
public class TransCalendarActivity extends BaseActivity implements DataCallback {

    @ViewInjector.ViewId(id = R.id.tv_month)
    private TextView monthView;
    @ViewInjector.ViewId(id = R.id.gv_days)
    private GridView daysView;

    /**
     * This extra is required: year and month are read from it immediately. It is compared against
     * every cell, so the chosen day stays highlighted whenever its month is shown.
     */
    private CalendarDate selectedDate;
    /**
     * month is 1-based, as CalendarDate uses it; the Calendar calls subtract or add one.
     */
    private int year, month;
    private final List<Day> days = new ArrayList<>();
    private BaseAdapter adapter = null;
    private MonitorReporter presenter = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        attachLayout(R.layout.act_trans_calendar, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        selectedDate = (CalendarDate) getIntent().getSerializableExtra("selectCalendarDate");
        year = selectedDate.getYear();
        month = selectedDate.getMonth();
        presenter = new MonitorReporter(this, this);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return days.size();
            }

            @Override
            public Object getItem(int position) {
                return days.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled CustomDayView is reused; otherwise a new one is built with the day
                // layout. Each call sets the day and refreshes it, so marks appear after
                // notifyDataSetChanged.
                CustomDayView dayView = convertView instanceof CustomDayView ? (CustomDayView) convertView
                        : new CustomDayView(TransCalendarActivity.this, R.layout.item_calendar_day);
                dayView.setDay(days.get(position));
                dayView.refreshContent();
                return dayView;
            }
        };
        daysView.setAdapter(adapter);
        daysView.setOnItemClickListener((parent, view, position, id) -> onDayClick(days.get(position)));
        showMonth();
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        findViewById(R.id.tv_prev_month).setOnClickListener(v -> changeMonth(-1));
        findViewById(R.id.tv_next_month).setOnClickListener(v -> changeMonth(1));
    }

    private void changeMonth(int step) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so set() gives exactly midnight of day 1.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Calendar rolls the year: December plus one becomes January of the next year, and January
        // minus one becomes December of the previous year.
        calendar.add(Calendar.MONTH, step);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        showMonth();
    }

    /**
     * 六周 42 格，从本月 1 日所在周的周日开始
     */
    private void showMonth() {
        monthView.setText(year + "年" + month + "月");
        days.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Sunday is 1 in Calendar, so leading counts the cells taken from the previous month. For
        // a month starting on a Wednesday (4) it is 3, and the grid starts three days earlier.
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < 42; i++) {
            CalendarDate date = new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            State state;
            // The selected date wins over month membership, so it shows as selected even in a
            // neighbouring month's cell.
            if (date.equals(selectedDate)) {
                state = State.SELECT;
            } else if (date.getMonth() == month) {
                state = State.CURRENT_MONTH;
            } else {
                // Cells before the first of the month belong to the previous month; the rest
                // outside it belong to the next.
                state = i < leading ? State.PAST_MONTH : State.NEXT_MONTH;
            }
            days.add(new Day(state, date));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        // Requests this month's counts as year, dash and a two-digit month, so month 3 is padded
        // to 03; Locale.US keeps the digits ASCII.
        presenter.loadListByMonth(String.format(Locale.US, "%d-%02d", year, month), 1);
    }

    private void onDayClick(Day day) {
        EventBus.getDefault().post(new ValueHolder(4097, day.getDate()));
        finish();
    }

    /**
     * 有任务（taskCount > 0）的日期标记为 "0"；taskDate 形如 yyyy-MM-dd
     */
    @Override
    public void onSuccess(Object data, int code) {
        if (code != 1) {
            return;
        }
        Map<String, String> marks = new HashMap<>();
        for (ListByMonthData item : (List<ListByMonthData>) data) {
            if (item.getTaskCount() > 0) {
                // taskDate is split on "-" and rebuilt as a CalendarDate, so the key uses
                // CalendarDate's own toString form rather than the server's text.
                String[] ymd = item.getTaskDate().split("-");
                marks.put(new CalendarDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]),
                        Integer.parseInt(ymd[2])).toString(), "0");
            }
        }
        // The marks are handed over through a static call, then the grid is redrawn so the visible
        // cells rebind.
        CalendarUtils.setMarkedDates(marks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(Object data, int code) {

    }

    @Override
    public void onFailure(int err, int code) {
        refreshData();
    }
}
