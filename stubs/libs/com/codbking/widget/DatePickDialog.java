// Stand-in for PickTime (com.codbking.widget): a dialog with year, month and day wheels (NumberPicker), showing the
// pick in the message format; OK (android.R.id.button1) hands the date at 00:00 to the OnSureLisener.
package com.codbking.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickDialog extends AlertDialog {
    private final int thisYear = Calendar.getInstance().get(Calendar.YEAR);
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private String messageFormat = "yyyy-MM-dd";
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;

    public DatePickDialog(Context context) {
        super(context);
        Calendar today = Calendar.getInstance();
        year = wheel(thisYear, thisYear, thisYear);
        month = wheel(1, 12, today.get(Calendar.MONTH) + 1);
        day = wheel(1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH));
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(day, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setView(wheels);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            if (onSureLisener != null) {
                onSureLisener.onSure(selectedDate());
            }
        });
        setMessage(format());
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onWheelChanged());
        return wheel;
    }

    // Years from limit before this year to limit after it.
    public void setYearLimt(int limit) {
        year.setMaxValue(thisYear + limit);
        year.setMinValue(thisYear - limit);
    }

    // Only year-month-day exists, so there is nothing to switch.
    public void setType(DateType type) {
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
        setMessage(format());
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    private void onWheelChanged() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setMessage(format());
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(selectedDate());
        }
    }

    private Date selectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
        return calendar.getTime();
    }

    private String format() {
        return new SimpleDateFormat(messageFormat, Locale.getDefault()).format(selectedDate());
    }
}
