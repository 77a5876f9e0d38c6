// Stand-in for shape-ripple's ShapeRipple: draws shapes growing from the centre to the edge over the
// ripple duration, a new one every interval (s), fading from the from-colour to the to-colour (colour
// resources) or, without those, the ripple colour fading out.
package com.rodolfonavalon.shaperipplelibrary;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.rodolfonavalon.shaperipplelibrary.b.b_2;

public class ShapeRipple extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final long startTime = SystemClock.uptimeMillis();
    private b_2 shape = new b_2();
    private int duration = 1500;
    private float interval = 1f;
    private int color = Color.WHITE;
    private Integer fromColor, toColor;

    public ShapeRipple(Context context) {
        super(context);
    }

    public ShapeRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRippleShape(b_2 shape) {
        this.shape = shape;
    }

    public void setRippleDuration(int ms) {
        duration = ms;
    }

    public void setRippleInterval(float seconds) {
        interval = seconds;
    }

    public void setRippleColor(int color) {
        this.color = color;
    }

    public void setRippleFromColor(int colorRes) {
        fromColor = getResources().getColor(colorRes);
    }

    public void setRippleToColor(int colorRes) {
        toColor = getResources().getColor(colorRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        long step = Math.max(1, (long) (interval * 1000));
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (long born = elapsed - elapsed % step; born >= 0 && elapsed - born < duration; born -= step) {
            float p = (elapsed - born) / (float) duration;
            if (fromColor != null && toColor != null) {
                paint.setColor((Integer) evaluator.evaluate(p, fromColor, toColor));
            } else {
                paint.setColor(color);
                paint.setAlpha((int) (Color.alpha(color) * (1 - p)));
            }
            shape.draw(canvas, getWidth() / 2f, getHeight() / 2f, maxRadius * p, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
