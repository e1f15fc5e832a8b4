/*
 * Circular button drawn as a border-colored disk under a smaller inner disk, topped by either an
 * SVG icon (when mDrawableResourceId is nonzero) or centered mText. The touch listener sets the
 * pressed flag that swaps the inner color and plays a shrink, then grow, animation; it calls
 * MyOnClickListener on release but not on cancel. Colors come from setColors or setColorByGameId,
 * and when the view is disabled the border, icon and text are drawn at alpha 70.
 */
package com.zaltazo.synapptico.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.classes.GameTypeManager;
import com.zaltazo.synapptico.classes.SvgIconManager;

@SuppressLint("AppCompatCustomView")
public class CircleWithBorderView extends ImageView {

  /**
   * Alpha out of 255 used for the border, icon and text while the view is disabled.
   */
  public static final int DISABLED_ALPHA = 70;
  /**
   * Scratch rect shared by onDraw and drawCenter so no rect is allocated per frame for the icon or
   * text bounds.
   */
  Rect mTempRect = new Rect();
  Paint mPaint = new Paint();
  /**
   * True between press and release or cancel; onDraw uses it to choose the touched inner color.
   */
  public boolean mIsTouched = false;
  /**
   * SVG icon cached by getDrawable; once built it is kept, even if the view later changes size.
   */
  public BitmapDrawable mDrawable = null;
  /**
   * Nonzero selects icon drawing in onDraw; zero draws mText instead.
   */
  public int mDrawableResourceId = 0;

  public String mText;

  public CircleWithBorderView(Context context) {
    super(context);
    init();
  }

  public CircleWithBorderView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  int mBorderColor = Color.WHITE;
  int mInnerColor = Color.BLACK;
  int mInnerColorTouched = Color.BLACK;
  int mIconOrTextColor = Color.WHITE;
  public MyOnClickListener mOnClickListener;


  public void init() {
    // Returning true consumes every event, so the standard View click handling never runs and
    // clicks reach only mOnClickListener.
    setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        action = action & MotionEvent.ACTION_MASK; // strip the pointer index bits
        switch (action) {
          case MotionEvent.ACTION_DOWN: {
            mIsTouched = true;
            invalidate();
            scaleView(CircleWithBorderView.this, 1.0f, 0.9f);
            break;
          }
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL: {
            mIsTouched = false;
            invalidate();
            scaleView(CircleWithBorderView.this, 0.9f, 1.0f);
            // ACTION_CANCEL still resets the pressed look and scale but does not fire the
            // listener.
            if (event.getAction() != MotionEvent.ACTION_CANCEL) {
              if (mOnClickListener != null) {
                mOnClickListener.onClick();
              }
            }
            break;
          }
        }
        return true;
      }
    });
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    int height = View.MeasureSpec.getSize(heightMeasureSpec);

    int maxWidth = getMaxWidth();

    // A zero height size is ignored; otherwise the smaller side is used so the circle fits.
    if (height > 0) {
      width = Math.min(width, height);
    }

    if (width > maxWidth) {
      width = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(width));
    }

    // Both dimensions take the same value, so the view is always measured square.
    setMeasuredDimension(width, width);
  }

  @Override
  public void onDraw(Canvas canvas) {
    mPaint.setAntiAlias(true);
    mPaint.setColor(mBorderColor);
    mPaint.setAlpha(isEnabled() ? 255 : DISABLED_ALPHA);
    // The full-radius disk in the border color becomes the ring once the inner disk is drawn over
    // it.
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, mPaint);
    mPaint.setColor(!mIsTouched ? mInnerColor : mInnerColorTouched);
    // Inner radius is half the width minus width/15; e.g. width 150 gives radius 75 and inner 65,
    // a 10 px ring.
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - (getWidth() / 15), mPaint);

    if (mDrawableResourceId != 0) {
      // May be null before the first layout, since getDrawable only builds the icon once the width
      // is nonzero.
      BitmapDrawable iconDrawable = getDrawable();
      if (iconDrawable != null) {
        mTempRect.set(0, 0, getWidth(), getHeight());
        // Insetting by a quarter on each side confines the icon to the middle half; e.g. 200x200
        // gives bounds 50..150.
        mTempRect.inset(getWidth() / 4, getHeight() / 4);
        iconDrawable.setBounds(mTempRect);
        iconDrawable.setAlpha(!isEnabled() ? DISABLED_ALPHA : 255);
        iconDrawable.draw(canvas);
      }
    } else {
      // Text height is half the view height.
      mPaint.setTextSize(getHeight() * 0.5f);
      mPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
      mPaint.setColor(mIconOrTextColor);
      mPaint.setAlpha(!isEnabled() ? DISABLED_ALPHA : 255);
      // Null bounds makes drawCenter use the whole view.
      drawCenter(canvas, mPaint, mText, null);
    }
  }

  /**
   * Centers text by its measured glyph bounds: x removes the left side bearing, and y puts the
   * baseline so the glyph box is vertically centered; e.g. height 100 and glyph bounds top -30,
   * bottom 0 give y = 50 + 15 - 0 = 65, so glyphs span 35..65.
   */
  protected void drawCenter(Canvas canvas, Paint paint, String text, Rect bounds) {
    if (text == null) return;
    if (bounds == null) {
      bounds = new Rect();
      bounds.set(0, 0, getWidth(), getHeight());
    }
    // Width and height are read before getTextBounds overwrites mTempRect with the text's own
    // bounds.
    mTempRect.set(bounds);
    int cHeight = mTempRect.height();
    int cWidth = mTempRect.width();
    paint.setTextAlign(Paint.Align.LEFT);
    paint.getTextBounds(text, 0, text.length(), mTempRect);
    float x = cWidth / 2f - mTempRect.width() / 2f - mTempRect.left;
    float y = cHeight / 2f + mTempRect.height() / 2f - mTempRect.bottom;
    canvas.drawText(text, x + bounds.left, y + bounds.top, paint);
  }

  /*
    Svg version
   */
  @Override
  public BitmapDrawable getDrawable() {
    // Built only once layout gives a nonzero width, and sized by getPixelsFromDip(50) rather than
    // by the view's size.
    if (mDrawable == null && getWidth() > 0) {

      mDrawable = SvgIconManager.getSvgIcon(
          AndroidGlobals.mApplicationContext,
          mDrawableResourceId,
          mIconOrTextColor,
          (int) AndroidCommonFunctions.getPixelsFromDip(50)
      );
    }
    return mDrawable;
  }

  /**
   * Scales around the view's center for 100 ms; fillAfter holds the end scale, so a press stays at
   * 90% until release animates back to 100%.
   */
  public void scaleView(View v, float startScale, float endScale) {
    Animation anim = new ScaleAnimation(
      startScale, endScale, // Start and end values for the X axis scaling
      startScale, endScale, // Start and end values for the Y axis scaling
      Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
      Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
    anim.setFillAfter(true); // Needed to keep the result of the animation
    anim.setDuration(100);
    v.startAnimation(anim);
  }

  public interface MyOnClickListener {
    void onClick();
  }

  public void setMyOnClickListener(MyOnClickListener onClick) {
    mOnClickListener = onClick;
  }

  /**
   * Changes only the inner and touched colors; border and icon or text colors are left as they
   * were.
   */
  public void setColorByGameId(int gameID) {
    mInnerColor = GameTypeManager.getGameInnerCircleColor(gameID);
    mInnerColorTouched = GameTypeManager.getLevelsViewTouchedColor(gameID);
  }

  public void setColors(int borderColor, int innerColor, int innerColorTouched, int iconOrTextColor) {
    mBorderColor = borderColor;
    mInnerColor = innerColor;
    mInnerColorTouched = innerColorTouched;
    mIconOrTextColor = iconOrTextColor;
  }
}
