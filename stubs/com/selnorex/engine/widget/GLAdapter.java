/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.widget;

import android.database.DataSetObserver;

import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;

/** Supplies the items of a GLAdapterView and a GL view for each (android.widget.Adapter in shape). */
public interface GLAdapter {
    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    int getCount();

    Object getItem(int position);

    long getItemId(int position);

    GLView getView(int position, GLView convertView, GLViewGroup parent);

    int getItemViewType(int position);

    int getViewTypeCount();
}
