/*
 * Implements the core's platform interface on Android by drawing game graphics onto Bitmaps with
 * Canvas and Paint, or from rendered SVG resources, and handing each one to getTextureFromBitmap.
 * That method uploads the pixels into a libGDX Texture through raw GLES20 calls and then recycles
 * the bitmap. Score, timer, penalty, description and game-end updates are sent as
 * LocalBroadcastManager intents, so they reach only receivers registered in the same app process.
 * Integer ids from the core's Globals are translated to Android string and raw resources by switch
 * tables. The hexagon drawable and the loaded typefaces are cached on the instance and reused
 * across calls.
 */
package com.zaltazo.synapptico.androidnativeinterface;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.GameEngine.BaseGameEngine;
import com.zaltazo.synapptico.GameEngine.NMinusOneGameEngine;
import com.zaltazo.synapptico.GameObject.ScrollableNumberObject;
import com.zaltazo.synapptico.GameObject.ShapeFusionPanelGameObject;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.classes.SvgIconManager;
import com.zaltazo.synapptico.nativeinterfcae.CommonFunctionsApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * The three fields below are the only state kept between calls; every texture method otherwise
 * builds its own Bitmap, Canvas and Paint.
 */
public class AndroidCommonFunctionsApi implements CommonFunctionsApi {

    /**
     * Built lazily by getHexagonDrawable on its first call and then returned unchanged by every
     * later call.
     */
    BitmapDrawable mHexagonDrawable = null;
    /**
     * Typefaces keyed by asset path, filled by initTypeface so each font file is read from assets
     * once.
     */
    HashMap<String, Typeface> mFonts = new HashMap<>();
    Rect mTempRect = new Rect();

    // Renders the b2 SVG resource and returns it as PNG bytes.
    @Override
    public byte[] getSvgData() {
        // The SVG is rendered at size 400 with its aspect ratio kept; quality 100 has no effect
        // for PNG, which is lossless.
        BitmapDrawable svg = SvgIconManager.getSvgImage(AndroidGlobals.mApplicationContext, R.raw.b2, 400, true);
        Bitmap b = svg.getBitmap();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    @Override
    public float getDensity() {
        // The display density factor of the application context's resources.
        return AndroidGlobals.mApplicationContext.getResources().getDisplayMetrics().density;
    }

    @Override
    public Texture getNumberCruncherTexture(int number, int side, Color color, Color textColor) {
        // libGDX Color is converted to a packed ARGB int because Android Paint takes colours in
        // that form.
        int c = Color.argb8888(color);
        int tC = Color.argb8888(textColor);
        Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect r = new Rect(0, 0, side, side);
        paint.setColor(c);
        cv.drawRect(r, paint);
        paint.setColor(tC);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // The number is drawn at three fifths of the tile side, e.g. side 100 gives text size 60.
        paint.setTextSize(side*3/5f);
        // drawCenter centres the number both ways inside the full square r.
        drawCenter(cv, paint, Integer.toString(number), r);
        return getTextureFromBitmap(b);
    }

    @Override
    public Texture getBiggerSmallerEqualTexture(String text, int width, int height, int fontSize, Color color) {
        int c = Color.argb8888(color);
        Rect r = new Rect(0, 0, width, height);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        paint.setColor(c);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        cv.drawRect(r, paint);
        paint.setColor(0xffffffff);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(fontSize);
        // drawCenter switches the paint to left alignment before measuring, so its own centring
        // maths applies here.
        drawCenter(cv, paint, text, r);
        return getTextureFromBitmap(b);
    }

    /**
     * The shape is inset 10 px on each side. Because the outer paint is FILL_AND_STROKE with width
     * cornerRadius, the stroke reaches cornerRadius/2 back out past that inset. Example: width 120
     * gives cornerRadius 10, so the outline reaches 5 px from each edge.
     */
    @Override
    public Texture getMemoryTileTexture(int width, int height, boolean indicateGuess, boolean success) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect r = new Rect(0, 0, width, height);
        r.inset(10, 10);
        RectF rF = new RectF(r.left, r.top, r.right, r.bottom);
        paint.setColor(AndroidGlobals.COLOR_VIOLET_LIGHT);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        int cornerRadius = (int) (width/12f);
        paint.setStrokeWidth(cornerRadius);

        cv.drawRoundRect(rF, cornerRadius, cornerRadius, paint);
        // Three states: no guess shown gives a white centre, a correct guess dark violet, and a
        // wrong guess dark grey 0xff333333.
        paint.setColor(indicateGuess ? success ? AndroidGlobals.COLOR_VIOLET_DARK : 0xff333333 : 0xffffffff);
        // The inner tile shrinks by cornerRadius on each side, e.g. width 120 moves it from a 10
        // px inset to 20 px, leaving a violet frame visible around it.
        rF.inset(cornerRadius, cornerRadius);
        // The inner corners are tighter than the outer ones: width 120 gives (int)(120/28) = 4
        // against 10 outside.
        int innerCornerRadius = (int) (width/28f);
        cv.drawRoundRect(rF, innerCornerRadius, innerCornerRadius, paint);
        return getTextureFromBitmap(b);
    }

    @Override
    public Texture getTapNumbersInOrderTexture(int side, int height, Color color, String textToDraw, boolean drawText, int shapeStyle) {
        Bitmap b = Bitmap.createBitmap(side, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int c = Color.argb8888(color);
        Rect r = new Rect(0, 0, side, height);
        paint.setColor(c);
        // shapeStyle 1 draws a circle of radius width/2 centred in the bitmap, 2 draws the cached
        // hexagon SVG stretched to the bounds, and any other value draws no shape, leaving a
        // transparent background.
        if (shapeStyle == 1) {
            cv.drawCircle(r.width()/2, r.height()/2, r.width()/2, paint);
        } else if (shapeStyle == 2) {
            // The hexagon's colour is fixed by whichever colour was passed on the first call,
            // because getHexagonDrawable returns its cached drawable.
            Drawable d = getHexagonDrawable(c);
            d.setBounds(r.left, r.top, r.right, r.bottom);
            d.draw(cv);
        }

        // Text is drawn only when drawText is true; otherwise the texture shows the shape
        // alone.
        if (drawText) {
            paint.setColor(0xffffffff);
            // Text size is half the side, e.g. side 80 gives 40, whatever the height.
            paint.setTextSize(side/2f);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            drawCenter(cv, paint, textToDraw, r);
        }

        return getTextureFromBitmap(b);
    }

    /**
     * The caller gives up the bitmap: it is recycled before return, so it must not be drawn or
     * read afterwards.
     */
    public Texture getTextureFromBitmap(Bitmap b) {
        // The Texture only supplies a GL handle and its size; the call below replaces its storage
        // with the bitmap's pixels.
        Texture tx = new Texture(b.getWidth(), b.getHeight(), Pixmap.Format.RGB888);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tx.getTextureObjectHandle());
        // GLUtils uploads the Android bitmap as mip level 0 straight into the bound texture, which
        // needs a current GL context on the calling thread.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, b, 0);
        // Unbinding restores texture 0, so later libGDX code does not upload into this texture by
        // accident.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        b.recycle();
        return tx;
    }

    @Override
    public void setCommonScoreTextView(BaseGameEngine gameEngine) {
        // Score and goal go out together in one intent, each as a ready-to-show label, e.g.
        // "Score: 12" and "Goal: 20" in the localised wording.
        Intent intent = new Intent("com.zaltazo.brainsgame.updateScore");
        intent.putExtra("score", AndroidCommonFunctions.getString(R.string.general_score) +
                ": " + gameEngine.mScore);
        intent.putExtra("goal", AndroidCommonFunctions.getString(R.string.general_goal) +
                ": " + gameEngine.getNeededNumberOfSolvedPuzzles());
        LocalBroadcastManager.getInstance(AndroidGlobals.mApplicationContext).sendBroadcast(intent);
    }

    @Override
    public void onGameFinished() {
        // An action-only broadcast with no extras.
        Intent intent = new Intent("com.zaltazo.brainsgame.gameFinished");
        LocalBroadcastManager.getInstance(AndroidGlobals.mApplicationContext).sendBroadcast(intent);
    }

    @Override
    public void setTimerTextView(BaseGameEngine gameEngine, long elapsedTime) {
        // Engines without a timer send nothing, so the timer text keeps its previous contents.
        if (gameEngine.usesTimer()) {
            // Negative elapsed time is clamped so getTimerString never formats a negative minute
            // or second count.
            if (elapsedTime < 0) {
                elapsedTime = 0;
            }
            Intent intent = new Intent("com.zaltazo.brainsgame.updateTimer");
            intent.putExtra("timer", getTimerString(elapsedTime));
            LocalBroadcastManager.getInstance(AndroidGlobals.mApplicationContext).sendBroadcast(intent);
        }
    }

    @Override
    public void setPenaltyScoreTextView(int penalty) {
        // Penalty 5 gives "(-5 " plus the localised short seconds unit and ")"; penalty 0 sends an
        // empty string, which clears the text.
        String penaltyString = "(-" + penalty + " " + AndroidCommonFunctions.getString(R.string.general_seconds_short) + ")";
        if (penalty == 0) penaltyString = "";
        Intent intent = new Intent("com.zaltazo.brainsgame.updatePenaltyScore");
        intent.putExtra("penaltyText", penaltyString);
        LocalBroadcastManager.getInstance(AndroidGlobals.mApplicationContext).sendBroadcast(intent);
    }

    @Override
    public void animatePenalty(int timerPenalty) {
        // Unlike setPenaltyScoreTextView, the text has no brackets and a zero penalty is still
        // sent as "-0 ...".
        String penaltyString = "-" + timerPenalty + " " + AndroidCommonFunctions.getString(R.string.general_seconds_short);
        Intent intent = new Intent("com.zaltazo.brainsgame.animatePenalty");
        intent.putExtra("text", penaltyString);
        LocalBroadcastManager.getInstance(AndroidGlobals.mApplicationContext).sendBroadcast(intent);
    }

    @Override
    public void setAdditionalDescription(String textToWrite) {
        Intent intent = new Intent("com.zaltazo.brainsgame.setAdditionalDescription");
        intent.putExtra("text", textToWrite);
        LocalBroadcastManager.getInstance(AndroidGlobals.mApplicationContext).sendBroadcast(intent);
    }

    @Override
    public void updateTimerTextViewWithNumGamesPlayedData(int numberOfGamePlayed, int totalNumberOfGames) {
        // Reuses the updateTimer action and "timer" extra, so this text takes the place of the
        // clock. The played count is zero-based, e.g. 0 of 5 shows "... 1/5".
        Intent intent = new Intent("com.zaltazo.brainsgame.updateTimer");
        intent.putExtra("timer", AndroidCommonFunctions.getString(R.string.gameMemoryTiles_game)+" "+(numberOfGamePlayed+1)+"/"+totalNumberOfGames);
        LocalBroadcastManager.getInstance(AndroidGlobals.mApplicationContext).sendBroadcast(intent);
    }

    @Override
    public void onTimerDecreased() {
        Intent intent = new Intent("com.zaltazo.brainsgame.onTimerDecreased");
        LocalBroadcastManager.getInstance(AndroidGlobals.mApplicationContext).sendBroadcast(intent);
    }


    @Override
    public String getString(int indexOfString) {
        // Maps the core's Globals string ids to localised Android strings; unmapped ids fall
        // through to the empty string.
        switch (indexOfString) {
            case Globals.STR_EQUAL:
                return AndroidCommonFunctions.getString(R.string.gameBiggerSmaller_equal);
            case Globals.STR_TILES_LEFT:
                return AndroidCommonFunctions.getString(R.string.gameMemoryTiles_tilesLeft);
            case Globals.STR_BIG_YES:
                return AndroidCommonFunctions.getString(R.string.general_bigYes);
            case Globals.STR_BIG_NO:
                return AndroidCommonFunctions.getString(R.string.general_bigNo);
            case Globals.STR_COLOR_CONFUSION_RED:
                return AndroidCommonFunctions.getString(R.string.gameColorMatch_red);
            case Globals.STR_COLOR_CONFUSION_BLUE:
                return AndroidCommonFunctions.getString(R.string.gameColorMatch_blue);
            case Globals.STR_COLOR_CONFUSION_GREEN:
                return AndroidCommonFunctions.getString(R.string.gameColorMatch_green);
            case Globals.STR_COLOR_CONFUSION_YELLOW:
                return AndroidCommonFunctions.getString(R.string.gameColorMatch_yellow);
            case Globals.STR_COLOR_CONFUSION_ORANGE:
                return AndroidCommonFunctions.getString(R.string.gameColorMatch_orange);
            case Globals.STR_COLOR_CONFUSION_VIOLET:
                return AndroidCommonFunctions.getString(R.string.gameColorMatch_violet);
            case Globals.STR_COLOR_CONFUSION_MEANING_MATCH_COLOR:
                return AndroidCommonFunctions.getString(R.string.colorChaos_meaningMatchColor);
            case Globals.STR_COLOR_CONFUSION_MEANING_MATCH_CIRCLE_COLOR:
                return AndroidCommonFunctions.getString(R.string.colorChaos_meaningMatchCircleColor);
            case Globals.STR_COLOR_CONFUSION_MEANING_MATCH_BIG_DOT_COLOR:
                return AndroidCommonFunctions.getString(R.string.colorChaos_meaningMatchBigDotColor);
            case Globals.STR_COLOR_CONFUSION_MEANING_MATCH_COLOR_OF_DOT_OR_CIRCLE:
                return AndroidCommonFunctions.getString(R.string.colorChaos_meaningMatchColorOfDotOrCircle);
            case Globals.STR_COLOR_CONFUSION_MEANING_MATCH_COLOR_OF_DOT_OR_CIRCLE_OR_NONE:
                return AndroidCommonFunctions.getString(R.string.colorChaos_meaningMatchColorOfDotOrCircleOrNone);
            case Globals.STR_COLOR_CONFUSION_MEANING_MATCH_COLOR_OF_TWO_DOTS_OR_NONE:
                return AndroidCommonFunctions.getString(R.string.colorChaos_meaningMatchColorOfTwoDotsOrNone);
            case Globals.STR_WHICH_BOTTLE_IS_THE_HEAVIEST:
                return AndroidCommonFunctions.getString(R.string.gameWhichBottleIsHeaviest_question);
        }
        return "";
    }

    @Override
    public ArrayList<String> getListOfAllOrienteeringCardParts() {
        ArrayList<String> list = new ArrayList<>();
        try {
            // Lists the file names directly inside the orienteeringsymbols assets folder, without
            // recursing into subfolders.
            String[] files = AndroidGlobals.mApplicationContext.getAssets().list("orienteeringsymbols");
            // An empty folder yields an empty list, while a failed listing yields null, so callers
            // must tell the two apart.
            if (files.length > 0) {
                Collections.addAll(list, files);

            }
        } catch (IOException e) {
            return null;
        }
        return list;
    }


    /**
     * Centres text in r by its measured ink bounds rather than its advance width. Example: r is
     * 100x100, bounds width 40, left 2, height 30, bottom 0. Then x = 50 - 20 - 2 = 28 and y = 50
     * + 15 - 0 = 65, which is the baseline.
     */
    protected void drawCenter(Canvas canvas, Paint paint, String text, Rect r) {
        Rect bounds = new Rect();
        // bounds starts as a copy of r only so that width and height can be read before
        // getTextBounds overwrites it.
        bounds.set(r);
        int height = bounds.height();
        int width = bounds.width();
        // Left alignment makes x the left edge of the text, as the formula below assumes. The
        // change stays on the caller's paint.
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Subtracting bounds.left removes the glyphs' side bearing, which getTextBounds reports
        // relative to the drawing origin.
        float x = (width / 2f) - (bounds.width() / 2f) - bounds.left;
        // getTextBounds is relative to the baseline, so top is negative; subtracting bottom moves
        // the baseline up by any descender so the ink is centred.
        float y = (height / 2f) + (bounds.height() / 2f) - bounds.bottom;
        canvas.drawText(text, x + r.left, y + r.top, paint);
    }

    /**
     * Unlike getTextureFromBitmap, this leaves the bitmap unrecycled and usable by the caller.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        byte[] byteArray = null;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byteArray = stream.toByteArray();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    public BitmapDrawable getHexagonDrawable(int color) {
        if (mHexagonDrawable == null) {
            // The icon is rendered at getPixelsFromDip(100) pixels; callers rescale it with
            // setBounds.
            mHexagonDrawable = SvgIconManager.getSvgIcon(AndroidGlobals.mApplicationContext, R.raw.hexagon, color,
                    (int) AndroidCommonFunctions.getPixelsFromDip(100));
        }
        return mHexagonDrawable;
    }

    @Override
    public Texture getScrollableNumbersBackgroundTexture(int screenWidth, int screenHeight) {
        // Both circles are sized from the shorter screen side so they fit in either orientation.
        int size = Math.min(screenWidth, screenHeight);
        Bitmap b = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.argb8888(ScrollableNumberObject.STROKE_COLOR));
        // The outer circle is filled in the stroke colour with radius size/2 - size/10, e.g. 1080
        // x 1920 gives 540 - 108 = 432 px.
        cv.drawCircle(screenWidth/2, screenHeight/2, size/2-size/10, paint);
        paint.setColor(0xffffffff);
        // A white disc STROKE_WIDTH smaller is painted over it, leaving a ring exactly
        // STROKE_WIDTH wide.
        cv.drawCircle(screenWidth/2, screenHeight/2, size/2 - size/10 - ScrollableNumberObject.STROKE_WIDTH, paint);
        return getTextureFromBitmap(b);
    }

    @Override
    public Texture getUniqueObjectTexture(int backgroundColor, int size, int uniqueCode) {
        // Codes 1 to 24 pick one of the b SVG resources, and any other code falls back to b1
        // through mapUniqueObjectId.
        BitmapDrawable bitmapDrawable = SvgIconManager.getSvgImage(AndroidGlobals.mApplicationContext, mapUniqueObjectId(uniqueCode), size, true);
        // A blank bitmap the size of the rendered SVG, so the image can be redrawn into it with a
        // margin.
        Bitmap b = Bitmap.createBitmap(bitmapDrawable.getBitmap().getWidth(), bitmapDrawable.getBitmap().getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        int strokeWidth = (int) CommonFunctions.getPixelsFromDip(2);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0xff000000);
        Rect r = new Rect(0, 0, b.getWidth(), b.getHeight());
        // The margin is three times the 2 dp stroke; if getPixelsFromDip(2) gives 4, the image is
        // inset 12 px on every side and scaled down to fit.
        int margin = strokeWidth*3;
        r.inset(margin, margin);
        bitmapDrawable.setBounds(r);
        bitmapDrawable.draw(cv);
        return getTextureFromBitmap(b);
    }

    /**
     * The caller's Paint is reconfigured here and keeps the stroke style, width and colour
     * afterwards.
     */
    public Bitmap getRoundedBorder(int width, int height, Paint myPaint, int borderColor, int borderWidth, int cornerRadiusDP) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        RectF recF = new RectF();
        recF.set(0, 0, width, height);
        // A stroke is centred on its path, so insetting by half the border width keeps the whole
        // border inside the bitmap, e.g. width 6 gives an inset of 3 and a stroke covering 0 to 6.
        float offset = (float) borderWidth/2;
        recF.inset(offset, offset);

        // cornerRadiusDP is in dp and is converted to pixels before drawing.
        int cornerRadius = (int) CommonFunctions.getPixelsFromDip(cornerRadiusDP);

        myPaint.setStyle(Paint.Style.FILL);
        myPaint.setColor(0xffffffff);

        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeWidth(borderWidth);
        myPaint.setColor(borderColor);
        cv.drawRoundRect(recF, cornerRadius, cornerRadius, myPaint);

        return b;
    }

    /**
     * Returns a white rounded rectangle on a transparent bitmap; the caller's Paint is left in
     * stroke style with the border settings applied.
     */
    public Bitmap getRoundedBackground(int width, int height, Paint myPaint, int borderColor , int borderWidth, int cornerRadiusDP) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        RectF recF = new RectF();
        recF.set(0, 0, width, height);
        // The same half-border inset as getRoundedBorder, so this fill lines up with a border
        // drawn at the same size.
        float offset = (float) borderWidth/2;
        recF.inset(offset, offset);

        int cornerRadius = (int) CommonFunctions.getPixelsFromDip(cornerRadiusDP);

        myPaint.setStyle(Paint.Style.FILL);
        myPaint.setColor(0xffffffff);
        cv.drawRoundRect(recF, cornerRadius, cornerRadius, myPaint);

        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeWidth(borderWidth);
        myPaint.setColor(borderColor);

        return b;
    }

    public Bitmap getBitmapWithBorder(int width, int height, Paint paint, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bitmap);
        RectF rectF = new RectF();
        rectF.set(0, 0, width, height);
        // The stroke is twice BORDER_WIDTH wide but centred on the bitmap edge, so only
        // BORDER_WIDTH of it falls inside the bitmap.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2*ShapeFusionPanelGameObject.BORDER_WIDTH);
        paint.setColor(color);
        int cornerRadius = (int) CommonFunctions.getPixelsFromDip(10);
        cv.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // The white interior starts exactly where the visible border ends.
        rectF.inset(ShapeFusionPanelGameObject.BORDER_WIDTH, ShapeFusionPanelGameObject.BORDER_WIDTH);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
        cv.drawRect(rectF, paint);
        return bitmap;
    }

    @Override
    public Texture getShapeFusionTexture(int side, int height, Color color, int gridSize, int[][] solutionPieces) {
        RectF recF = new RectF();
        Paint paint = new Paint();
        int c = Color.argb8888(color);

        // The frame bitmap becomes the texture, and getTextureFromBitmap recycles it at the end.
        Bitmap frame = getBitmapWithBorder(side, height, paint, c);
        Canvas cv = new Canvas(frame);
        paint.setAntiAlias(true);
        cv.drawBitmap(frame, 0, 0, paint);

        Rect r = new Rect(0, 0, side, height);
        // Tiles are laid out only inside the border.
        r.inset(ShapeFusionPanelGameObject.BORDER_WIDTH, ShapeFusionPanelGameObject.BORDER_WIDTH);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(c);
        // Fill plus a 1 px stroke grows each tile by half a pixel on every side, which closes
        // anti-aliasing seams.
        paint.setStrokeWidth(1);


        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                // solutionPieces is indexed [row][column]: j picks the row and moves down, i picks
                // the column and moves right.
                if (solutionPieces[j][i] == 1) {
                    setTileRectFromCoordinates(i, j, r, recF, gridSize);
                    cv.drawRect(recF, paint);
                }
            }
        }
        return getTextureFromBitmap(frame);
    }

    @Override
    public Texture getNMinusOneTexture(float screenWidth, float aspectRatio, ArrayList<NMinusOneGameEngine.ShapeObjectDetails> shapeObjects) {
        // The texture is 70% of the screen width, with height from the aspect ratio, e.g. 1000 and
        // 1.5 give 700 x 466 after truncation.
        int screenWidthActual = (int) (screenWidth*0.7f);
        int screenHeightActual = (int) (screenWidthActual/aspectRatio);
        Bitmap b = Bitmap.createBitmap(screenWidthActual, screenHeightActual,   Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Paint myPaint = new Paint();
        myPaint.setAntiAlias(true);
        myPaint.setColor(0xffffffff);
        // The white background is painted first; shapes are then drawn in list order, so later
        // ones cover earlier ones.
        cv.drawRect(0, 0, b.getWidth(), b.getHeight(), myPaint);

        for (NMinusOneGameEngine.ShapeObjectDetails shapeObject : shapeObjects) {
            drawOneShapeObject(shapeObject, screenWidthActual, screenHeightActual, cv);
        }
        return getTextureFromBitmap(b);
    }

    @Override
    public Texture getTextObjectTexturePossiblyMultiline(int width, int height, int textSize, String typeFace, String stringToDraw, Color color, Color textColor) {
        int c = Color.argb8888(color);
        int textColorB = Color.argb8888(textColor);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect r = new Rect(0, 0, width, height);
        paint.setColor(c);
        cv.drawRect(r, paint);
        // The font must be loaded before mFonts.get can return it; the typeFace string is an
        // assets path.
        initTypeface(typeFace);
        paint.setTypeface(mFonts.get(typeFace));
        paint.setTextSize(textSize);
        paint.setColor(textColorB);
        TextPaint textPaint = new TextPaint(paint);
        // StaticLayout wraps the text at the bitmap width and centres each line horizontally.
        // Lines start at the top, with spacing multiplier 1 and no extra spacing, and anything
        // below the height is cut off.
        StaticLayout sl = new StaticLayout(
                stringToDraw, textPaint, cv.getWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);

        cv.save();
        sl.draw(cv);

        return getTextureFromBitmap(b);
    }

    @Override
    public Texture getTextObjectTexture(int width, int height, int textSize, int maxFontSize, String typeFace, String stringToDraw, Color color, Color textColor) {
        int c = Color.argb8888(color);
        int textColorB = Color.argb8888(textColor);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect r = new Rect(0, 0, width, height);
        paint.setColor(c);
        cv.drawRect(r, paint);
        initTypeface(typeFace);
        paint.setTypeface(mFonts.get(typeFace));

        // Here textSize is the smallest allowed size and maxFontSize the largest. The text is fitted
        // to 92% of width so a margin remains on both sides.
        textSize = getFontSizeToFit(textSize, maxFontSize, width*0.92f, stringToDraw, paint);
        paint.setTextSize(textSize);
        paint.setColor(textColorB);
        drawCenter(cv, paint, stringToDraw, r);

        return getTextureFromBitmap(b);
    }

    @Override
    public Texture getTextObjectTexture(int width, int height, int textSize, String typeFace, String stringToDraw, Color color, Color textColor) {
        int c = Color.argb8888(color);
        int textColorB = Color.argb8888(textColor);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect r = new Rect(0, 0, width, height);
        paint.setColor(c);
        cv.drawRect(r, paint);
        initTypeface(typeFace);
        paint.setTypeface(mFonts.get(typeFace));
        paint.setTextSize(textSize);
        paint.setColor(textColorB);
        drawCenter(cv, paint, stringToDraw, r);


        return getTextureFromBitmap(b);
    }

    public void drawOneShapeObject(NMinusOneGameEngine.ShapeObjectDetails shapeObject, int screenWidthActual, int screenHeightActual, Canvas cv) {
        // The shape's core resource id is mapped to an Android raw id, then rendered at
        // shapeObject.size in shapeObject.color.
        BitmapDrawable art = SvgIconManager.getSvgImage(AndroidGlobals.mApplicationContext, mapValuesFromCoreToAndroid(shapeObject.shapeResourceId), shapeObject.size, false, shapeObject.color, true);
        int posxFinal = 0;
        int posyFinal = 0;
        // Positions 1 to 6 are fixed anchor points given as fractions of the texture. Any other
        // value leaves the centre at (0, 0), so only a quarter of the shape is visible in the
        // top-left corner.
        if (shapeObject.position == 4) {
            posxFinal = screenWidthActual/2;
            posyFinal = screenHeightActual/2;
        } else if (shapeObject.position == 3) {
            // For 700 x 466, position 3 centres at x 350, y (int)(466 x 0.72677594) = 338.
            posyFinal = (int) (screenHeightActual*0.72677594f);
            posxFinal = screenWidthActual/2;
        } else if (shapeObject.position == 1) {
            posyFinal = (int) (screenHeightActual*0.28961748f);
            // For 700 x 466, position 1 centres at x (int)(700 x 0.24806201) = 173, y (int)(466 x
            // 0.28961748) = 134.
            posxFinal = (int) (screenWidthActual*0.24806201f);
        } else if (shapeObject.position == 2) {
            posyFinal = (int) (screenHeightActual*0.28961748f);
            posxFinal = (int) (screenWidthActual*0.751938f);
        } else if (shapeObject.position == 5) {
            posyFinal = screenHeightActual/2;
            posxFinal = (int) (screenWidthActual*0.24806201f);
        }  else if (shapeObject.position == 6) {
            posyFinal = screenHeightActual/2;
            posxFinal = (int) (screenWidthActual*0.751938f);
        }
        // The bounds are a square centred on the anchor. Halving in integers drops a pixel for odd
        // sizes, e.g. size 51 gives a 50 px square.
        art.setBounds(new Rect(posxFinal - shapeObject.size/2, posyFinal-shapeObject.size/2, posxFinal +shapeObject.size/2, posyFinal +shapeObject.size/2));
        art.setAntiAlias(true);
        art.setFilterBitmap(true);
        art.draw(cv);
    }
    
    @Override
    public Texture getSvgImage(int resourceId, int size, boolean keepAspectRatio, Color color) {
        int c = Color.argb8888(color);
        // The colour is passed to SvgIconManager to tint the rendered SVG.
        BitmapDrawable bitmapDrawable = SvgIconManager.getSvgImage(AndroidGlobals.mApplicationContext, mapValuesFromCoreToAndroid(resourceId), size, keepAspectRatio, c, true);
        return getTextureFromBitmap(bitmapDrawable.getBitmap());
    }

    @Override
    public Texture getCircleTexture(int side, Color color, int strokeWidth) {
        int c = Color.argb8888(color);
        Bitmap b = Bitmap.createBitmap(side, side,   Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(c);
        paint.setAntiAlias(true);
        // The stroke is centred on the radius, so with side 100 and strokeWidth 4 the radius is 46 and
        // the ring spans 44 to 48. That leaves a 2 px margin at the edge.
        cv.drawCircle(side/2, side/2, side/2 - strokeWidth, paint);
        return getTextureFromBitmap(b);
    }

    @Override
    public Texture getFilledCircleTexture(int side, Color color, int strokeWidth) {
        int c = Color.argb8888(color);
        Bitmap b = Bitmap.createBitmap(side, side,   Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(c);
        paint.setAntiAlias(true);
        // Here strokeWidth only shrinks the radius, by the same amount as in getCircleTexture.
        cv.drawCircle(side/2, side/2, side/2 - strokeWidth, paint);
        return getTextureFromBitmap(b);
    }

    @Override
    public Texture getSvgImage(int resourceId, int size, boolean keepAspectRatio) {
        // Same as the coloured overload but renders the SVG with its own colours.
        BitmapDrawable bitmapDrawable = SvgIconManager.getSvgImage(AndroidGlobals.mApplicationContext, mapValuesFromCoreToAndroid(resourceId), size, keepAspectRatio);
        return getTextureFromBitmap(bitmapDrawable.getBitmap());
    }

    @Override
    public float getSvgAspectRatio(int resourceId) {
        try {
            // The SVG is parsed just to read its aspect ratio; nothing is rendered.
            SVG svg = SVG.getFromResource(AndroidGlobals.mApplicationContext, mapValuesFromCoreToAndroid(resourceId));
            return svg.getDocumentAspectRatio();
        } catch (SVGParseException e) {
            e.printStackTrace();
            // A parse failure is logged and reported as ratio 1, i.e. square, so callers still get
            // a usable number.
            return 1;
        }
    }

    /**
     * Fills recF with the square tile at column i, row j. Each tile has padding before it and
     * after the last one. Example: inner width 300, padding 6 and gridSize 4 give rectSide (300 -
     * 30) / 4 = 67. Tile i = 1 then spans r.left + 79 to r.left + 146.
     */
    public void setTileRectFromCoordinates(int i, int j, Rect r, RectF recF, int gridSize) {
        int padding = (int) CommonFunctions.getPixelsFromDip(3);
        // The width alone sets the tile side, so the grid is square and any extra height is left
        // empty below it.
        int rectSide = (r.width() - padding * (gridSize + 1)) / gridSize;
        recF.set(r.left + rectSide * i + (i + 1) * padding, r.top + rectSide * j + (j + 1) * padding,r.left + rectSide * i + (i + 1) * padding + rectSide, r.top + rectSide * j + (j + 1) * padding + rectSide);
    }

    /**
     * Fonts are loaded once per key and kept in mFonts for the object's lifetime.
     */
    public void initTypeface(String typefaceStringKey) {
        if (!mFonts.containsKey(typefaceStringKey)) {
            mFonts.put(typefaceStringKey, Typeface.createFromAsset( AndroidGlobals.mApplicationContext.getAssets(), typefaceStringKey));
        }
    }

    /**
     * Steps down one unit at a time from maxTextSize until the ink width is strictly below
     * widthToFit. Example: min 20, max 48, target 276; if size 43 first measures 275 wide, it
     * returns 43.
     */
    public int getFontSizeToFit(int minTextSize, int maxTextSize, float widthToFit, String textToFit, Paint paint) {
        if (mTempRect == null) return 0;
        int textSize = maxTextSize;
        Rect bounds = new Rect();
        // The loop stops at minTextSize without measuring it, so minTextSize is returned even if
        // it is still too wide.
        while (textSize > minTextSize) {
            paint.setTextSize(textSize);
            paint.getTextBounds(textToFit, 0, textToFit.length(), bounds);
            if (bounds.width() < widthToFit) {
                return textSize;
            }
            textSize--;
        }
        return minTextSize;
    }

    @Override
    public int getMaxFontSize(int maxFontSize, int fontSizeStep, int maxWidthOfText, String text) {
        int textSize = maxFontSize;
        Paint paint = new Paint();
        // Tries maxFontSize, then steps down by fontSizeStep while above zero. Example: 40 with
        // step 8 tries 40, 32, 24, 16 and 8; 40 with step 15 tries 40, 25 and 10, then stops at -5
        // and returns 10.
        do {
            paint.setTextSize(textSize);
            float textWidth = paint.measureText(text);
            if (((int) textWidth) < maxWidthOfText) {
                return textSize;
            }
            textSize -= fontSizeStep;
        } while (textSize > 0);
        // Nothing fits: the smallest size tried.
        return textSize + fontSizeStep;
    }

    @Override
    public void playSound(int number) {

    }


    @Override
    public Texture getSvgImageFromAssets(String fileName, int size, boolean keepAspectRatio) {

        BitmapDrawable bitmapDrawable = SvgIconManager.getSvgImage(AndroidGlobals.mApplicationContext, fileName, size, keepAspectRatio);
        return getTextureFromBitmap(bitmapDrawable.getBitmap());

    }

    /**
     * Formats elapsed milliseconds as minutes and zero-padded seconds, e.g. 125000 ms gives 2
     * minutes and 125 - 120 = 5 seconds, shown as "2:05". Minutes are not wrapped, so 61 minutes
     * shows as "61:00".
     */
    public String getTimerString(long millis) {
        return String.format("%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }


    @Override
    public Texture getBorderTexture(int width, int height, int borderColor, int borderThickness, int cornerRadius) {
        // A fresh Paint is passed because getRoundedBorder reconfigures the one it receives.
        return getTextureFromBitmap(getRoundedBorder(width, height, new Paint(), borderColor, borderThickness, cornerRadius));
    }

    @Override
    public Texture getRoundedBackgroundTexture(int width, int height, int borderColor, int borderThickness, int cornerRadius) {
        return getTextureFromBitmap(getRoundedBackground(width, height, new Paint(), borderColor, borderThickness, cornerRadius));
    }

    /**
     * Translates the core's 1-based codes to the b1 to b24 raw SVGs; values outside 1 to 24 fall
     * back to b1.
     */
    private int mapUniqueObjectId(int value) {
        switch (value) {
            case 1:
                return R.raw.b1;
            case 2:
                return R.raw.b2;
            case 3:
                return R.raw.b3;
            case 4:
                return R.raw.b4;
            case 5:
                return R.raw.b5;
            case 6:
                return R.raw.b6;
            case 7:
                return R.raw.b7;
            case 8:
                return R.raw.b8;
            case 9:
                return R.raw.b9;
            case 10:
                return R.raw.b10;
            case 11:
                return R.raw.b11;
            case 12:
                return R.raw.b12;
            case 13:
                return R.raw.b13;
            case 14:
                return R.raw.b14;
            case 15:
                return R.raw.b15;
            case 16:
                return R.raw.b16;
            case 17:
                return R.raw.b17;
            case 18:
                return R.raw.b18;
            case 19:
                return R.raw.b19;
            case 20:
                return R.raw.b20;
            case 21:
                return R.raw.b21;
            case 22:
                return R.raw.b22;
            case 23:
                return R.raw.b23;
            case 24:
                return R.raw.b24;
        }
        return R.raw.b1;
    }

    /**
     * Translates the core's Globals R_RAW ids to Android raw resource ids. Unmapped values give 0,
     * and callers pass that on to SvgIconManager or SVG.getFromResource unchanged.
     */
    private int mapValuesFromCoreToAndroid(int value) {
        switch (value) {
            case Globals.R_RAW_FILM:
                return R.raw.film;
            case Globals.R_RAW_FILM_ROLE_LEFT:
                return R.raw.film_role_left;
            case Globals.R_RAW_FILM_ROLE_RIGHT:
                return R.raw.film_role_right;
            case Globals.R_RAW_SQUARE:
                return R.raw.square;
            case Globals.R_RAW_TRIANGLE:
                return R.raw.triangle;
            case Globals.R_RAW_CIRCLE:
                return R.raw.circle;
            case Globals.R_RAW_STAR:
                return R.raw.star;
            case Globals.R_RAW_HEXAGON2:
                return R.raw.hexagon2;
            case Globals.R_RAW_PIG1:
                return R.raw.pig1;
            case Globals.R_RAW_PIG2:
                return R.raw.pig2;
            case Globals.R_RAW_PIG_HOLE_FILL:
                return R.raw.pig_hole_fill;
            case Globals.R_RAW_TABLE:
                return R.raw.table;
            case Globals.R_RAW_COIN:
                return R.raw.coin;
            case Globals.R_RAW_CROSS:
                return R.raw.cross;
            case Globals.R_RAW_CHECK:
                return R.raw.checkmark;
            case Globals.R_RAW_ENSO:
                return R.raw.enso;
            case Globals.R_RAW_DOT:
                return R.raw.dot;
            case Globals.R_RAW_A:
                return R.raw.a1;
            case Globals.R_RAW_B:
                return R.raw.a2;
            case Globals.R_RAW_C:
                return R.raw.a3;
            case Globals.R_RAW_D:
                return R.raw.a5;
            case Globals.R_RAW_SCALE_EQUAL:
                return R.raw.scale_equal;
            case Globals.R_RAW_SCALE_HEAVIER_RIGHT:
                return R.raw.scale_heavier_right;
            case Globals.R_RAW_SCALE_HEAVIER_LEFT:
                return R.raw.scale_heavier_left;
            case Globals.R_RAW_WEIGHT_BROWN:
                return R.raw.weight_brown;
            case Globals.R_RAW_WEIGHT_RED:
                return R.raw.weight_red;
            case Globals.R_RAW_WEIGHT_GREEN:
                return R.raw.weight_green;
            case Globals.R_RAW_WEIGHT_BLUE:
                return R.raw.weight_blue;
            case Globals.R_RAW_WEIGHT_VIOLET:
                return R.raw.weight_violet;
            case Globals.R_RAW_NONE:
                return R.raw.none;
        }
        return 0;
    }

}
