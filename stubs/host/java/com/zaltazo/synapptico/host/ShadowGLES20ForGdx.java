// Host stand-in for the GPU: GLES20 shadow for libGDX under Robolectric.
package com.zaltazo.synapptico.host;

import android.opengl.GLES20;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** Robolectric's ShadowGLES20 answers only the int[] variants; libGDX's AndroidGL20 asks for
 *  compile/link status through the IntBuffer variants, and 1.9.12's Texture asks for GL_EXTENSIONS
 *  (anisotropic filtering). Every other GLES20 native is a no-op. */
@Implements(GLES20.class)
public class ShadowGLES20ForGdx extends ShadowGLES20 {
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        if (pname == GLES20.GL_COMPILE_STATUS) params.put(params.position(), 1);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        if (pname == GLES20.GL_LINK_STATUS) params.put(params.position(), 1);
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0";
    }
}
