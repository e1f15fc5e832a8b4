/*
 * Robolectric tests that start the launcher activity, drive its libGDX game through GdxFrames and
 * tear it down inside withGlThread. One test checks that the game creates 50 sprites whose drawn
 * position moves one unit per frame on both axes. The other checks that textures built from image
 * bytes, with or without a target size, have freed the pixmap they were uploaded from.
 */
package com.zaltazo.synapptico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.zaltazo.synapptico.Classes.CommonFunctions;
import com.zaltazo.synapptico.host.GdxFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** AndroidLauncher runs MyGame, whose sprites move one step a frame. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    @Test
    public void spritesMoveEachFrame() {
        ActivityController<AndroidLauncher> c = Robolectric.buildActivity(AndroidLauncher.class).setup();
        GdxFrames.start(c.get(), 480, 800);
        MyGame game = (MyGame) c.get().getApplicationListener();
        assertEquals(50, game.sprites.size());
        // s.x and s.y hold the start position, against which the sprite's drawn position is
        // compared.
        MyGame.MySprite s = game.sprites.get(0);
        assertNotNull(s.sprite.getTexture());
        GdxFrames.frames(c.get(), 1, 16);
        // After one 16 ms frame the sprite has moved 1; after ten more it has moved 11 on both
        // axes.
        assertEquals(s.x + 1, s.sprite.getX(), 0);
        GdxFrames.frames(c.get(), 10, 16);
        assertEquals(s.x + 11, s.sprite.getX(), 0);
        assertEquals(s.y + 11, s.sprite.getY(), 0);
        GdxFrames.withGlThread(c.get(), () -> c.pause().stop().destroy());
    }

    /** A texture made from image bytes or from a size frees the pixmap it was uploaded from. */
    @Test
    public void texturesFromBytesFreeTheirPixmaps() {
        ActivityController<AndroidLauncher> c = Robolectric.buildActivity(AndroidLauncher.class).setup();
        GdxFrames.start(c.get(), 480, 800);
        byte[] png = ((MyGame) c.get().getApplicationListener()).mDrawableApi.getSvgData();
        for (Texture t : new Texture[] {CommonFunctions.getTextureFromByteArray(png), CommonFunctions.getTextureFromByteArray(png, 8, 8)}) {
            // consumePixmap hands back the data's pixmap, and isDisposed being true shows that it
            // was freed after upload.
            assertTrue(((PixmapTextureData) t.getTextureData()).consumePixmap().isDisposed());
        }
        GdxFrames.withGlThread(c.get(), () -> c.pause().stop().destroy());
    }
}
