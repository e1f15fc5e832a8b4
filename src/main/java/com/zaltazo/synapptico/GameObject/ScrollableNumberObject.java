/*
 * Shows an integer on a background sprite and scrolls through queued numbers one at a time. update
 * takes the head of mAnimationQueueList, sets that number at once and starts a 400 ms Animator
 * running from 0 to half the height. Later updates copy the animator's value into mAnimationData
 * until it finishes. While mAnimationData exists, draw masks a circle into the depth buffer and
 * shifts the old and new texts by that value, clipped to the circle. setFont must be called before
 * draw.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.Classes.MyShapeRenderer;
import com.zaltazo.synapptico.Helper.Animator;
import com.zaltazo.synapptico.Helper.Rect;

import java.util.ArrayList;

public class ScrollableNumberObject extends BaseGameObject {
    public static final int TEXT_COLOR = 0xff1ac0f0;
    public static final int BACKGROUND_COLOR = 0Xffffffff;
    public static final Color STROKE_COLOR = new Color(0x1AC0F0FF);
    public static final int STROKE_WIDTH = (int) CommonFunctions.getPixelsFromDip(7);
    BitmapFont mFont;
    /**
     * Numbers waiting to be shown; each entry becomes one scroll animation, taken in order.
     */
    public ArrayList<Integer> mAnimationQueueList = new ArrayList<>();
    String mText = "0";
    private int mCurrentNumber = 0;
    private AnimationData mAnimationData = null;
    private boolean mPreviousAnimationEndWasFast = false;
    Sprite mBackgroundSprite;
    private Rect mTempRect = new Rect();

    /**
     * Per-scroll state shared by update and draw; only the texts, animator and value are read in
     * this class.
     */
    public class AnimationData {
        String oldText, newText;
        float oldTextOldYPos, oldTextNewYPos, oldTextCurrentYPos,
                newTextOldYPos, newTextNewYPos, newTextCurrentYPos;
        float oldTextXPos, newTextXPos;
        Animator animator;
        /**
         * Current vertical shift, rising from 0 to mHeight / 2.
         */
        float value = 0;
    }



    public ScrollableNumberObject(int x, int y, int width, int height) {
        super(x, y, width, height);

        mBackgroundSprite = new Sprite(Globals.mCommonFunctionsApi.getScrollableNumbersBackgroundTexture(width, height));
    }

    @Override
    public void draw(SpriteBatch batch, MyShapeRenderer myShapeRenderer) {
        if (mBackgroundSprite == null) {
            return;
        }

        mBackgroundSprite.setBounds(mCenterPoint.x - mWidth / 2, mCenterPoint.y - mHeight / 2, mWidth, mHeight);
        mBackgroundSprite.setAlpha(mAlpha / 255.0f);
        mBackgroundSprite.setRotation(mRotation);
        mBackgroundSprite.draw(batch);

        mFont.setColor(STROKE_COLOR);
        // Centering always uses the layout of mCurrentNumber, so the scrolling texts share that x
        // and base y.
        GlyphLayout currentTextLayout = new GlyphLayout(mFont, Integer.toString(mCurrentNumber));
        float textXPosition = (mCenterPoint.x - mWidth / 2) + (mWidth - currentTextLayout.width) / 2;
        float textYPosition = (mCenterPoint.y - mHeight / 2) + (mHeight - currentTextLayout.height) / 2;

        if (this.mAnimationData == null) {
            mFont.draw(batch, Integer.toString(mCurrentNumber), textXPosition, textYPosition);

        } else {
            // scroll the old and new text inside a circular depth-buffer clip
            batch.end();
            // The batch must end before the shape renderer writes the mask, then begin again so
            // its draws pass through the depth test.
            setCircleClipRegion(myShapeRenderer);
            batch.begin();
            {
                mBackgroundSprite.setBounds(mCenterPoint.x - mWidth / 2, mCenterPoint.y - mHeight / 2, mWidth, mHeight);
                mBackgroundSprite.draw(batch);
                // With mHeight 100, the old text moves from base y to base y + 50 while the new
                // text moves from base y - 50 to base y.
                mFont.draw(batch, mAnimationData.oldText, textXPosition, mAnimationData.value + textYPosition);
                mFont.draw(batch, mAnimationData.newText, textXPosition, textYPosition - mHeight / 2 + mAnimationData.value);
            }
            // The flush makes the clipped draws render before the depth test is switched off;
            // drawing after this is no longer clipped.
            batch.flush();
            Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        }
    }

    /**
     * Builds a depth-only mask: depth is cleared to 1, color writes are turned off, and a filled
     * circle writes its nearer depth. Switching to GL_EQUAL then lets later fragments at the
     * circle's depth pass only inside the circle.
     */
    public void setCircleClipRegion(ShapeRenderer myShapeRenderer) {

        Gdx.gl.glClearDepthf(1f);
        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
        Gdx.gl.glDepthFunc(GL20.GL_LESS);
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glDepthMask(true);
        Gdx.gl.glColorMask(false, false, false, false);

        myShapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        {
            myShapeRenderer.setColor(1, 0, 0, 1);
            // The radius is 40% of the width: a width of 100 gives 50 - 10 = 40.
            myShapeRenderer.circle(mCenterPoint.x, mCenterPoint.y, (mWidth / 2 - mWidth / 10));

            myShapeRenderer.setColor(0, 1, 0, 1);
        }
        myShapeRenderer.end();
        Gdx.gl.glColorMask(true, true, true, true);

        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
    }

    public void animateToNextNumber() {
    }

    @Override
    public void update(long deltaMS) {
        super.update(deltaMS);

        if (mAnimationQueueList.size() == 0 && mAnimationData == null)
        {
            return;
        }
        if (mAnimationData == null) {
            // A new scroll starts only once the previous one is cleared, so queued numbers play
            // strictly in order.
            int numberToAnimateTo = mAnimationQueueList.get(0);
            mAnimationQueueList.remove(0);

            mAnimationData = new AnimationData();
            // The old text is always the number just below the target, not whatever was displayed
            // before.
            mAnimationData.oldText = CommonFunctions.getStringWithDotFromNumber(numberToAnimateTo - 1);
            mAnimationData.newText = CommonFunctions.getStringWithDotFromNumber(numberToAnimateTo);

            mAnimationData.animator = new Animator(0f, mHeight / 2);
            mAnimationData.animator.setDuration(400);
            mAnimationData.animator.start();
            // mCurrentNumber changes as the scroll starts, so the static draw afterwards already
            // shows the new value.
            setNumber(numberToAnimateTo);

        } else {
            // On the update that creates the scroll, value stays 0; the animator starts advancing
            // on the next update.
            mAnimationData.animator.update(deltaMS);
            mAnimationData.value = mAnimationData.animator.getAnimationValue();

            if (mAnimationData.animator.isFinished()) {
                // Clearing this returns draw to the static path and lets the next queued number
                // start.
                mAnimationData = null;
            }
        }
    }

    public void setFont(BitmapFont font) {
        this.mFont = font;
    }

    public void setNumber(int number) {
        this.mCurrentNumber = number;
        mText = CommonFunctions.getStringWithDotFromNumber(mCurrentNumber);
    }

    @Override
    public void dispose() {
        if (mBackgroundSprite != null) {
            mBackgroundSprite.getTexture().dispose();
        }
        // With the sprite null, draw returns early from then on.
        mBackgroundSprite = null;
    }

}
