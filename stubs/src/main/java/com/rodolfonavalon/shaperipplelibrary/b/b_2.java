// Stand-in for shape-ripple's Circle shape (obfuscated model class b.b_2).
package com.rodolfonavalon.shaperipplelibrary.b;

import android.graphics.Canvas;
import android.graphics.Paint;

public class b_2 {
    public void draw(Canvas canvas, float x, float y, float radius, Paint paint) {
        canvas.drawCircle(x, y, radius, paint);
    }
}
