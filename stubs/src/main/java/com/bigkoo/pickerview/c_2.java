// Stand-in for bigkoo Android-PickerView 2.x TimePickerView (obfuscated c_2): d() = show() opens a
// dialog with year and month wheels; OK hands the picked date to a_2.a (onTimeSelect).
// a(Date) = setTime, a(boolean) = setCyclic, b(boolean) = setCancelable, a(a_2) = setOnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class c_2 {
    private final Context context;
    private final Calendar time = Calendar.getInstance();
    private boolean cyclic = true;
    private boolean cancelable = true;
    private a_2 listener;

    /**
     * The type argument is ignored, so this stub always shows year and month wheels, while
     * TimePickerView chooses its wheels from the Type it is given.
     */
    public c_2(Context context, b_2 type) {
        this.context = context;
    }

    public void a(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void a(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void b(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void d() {
        final NumberPicker year = wheel(1900, 2100, time.get(Calendar.YEAR));
        final NumberPicker month = wheel(1, 12, time.get(Calendar.MONTH) + 1);
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(year);
        wheels.addView(month);
        // Uses a plain AlertDialog rather than the library's own picker view.
        new AlertDialog.Builder(context)
                .setView(wheels)
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        time.set(year.getValue(), month.getValue() - 1, 1);
                        if (listener != null) {
                            listener.a(time.getTime());
                        }
                    }
                })
                .show();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(cyclic);
        return picker;
    }

    /** TimePickerView.Type. */
    public enum b_2 {
        YEAR_MONTH
    }

    /** OnTimeSelectListener; a = onTimeSelect. */
    public interface a_2 {
        void a(Date date);
    }
}
