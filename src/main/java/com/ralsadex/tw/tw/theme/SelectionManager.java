package com.ralsadex.tw.tw.theme;

import com.ralsadex.tw.tw.TWPath;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Which items of a list (named by their paths) the user selected. Selection starts with the
 * selection mode; "select all" selects every path of the list but the excluded one. The listener
 * hears the mode changes (1 enter, 2 leave, 3 all selected, 4 none selected) and each toggle.
 */
public abstract class SelectionManager {

    public static final int ENTER_SELECTION_MODE = 1;
    public static final int LEAVE_SELECTION_MODE = 2;
    public static final int SELECT_ALL_MODE = 3;
    public static final int DESELECT_ALL_MODE = 4;

    public interface SelectionListener {
        void onSelectionModeChanged(int mode);

        void onSelectionChanged(TWPath path, boolean selected);
    }

    private final HashSet<TWPath> mSelected = new HashSet<TWPath>();
    private boolean mInSelectionMode;
    private TWPath mExcludedPath;
    private SelectionListener mListener;

    /**
     * The paths of the whole list, in order.
     */
    protected abstract List<TWPath> getAllPaths();

    public void setExcludedPath(TWPath path) {
        mExcludedPath = path;
    }

    public void setSelectionListener(SelectionListener listener) {
        mListener = listener;
    }

    public boolean isInSelectionMode() {
        return mInSelectionMode;
    }

    public void enterSelectionMode() {
        if (!mInSelectionMode) {
            mInSelectionMode = true;
            notifyMode(ENTER_SELECTION_MODE);
        }
    }

    public void leaveSelectionMode() {
        if (mInSelectionMode) {
            mInSelectionMode = false;
            mSelected.clear();
            notifyMode(LEAVE_SELECTION_MODE);
        }
    }

    public boolean isUnselectable(TWPath path) {
        return path == mExcludedPath;
    }

    public boolean isItemSelected(TWPath path) {
        return mSelected.contains(path);
    }

    public int getSelectedCount() {
        return mSelected.size();
    }

    public ArrayList<TWPath> getSelected() {
        ArrayList<TWPath> selected = new ArrayList<TWPath>();
        for (TWPath path : getAllPaths()) {
            if (mSelected.contains(path)) {
                selected.add(path);
            }
        }
        return selected;
    }

    /**
     * True when every selectable path is selected (and there is at least one).
     */
    public boolean isAllSelected() {
        int selectable = 0;
        for (TWPath path : getAllPaths()) {
            if (!isUnselectable(path)) {
                if (!mSelected.contains(path)) {
                    return false;
                }
                selectable++;
            }
        }
        return selectable > 0;
    }

    public void toggle(TWPath path) {
        if (isUnselectable(path)) {
            return;
        }
        enterSelectionMode();
        boolean selected = !mSelected.remove(path);
        if (selected) {
            mSelected.add(path);
        }
        if (mListener != null) {
            mListener.onSelectionChanged(path, selected);
        }
        if (selected && isAllSelected()) {
            notifyMode(SELECT_ALL_MODE);
        }
    }

    public void selectAll() {
        enterSelectionMode();
        for (TWPath path : getAllPaths()) {
            if (!isUnselectable(path)) {
                mSelected.add(path);
            }
        }
        notifyMode(SELECT_ALL_MODE);
    }

    public void deselectAll() {
        mSelected.clear();
        notifyMode(DESELECT_ALL_MODE);
    }

    /**
     * After the list changed: selections of paths no longer in it are dropped.
     */
    public void refreshSelection() {
        mSelected.retainAll(new HashSet<TWPath>(getAllPaths()));
    }

    private void notifyMode(int mode) {
        if (mListener != null) {
            mListener.onSelectionModeChanged(mode);
        }
    }
}
