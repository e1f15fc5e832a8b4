/*
 * Hosts one round of a brain-training game: a libGDX game view sits inside a shared layout with a
 * score panel, a countdown dialog, a results dialog and a pause dialog. onCreate reads the game id
 * and level from the intent, colours the views for that game type and loads the sounds, then setup
 * builds the game and starts the countdown, which in turn starts the game engine. While the
 * activity is resumed, local broadcasts update the score panel, and the gameFinished broadcast
 * opens the results dialog, which records the round in the database. Replay and next-level both go
 * through newGame, which calls setup again, so one activity can run many rounds. The back key
 * finishes the activity only when the engine reports it is finished; while the engine has started
 * and is unfinished, it toggles the pause dialog instead.
 */
package com.zaltazo.synapptico.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zaltazo.synapptico.CircleProgressView.CircleProgressView;
import com.zaltazo.synapptico.CircleProgressView.TextMode;
import com.zaltazo.synapptico.Classes.Globals;
import com.zaltazo.synapptico.Game.BaseGame;
import com.zaltazo.synapptico.Game.BiggerSmallerEqualGame;
import com.zaltazo.synapptico.Game.ColorChaosGame;
import com.zaltazo.synapptico.Game.CubidoGame;
import com.zaltazo.synapptico.Game.MemoryTilesGame;
import com.zaltazo.synapptico.Game.NMinusOneGame;
import com.zaltazo.synapptico.Game.NumberCruncherGame;
import com.zaltazo.synapptico.Game.OrienteeringMemoryGame;
import com.zaltazo.synapptico.Game.PiggyBankGame;
import com.zaltazo.synapptico.Game.ShapeFusionGame;
import com.zaltazo.synapptico.Game.StackedDisksGame;
import com.zaltazo.synapptico.Game.TapNumbersInOrderGame;
import com.zaltazo.synapptico.Game.UniqueGame;
import com.zaltazo.synapptico.Game.WhichIsHeaviestGame;
import com.zaltazo.synapptico.GameEngine.BaseGameEngine;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.androidnativeinterface.AndroidCommonFunctionsApi;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.classes.GameTypeManager;
import com.zaltazo.synapptico.classes.SvgIconManager;
import com.zaltazo.synapptico.database.DatabaseCreator;
import com.zaltazo.synapptico.view.CircleWithBorderView;

import java.util.Locale;

public class GameActivityBase extends AndroidApplication {

    /**
     * Serves both as the CountDownTimer length in milliseconds and as the progress ring's maximum
     * value, so the ring and the timer cover the same span.
     */
    public static final int COUNTDOWN_COUNTER_TIME = 2391;

    /**
     * Outcome codes returned by getStateForScore and compared with == in the sound, image and text
     * lookups; the order of checks in getStateForScore decides which one wins.
     */
    public static int STATE_LEVEL_UP = 1;
    public static int STATE_IMPROVED_BEST_SCORE = 2;
    public static int STATE_REPEATED_BEST_SCORE = 3;
    public static int STATE_GOOD_JOB = 4;
    public static int STATE_TRY_HARDER = 5;

    /**
     * Chooses the concrete game in getGame (1 to 15) and every colour and resource looked up
     * through GameTypeManager; it defaults to 1 when the intent has no extra.
     */
    int mGameId;
    /**
     * Passed to each game constructor and written as the level column by saveGameToDatabase;
     * newGame(true) raises it by one before the next setup.
     */
    int mLevel = 1;
    /**
     * Replaced on every setup call; the previous instance is stopped and disposed first.
     */
    BaseGame mGame;
    View mGameView;

    TextView mScoreTextView;
    TextView mGoalTextView;
    TextView mTimerTextView;
    TextView mPenaltyScoreTextView;
    TextView mAdditionalDescriptionTextView;

    CircleProgressView mCircleProgressView;
    RelativeLayout mStartDialogRelativeLayout;
    RelativeLayout mResultsDialogRelativeLayout;

    BroadcastReceiver mBroadcastReceiver;
    /**
     * Debounce flag shared by the three result buttons: set on the first click and cleared 1500 ms
     * later by resetBottomButtonClicked, so double taps start only one action.
     */
    boolean mBottomButtonClicked = false;
    boolean mResultsBackButtonClicked = false;
    /**
     * False while the pause dialog is sliding in or out, or until the delayed resume runs;
     * onBackPressed ignores pause toggles while it is false.
     */
    boolean mMayTogglePause = true;
    /**
     * One pool holds the countdown, level-completed and try-harder sounds; it is released in
     * onDestroy, after which the stored sound ids are no longer usable.
     */
    SoundPool mSoundPool;
    private int mCounterSoundId;
    private int mLevelCompletedSoundId;
    private int mTryHarderSoundId;
    /**
     * Created as a field, so it binds to the thread that constructs the activity; every delayed
     * step in this class, including countdown start, engine start, results, unpause and debounce
     * reset, runs through it.
     */
    Handler mHandler = new Handler();
    /**
     * Makes the countdown sound play on the first tick only; onFinish sets it back so the next
     * countdown plays it again.
     */
    boolean mIsFirstTime = true;
    /**
     * Returned by getPauseDrawable when not null.
     */
    Drawable mPauseDrawable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before any GameTypeManager lookup below, because all of those
        // use mGameId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_common);

        Intent intent = getIntent();
        // With no intent, the defaults of game 1 and level 1 stay in place.
        if (intent != null) {
            mGameId = intent.getIntExtra("gameId", 1);
            mLevel = intent.getIntExtra("level", 1);
        }

        mCircleProgressView = findViewById(R.id.circleView);
        mStartDialogRelativeLayout = findViewById(R.id.startDialogRelativeLayout);

        mCircleProgressView.setRimColor(GameTypeManager.getProgressBarRimColor(mGameId));
        mCircleProgressView.setBarColor(GameTypeManager.getProgressBarProgressColor(mGameId));
        mCircleProgressView.setTextColor(GameTypeManager.getProgressBarProgressColor(mGameId));

        ImageView imageView = findViewById(R.id.backgroundImageView);
        imageView.setImageDrawable(ContextCompat.getDrawable(this, GameTypeManager.getBackgroundResourceId(mGameId)));

        imageView = findViewById(R.id.foregroundImageView);
        // The foreground uses the same background picture as a cover over the game; mutate() gives
        // this drawable its own state, separate from the one shown behind. hideGameScreen fades
        // the cover in and showGameScreen fades it out.
        imageView.setImageDrawable(ContextCompat.getDrawable(this, GameTypeManager.getBackgroundResourceId(mGameId)).mutate() );

        RelativeLayout relativeLayout = findViewById(R.id.scoreRelativeLayout);
        relativeLayout.setBackgroundColor(GameTypeManager.getScoreBackgroundColor(mGameId));

        FrameLayout frameLayout = findViewById(R.id.mainGameFrameLayout);
        // The score panel height can only be read after layout, so it is taken once from a
        // pre-draw listener.
        enableOnPreDrawListener(frameLayout);

        // Up to 10 simultaneous streams on the music stream; loading is started here so the sound
        // ids exist before setup starts the first countdown.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        mCounterSoundId = mSoundPool.load(AndroidGlobals.mApplicationContext, R.raw.counter, 1);
        mLevelCompletedSoundId = mSoundPool.load(AndroidGlobals.mApplicationContext, R.raw.level_completed, 1);
        mTryHarderSoundId = mSoundPool.load(AndroidGlobals.mApplicationContext, R.raw.try_harder_sound, 1);

        // setup creates the game and starts the countdown; the next three calls attach colours and
        // click handlers to the results and pause dialogs, which stay in the layout for every
        // later round.
        setup();
        setResultButtons();
        setPauseViewColors();
        setPauseButtons();
    }

    @Override
    public void onPause() {
        super.onPause();
        try
        {
            // Removes the receiver registered in onResume, so score, timer and finish broadcasts
            // are handled only while the activity is in the foreground; any exception is printed
            // and ignored.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver object is built and registered on each resume, matching the unregister in
        // onPause.
        registerBroadcastReceivers();
        // Keeps the display on while a round is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mSoundPool.release();
    }

    //! It gets called every time the game is played
    public void setup() {
        mScoreTextView = findViewById(R.id.scoreTextView);
        mGoalTextView = findViewById(R.id.goalTextView);
        mTimerTextView = findViewById(R.id.timerTextView);
        mPenaltyScoreTextView = findViewById(R.id.penaltyScoreTextView);
        mResultsDialogRelativeLayout = findViewById(R.id.resultsDialogRelativeLayout);
        mAdditionalDescriptionTextView = findViewById(R.id.additionalDescriptionTextView);

        FrameLayout frameLayout = findViewById(R.id.mainGameViewContainer);

        // A replay or next level reaches here with a live game: it stops rendering and is disposed
        // before its view is removed, so only one game view is in the container at a time.
        if(mGame != null)
        {
            mGame.stopRendering();
            mGame.dispose();
            mGame = null;
            frameLayout.removeAllViews();
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        // Requests an 8-bit-per-channel RGBA surface with 4 samples for multisample anti-aliasing.
        configuration.r = 8;
        configuration.g = 8;
        configuration.b = 8;
        configuration.a = 8;
        configuration.numSamples = 4;

        mGame = getGame(); //on this line we create the game for mGameId

        // libGDX wraps the game listener in a rendering View using the configuration above; the
        // view fills the container.
        mGameView = initializeForView(mGame, configuration);
        mGameView.setLayoutParams(params);
        frameLayout.addView(mGameView);

        // The engine is not started here; startCountDown starts it once the countdown dialog has
        // gone.
        startCountDown();
    }

    /**
     * Runs onLayoutSetUp once, just before the first draw of the given view, when sizes are known.
     * The listener removes itself, so it never fires again, and returning false cancels only that
     * one draw pass.
     */
    public void enableOnPreDrawListener(final View view) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        onLayoutSetUp();
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                }
        );
    }

    public void onLayoutSetUp() {
        RelativeLayout relativeLayout = findViewById(R.id.scoreRelativeLayout);
        // Publishes the measured score panel height in a shared static field so other code can
        // read it.
        Globals.SCORE_PANEL_HEIGHT = relativeLayout.getHeight();
    }


    /**
     * Timeline from the call: the dialog fades in between 400 and 800 ms, the timer and ring start
     * at 1000 ms and run 2391 ms, the dialog fades out over 400 ms, and the engine starts 400 ms
     * after that. The engine therefore starts about 4.2 s after this call.
     */
    public void startCountDown() {
        mCircleProgressView.setTextMode(TextMode.TEXT);
        // The ring runs from 0 to the same value as the timer length, so it is full when the timer
        // ends.
        mCircleProgressView.setMaxValue(COUNTDOWN_COUNTER_TIME);
        mCircleProgressView.setValue(0);

        mCircleProgressView.setUnitVisible(false);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 1f);
        final int animationTime = 400;
        alphaAnimation.setDuration(animationTime);
        alphaAnimation.setStartOffset(animationTime);
        mStartDialogRelativeLayout.setVisibility(View.VISIBLE);
        mStartDialogRelativeLayout.startAnimation(alphaAnimation);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ticks about every 50 ms and updates the number shown in the ring.
                new CountDownTimer(COUNTDOWN_COUNTER_TIME, 50) {

                    public void onTick(long millisUntilFinished) {
                        if(mIsFirstTime) {
                            AndroidCommonFunctions.playSound(mSoundPool, mCounterSoundId, 1, 1, 0, 0, 1);
                            mIsFirstTime = false;
                        }
                        // Maps the remaining time onto a 3.5 second countdown display
                        int displayMillis = (int) (millisUntilFinished / (float) COUNTDOWN_COUNTER_TIME * 3500.0f) - 1;
                        // The remaining time is scaled to 0..3500 and rounded to whole seconds.
                        // For example, 2391 ms left gives displayMillis = 3499 and shows "3", 1200 ms
                        // gives displayMillis = 1755 and shows "2", and 300 ms gives displayMillis =
                        // 438 and shows "0".
                        mCircleProgressView.setText(Integer.toString(Math.round(displayMillis / 1000.0f)));
                    }

                    public void onFinish() {
                        // Re-armed here so the countdown sound plays again when a later round
                        // calls startCountDown.
                        mIsFirstTime = true;
                        final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(animationTime);
                        mStartDialogRelativeLayout.startAnimation(alphaAnimation);
                        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mStartDialogRelativeLayout.setVisibility(View.GONE);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The engine starts only after the dialog is gone plus
                                        // another 400 ms, so play never begins under the fading
                                        // countdown.
                                        mGame.startGameEngine();
                                    }
                                }, animationTime);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        // The view is marked invisible at once, yet the fade already attached to
                        // it still plays, because a parent keeps drawing a child while it has an
                        // animation; onAnimationEnd then sets it GONE.
                        mStartDialogRelativeLayout.setVisibility(View.INVISIBLE);
                    }
                }.start();

                // Asks the ring to move to its maximum, using the same constant as the timer, so
                // it fills alongside the countdown text.
                mCircleProgressView.setValueAnimated(COUNTDOWN_COUNTER_TIME, COUNTDOWN_COUNTER_TIME);
            }
        }, 1000);
    }

    private void registerBroadcastReceivers() {
        // Each action below is handled by one case in onReceive; an action missing from this
        // filter never reaches the receiver.
        IntentFilter filter = new IntentFilter("com.zaltazo.brainsgame.updateScore");
        filter.addAction("com.zaltazo.brainsgame.updateTimer");
        filter.addAction("com.zaltazo.brainsgame.gameFinished");
        filter.addAction("com.zaltazo.brainsgame.onTimerDecreased");
        filter.addAction("com.zaltazo.brainsgame.animatePenalty");
        filter.addAction("com.zaltazo.brainsgame.updatePenaltyScore");
        filter.addAction("com.zaltazo.brainsgame.setAdditionalDescription");
        filter.addAction("com.zaltazo.brainsgame.downloadedPercentileScore");

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                switch (intent.getAction()) {
                    case "com.zaltazo.brainsgame.animatePenalty": {
                        String text = intent.getStringExtra("text");
                        animatePenalty(text);
                        break;
                    }
                    case "com.zaltazo.brainsgame.downloadedPercentileScore":
                    {
                        // The percentile stored in the database has changed, so the text is
                        // rebuilt; setPercentileText returns early while there is no game engine.
                        setPercentileText();
                        break;
                    }
                    case "com.zaltazo.brainsgame.updateScore": {
                        String scoreString = intent.getStringExtra("score");
                        String goalString = intent.getStringExtra("goal");
                        // Score and goal are shown in upper case, using the default locale.
                        mScoreTextView.setText(scoreString.toUpperCase());
                        mGoalTextView.setText(goalString.toUpperCase());
                        break;
                    }
                    case "com.zaltazo.brainsgame.updatePenaltyScore": {
                        String penaltyText = intent.getStringExtra("penaltyText");
                        mPenaltyScoreTextView.setText(penaltyText);
                        break;
                    }
                    case "com.zaltazo.brainsgame.updateTimer": {
                        String timerString = intent.getStringExtra("timer");
                        mTimerTextView.setText(timerString);
                        break;
                    }
                    case "com.zaltazo.brainsgame.gameFinished": {
                        onGameFinished();
                        break;
                    }
                    case "com.zaltazo.brainsgame.setAdditionalDescription": {
                        String text = intent.getStringExtra("text");
                        // The extra description view is made visible on its first use and is not
                        // hidden again in this class.
                        mAdditionalDescriptionTextView.setVisibility(View.VISIBLE);
                        mAdditionalDescriptionTextView.setText(text);
                        break;
                    }
                    case "com.zaltazo.brainsgame.onTimerDecreased": {
                        // The shake starts 100 ms after the broadcast arrives.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shakeTimer();
                            }
                        }, 100);
                        break;
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Moves the timer text between 0 and 3 dp; CycleInterpolator(2) makes two full sine cycles in
     * 600 ms, so the text ends at its starting offset, which fillAfter keeps.
     */
    public void shakeTimer() {
        TranslateAnimation shake = new TranslateAnimation(0, AndroidCommonFunctions.getPixelsFromDip(3), 0, 0);
        shake.setInterpolator(new CycleInterpolator(2));
        shake.setFillBefore(true);
        shake.setFillAfter(true);
        shake.setDuration(600);
        mTimerTextView.startAnimation(shake);
    }

    /**
     * The view holds its start alpha during the 500 ms offset (fillBefore), then fades to zero
     * over 1000 ms and stays hidden through fillAfter. The view itself stays VISIBLE, so the next
     * penalty restarts the animation on it.
     */
    public void animatePenalty(String penaltyText) {
        TextView penaltyTextView = findViewById(R.id.penaltyTextView);
        penaltyTextView.setText(penaltyText);
        penaltyTextView.setVisibility(View.VISIBLE);
        penaltyTextView.setAlpha(0.7f);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0f);
        alphaAnimation.setFillBefore(true);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setStartOffset(500);
        alphaAnimation.setDuration(1000);
        penaltyTextView.startAnimation(alphaAnimation);
    }

    /**
     * The cover fades in over GAME_DISAPPER_TIME_AT_THE_END_OF_THE_GAME, and the results are built
     * after that same delay, so the game view is hidden before the dialog arrives.
     */
    public void onGameFinished() {
        hideGameScreen(true);

        mHandler.postDelayed(new Runnable() {
            public void run() {
                // The stored row is read before updateGame and updateBestScore below, so
                // getStateForScore and isNextButtonEnabled compare this round with the previous
                // record and not with itself.
                final DatabaseCreator.GameTable bestScore = AndroidGlobals.mDatabaseWrapper.getGame(mGame.mGameEngine.getId());

                final int state = getStateForScore(bestScore);
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        // Try-harder plays its own sound; every other state plays the
                        // level-completed sound, 100 ms after the state is known.
                        if (state == STATE_TRY_HARDER) {
                            AndroidCommonFunctions.playSound(mSoundPool, mTryHarderSoundId, 1, 1, 0, 0, 1);
                        } else {
                            AndroidCommonFunctions.playSound(mSoundPool, mLevelCompletedSoundId, 1, 1, 0, 0, 1);
                        }
                    }
                }, 100);
                Drawable drawable = getDrawableForScore(state);

                // Only a finished level is recorded in the game row; the best score is updated for
                // every round.
                if (mGame.mGameEngine.levelFinished()) {
                    AndroidGlobals.mDatabaseWrapper.updateGame(mGame.mGameEngine.getId(), mGame.mGameEngine.mLevel);
                }
                AndroidGlobals.mDatabaseWrapper.updateBestScore(mGame.mGameEngine.getId(), mGame.mGameEngine.getScore(), mGame.mGameEngine.mLevel);

                // The full round is saved as well, then the upload service is started to send
                // stored results.
                saveGameToDatabase(mGame.mGameEngine);
                AndroidCommonFunctions.startResultsUploadService(GameActivityBase.this);

                ImageView imageView = findViewById(R.id.resultsImageView);
                imageView.setImageDrawable(drawable);

                // The percentile may still be an older stored value here; a
                // downloadedPercentileScore broadcast refreshes it later.
                setPercentileText();

                CircleWithBorderView backButton = findViewById(R.id.backButton);
                backButton.setColors(GameTypeManager.getScoreBackgroundColor(mGameId), Color.WHITE, Color.WHITE, GameTypeManager.getScoreBackgroundColor(mGameId));
                backButton.mDrawableResourceId = R.raw.back_arrow;

                CircleWithBorderView replayButton = findViewById(R.id.replayButton);
                replayButton.setColors(GameTypeManager.getScoreBackgroundColor(mGameId), Color.WHITE, Color.WHITE, GameTypeManager.getScoreBackgroundColor(mGameId));
                replayButton.mDrawableResourceId = R.raw.replay_level;

                CircleWithBorderView nextLevelButton = findViewById(R.id.nextLevelButton);
                nextLevelButton.setColors(GameTypeManager.getScoreBackgroundColor(mGameId), Color.WHITE, Color.WHITE, GameTypeManager.getScoreBackgroundColor(mGameId));
                nextLevelButton.mDrawableResourceId = R.raw.next_level;

                TextView gameNameTextView = findViewById(R.id.gameNameTextView);
                gameNameTextView.setTextColor(GameTypeManager.getScoreBackgroundColor(mGameId));

                CardView bigCardView = findViewById(R.id.bigCardView);
                bigCardView.setCardBackgroundColor(GameTypeManager.getScoreBackgroundColor(mGameId));

                TextView description1TextView = findViewById(R.id.description1TextView);
                description1TextView.setText(getResourceForScore1(state));

                TextView description2TextView = findViewById(R.id.description2TextView);
                description2TextView.setText(getResourceForScore2(state));

                TextView levelTextView = findViewById(R.id.levelTextView);
                TextView resultsScoreTextView = findViewById(R.id.resultsScoreTextView);


                gameNameTextView.setText(AndroidCommonFunctions.getString(GameTypeManager.getGameNameResourceId(mGameId)));
                levelTextView.setText(AndroidCommonFunctions.getString(R.string.general_level).toUpperCase() + " " + mGame.mGameEngine.mLevel);

                int score = mGame.mGameEngine.getScore();
                int totalPenalties = mGame.mGameEngine.getTotalPenaltySeconds();
                String penaltyString = "";
                // A round with penalties reads like "<label>: 120 (-5 sec.)", with "120 (-5 sec.)"
                // in bold; without penalties only "120" is bold.
                if (totalPenalties != 0) {
                    penaltyString = " (-" + totalPenalties + " sec.)";
                }
                String scoreString = score + penaltyString;
                String scoreTextString = AndroidCommonFunctions.getString(R.string.general_score).toUpperCase();
                resultsScoreTextView.setText(makeSectionOfTextBold(scoreTextString + ": " + scoreString, scoreString));

                TextViewCompat.setAutoSizeTextTypeWithDefaults(resultsScoreTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(levelTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(description1TextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(description2TextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(gameNameTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

                nextLevelButton.setEnabled(isNextButtonEnabled(bestScore));
                int screenWidth = AndroidCommonFunctions.getWindowWidth(GameActivityBase.this);
                int relativeLayoutWidth = mResultsDialogRelativeLayout.getWidth();
                mResultsDialogRelativeLayout.setVisibility(View.VISIBLE);
                // The dialog is placed one screen width to the right, then slid left by the same
                // width over 600 ms, with a slight overshoot at the end.
                mResultsDialogRelativeLayout.setTranslationX(screenWidth);
                AdditiveAnimator additiveAnimator = new AdditiveAnimator();
                additiveAnimator.withLayer().target(mResultsDialogRelativeLayout).translationXBy(-screenWidth).setDuration(600).setInterpolator(new OvershootInterpolator(0.9f)).start();
            }
        }, AndroidGlobals.GAME_DISAPPER_TIME_AT_THE_END_OF_THE_GAME);
    }

    /**
     * Fades the foreground cover from transparent to opaque; with animate false, the duration is 0
     * and the cover appears at once. fillAfter keeps it opaque until showGameScreen runs.
     */
    public void hideGameScreen(boolean animate) {
        ImageView imageView = findViewById(R.id.foregroundImageView);
        imageView.setVisibility(View.VISIBLE);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(animate ? AndroidGlobals.GAME_DISAPPER_TIME_AT_THE_END_OF_THE_GAME : 0);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(true);
        imageView.startAnimation(alphaAnimation);
    }

    /**
     * Checks run in order: level up, improved best, repeated best, within 20%, else try harder.
     * With topFinishedLevel 3, minLevel is 4: finishing level 4 gives 5 > 4 and a level up, while
     * finishing level 3 gives 4 > 4, which is false. With no row, minLevel is 1, so any finished
     * level counts as a level up.
     */
    public int getStateForScore(DatabaseCreator.GameTable bestScoreRow) {
        int minLevel = 1;

        if(bestScoreRow != null)
            minLevel = Math.max(1, bestScoreRow.topFinishedLevel + 1);

        int level = mGame.mGameEngine.mLevel;

        if (mGame.mGameEngine.levelFinished() && level + 1 > minLevel) {
            return STATE_LEVEL_UP;
        }

        // Best score stored for this game and level, read before this round is written to the
        // database.
        int bestScore = AndroidGlobals.mDatabaseWrapper.getBestScoreForGameAndLevel(mGame.mGameEngine.getId(), mGame.mGameEngine.mLevel);

        //Check if the score is higher than or the same as the best score for this level
        if(bestScore < mGame.mGameEngine.getScore()){
            return STATE_IMPROVED_BEST_SCORE;
        }

        if (bestScore == mGame.mGameEngine.getScore()) {
            return STATE_REPEATED_BEST_SCORE;
        }

        //Check if the score is within 20% of the best score
        if((float) mGame.mGameEngine.getScore() / bestScore > 0.8){
            return STATE_GOOD_JOB;
        }

        return STATE_TRY_HARDER;
    }

    /**
     * Images are rendered from SVG resources at size 300; improved and repeated best share one
     * image, and try harder is drawn with the game's score colour. Any other state returns null.
     */
    public Drawable getDrawableForScore(int state) {
        if (state == STATE_LEVEL_UP) {
            return SvgIconManager.getSvgImage(this, R.raw.level_up, 300, false);
        } else if (state == STATE_IMPROVED_BEST_SCORE) {
            return SvgIconManager.getSvgImage(this, R.raw.best_score, 300, false);
        } else if (state == STATE_REPEATED_BEST_SCORE) {
            return SvgIconManager.getSvgImage(this, R.raw.best_score, 300, false);
        } else if (state == STATE_GOOD_JOB) {
            return SvgIconManager.getSvgImage(this, R.raw.good_job, 300, false);
        } else if (state == STATE_TRY_HARDER) {
            return SvgIconManager.getSvgImage(this, R.raw.try_harder, 300, false, GameTypeManager.getScoreBackgroundColor(mGameId), true);
        }
        return null;
    }

    /**
     * The row is written to the log and then saved, with the same fields in the same order; the
     * level comes from the activity's mLevel, and every other value comes from the engine.
     */
    public void saveGameToDatabase(BaseGameEngine gameEngine) {
        Log.i("BI", "ID=" + gameEngine.getId() + ", " +
                "level=" + mLevel + ", " +
                "score=" + gameEngine.getScore() + ", " +
                "duration=" + gameEngine.getGameDuration() + ", " +
                "startTime=" + gameEngine.getStartTime() + ", " +
                "isGameFinished=" + gameEngine.isGameFinishedInt() + ", " +
                "levelFinished=" + gameEngine.levelFinishedInt() + ", " +
                "penaltySeconds=" + gameEngine.getTotalPenaltySeconds() + ", " +
                "neededPuzzlesSolved=" + gameEngine.getNeededNumberOfSolvedPuzzles() + ", " +
                "numPuzzlesPlayed=" + gameEngine.getNumPuzzlesPlayed() + ", " +
                "numCorrectClicks=" + gameEngine.getNumCorrectClicks() + ", " +
                "numIncorrectClicks=" + gameEngine.getNumIncorrectClicks() + ", " +
                "incorrectClickDifficulties=" + gameEngine.getIncorrectDifficultiesString());

        // Called both after a normal finish and from the pause dialog's quit button.
        AndroidGlobals.mDatabaseWrapper.saveGame(
                gameEngine.getId(),
                mLevel,
                gameEngine.getScore(),
                gameEngine.getGameDuration(),
                gameEngine.getStartTime(),
                gameEngine.isGameFinishedInt(),
                gameEngine.levelFinishedInt(),
                gameEngine.getTotalPenaltySeconds(),
                gameEngine.getNeededNumberOfSolvedPuzzles(),
                gameEngine.getNumPuzzlesPlayed(),
                gameEngine.getNumCorrectClicks(),
                gameEngine.getNumIncorrectClicks(),
                gameEngine.getIncorrectDifficultiesString());
    }

    /**
     * A missing percentile row shows as 0%; a stored 0.734 is scaled to 73.4 and formatted with no
     * decimals as "73%", and only that part is bold.
     */
    public void setPercentileText() {
        if(mGame == null || mGame.mGameEngine == null)
            return;

        TextView percentileTextView = findViewById(R.id.percentileTextView);
        DatabaseCreator.ScorePercentileTable scorePercentile = AndroidGlobals.mDatabaseWrapper.getPercentileScore(mGame.mGameEngine.getId());
        float scorePercentileFloat = 0;
        if(scorePercentile != null)
            scorePercentileFloat = scorePercentile.scorePercentile;

        String percentileString = String.format("%.0f", scorePercentileFloat * 100) + "%";
        percentileTextView.setText(makeSectionOfTextBold(AndroidCommonFunctions.getString(R.string.general_percentile) + ": " + percentileString, percentileString));
    }

    /**
     * For each non-blank item, finds its first case-insensitive occurrence in text and makes that
     * range bold; items not found, empty or only whitespace are skipped. Example: "Score: 120"
     * with "120" bolds characters 7 to 10.
     */
    public static SpannableStringBuilder makeSectionOfTextBold(String text, String... textToBold){
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for(String textItem : textToBold) {
            if (textItem.length() > 0 && !textItem.trim().equals("")) {
                // Both strings are lower-cased with a fixed locale so the search ignores case and
                // is not affected by the device language.
                String searchedListOriginal = text.toLowerCase(Locale.US);
                String subStringToSearch = textItem.toLowerCase(Locale.US);

                int startIndexSubString = searchedListOriginal.indexOf(subStringToSearch);
                int endIndex = startIndexSubString + subStringToSearch.length();
                if (startIndexSubString >= 0 && endIndex >= 0) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), startIndexSubString, endIndex, 0);
                }
            }
        }
        return builder;
    }

    /**
     * Headline string for the results dialog; an unknown state gives 0.
     */
    public int getResourceForScore1(int state) {
        if(state == STATE_LEVEL_UP){
            return R.string.score_congratulations;
        }
        if(state == STATE_IMPROVED_BEST_SCORE){
            return R.string.score_well_done;
        }
        if(state == STATE_REPEATED_BEST_SCORE){
            return R.string.score_very_good;
        }
        if(state == STATE_GOOD_JOB){
            return R.string.score_nice_effort;
        }
        if(state == STATE_TRY_HARDER){
            return R.string.score_try_harder;
        }
        return 0;
    }

    /**
     * Second results line matching each state; an unknown state gives 0.
     */
    public int getResourceForScore2(int state) {
        if(state == STATE_LEVEL_UP){
            return R.string.score_made_to_next_level;
        }
        if(state == STATE_IMPROVED_BEST_SCORE){
            return R.string.score_improved_best_score;
        }
        if(state == STATE_REPEATED_BEST_SCORE){
            return R.string.score_repeated_best_score;
        }
        if(state == STATE_GOOD_JOB){
            return R.string.score_close_to_best_game;
        }
        if(state == STATE_TRY_HARDER){
            return R.string.score_you_have_been_performing_better;
        }
        return 0;
    }

    /**
     * Next level is enabled when it is at most one past the highest finished level, counting this
     * round, and at most 20. With topFinishedLevel 3, finishing level 4 raises the highest to 5,
     * so next level 5 is allowed; failing level 4 leaves it at 4, so level 5 is blocked. Playing
     * level 2 allows level 3, and level 20 never allows more. With no stored row, only a finished
     * level enables the button.
     */
    public boolean isNextButtonEnabled(DatabaseCreator.GameTable bestScoreRow) {

        if(bestScoreRow == null)
        {
            if(mGame.mGameEngine.levelFinished()){
                return true;
            }
        }
        else {
            int nextLevel = mGame.mGameEngine.mLevel + 1;
            int highestLevel =  bestScoreRow.topFinishedLevel + 1;

            //Über diesen Schwierigkeitsgrad bin ich gerade drüber gekommen.
            if (mGame.mGameEngine.mLevel == bestScoreRow.topFinishedLevel + 1 && mGame.mGameEngine.levelFinished()) {
                highestLevel = highestLevel + 1; //Meine höchste Schwierigkeit ist noch ein Stück weit höher
            }

            return highestLevel >= nextLevel && nextLevel <= 20;
        }
        return false;
    }

    public void setResultButtons() {
        final CircleWithBorderView backButton = findViewById(R.id.backButton);
        backButton.setMyOnClickListener(new CircleWithBorderView.MyOnClickListener() {
            @Override
            public void onClick() {
                // A second tap within 1500 ms of the first is ignored.
                if (mBottomButtonClicked) {
                    return;
                }
                mBottomButtonClicked = true;
                mResultsBackButtonClicked = true;
                // Closes the activity with the app's back transition.
                finish();
                AndroidCommonFunctions.overrideTransitionOnBack(GameActivityBase.this);
                resetBottomButtonClicked();
            }
        });

        final CircleWithBorderView replayButton = findViewById(R.id.replayButton);
        replayButton.setMyOnClickListener(new CircleWithBorderView.MyOnClickListener() {
            @Override
            public void onClick() {
                if (mBottomButtonClicked) {
                    return;
                }
                mBottomButtonClicked = true;
                // Replays the same level; the next-level button below passes true instead.
                newGame(false);
                resetBottomButtonClicked();
            }
        });

        final CircleWithBorderView nextLevelButton = findViewById(R.id.nextLevelButton);
        nextLevelButton.setMyOnClickListener(new CircleWithBorderView.MyOnClickListener() {
            @Override
            public void onClick() {
                if (mBottomButtonClicked) {
                    return;
                }
                mBottomButtonClicked = true;
                newGame(true);
                resetBottomButtonClicked();
            }
        });
    }

    /**
     * Clears the debounce flag 1500 ms after a result button was handled.
     */
    public void resetBottomButtonClicked() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBottomButtonClicked = false;
            }
        }, 1500);
    }

    /**
     * Slides the results dialog out to the right, then after 800 ms (200 ms offset plus 600 ms
     * slide) resets the old engine's score values and panel texts, fades the cover out and builds
     * a new game. mLevel is raised before setup because getGame reads it. Example: with a 1080 px
     * screen and a 900 px dialog, the slide runs from x 90 to x 1080.
     */
    public void newGame(final boolean increaseLevel) {
        int screenWidth = AndroidCommonFunctions.getWindowWidth(GameActivityBase.this);
        int relativeLayoutWidth = mResultsDialogRelativeLayout.getWidth();
        TranslateAnimation animate = new TranslateAnimation((screenWidth - relativeLayoutWidth) / 2.0f, screenWidth, 0, 0);
        animate.setInterpolator(new AnticipateInterpolator(0.9f));
        animate.setDuration(600);
        animate.setStartOffset(200);
        // Marked GONE before the slide starts; the attached animation still draws until it ends.
        mResultsDialogRelativeLayout.setVisibility(View.GONE);
        mResultsDialogRelativeLayout.startAnimation(animate);


        mHandler.postDelayed(new Runnable() {
            public void run() {
                mGame.mGameEngine.initializeScoreValues();
                mGame.mGameEngine.setPenaltyScoreTextView();
                mGame.mGameEngine.setTimerTextView();
                showGameScreen();
                if(increaseLevel)
                    mLevel = mLevel + 1;
                setup();
            }
        }, 800);
    }

    /**
     * Fades the cover from opaque to transparent over the end-of-game time; fillAfter keeps it
     * transparent while the view stays VISIBLE.
     */
    public void showGameScreen() {
        ImageView imageView = findViewById(R.id.foregroundImageView);
        imageView.setVisibility(View.VISIBLE);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(AndroidGlobals.GAME_DISAPPER_TIME_AT_THE_END_OF_THE_GAME);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(true);
        imageView.startAnimation(alphaAnimation);
    }

    @Override
    public void onBackPressed() {
        // Three cases: a finished engine closes the activity, an engine not yet started (during
        // the countdown) ignores the key, and a running engine toggles pause.
        if(mGame == null || mGame.mGameEngine == null)
            return;
        if (mGame.mGameEngine.isFinished()) {
            super.onBackPressed();
            AndroidCommonFunctions.overrideTransitionOnBack(this);
        } else if(!mGame.mGameEngine.isStarted()) {
            return;
        } else {
            // Toggles are blocked while the pause dialog is moving or an unpause is pending.
            if(!mMayTogglePause)
                return;

            // Pausing sets the engine state at once; resuming hides the dialog first and clears
            // the paused state 1000 ms later, which also re-allows toggles.
            if(!mGame.mGameEngine.isPaused()){
                mGame.mGameEngine.setIsPaused(true);
                showPauseView(true);
            } else {
                hidePauseView();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        mGame.mGameEngine.setIsPaused(false);
                        mMayTogglePause = true;
                    }
                }, 1000);
            }
        }
    }

    /**
     * Covers the game, then slides the pause dialog from the right edge to the centre over 600 ms
     * after a 200 ms offset; fillAfter holds it centred. mMayTogglePause stays false until the
     * slide ends, or is set back at once when not animated.
     */
    public void showPauseView(boolean animated) {
        hideGameScreen(animated);
        RelativeLayout relativeLayout = findViewById(R.id.pauseDialogRelativeLayout);

        Drawable drawable = getPauseDrawable();
        ImageView imageView = findViewById(R.id.pauseImageView);
        imageView.setImageDrawable(drawable);

        int screenWidth = AndroidCommonFunctions.getWindowWidth(this);
        int relativeLayoutWidth = relativeLayout.getWidth();
        mMayTogglePause = false;
        TranslateAnimation animate = new TranslateAnimation( screenWidth, (screenWidth - relativeLayoutWidth)/2.0f, 0, 0);
        animate.setInterpolator(new OvershootInterpolator(0.9f));
        animate.setDuration(600);
        animate.setStartOffset(200);
        animate.setFillEnabled(true);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mMayTogglePause = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        relativeLayout.setVisibility(View.VISIBLE);

        if(animated){
            relativeLayout.startAnimation(animate);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            mMayTogglePause = true;
        }
    }

    /**
     * Reverses showPauseView: the cover fades out while the dialog slides from the centre to the
     * right edge. mMayTogglePause stays false until the delayed resume in onBackPressed sets it
     * back.
     */
    public void hidePauseView() {
        showGameScreen();
        RelativeLayout relativeLayout = findViewById(R.id.pauseDialogRelativeLayout);
        int screenWidth = AndroidCommonFunctions.getWindowWidth(this);
        int relativeLayoutWidth = relativeLayout.getWidth();
        TranslateAnimation animate = new TranslateAnimation((screenWidth - relativeLayoutWidth)/2.0f, screenWidth, 0, 0);
        animate.setInterpolator(new AnticipateInterpolator(0.9f));
        animate.setDuration(600);
        animate.setStartOffset(200);
        mMayTogglePause = false;
        // Set GONE before the slide so the dialog stops taking input; its animation still draws to
        // the end.
        relativeLayout.setVisibility(View.GONE);
        relativeLayout.startAnimation(animate);
    }

    public void setPauseButtons() {
        final CircleWithBorderView quitButton = findViewById(R.id.quitButtonPause);
        quitButton.setMyOnClickListener(new CircleWithBorderView.MyOnClickListener() {
            @Override
            public void onClick() {
                // Quitting ends the engine, then sets its finished flag to false before saving, so
                // the stored row takes the flag from the engine after that call.
                mGame.mGameEngine.finish();
                mGame.mGameEngine.setIsGameFinished(false);
                saveGameToDatabase(mGame.mGameEngine);
                // Calls the platform back handling directly, bypassing this class's onBackPressed
                // and its pause toggle, so the activity closes even though the engine is paused.
                GameActivityBase.super.onBackPressed();
                AndroidCommonFunctions.overrideTransitionOnBack(GameActivityBase.this);
                AndroidCommonFunctions.startResultsUploadService(GameActivityBase.this);
            }
        });

        final CircleWithBorderView resumeButton = findViewById(R.id.resumeButtonPause);
        resumeButton.setMyOnClickListener(new CircleWithBorderView.MyOnClickListener() {
            @Override
            public void onClick() {
                // With the engine started, paused and not finished, onBackPressed takes its resume
                // path, the same as pressing the back key.
                GameActivityBase.this.onBackPressed();
            }
        });
    }

    /**
     * Applies the game's score colour to both pause buttons, the card and the title; it runs once
     * in onCreate, since mGameId does not change within one activity.
     */
    public void setPauseViewColors() {
        int color = GameTypeManager.getScoreBackgroundColor(mGameId);

        CircleWithBorderView quitButtonPause = findViewById(R.id.quitButtonPause);
        quitButtonPause.setColors(color, Color.WHITE, Color.WHITE, GameTypeManager.getScoreBackgroundColor(mGameId));
        quitButtonPause.mDrawableResourceId = R.raw.back_arrow;

        CircleWithBorderView resumeButtonPause = findViewById(R.id.resumeButtonPause);
        resumeButtonPause.setColors(color, Color.WHITE, Color.WHITE, GameTypeManager.getScoreBackgroundColor(mGameId));
        resumeButtonPause.mDrawableResourceId = R.raw.replay_level;

        CardView bigCardView = findViewById(R.id.bigCardViewPause);
        bigCardView.setCardBackgroundColor(color);

        TextView textView = findViewById(R.id.pauseTitle);
        textView.setTextColor(color);
    }

    /**
     * Each case builds a new game for mLevel with its own AndroidCommonFunctionsApi; ids 1 to 3
     * share one game class and differ only in the third argument. Any other id returns null.
     */
    public BaseGame getGame() {
        switch (mGameId) {
            case 1: return new TapNumbersInOrderGame(new AndroidCommonFunctionsApi(), mLevel, 1);
            case 2: return new TapNumbersInOrderGame(new AndroidCommonFunctionsApi(), mLevel, 2);
            case 3: return new TapNumbersInOrderGame(new AndroidCommonFunctionsApi(), mLevel, 0);
            case 4: return new NMinusOneGame(new AndroidCommonFunctionsApi(), mLevel);
            case 5: return new StackedDisksGame(new AndroidCommonFunctionsApi(), mLevel);
            case 6: return new CubidoGame(new AndroidCommonFunctionsApi(), mLevel);
            case 7: return new NumberCruncherGame(new AndroidCommonFunctionsApi(), mLevel);
            case 8: return new BiggerSmallerEqualGame(new AndroidCommonFunctionsApi(), mLevel);
            case 9: return new PiggyBankGame(new AndroidCommonFunctionsApi(), mLevel);
            case 10: return new ShapeFusionGame(new AndroidCommonFunctionsApi(), mLevel);
            case 11: return new ColorChaosGame(new AndroidCommonFunctionsApi(), mLevel);
            case 12: return new UniqueGame(new AndroidCommonFunctionsApi(), mLevel);
            case 13: return new MemoryTilesGame(new AndroidCommonFunctionsApi(), mLevel);
            case 14: return new OrienteeringMemoryGame(new AndroidCommonFunctionsApi(), mLevel);
            case 15: return new WhichIsHeaviestGame(new AndroidCommonFunctionsApi(), mLevel);
        }

        return null;
    }

    /**
     * Renders the paused SVG at size 200 whenever no drawable has been set in mPauseDrawable.
     */
    public Drawable getPauseDrawable() {
        if(mPauseDrawable == null) {
            return SvgIconManager.getSvgImage(this, R.raw.paused, 200, false);
        } else {
            return mPauseDrawable;
        }
    }
}
