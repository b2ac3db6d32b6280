/*
 * Draws a column chart with one bar per month for twelve fixed values, and shows a toast with the
 * value of a tapped bar. initData builds the chart model and gives it to the view. onCreated then
 * attaches the touch listener.
 */
package com.cynelin.android.ui.usercenter;

import android.os.Bundle;
import android.widget.Toast;

import com.cynelin.android.R;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class IncomeStaticBakActivity extends BaseActivity {

    @ViewInjector.ViewId(value = R.id.column_chart_cc)
    private ColumnChartView chartView;

    /**
     * Holds the model built in initChartData after it is passed to the view.
     */
    private ColumnChartData chartData;

    /**
     * Only declared here; no code in this class reads it.
     */
    private boolean showAxisX = true; //是否显示X轴
    private boolean showAxisY = true; //是否显示Y轴

    /**
     * Applied to every column. Both label flags are false, so no values are drawn on bars, not
     * even on a selected bar.
     */
    private boolean hasLabels = false; //是否显示数字
    private boolean hasLabelsForSelected = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        attachLayout(R.layout.act_income_static_bak, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initChartData();
    }


    @Override
    protected void onCreated() {
        super.onCreated();
        chartView.setOnValueTouchListener(new ValueSelectListener()); // 点中每根柱子后会弹出Toast提示细节
    }

    private class ValueSelectListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            // The toast text comes from the SubcolumnValue's string form.
            Toast.makeText(IncomeStaticBakActivity.this, "Selected: " + value, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {

        }
    }

    /**
     * 初始化表格数据
     */
    private void initChartData() {

        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();
        // values and months are paired by index. The loop runs to values.length, so months needs
        // at least as many entries.
        Float values[] = {30f,5f,50f,15f,30f,5f,50f,15f,30f,5f,50f,15f};
        String months[] = {"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};

        for (int j = 0; j < values.length; j++) {
            List<SubcolumnValue> columnValues = new ArrayList<>();
            // Each column gets exactly one subcolumn, colored by ChartUtils.pickColor.
            columnValues.add(new SubcolumnValue(values[j], ChartUtils.pickColor()));
            // Axis value j puts months[j] under column j; for example, index 0 puts "1月" under the
            // first bar.
            AxisValue axisValue = new AxisValue(j).setLabel(months[j]);
            axisValues.add(axisValue);
            Column column = new Column(columnValues);
            column.setHasLabels(hasLabels); // 设置柱状图上的数值显示
            column.setHasLabelsOnlyForSelected(hasLabelsForSelected);
            columns.add(column);
        }

        chartData = new ColumnChartData(columns);
        chartData.setAxisXBottom(new Axis(axisValues));
        // The left axis is created without explicit values.
        chartData.setAxisYLeft(new Axis());
        chartView.setColumnChartData(chartData);
    }


}
