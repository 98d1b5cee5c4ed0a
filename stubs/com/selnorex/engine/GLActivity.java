/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine;

import android.app.Activity;

import com.selnorex.engine.view.GLContentView;
import com.selnorex.engine.view.GLView;

/** An Activity whose content is a GLContentView showing a GL tree. */
public class GLActivity extends Activity {
    private GLContentView mGlContentView;

    public GLContentView getGlContentView() {
        return mGlContentView;
    }

    /** Uses view as the GL surface; setAsContent makes it the activity's content view. */
    public void setSurfaceView(GLContentView view, boolean setAsContent) {
        mGlContentView = view;
        if (setAsContent) {
            setContentView(view);
        }
    }

    /** Shows root, on a new full-window GL surface if there is none yet. */
    public void setContentGlView(GLView root) {
        if (mGlContentView == null) {
            setSurfaceView(new GLContentView(this, false), true);
        }
        mGlContentView.setContentView(root);
    }
}
