package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round timer: the share of the circle given by its value (1 full, 0 empty) is drawn in the
 * foreground colour, the rest in the background colour, as a filled pie or as a ring.
 */
public class CircularProgress extends View {
    private final Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean pieStyle;
    private float value;

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        foreground.setColor(0x9012ff00);
        background.setColor(0);
        setPieStyle(false);
    }

    public void setForegroundColor(int color) {
        foreground.setColor(color);
        invalidate();
    }

    /** The colour of the part of the circle not covered by the value (not the view's background). */
    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    /** True: a filled pie; false: a ring. */
    public void setPieStyle(boolean pie) {
        pieStyle = pie;
        Paint.Style style = pie ? Paint.Style.FILL : Paint.Style.STROKE;
        foreground.setStyle(style);
        background.setStyle(style);
        invalidate();
    }

    /** The share shown, kept within 0..1. */
    public void setValue(float value) {
        this.value = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = pieStyle ? 0f : Math.min(getWidth(), getHeight()) / 10f;
        foreground.setStrokeWidth(stroke);
        background.setStrokeWidth(stroke);
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        float sweep = 360f * value;
        canvas.drawArc(bounds, -90f + sweep, 360f - sweep, pieStyle, background);
        canvas.drawArc(bounds, -90f, sweep, pieStyle, foreground);
    }
}
