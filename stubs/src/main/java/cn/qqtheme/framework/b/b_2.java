// Stand-in for AndroidPicker's DatePicker (obfuscated cn.qqtheme.framework.b.b_2) in year-month mode:
// o() = show() opens a dialog with year and month wheels bounded by a(y,m,d) = setRangeStart and
// b(y,m,d) = setRangeEnd; OK hands "yyyy", "MM" to e_2.a (onDatePicked). a(e_2) = setOnDatePickListener.
package cn.qqtheme.framework.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class b_2 {
    private final Activity activity;
    private int startYear = 2010, startMonth = 1;
    private int endYear = 2020, endMonth = 12;
    private e_2 listener;

    /** mode 1 = YEAR_MONTH, the only mode used. */
    public b_2(Activity activity, int mode) {
        this.activity = activity;
    }

    public void a(int year, int month, int day) {
        startYear = year;
        startMonth = month;
    }

    public void b(int year, int month, int day) {
        endYear = year;
        endMonth = month;
    }

    public void a(e_2 listener) {
        this.listener = listener;
    }

    /**
     * Shows a plain AlertDialog holding two NumberPicker wheels, whereas AndroidPicker shows its
     * own bottom-aligned popup built from its wheel views.
     */
    public void o() {
        Calendar now = Calendar.getInstance();
        final NumberPicker year = new NumberPicker(activity);
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        year.setValue(Math.max(startYear, Math.min(endYear, now.get(Calendar.YEAR))));
        final NumberPicker month = new NumberPicker(activity);
        setMonths(month, year.getValue(), now.get(Calendar.MONTH) + 1);
        year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setMonths(month, newVal, month.getValue());
            }
        });
        LinearLayout wheels = new LinearLayout(activity);
        wheels.addView(year);
        wheels.addView(month);
        new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.a(String.valueOf(year.getValue()), String.format("%02d", month.getValue()));
                        }
                    }
                })
                .show();
    }

    private void setMonths(NumberPicker month, int year, int value) {
        int min = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        month.setMinValue(min);
        month.setMaxValue(max);
        month.setValue(Math.max(min, Math.min(max, value)));
    }

    /** OnYearMonthPickListener; a = onDatePicked(year, month). */
    public interface e_2 {
        void a(String year, String month);
    }
}
