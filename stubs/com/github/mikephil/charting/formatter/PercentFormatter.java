// Small working replacement for MPAndroidChart v3's PercentFormatter: writes a chart value as a percentage.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Formats a value that is already a percentage, one decimal and a "%" sign: 12.345 gives "12.3 %". */
public class PercentFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
