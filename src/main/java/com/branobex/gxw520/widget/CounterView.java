package com.branobex.gxw520.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.gxw520.view_interface.IChangeCoutCallback;

/**
 * 数量加减控件："-", the count, "+". The buttons step the count within minValue and maxValue
 * (default 0 and no limit) and turn off at the ends; a typed count is kept within them too. Every
 * change made by the user is reported to the callback; setCurrentValue is not.
 */
public class CounterView extends LinearLayout implements View.OnClickListener {
    /** The count field; callers may switch off typing with etCount.setEnabled(false). */
    public EditText etCount;
    private TextView tvMinus, tvPlus;
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;
    private int currentValue;
    private IChangeCoutCallback callback;
    /** Set while the code itself writes etCount, so the watcher does not treat it as typing. */
    private boolean isSettingText;

    public CounterView(Context context) {
        this(context, null);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int buttonSize = dp(30);
        tvMinus = makeButton(context, "-", buttonSize);
        etCount = new EditText(context);
        etCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCount.setSingleLine();
        etCount.setGravity(Gravity.CENTER);
        etCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etCount.setPadding(0, 0, 0, 0);
        etCount.addTextChangedListener(new CountWatcher());
        tvPlus = makeButton(context, "+", buttonSize);
        addView(tvMinus);
        addView(etCount, new LayoutParams(dp(44), buttonSize));
        addView(tvPlus);
        showValue();
    }

    private TextView makeButton(Context context, String text, int size) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setLayoutParams(new LayoutParams(size, size));
        button.setOnClickListener(this);
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setCallback(IChangeCoutCallback callback) {
        this.callback = callback;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        updateButtons();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        updateButtons();
    }

    /** Shows value as the count without calling the callback. */
    public void setCurrentValue(int value) {
        currentValue = value;
        showValue();
    }

    @Override
    public void onClick(View v) {
        if (v == tvMinus && currentValue > minValue) {
            changeTo(currentValue - 1);
        } else if (v == tvPlus && currentValue < maxValue) {
            changeTo(currentValue + 1);
        }
    }

    private void changeTo(int value) {
        currentValue = value;
        showValue();
        if (callback != null) {
            callback.change(currentValue);
        }
    }

    private void showValue() {
        isSettingText = true;
        etCount.setText(String.valueOf(currentValue));
        etCount.setSelection(etCount.getText().length());
        isSettingText = false;
        updateButtons();
    }

    private void updateButtons() {
        tvMinus.setEnabled(currentValue > minValue);
        tvPlus.setEnabled(currentValue < maxValue);
    }

    /** A typed count: an empty field waits for digits, a count beyond a limit becomes the limit. */
    private class CountWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isSettingText || s.length() == 0) {
                return;
            }
            int typed;
            try {
                typed = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                // More digits than an int holds.
                typed = maxValue;
            }
            int previous = currentValue;
            currentValue = Math.max(minValue, Math.min(maxValue, typed));
            if (s.toString().equals(String.valueOf(currentValue))) {
                updateButtons();
            } else {
                // A count beyond a limit, or with leading zeros, is rewritten as the count kept.
                showValue();
            }
            if (currentValue != previous && callback != null) {
                callback.change(currentValue);
            }
        }
    }
}
