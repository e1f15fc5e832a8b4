/*
 * Keeps the shared state of a drawable game object (its center point, size, alpha, rotation,
 * visibility, clickability and touch-bound offsets) and drives its animations. Each animate helper
 * builds an animation bound to this object, starts it and appends it to mListOfAnimations.
 * update(elapsedTime) then steps every animation in the list and drops those that report they are
 * no longer animating. isAnimating stays true while the list is non-empty. Init, dispose, the draw
 * variants and the touch handlers are empty hooks that subclasses override. Both constructors set
 * position and size before calling init().
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Classes.MyShapeRenderer;
import com.zaltazo.synapptico.GameAnimation.GameAnimationAlpha;
import com.zaltazo.synapptico.GameAnimation.GameAnimationBase;
import com.zaltazo.synapptico.GameAnimation.GameAnimationRotation;
import com.zaltazo.synapptico.GameAnimation.GameAnimationSize;
import com.zaltazo.synapptico.GameAnimation.GameAnimationXPosition;
import com.zaltazo.synapptico.GameAnimation.GameAnimationYPosition;
import com.zaltazo.synapptico.Helper.Point;
import com.zaltazo.synapptico.Helper.Rect;
import com.zaltazo.synapptico.Interpolator.Interpolator;

import java.util.ArrayList;
import java.util.Random;

public class BaseGameObject {
    /**
     * One Random shared by every game object and subclass, because the field is static.
     */
    public static Random mRandom = new Random();

    /**
     * Objects are positioned by their center; setObjectsBounds and CoinDropResult.draw derive the
     * edges as the center minus and plus half of mWidth and mHeight.
     */
    public Point mCenterPoint = new Point(0, 0);
    public int mWidth = 0;                   // the object width for drawing
    public int mHeight = 0;       // the object height for drawing
    /**
     * Set once from the constructor size and not changed in this class; the size animations use
     * their ratio to derive a height that keeps the original aspect.
     */
    public int mDefaultBitmapWidth = 0;
    public int mDefaultBitmapHeight = 0;

    // colors
    Color mBackgroundColor = new Color(0xFF0000FF);
    /**
     * Kept on a 0 to 255 scale: the alpha animations run between 255 and 0, and the field starts
     * at the top of that range.
     */
    protected float mAlpha = 255.0f;
    protected float mRotation = 0.0f;

    // visibility
    boolean mIsVisible = true;

    /**
     * Animations currently attached to this object; the animate helpers append to it, and update()
     * steps and prunes it while holding the list's lock.
     */
    ArrayList<GameAnimationBase> mListOfAnimations = new ArrayList<GameAnimationBase>();

    // Clipping
    public Rect mClipRect;          // the area the object could use for drawing

    private Rect mTempDrawingRect = new Rect();
    protected boolean mIsInvalidated = false;

    // Touch
    // The amount to offset the on touch bounds to
    int mOnTouchBoundsOffsetLeft = 0;
    int mOnTouchBoundsOffsetTop = 0;
    int mOnTouchBoundsOffsetRight = 0;
    int mOnTouchBoundsOffsetBottom = 0;

    private boolean mIsClickable = true;

    /**
     * Remembers the given size as the default bitmap size so later size animations can keep its
     * aspect ratio. init() runs last, and in Java an override of it runs before the subclass's own
     * field initializers and constructor body.
     */
    public BaseGameObject(int centerX, int centerY, int width, int height) {
        // the center X, Y positions could be used for animating this object
        mCenterPoint.set(centerX, centerY);
        mWidth = width;
        mHeight = height;
        mDefaultBitmapHeight = mHeight;
        mDefaultBitmapWidth = mWidth;

        init();
    }

    public BaseGameObject(Rect r) {
        // Integer halving puts the center left of or above the true middle for odd sizes: left 10
        // and width 25 give center x 22, and setObjectsBounds later rebuilds that as 10 to 34, a
        // width of 24.
        mCenterPoint.set(r.left + (r.width() / 2), r.top + (r.height() / 2));
        mWidth = r.width();
        mHeight = r.height();
        mDefaultBitmapHeight = mHeight;
        mDefaultBitmapWidth = mWidth;
        init();
    }

    //----------------------------------------------------------------------------------------------
    //
    //                                Init
    //
    //----------------------------------------------------------------------------------------------
    public void init() {
    }

    //----------------------------------------------------------------------------------------------
    //
    //                                Dispose
    //
    //----------------------------------------------------------------------------------------------
    public void dispose() {
    }

    //----------------------------------------------------------------------------------------------
    //
    //                                 Animations
    //
    //----------------------------------------------------------------------------------------------

    public GameAnimationBase animateSizeFromZeroToSize(int width, int height, int duration, Interpolator interpolator) {
        // The size is zeroed at once so the object already matches the animation's start value
        // before its first update.
        mWidth = 0;
        mHeight = 0;
        GameAnimationSize sizeAnimation = new GameAnimationSize(this, 0, width, height, duration, interpolator);
        mListOfAnimations.add(sizeAnimation);
        sizeAnimation.start();

        return sizeAnimation;
    }

    public GameAnimationBase animateSizeFromSizeToSize(int startWidthSize, int endWidthSize, int endHeightSize, int duration, Interpolator interpolator) {
        mWidth = startWidthSize;
        // Height is scaled from the default size rather than taken from an argument: a default of
        // 200 by 100 and a start width of 50 give 50 * 100 / 200 = 25. A default width of 0 makes
        // this float division NaN or infinite, which the int cast turns into 0 or
        // Integer.MAX_VALUE.
        mHeight = (int) ((float) mWidth * mDefaultBitmapHeight / mDefaultBitmapWidth);
        GameAnimationSize sizeAnimation = new GameAnimationSize(this, startWidthSize, endWidthSize, endHeightSize, duration, interpolator);
        mListOfAnimations.add(sizeAnimation);
        sizeAnimation.start();

        return sizeAnimation;
    }

    public GameAnimationBase animateSizeFromSizeToZero(int endWidth, int endHeight, int duration, Interpolator interpolator) {
        mWidth = endWidth;
        mHeight = (int) ((float) mWidth * mDefaultBitmapHeight / mDefaultBitmapWidth);
        // The current width goes in the start-width position and 0.0f in the end-width position
        // that animateSizeFromSizeToSize uses, so the width shrinks to zero.
        GameAnimationSize sizeAnimation = new GameAnimationSize(this, endWidth, 0.0f, endHeight, duration, interpolator);
        mListOfAnimations.add(sizeAnimation);
        sizeAnimation.start();

        return sizeAnimation;
    }

    public GameAnimationBase animateYPosition(int startPos, int endPos, int duration, int delay) {
        // Same as the five-argument overload, with a null interpolator.
        return animateYPosition(startPos, endPos, duration, delay, null);
    }

    public GameAnimationBase animateYPosition(int startPos, int endPos, int duration, int delay, Interpolator interpolator) {
        GameAnimationYPosition yPositionAnimation = new GameAnimationYPosition(this, startPos, endPos, duration, delay, interpolator);
        yPositionAnimation.start();
        mListOfAnimations.add(yPositionAnimation);

        return yPositionAnimation;
    }

    public GameAnimationBase animateXPosition(int startPos, int endPos, int duration, int delay) {
        GameAnimationXPosition xPositionAnimation = new GameAnimationXPosition(this, startPos, endPos, duration, delay);
        xPositionAnimation.start();
        mListOfAnimations.add(xPositionAnimation);

        return xPositionAnimation;
    }

    public GameAnimationBase animateAlphaToZero(int duration, int delay) {
        GameAnimationAlpha alphaAnimation = new GameAnimationAlpha(this, 255, 0, duration, delay);
        alphaAnimation.start();
        mListOfAnimations.add(alphaAnimation);

        return alphaAnimation;
    }

    public GameAnimationBase animateAlphaFromZero(int duration, int delay) {
        GameAnimationAlpha alphaAnimation = new GameAnimationAlpha(this, 0, 255, duration, delay);
        alphaAnimation.start();
        mListOfAnimations.add(alphaAnimation);

        return alphaAnimation;
    }

    public GameAnimationBase animateRotation(float startDegree, float endDegree, int duration, int delay) {
        GameAnimationRotation rotationAnimation = new GameAnimationRotation(this, startDegree, endDegree, duration, delay);
        rotationAnimation.start();
        mListOfAnimations.add(rotationAnimation);

        return rotationAnimation;
    }

    /**
     * Empty callback for subclasses; nothing in this class calls it.
     */
    public void onAnimationEnd(GameAnimationBase animation) {
    }

    /**
     * Steps every animation with the same elapsed time, then removes the ones no longer animating,
     * all under the list's lock.
     */
    public void update(long elapsedTime) {
        synchronized (mListOfAnimations) {
            // The count is read once, so an animation appended while this loop runs is first
            // stepped on the next call.
            int animationsBefore = mListOfAnimations.size();
            for (int u = 0; u < animationsBefore; u++) {
                GameAnimationBase animation = mListOfAnimations.get(u);
                animation.update(elapsedTime);
            }

            // remove the animations that have finished
            if (animationsBefore > 0) {
                for (int u = 0; u < mListOfAnimations.size(); u++) {
                    GameAnimationBase animation = mListOfAnimations.get(u);
                    if (!animation.isAnimating()) {
                        mListOfAnimations.remove(animation);
                        // Stepping u back after a removal re-checks the slot the next animation
                        // shifted into: with [A, B] both finished, removing A puts B at index 0,
                        // and u returns to 0 to find it.
                        u--;
                    }
                }
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    //
    //                                 Draw
    //
    //----------------------------------------------------------------------------------------------
    public void drawTexturesLoadedInternally(SpriteBatch spriteBatch) {
    }

    /**
     * Empty drawing hooks; CoinDropResult fills the SpriteBatch variant and both disk stacks fill
     * the MyShapeRenderer variant.
     */
    public void draw(SpriteBatch batch) {
    }

    public void draw(SpriteBatch batch, MyShapeRenderer shapeRenderer) {
    }

    public void draw(MyShapeRenderer shapeRenderer) {
    }

    public void drawAfterBatchDraw(MyShapeRenderer shapeRenderer) {
    }

    public boolean getIsVisible() {
        return mIsVisible;
    }

    public void setIsVisible(boolean isVisible) {
        mIsVisible = isVisible;
    }

    //----------------------------------------------------------------------------------------------
    //
    //                                 Alpha
    //
    //----------------------------------------------------------------------------------------------
    public void setAlpha(int alpha) {
        // Takes a whole number on the 0 to 255 scale and stores it in the float field.
        mAlpha = alpha;
    }

    public float getAlpha() {
        return mAlpha;
    }

    //----------------------------------------------------------------------------------------------
    //
    //                                 Rotation
    //
    //----------------------------------------------------------------------------------------------
    public void setRotation(float rotation) {
        mRotation = rotation;
    }

    public float getRotation() {
        return mRotation;
    }

    //----------------------------------------------------------------------------------------------
    //
    //                                 Bounds
    //
    //----------------------------------------------------------------------------------------------
    public void setObjectsBounds(Rect rect) {
        // Writes into the caller's rect instead of allocating one. With center (100, 50) and size
        // 41 by 20 the result is left 80, top 40, right 120, bottom 60, so an odd size loses one
        // pixel.
        rect.set(mCenterPoint.x - (mWidth / 2), mCenterPoint.y - (mHeight / 2), mCenterPoint.x + (mWidth / 2), mCenterPoint.y + (mHeight / 2));
    }

    //----------------------------------------------------------------------------------------------
    //
    //                               Animating Related Methods
    //
    //----------------------------------------------------------------------------------------------

    public boolean isInvalidated() {
        // The flag is only stored and returned here; nothing in this class changes it except
        // setIsInvalidated.
        return mIsInvalidated;
    }

    public void setIsInvalidated(boolean isInvalidated) {
        mIsInvalidated = isInvalidated;
    }

    public boolean isAnimating() {
        // Also true for an animation that has finished but has not yet been removed by the next
        // update().
        return mListOfAnimations.size() > 0;
    }

    public void setBackgroundColor(Color backgroundColor) {
        mBackgroundColor = backgroundColor;
    }


    // Touch Listener Related
    public void setOnTouchBoundsOffset(int offset) {
        // Applies one offset to all four sides; the getters then return it per side.
        mOnTouchBoundsOffsetLeft = offset;
        mOnTouchBoundsOffsetTop = offset;
        mOnTouchBoundsOffsetRight = offset;
        mOnTouchBoundsOffsetBottom = offset;
    }

    public int getOnTouchBoundsOffsetLeft() {
        return mOnTouchBoundsOffsetLeft;
    }

    public int getOnTouchBoundsOffsetTop() {
        return mOnTouchBoundsOffsetTop;
    }

    public int getOnTouchBoundsOffsetRight() {
        return mOnTouchBoundsOffsetRight;
    }

    public int getOnTouchBoundsOffsetBottom() {
        return mOnTouchBoundsOffsetBottom;
    }

    public boolean hasOnTouchBoundsOffset() {
        // True if any of the four sides has a non-zero offset, negative ones included.
        return mOnTouchBoundsOffsetLeft != 0 || mOnTouchBoundsOffsetTop != 0 || mOnTouchBoundsOffsetRight != 0 || mOnTouchBoundsOffsetBottom != 0;
    }

    public boolean getIsClickable() {
        return mIsClickable;
    }

    public void setIsClickable(boolean isClickable) {
        mIsClickable = isClickable;
    }

    //----------------------------------------------------------------------------------------------
    //
    //                               Event Related Methods
    //
    //----------------------------------------------------------------------------------------------
    public boolean onDown() {
        // The default handlers return false; subclasses override them to react to touches.
        return false;
    }

    public boolean onSingleTapUp() {
        return false;
    }
}
