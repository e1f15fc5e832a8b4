/*
 * ImageView measured with the full width from its spec and a height of that width times a ratio
 * from the view's styleable attributes; the height spec is ignored.
 */
package com.zaltazo.synapptico.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zaltazo.synapptico.R;

@SuppressLint("AppCompatCustomView")
public class AspectRatioWithFixedViewImageView extends ImageView { // Is also an ImageView !!

  private float mAspectRatio = 1.0f;

  public AspectRatioWithFixedViewImageView(Context context) {
    super(context);
  }

  public AspectRatioWithFixedViewImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    TypedArray a = context.obtainStyledAttributes(
        attrs,
        R.styleable.AspectRatioWithFixedViewImageView,
        0, 0);

    try {
      // Index 0 is the first attribute of the styleable; if it is absent the ratio stays 1.0 and
      // the view is square.
      mAspectRatio = a.getFloat(0, 1.0f);
    }
    finally {
      a.recycle();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    int height = View.MeasureSpec.getSize(heightMeasureSpec);
    // Height is derived only from width; e.g. width 300 with ratio 0.75 measures 300x225.
    setMeasuredDimension(width, (int) (width * mAspectRatio));
  }
}
