// Host stand-in for the device EGL probe of libGDX under Robolectric.
package com.zaltazo.synapptico.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The AndroidGraphics constructor probes EGL (native, unreachable): skip it. Listing this shadow in
 *  robolectric.properties shadows= makes Robolectric instrument AndroidGraphics (that class only). */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowGdxAndroidGraphics {
    @Implementation protected boolean checkGL20() { return true; }
}
