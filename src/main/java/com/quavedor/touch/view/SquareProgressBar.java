/*
 * Draws the image inset by half the line width. It then builds the view's rounded outline as a
 * path starting at the top centre and draws only the first progress percent of it, measured along
 * the path with PathMeasure. Each setter converts or clamps its value and calls invalidate, so
 * every change redraws.
 */
package com.quavedor.touch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * An image with a progress line drawn around its square edge: 100 is the full edge, starting at the
 * top centre and running clockwise; 0 draws nothing.
 */
public class SquareProgressBar extends View {

    private Drawable image;
    private double progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    /**
     * Pixels per dp, used to turn the dp values given to the setters into pixels.
     */
    private final float density;

    public SquareProgressBar(Context context) {
        this(context, null);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(10 * density);
    }

    public void setImage(int drawableRes) {
        image = getResources().getDrawable(drawableRes);
        invalidate();
    }

    public void setProgress(double progress) {
        // Values outside 0..100 are clamped; e.g. 150 draws the full outline and -5 draws nothing.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setColor(String color) {
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    /** Corner radius in dp. */
    public void setRadio(int radius) {
        // Stored in pixels; e.g. 8 dp at density 2 is 16 px.
        this.radius = radius * density;
        invalidate();
    }

    /** Line width in dp. */
    public void setWidth(int width) {
        paint.setStrokeWidth(width * density);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting by half its width keeps the whole line
        // inside the view; e.g. a 10 dp line at density 2 is 20 px wide, inset 10 px.
        float half = paint.getStrokeWidth() / 2;
        if (image != null) {
            image.setBounds((int) half, (int) half, getWidth() - (int) half, getHeight() - (int) half);
            image.draw(canvas);
        }
        // The image is still drawn at zero progress; only the line is skipped.
        if (progress <= 0) {
            return;
        }
        RectF rect = new RectF(half, half, getWidth() - half, getHeight() - half);
        // Outline from the top centre, clockwise.
        Path outline = new Path();
        outline.moveTo(rect.centerX(), rect.top);
        outline.lineTo(rect.right - radius, rect.top);
        // Each arcTo turns one corner through 90 degrees inside a box twice the radius wide,
        // continuing clockwise from the straight edge before it.
        outline.arcTo(new RectF(rect.right - 2 * radius, rect.top, rect.right, rect.top + 2 * radius), 270, 90);
        outline.lineTo(rect.right, rect.bottom - radius);
        outline.arcTo(new RectF(rect.right - 2 * radius, rect.bottom - 2 * radius, rect.right, rect.bottom), 0, 90);
        outline.lineTo(rect.left + radius, rect.bottom);
        outline.arcTo(new RectF(rect.left, rect.bottom - 2 * radius, rect.left + 2 * radius, rect.bottom), 90, 90);
        outline.lineTo(rect.left, rect.top + radius);
        outline.arcTo(new RectF(rect.left, rect.top, rect.left + 2 * radius, rect.top + 2 * radius), 180, 90);
        // Closes back to the start point, so at progress 100 the full length reaches where it
        // began.
        outline.lineTo(rect.centerX(), rect.top);
        PathMeasure measure = new PathMeasure(outline, false);
        Path done = new Path();
        // getSegment measures from the path's start; e.g. at progress 25 on a square with radius 0
        // the line ends at the middle of the right edge.
        measure.getSegment(0, (float) (measure.getLength() * progress / 100), done, true);
        canvas.drawPath(done, paint);
    }
}
