/*
 * Horizontal bar that draws a one-dip outline in the current color, then fills a rectangle from
 * the left edge to a fraction of the view width. setPercentage and setColor store their value and
 * request a redraw.
 */
package com.zaltazo.synapptico.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zaltazo.synapptico.classes.AndroidCommonFunctions;

public class ProgressBar extends View {

  Paint mPaint = new Paint();
  Rect mTempRect = new Rect();
  /**
   * A fraction multiplied by the width, so 0.5 fills half; the initial value shows 15%.
   */
  protected float mPercentage = 0.15f;
  int mColor = Color.RED;

  public ProgressBar(Context context) {
    super(context);
  }

  public ProgressBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void onDraw(Canvas canvas) {
    mPaint.setColor(mColor);
    int stroke = (int) AndroidCommonFunctions.getPixelsFromDip(1);
    mTempRect.set(0, 0, getWidth(), getHeight());
    // Insetting by the stroke width keeps the stroked outline within the view's bounds.
    mTempRect.inset(stroke, stroke);
    mPaint.setStyle(Style.STROKE);
    mPaint.setStrokeWidth(stroke);
    canvas.drawRect(mTempRect, mPaint);
    // The fill keeps the inset left, top and bottom but takes right from the full width; e.g.
    // width 400 at 0.25 fills to x = 100.
    mTempRect.right = (int)(getWidth() * mPercentage);
    mPaint.setStyle(Style.FILL_AND_STROKE);
    canvas.drawRect(mTempRect, mPaint);
  }

  public void setPercentage(float percentage) {
    mPercentage = percentage;
    invalidate();
  }

  public void setColor(int color) {
    mColor = color;
    invalidate();
  }

}
