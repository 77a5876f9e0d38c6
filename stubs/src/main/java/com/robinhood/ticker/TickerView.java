// Stand-in for robinhood ticker 1.x TickerView (2.0.2, the served one, has another API): a TextView
// whose setText(text, true) rolls each character through the character list from the old text to the
// new one over the animation duration.
package com.robinhood.ticker;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Unlike the library's TickerView, which extends View and draws its character columns onto the
 * canvas itself, this one extends TextView and shows each animation frame as a whole string
 * through TextView.setText, so TextView text attributes and methods apply to it.
 */
public class TickerView extends TextView {
    private char[] characters = new char[0];
    private long duration = 350;
    private TimeInterpolator interpolator;
    private ValueAnimator animator;
    private String current = "";

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCharacterList(char[] characters) {
        this.characters = characters;
    }

    public void setAnimationDuration(long ms) {
        duration = ms;
    }

    public void setAnimationInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setText(final String text, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        final String from = current;
        current = text;
        if (!animate || characters.length == 0) {
            setText(text);
            return;
        }
        final int len = Math.max(from.length(), text.length());
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                if (f >= 1f) {
                    setText(text);
                    return;
                }
                StringBuilder sb = new StringBuilder(len);
                for (int k = 0; k < len; k++) {
                    int a = index(from, k - (len - from.length()));
                    int b = index(text, k - (len - text.length()));
                    int i = Math.round(a + (b - a) * f);
                    sb.append(i < 0 ? ' ' : characters[i]);
                }
                setText(sb.toString());
            }
        });
        animator.start();
    }

    /** Position of s[k] in the character list; -1 (blank) outside s or for a character not listed. */
    private int index(String s, int k) {
        if (k >= 0 && k < s.length()) {
            for (int i = 0; i < characters.length; i++) {
                if (characters[i] == s.charAt(k)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
