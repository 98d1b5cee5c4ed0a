/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.view;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.ViewGroup;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * Builds GL views from the app's layout XML: each tag names a GLView class (a short name is
 * looked up in the engine's view and widget packages) made through its (Context, AttributeSet)
 * constructor; layout_* attributes become the parent's layout params; &lt;merge&gt; adds its
 * children to the root. onFinishInflate is called on each view once its children are in.
 */
public class GLLayoutInflater {
    private static final String[] PREFIXES = {"com.selnorex.engine.view.", "com.selnorex.engine.widget."};
    private static final HashMap<String, Constructor<? extends GLView>> sConstructors =
            new HashMap<String, Constructor<? extends GLView>>();

    private final Context mContext;

    protected GLLayoutInflater(Context context) {
        mContext = context;
    }

    public static GLLayoutInflater from(Context context) {
        return new GLLayoutInflater(context);
    }

    public Context getContext() {
        return mContext;
    }

    public GLView inflate(int resource, GLViewGroup root) {
        return inflate(resource, root, root != null);
    }

    public GLView inflate(int resource, GLViewGroup root, boolean attachToRoot) {
        XmlResourceParser parser = mContext.getResources().getLayout(resource);
        try {
            return inflate(parser, root, attachToRoot);
        } catch (InflateException e) {
            throw e;
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            InflateException ie = new InflateException(parser.getPositionDescription() + ": " + cause);
            ie.initCause(cause);
            throw ie;
        } finally {
            parser.close();
        }
    }

    private GLView inflate(XmlPullParser parser, GLViewGroup root, boolean attachToRoot) throws Exception {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            // skip to the first element
        }
        if (type != XmlPullParser.START_TAG) {
            throw new InflateException(parser.getPositionDescription() + ": No start tag found!");
        }
        String name = parser.getName();
        if ("merge".equals(name)) {
            if (root == null || !attachToRoot) {
                throw new InflateException("<merge /> can be used only with a valid GLViewGroup root and attachToRoot=true");
            }
            inflateChildren(parser, root, attrs, false);
            return root;
        }
        GLView view = createView(name, attrs);
        ViewGroup.LayoutParams params = root != null ? root.generateLayoutParams(attrs) : null;
        if (params != null && !attachToRoot) {
            view.mLayoutParams = params;
        }
        inflateChildren(parser, view, attrs, true);
        if (root != null && attachToRoot) {
            root.addView(view, params);
            return root;
        }
        return view;
    }

    private void inflateChildren(XmlPullParser parser, GLView parent, AttributeSet attrs, boolean finish)
            throws Exception {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            if (!(parent instanceof GLViewGroup)) {
                throw new InflateException(parser.getPositionDescription() + ": "
                        + parent.getClass().getName() + " is not a GLViewGroup");
            }
            GLViewGroup group = (GLViewGroup) parent;
            GLView child = createView(parser.getName(), attrs);
            ViewGroup.LayoutParams params = group.generateLayoutParams(attrs);
            inflateChildren(parser, child, attrs, true);
            group.addView(child, params);
        }
        if (finish) {
            parent.onFinishInflate();
        }
    }

    private GLView createView(String name, AttributeSet attrs) throws Exception {
        Constructor<? extends GLView> constructor = sConstructors.get(name);
        if (constructor == null) {
            ClassLoader loader = mContext.getClassLoader();
            Class<?> cls = null;
            if (name.indexOf('.') >= 0) {
                cls = Class.forName(name, false, loader);
            } else {
                for (String prefix : PREFIXES) {
                    try {
                        cls = Class.forName(prefix + name, false, loader);
                        break;
                    } catch (ClassNotFoundException e) {
                        // try the next package
                    }
                }
                if (cls == null) {
                    throw new ClassNotFoundException(name);
                }
            }
            constructor = cls.asSubclass(GLView.class).getConstructor(Context.class, AttributeSet.class);
            constructor.setAccessible(true);
            sConstructors.put(name, constructor);
        }
        return constructor.newInstance(mContext, attrs);
    }
}
