/*
 * FrameLayout that measures itself as a square whose side is the smaller of its two spec sizes,
 * then measures its children with an exact spec of that side.
 */
package com.zaltazo.synapptico.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SquareViewGroup extends FrameLayout { // is a framelayout (extends ViewGroup)

  public SquareViewGroup(@NonNull Context context) {
    super(context);
  }

  public SquareViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    // Spec sizes are used whatever their mode; e.g. 1080x1920 gives a 1080x1080 square.
    int minSize = Math.min(widthSize, heightSize);

    setMeasuredDimension(minSize, minSize);
    int squareSpec = View.MeasureSpec.makeMeasureSpec(minSize, View.MeasureSpec.EXACTLY);
    // measureChildren skips GONE children and combines this exact spec with padding and each
    // child's layout params, so a wrap_content child can still measure smaller than the square.
    measureChildren(squareSpec, squareSpec);
  }

}
