// Stand-in for MPAndroidChart (com.github.mikephil.charting): a radar chart view drawing the web (spokes and rings),
// each data set's polygon scaled between the Y axis minimum and maximum, and the spoke labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class RadarChart extends View {
    private static final int RINGS = 5;
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mYAxis = new YAxis();
    private final Legend mLegend = new Legend();
    private RadarData mData;
    private int mWebColor = 0xFF7A7A7A;
    private int mWebColorInner = 0xFF7A7A7A;
    private float mWebLineWidth = 2.5f;
    private float mWebLineWidthInner = 1.5f;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    /** This stand-in draws no description text. */
    public void setDescription(Description description) {
    }

    /** The chart has no gestures, so there is nothing to switch. */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setData(RadarData data) {
        mData = data;
        invalidate();
    }

    public RadarData getData() {
        return mData;
    }

    /**
     * The legend can be configured, but this stub never draws it, unlike MPAndroidChart, which
     * draws an enabled legend.
     */
    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public int getWebColorInner() {
        return mWebColorInner;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        mWebLineWidthInner = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, whereas MPAndroidChart draws its no-data text.
        if (mData == null) {
            return;
        }
        int count = mData.mDataSets.get(0).mEntries.size();

        // Y range: from the axis minimum (or the smallest value) to 10 % above the largest value, rounded up to
        // whole steps of 1, 2 or 5 times a power of ten; each step is one ring.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (RadarDataSet set : mData.mDataSets) {
            for (int i = 0; i < count; i++) {
                min = Math.min(min, set.mEntries.get(i).getValue());
                max = Math.max(max, set.mEntries.get(i).getValue());
            }
        }
        if (mYAxis.mCustomAxisMin) {
            min = mYAxis.mAxisMinimum;
        }
        float range = Math.max((max - min) * 1.1f, 1f);
        double raw = range / RINGS, magnitude = Math.pow(10, Math.floor(Math.log10(raw))), n = raw / magnitude;
        float step = (float) ((n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * magnitude);
        int rings = (int) Math.ceil(range / step);
        range = rings * step;

        boolean drawXLabels = mXAxis.isEnabled() && mXAxis.mDrawLabels;
        String[] labels = new String[count];
        float labelWidth = 0, textSize = mXAxis.mTextSize * mDensity;
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; drawXLabels && i < count; i++) {
            labels[i] = mXAxis.getValueFormatter() != null ? mXAxis.getValueFormatter().getAxisLabel(i, mXAxis) : mData.mLabels.get(i);
            labelWidth = Math.max(labelWidth, mPaint.measureText(labels[i]));
        }
        float gap = drawXLabels ? textSize : 0;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx - labelWidth / 2, cy - gap / 2) - gap - 4 * mDensity;

        mPaint.setStyle(Paint.Style.STROKE);
        // Web lines are drawn fully opaque here, while MPAndroidChart applies a web alpha (150 by
        // default) to spokes and rings.
        mPaint.setColor(mWebColor);
        mPaint.setStrokeWidth(mWebLineWidth * mDensity);
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, count), y(cy, radius, i, count), mPaint);
        }
        mPaint.setColor(mWebColorInner);
        mPaint.setStrokeWidth(mWebLineWidthInner * mDensity);
        for (int ring = 1; ring <= rings; ring++) {
            float[] radii = new float[count];
            Arrays.fill(radii, radius * ring / rings);
            canvas.drawPath(polygon(cx, cy, radii), mPaint);
        }

        for (RadarDataSet set : mData.mDataSets) {
            float[] radii = new float[count];
            for (int i = 0; i < count; i++) {
                radii[i] = radius * (set.mEntries.get(i).getValue() - min) / range;
            }
            polygon(cx, cy, radii);
            mPaint.setColor(set.mColor);
            if (set.mDrawFilled) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setAlpha(85);
                canvas.drawPath(mPath, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2.5f * mDensity);
            canvas.drawPath(mPath, mPaint);
            if (set.mDrawValues) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.mValueTextColor);
                mPaint.setTextSize(set.mValueTextSize * mDensity);
                for (int i = 0; i < count; i++) {
                    // Values always go through the default formatter here, while MPAndroidChart
                    // formats them with the data set's value formatter.
                    canvas.drawText(DEFAULT_FORMATTER.getFormattedValue(set.mEntries.get(i).getValue(), null),
                            x(cx, radii[i], i, count), y(cy, radii[i], i, count) - mPaint.descent(), mPaint);
                }
            }
        }

        mPaint.setStyle(Paint.Style.FILL);
        // Spoke labels are always black here, whatever text colour the X axis holds, while
        // MPAndroidChart draws them in the axis text colour.
        mPaint.setColor(0xFF000000);
        mPaint.setTextSize(textSize);
        float middle = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; drawXLabels && i < count; i++) {
            canvas.drawText(labels[i], x(cx, radius + gap, i, count), y(cy, radius + gap, i, count) - middle, mPaint);
        }
        if (mYAxis.isEnabled() && mYAxis.mDrawLabels) {
            mPaint.setTextSize(mYAxis.mTextSize * mDensity);
            mPaint.setTextAlign(Paint.Align.LEFT);
            for (int ring = 0; ring <= rings; ring++) {
                canvas.drawText(label(mYAxis, min + ring * step), cx + 2 * mDensity, cy - radius * ring / rings, mPaint);
            }
        }
    }

    private static String label(AxisBase axis, float value) {
        return (axis.getValueFormatter() != null ? axis.getValueFormatter() : DEFAULT_FORMATTER).getAxisLabel(value, axis);
    }

    /** Spoke i of count points up for i = 0 and the others follow clockwise. */
    private static float x(float cx, float r, int i, int count) {
        return cx + r * (float) Math.cos(Math.toRadians(-90 + 360.0 * i / count));
    }

    private static float y(float cy, float r, int i, int count) {
        return cy + r * (float) Math.sin(Math.toRadians(-90 + 360.0 * i / count));
    }

    private Path polygon(float cx, float cy, float[] radii) {
        mPath.reset();
        for (int i = 0; i < radii.length; i++) {
            if (i == 0) {
                mPath.moveTo(x(cx, radii[i], i, radii.length), y(cy, radii[i], i, radii.length));
            } else {
                mPath.lineTo(x(cx, radii[i], i, radii.length), y(cy, radii[i], i, radii.length));
            }
        }
        mPath.close();
        return mPath;
    }
}
