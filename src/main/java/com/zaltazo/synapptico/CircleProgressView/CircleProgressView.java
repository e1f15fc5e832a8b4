/*
 * Draws a progress ring on an Android View: a full rim circle, a bar arc that starts at the top
 * and sweeps clockwise by 360 * value / max degrees, and a centred label. Each setter stores its
 * value and calls invalidate(), so the change shows on the next onDraw. onDraw recomputes all
 * geometry from the current width and height. setValueAnimated drives mValue through a
 * ValueAnimator whose listener invalidates on every frame, and setValue cancels any running
 * animation so a direct set is not overwritten by a later frame.
 */
package com.zaltazo.synapptico.CircleProgressView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Countdown ring: a rim, a bar that fills clockwise to value / max and, in TEXT mode, the text in
 * the middle (in PERCENT and VALUE mode the percentage or the value).
 */
public class CircleProgressView extends View {
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();
    /**
     * Last animation started, kept so setValue can cancel it; null until setValueAnimated is first
     * called.
     */
    private ValueAnimator mAnimator;
    private TextMode mTextMode = TextMode.PERCENT;
    private String mText = "";
    /**
     * Divides mValue for both the sweep and the percentage: a value of 50 with the default 100
     * gives a 180-degree bar and "50%".
     */
    private float mMaxValue = 100;
    private float mValue;
    private boolean mUnitVisible = true;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStyle(Paint.Style.STROKE);
        // Round caps give the bar rounded ends; the rim keeps the default cap.
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRimColor(int color) {
        mRimPaint.setColor(color);
        invalidate();
    }

    public void setBarColor(int color) {
        mBarPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setTextMode(TextMode textMode) {
        mTextMode = textMode;
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setUnitVisible(boolean unitVisible) {
        mUnitVisible = unitVisible;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mValue = value;
        invalidate();
    }

    /** Animates the value from the current one to the given one over animationDuration ms. */
    public void setValueAnimated(float value, long animationDuration) {
        // Going through setValue cancels a running animation and leaves mValue where it stopped,
        // so the new animation starts from the value currently shown.
        setValue(mValue);
        mAnimator = ValueAnimator.ofFloat(mValue, value);
        mAnimator.setDuration(animationDuration);
        // The listener writes mValue directly, because calling setValue here would cancel this
        // very animator.
        mAnimator.addUpdateListener(animation -> {
            mValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry uses the largest square that fits: on a 300 x 200 view size is 200, the stroke
        // is about 16.7 and the square is shifted 50 px right to centre it.
        float size = Math.min(getWidth(), getHeight());
        float barWidth = size / 12;
        mRimPaint.setStrokeWidth(barWidth);
        mBarPaint.setStrokeWidth(barWidth);
        mCircleBounds.set(0, 0, size, size);
        mCircleBounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        // Insetting by a full stroke width keeps the stroke, which is drawn centred on the oval's
        // edge, inside the view with a half-stroke margin.
        mCircleBounds.inset(barWidth, barWidth);
        canvas.drawArc(mCircleBounds, 0, 360, false, mRimPaint);
        // -90 degrees puts the start at twelve o'clock, and a positive sweep runs clockwise on an
        // Android canvas.
        canvas.drawArc(mCircleBounds, -90, 360 * mValue / mMaxValue, false, mBarPaint);

        // PERCENT rounds 100 * value / max, so 2 of 3 shows "67%" with the unit visible; the last
        // branch shows the rounded raw value with no unit.
        String text = mTextMode == TextMode.TEXT ? mText
                : mTextMode == TextMode.PERCENT ? Math.round(100 * mValue / mMaxValue) + (mUnitVisible ? "%" : "")
                : Integer.toString(Math.round(mValue));
        mTextPaint.setTextSize(size / 3);
        // ascent is negative, so subtracting half of descent + ascent lowers the baseline until
        // the glyph box is centred on the circle's centre.
        canvas.drawText(text, mCircleBounds.centerX(),
                mCircleBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
