/*
 * Draws one answer circle with a SpriteBatch and picks its look from mState. The normal state
 * shows an outline with centered text, correct and wrong show the outline with a check or a cross
 * icon, and corrected shows a light filled circle with text under the outline. Textures, font and
 * light color are injected through setters. Each must be set before draw reaches the state that
 * uses it, since draw dereferences them directly.
 */
package com.zaltazo.synapptico.GameObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaltazo.synapptico.Classes.MyShapeRenderer;
import com.zaltazo.synapptico.Helper.Rect;

public class CoinDropResult extends BaseGameObject {
    public Rect mTempRect = new Rect();
    /**
     * Display states read by draw; mState starts as STATE_NORMAL, and any value outside these four
     * draws only the outline.
     */
    public final static int STATE_NORMAL = 1;
    public final static int STATE_CORRECT = 2;
    public final static int STATE_WRONG = 3;
    public final static int STATE_CORRECTED = 4;

    public int mState = STATE_NORMAL;

    public boolean mIsCorrectAnswer = false;
    public String mText = "";

    BitmapFont mFont;
    Sprite mCircleSprite;
    Sprite mFilledCircleSprite;
    Sprite mCrossSprite;
    Sprite mCheckSprite;
    Color mLightColor;

    public CoinDropResult(int centerX, int centerY, int width, int height) {
        super(centerX, centerY, width, height);
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Standard alpha blending is set on every draw because the blend function belongs to the
        // shared batch and may have been changed by other drawing.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        mTempRect.set(mCenterPoint.x - (mWidth / 2), mCenterPoint.y - (mHeight / 2), mCenterPoint.x + (mWidth / 2), mCenterPoint.y + (mHeight / 2));
        // The icon rect is the bounds inset by a quarter of the width on both axes; the height
        // inset also uses mWidth.
        mTempRect.inset(mWidth / 4, mWidth / 4);

        // The filled circle and its text are drawn before the outline, so the outline drawn next
        // lands on top of them.
        if (mState == STATE_CORRECTED) {
            // light color
            mFilledCircleSprite.setColor(mLightColor);
            mFilledCircleSprite.setBounds(mCenterPoint.x - (mWidth / 2), mCenterPoint.y - (mHeight / 2), mWidth, mHeight);
            mFilledCircleSprite.draw(batch);

            mFont.setColor(mBackgroundColor);
            // A new GlyphLayout measures the text on each frame so it can be centered.
            GlyphLayout layout = new GlyphLayout(mFont, mText);
            // Centers the text in the bounds: center x 100, width 80 and a text 30 wide give 60 +
            // (80 - 30) / 2 = 85.
            float fontX = mCenterPoint.x - (mWidth / 2) + ((mWidth - layout.width) / 2);
            float fontY = mCenterPoint.y - (mHeight / 2) + ((mHeight - layout.height) / 2);
            mFont.draw(batch, mText, fontX, fontY);
        }

        // The outline is drawn in every state, tinted with the background color.
        mCircleSprite.setColor(mBackgroundColor);
        mCircleSprite.setBounds(mCenterPoint.x - (mWidth / 2), mCenterPoint.y - (mHeight / 2), mWidth, mHeight);
        mCircleSprite.draw(batch);

        if (mState == STATE_NORMAL) {
            mFont.setColor(mBackgroundColor);
            GlyphLayout layout = new GlyphLayout(mFont, mText);
            float fontX = mCenterPoint.x - (mWidth / 2) + ((mWidth - layout.width) / 2);
            float fontY = mCenterPoint.y - (mHeight / 2) + ((mHeight - layout.height) / 2);
            mFont.draw(batch, mText, fontX, fontY);
        } else if (mState == STATE_CORRECT) {
            // The check and cross sprites are not tinted here and fill the inset icon rect.
            mCheckSprite.setBounds(mTempRect.left, mTempRect.top, mTempRect.width(), mTempRect.height());
            mCheckSprite.draw(batch);
        } else if (mState == STATE_WRONG) {
            mCrossSprite.setBounds(mTempRect.left, mTempRect.top, mTempRect.width(), mTempRect.height());
            mCrossSprite.draw(batch);
        }
    }

    @Override
    public void draw(MyShapeRenderer shapeRenderer) {
    }

    @Override
    public void dispose() {
    }

    public void setLightColor(Color lightColor) {
        mLightColor = lightColor;
    }

    public void setText(String text){
        mText = text;
    }

    public void setCircleSprite(Texture texture){
        // Each setter wraps its texture in a new Sprite flipped vertically; draw places sprites by
        // a top edge computed as the center minus half the height.
        mCircleSprite = new Sprite(texture);
        mCircleSprite.flip(false, true);
    }

    public void setFilledCircleSprite(Texture texture){
        mFilledCircleSprite = new Sprite(texture);
        mFilledCircleSprite.flip(false, true);
    }

    public void setCrossSprite(Texture texture){
        mCrossSprite = new Sprite(texture);
        mCrossSprite.flip(false, true);
    }

    public void setCheckSprite(Texture texture){
        mCheckSprite = new Sprite(texture);
        mCheckSprite.flip(false, true);
    }

    public void setFont(BitmapFont font){
        mFont = font;
    }
}
