// Small working replacement for the mypicker library's DatePickerDialog: android.widget.DatePicker in a Dialog, built by its Builder.
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

/** A dialog to pick a date, with cancel and confirm buttons. */
public class DatePickerDialog extends Dialog {

    /** Gets the picked date as {year, month (1-12), day}, or hears that the dialog was cancelled. */
    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    private DatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private final Calendar select = Calendar.getInstance();
        private int maxYear;
        private int maxMonth = 12;
        private int maxDay = 31;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Year shown first, given less one (as month and day are, which count from 0). */
        public Builder setSelectYear(int year) {
            select.set(Calendar.YEAR, year + 1);
            return this;
        }

        /** Month shown first, counted from 0. */
        public Builder setSelectMonth(int month) {
            select.set(Calendar.MONTH, month);
            return this;
        }

        /** Day shown first, counted from 0. */
        public Builder setSelectDay(int day) {
            select.set(Calendar.DAY_OF_MONTH, day + 1);
            return this;
        }

        /** Last year that may be picked; without it there is no latest date. */
        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        /** Last month (1-12) of the last year that may be picked. */
        public Builder setMaxMonth(int month) {
            maxMonth = month;
            return this;
        }

        /** Last day of the last month that may be picked. */
        public Builder setMaxDay(int day) {
            maxDay = day;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            final DatePicker picker = new DatePicker(context);
            if (maxYear > 0) {
                Calendar max = Calendar.getInstance();
                max.set(maxYear, maxMonth - 1, 1, 23, 59, 59);
                max.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, max.getActualMaximum(Calendar.DAY_OF_MONTH)));
                picker.setMaxDate(max.getTimeInMillis());
            }
            picker.init(select.get(Calendar.YEAR), select.get(Calendar.MONTH), select.get(Calendar.DAY_OF_MONTH), null);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(picker);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            Button cancel = new Button(context);
            cancel.setText("取消");
            Button sure = new Button(context);
            sure.setText("确定");
            buttons.addView(cancel);
            buttons.addView(sure);
            root.addView(buttons);
            dialog.setContentView(root);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDateSelected(new int[]{picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()});
                    }
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            return dialog;
        }
    }
}
