/*
 * Lowers the width spec's size to getMaxWidth, keeping its mode, then lets ImageView measure
 * normally with the adjusted spec.
 */
package com.zaltazo.synapptico.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/*
  Caps the measured width at getMaxWidth()
 */
@SuppressLint("AppCompatCustomView")
public class LimitedWidthImageView extends ImageView {

  public LimitedWidthImageView(Context context) {
    super(context);
  }

  public LimitedWidthImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LimitedWidthImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

    int maxWidth = getMaxWidth();
    // Only an oversize width is changed; e.g. 1080 available with a max width of 600 becomes a 600
    // spec of the same mode, while 500 passes through untouched.
    if (widthSize > maxWidth) {
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
