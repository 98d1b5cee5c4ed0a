/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

import java.util.ArrayList;

/** Keeps the texture listeners; there is no GL context to lose, so none is ever told. */
public class TextureManager {
    private static final TextureManager sInstance = new TextureManager();
    private final ArrayList<TextureListener> mListeners = new ArrayList<TextureListener>();

    public static TextureManager getInstance() {
        return sInstance;
    }

    public void registerTextureListener(TextureListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterTextureListener(TextureListener listener) {
        mListeners.remove(listener);
    }
}
