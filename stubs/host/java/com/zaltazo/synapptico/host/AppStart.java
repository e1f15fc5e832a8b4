// Host stand-in for a device: starts the app in Robolectric as a launcher would (README "Start the app").
// It boots MyApplication, starts the manifest's launcher activity, follows the activities the app starts,
// prints each screen's visible texts and writes a PNG of it to target/screens/. A user's steps are given as
// -Dsteps="a;b;...": an id name (click that view), text=T (click the view showing T), tap=X,Y (touch the game
// surface), scroll=N (a swipe that brings the list's item N into view), back (back key), wait=MS. The services the app starts run at once, against the scores server stand-in.
package com.zaltazo.synapptico.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    private Graphics mStartedGraphics;
    private int mScreens;

    @Test
    public void start() throws Exception {
        System.setProperty("synapptico.scoresHost", "127.0.0.1:" + ScoresServer.start(0).getAddress().getPort());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        open(new Intent().setClassName(org.robolectric.RuntimeEnvironment.getApplication(), name));
        settle(3000);
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            System.out.println("-- step: " + step);
            step(step.trim());
            settle(step.startsWith("wait=") ? Long.parseLong(step.substring(5)) : 1500);
        }
    }

    private void step(String step) {
        Activity a = top();
        if (step.equals("back")) {
            a.onBackPressed();
        } else if (step.startsWith("tap=")) {
            String[] xy = step.substring(4).split(",");
            long t = SystemClock.uptimeMillis();
            float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
            View v = ((AndroidGraphics) ((AndroidApplication) a).getGraphics()).getView();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        } else if (step.startsWith("scroll=")) {
            ((RecyclerView) a.findViewById(a.getResources().getIdentifier("mainRecyclerView", "id", a.getPackageName())))
                    .scrollToPosition(Integer.parseInt(step.substring(7)));
        } else if (!step.startsWith("wait=")) {
            View v = step.startsWith("text=") ? findText(a.getWindow().getDecorView(), step.substring(5))
                    : a.findViewById(a.getResources().getIdentifier(step, "id", a.getPackageName()));
            if (v == null) throw new IllegalStateException("no view for step " + step);
            // a finger on the view's centre: the window routes the touch as on a device
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            View root = a.getWindow().getDecorView();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** Lets the app run for ms (the looper, and the game's frames), following started and finished activities. */
    private void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 16) {
            Activity a = top();
            if (a instanceof AndroidApplication && ((AndroidApplication) a).getGraphics() != null) {
                Graphics g = ((AndroidApplication) a).getGraphics();
                if (g != mStartedGraphics) {
                    mStartedGraphics = g;
                    GdxFrames.start((AndroidApplication) a, 480, 800);
                }
                GdxFrames.frames((AndroidApplication) a, 1, 16);
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            for (Intent s; (s = shadowOf(a.getApplication()).getNextStartedService()) != null; ) runService(s);
            Intent next = shadowOf(a).getNextStartedActivity();
            if (a.isFinishing()) {
                close(mStack.pop());
            }
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (a.isFinishing()) {
                if (mStack.isEmpty()) return;
                mStack.peek().restart().resume();
                print();
            }
        }
        print();
    }

    @SuppressWarnings("unchecked")
    private static void runService(Intent intent) throws Exception {
        Class<? extends IntentService> c = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
        // Each started service is handled at once on this thread and then destroyed, whereas
        // Android handles an IntentService's intents on its own worker thread. Here the app sees
        // the service's effects before the next frame.
        Robolectric.buildIntentService(c, intent).create().handleIntent().destroy();
    }

    private void open(Intent intent) throws Exception {
        // The previous activity is paused and stopped before the new one is created, whereas
        // Android creates and resumes the new activity after the old one's onPause and stops the
        // old one only after that.
        if (!mStack.isEmpty() && !top().isFinishing()) mStack.peek().pause().stop();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        mStack.push(Robolectric.buildActivity(c, intent).setup());
        print();
    }

    private void close(ActivityController<? extends Activity> c) {
        Runnable end = () -> c.pause().stop().destroy();
        if (c.get() instanceof AndroidApplication) GdxFrames.withGlThread((AndroidApplication) c.get(), end);
        else end.run();
    }

    private Activity top() {
        return mStack.peek().get();
    }

    private String mLastShown = "";

    /** Prints the top screen's visible texts and writes its picture, when they changed. */
    private void print() throws Exception {
        Activity a = top();
        View root = a.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        String shown = "== " + a.getClass().getSimpleName() + "\n" + texts;
        if (shown.equals(mLastShown)) return;
        mLastShown = shown;
        System.out.print(shown);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File dir = new File("target/screens");
            dir.mkdirs();
            File f = new File(dir, String.format("%02d-%s.png", ++mScreens, a.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (picture: " + f + ")");
        }
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("   ").append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static View findText(View v, String text) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
