// Stand-in for zcw ToggleButton: a switch drawn as a track and a knob; a click toggles it.
// d() = toggleOn(), e() = toggleOff(); both, like a click, tell a_2.a (OnToggleChanged.onToggle).
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean toggleOn;
    private a_2 listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    /**
     * The colours are fixed in onDraw and no custom attributes are read here, unlike zcw
     * ToggleButton, which reads its colours from the layout attributes.
     */
    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleOn) {
                    e();
                } else {
                    d();
                }
            }
        });
    }

    public void d() {
        set(true);
    }

    public void e() {
        set(false);
    }

    /**
     * The state changes at once here, while zcw ToggleButton slides the knob with a spring
     * animation.
     */
    private void set(boolean on) {
        toggleOn = on;
        invalidate();
        if (listener != null) {
            listener.a(on);
        }
    }

    public void setOnToggleChanged(a_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(toggleOn ? Color.parseColor("#4EBB7F") : Color.parseColor("#DADBDA"));
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toggleOn ? w - r : r, r, r - 2, paint);
    }

    /** OnToggleChanged; a = onToggle. */
    public interface a_2 {
        void a(boolean on);
    }
}
