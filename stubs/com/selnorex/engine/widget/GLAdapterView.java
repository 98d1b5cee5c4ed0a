/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;

/** A GL view group whose children come from an adapter; tells listeners of item clicks. */
public abstract class GLAdapterView<T extends GLAdapter> extends GLViewGroup {
    public interface OnItemClickListener {
        void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(GLAdapterView<?> parent, GLView view, int position, long id);

        void onNothingSelected(GLAdapterView<?> parent);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemSelectedListener mOnItemSelectedListener;

    public GLAdapterView(Context context) {
        super(context);
    }

    public GLAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract GLView getSelectedView();

    public abstract void setSelection(int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public final OnItemSelectedListener getOnItemSelectedListener() {
        return mOnItemSelectedListener;
    }

    public boolean performItemClick(GLView view, int position, long id) {
        if (mOnItemClickListener == null) {
            return false;
        }
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    /** The number of items in the adapter. */
    public int getCount() {
        T adapter = getAdapter();
        return adapter != null ? adapter.getCount() : 0;
    }
}
