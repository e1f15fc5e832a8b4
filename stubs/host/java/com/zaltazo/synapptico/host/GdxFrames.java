// Host stand-in (Robolectric has no GL thread): plays the renderer thread for libGDX.
package com.zaltazo.synapptico.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Plays GLSurfaceView's GL thread for a libGDX AndroidApplication under Robolectric. */
public final class GdxFrames {
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (p, m, a) -> m.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    private GdxFrames() { }

    /** Surface created + changed: ApplicationListener.create() then resize(width, height). */
    public static AndroidGraphics start(AndroidApplication app, int width, int height) {
        AndroidGraphics g = (AndroidGraphics) app.getGraphics();
        // What onSurfaceCreated does, less its EGL call (EGL10 needs native code).
        ReflectionHelpers.callInstanceMethod(g, "setupGL", ClassParameter.from(GL10.class, GL));
        ReflectionHelpers.callInstanceMethod(g, "updatePpi");
        ReflectionHelpers.setField(g, "lastFrameTime", ShadowSystem.nanoTime());  // the clock AndroidGraphics sees
        g.onSurfaceChanged(GL, width, height);
        return g;
    }

    /** n frames on this (main) thread; each runs posted runnables, queued input, then render().
     *  Before each, Robolectric's clock and main looper advance frameMillis (that is getDeltaTime()). */
    public static void frames(AndroidApplication app, int n, long frameMillis) {
        for (int i = 0; i < n; i++) {
            if (frameMillis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frameMillis));
            ((AndroidGraphics) app.getGraphics()).onDrawFrame(GL);
        }
    }

    /** Runs a lifecycle step (pause, finish) while a helper thread draws frames: AndroidGraphics
     *  pause()/destroy() wait for a frame to acknowledge them. */
    public static void withGlThread(AndroidApplication app, Runnable step) {
        AndroidGraphics g = (AndroidGraphics) app.getGraphics();
        AtomicBoolean done = new AtomicBoolean();
        Thread gl = new Thread(() -> { while (!done.get()) { g.onDrawFrame(GL); Thread.yield(); } }, "fake-GLThread");
        gl.start();
        try {
            step.run();
        } finally {
            done.set(true);
            try { gl.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }
}
