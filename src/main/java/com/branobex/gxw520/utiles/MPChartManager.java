/*
 * Configures an MPAndroidChart pie chart and fills it from a list of items. usePieChartModule
 * stores the chart and replaces the manager's own copy of the list. pieChartSetting then applies
 * fixed styling and calls setData to build the slices. usePieChartModule must therefore be called
 * first and again for each refresh. Only ScoreBean items with a positive score become slices, each
 * shown as a percentage of their total with labels outside the ring.
 */
package com.branobex.gxw520.utiles;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.branobex.gxw520.constants.Constants;
import com.branobex.gxw520.model.GxUserIncomeAnalyseData;
import com.branobex.gxw520.widget.MPAndroidPieChart.MyPieChart;

import java.util.ArrayList;

public class MPChartManager<T> {
    private MyPieChart mPieChart;
    private ArrayList<T> list_pie_data = new ArrayList<>();

    /**
     * 使用PieChart图标
     * @param mPieChat
     * @param list_pie_data
     */
    public void usePieChartModule(MyPieChart mPieChat, ArrayList<T> list_pie_data) {
        this.mPieChart = mPieChat;
        // Copying into the field means later changes to the caller's list do not reach the chart
        // until the next call.
        this.list_pie_data.clear();
        this.list_pie_data.addAll(list_pie_data);
        pieChartSetting();
    }

    /**
     * 设置饼状图
     */
    private void pieChartSetting() {
        mPieChart.setNoDataText("暂时无数据");

        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        // Extra left and right offsets of 40 leave room for the labels and lines drawn outside the
        // slices.
        mPieChart.setExtraOffsets(40f, 0.f, 40f, 0.f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        // Alpha 0 hides the transparent circle, so only the white hole at 40 percent radius shows.
        mPieChart.setTransparentCircleAlpha(0);
        mPieChart.setTransparentCircleRadius(60f);
        mPieChart.setHoleRadius(40f);
        mPieChart.setDrawCenterText(false);

        /*
         * Value line part1     环状图里值所在的区块(红色部分圆的所占区域)
         * Value line part2     环状图里从值画一条线指向描述文字(黑色部分线所占区域)
         * Value Text Label     区块里值的文本标签的颜色(下面显示百分数蓝色)
         * Label Text Label     区块里描述文字标签的颜色(外面显示文本红色)
         *
         * Value Entry Label    总览标签的颜色，如果描述性样式是HOLE表示在中间显示文本(自定义的布局文本内容，和setDrawCenterText (true);对应)
         * */
        mPieChart.setDrawEntryLabels(true);
        mPieChart.setEntryLabelTextSize(10f);
        mPieChart.setEntryLabelColor(Color.rgb(85, 85, 85));

        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // Slices animate in along the Y axis over 500 ms.
        mPieChart.animateY(500, Easing.EasingOption.EaseInCirc);

        Legend l = mPieChart.getLegend();
        l.setEnabled(false);
        setData();
    }

    private void setData() {
        boolean isHaveData = false;
        // An empty list clears the chart, which then shows the no-data text set in
        // pieChartSetting.
        if (list_pie_data.size() <= 0) {
            mPieChart.clear();
        } else {
            ArrayList<PieEntry> entries = new ArrayList<>();
            for (int i = 0; i < list_pie_data.size(); i++) {
                // Items of any other type produce no slice.
                if (list_pie_data.get(i) instanceof GxUserIncomeAnalyseData.DataBean.ScoreBean) {
                    GxUserIncomeAnalyseData.DataBean.ScoreBean scoreBean = (GxUserIncomeAnalyseData.DataBean.ScoreBean) list_pie_data.get(i);
                    float fl = (float) scoreBean.getScore();
                    // Zero and negative scores are dropped. For example, scores 30, 0 and 10 give
                    // two slices, shown as 75% and 25% because percent values are enabled.
                    if (fl > 0) {
                        //过滤掉值为0的.
                        isHaveData = true;
                        entries.add(new PieEntry(fl, scoreBean.getName()));
                    }
                }
            }

            // Also clears the chart when the list held items but none yielded a slice.
            if (isHaveData == false) {
                mPieChart.clear();
            } else {
                PieDataSet dataSet = new PieDataSet(entries, "共享收益");

                ArrayList<Integer> colors = new ArrayList<>();
                // Colors are applied to slices in order and reused cyclically when there are more
                // slices than entries in Constants.PIE_CHART_COLOR.
                for (int i = 0; i < Constants.PIE_CHART_COLOR.length; i++) {
                    colors.add(Constants.PIE_CHART_COLOR[i]);
                }
                dataSet.setColors(colors);
                dataSet.setDrawValues(true);

                //显示线
                dataSet.setValueLinePart1OffsetPercentage(100f);
                dataSet.setValueLinePart1Length(0.6f);
                dataSet.setValueLinePart2Length(1f);
                // With both positions outside the slice, the name and the percentage are drawn
                // beyond the ring at the end of the black two-part leader line.
                dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                dataSet.setValueLineColor(Color.BLACK);

                PieData data = new PieData(dataSet);
                data.setValueFormatter(new PercentFormatter());
                data.setValueTextSize(10f);
                data.setValueTextColor(Color.rgb(85, 85, 85));
                data.setHighlightEnabled(true);
                mPieChart.setData(data);
                // Clears any highlight left from earlier data; invalidate then redraws with the
                // new data.
                mPieChart.highlightValues(null);
                mPieChart.invalidate();
            }
        }
    }
}
