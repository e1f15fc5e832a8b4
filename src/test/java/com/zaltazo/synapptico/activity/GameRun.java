package com.zaltazo.synapptico.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zaltazo.synapptico.GameEngine.BaseGameEngine;
import com.zaltazo.synapptico.GameObject.BaseGameObject;
import com.zaltazo.synapptico.classes.GameTypeManager;
import com.zaltazo.synapptico.host.GdxFrames;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: hosts GameActivityBase for the intent the app built, playing the GL thread. */
public final class GameRun {
    public final ActivityController<GameActivityBase> controller;
    public final GameActivityBase activity;

    public GameRun(Intent intent) {
        controller = Robolectric.buildActivity(GameActivityBase.class, intent).setup();
        activity = controller.get();
        GdxFrames.start(activity, 480, 800);
    }

    /** The game the level picker opens for a level, the instructions already seen; its countdown played. */
    public static GameRun fromPicker(int gameId, int level) {
        GameTypeManager.setInstructionsScreenShowedForGame(gameId);
        PickLevelActivity pick = Robolectric.buildActivity(PickLevelActivity.class,
                new Intent().putExtra("gameId", gameId)).setup().get();
        pick.openActivity(level);
        return new GameRun(shadowOf(pick).getNextStartedActivity()).countdown();
    }

    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the countdown until the engine has started. */
    public GameRun countdown() {
        for (int i = 0; i < 600 && !engine().isStarted(); i++) frames(1);
        if (!engine().isStarted()) throw new AssertionError("engine did not start");
        return this;
    }

    public BaseGameEngine engine() {
        return activity.mGame.mGameEngine;
    }

    public void frames(int n) {
        GdxFrames.frames(activity, n, 16);
    }

    /** Touches the game surface where the object is drawn, as a finger would; the next frame handles it. */
    public void tap(BaseGameObject object) {
        tap(object.mCenterPoint.x, object.mCenterPoint.y);
    }

    public void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        activity.mGameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.mGameView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        frames(2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pauses and destroys the activity as leaving it would. */
    public void close() {
        activity.finish();
        GdxFrames.withGlThread(activity, () -> controller.pause().stop().destroy());
    }
}
