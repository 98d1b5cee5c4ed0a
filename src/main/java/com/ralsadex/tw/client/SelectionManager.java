/*
 * Tracks which strings from a caller-supplied list are selected and whether the list is in edit
 * mode, and reports changes to an optional listener. Selecting any item turns edit mode on, and
 * selecting the last unselected item promotes the state to select-all. Leaving edit mode clears
 * every selection. State callbacks carry plain codes: 1 edit started, 2 edit ended, 3 all
 * selected, 4 all deselected.
 */
package com.ralsadex.tw.client;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理列表项的选择状态
 */
public class SelectionManager {
    /**
     * Held by reference, not copied; selectAll copies its current contents and getItemCount reads
     * its size.
     */
    private List<String> items;
    private List<String> selectedItems;
    private boolean editing;
    private boolean allSelected;
    private SelectionListener listener;

    public interface SelectionListener {
        void onStateChanged(int state); // 状态改变时回调
        void onItemSelectionChanged(String item, boolean isSelected); // 选择状态改变时回调
    }

    public SelectionManager(List<String> items, SelectionListener listener) {
        this.items = items;
        this.listener = listener;
        this.selectedItems = new ArrayList<>();
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    private int getItemCount() {
        return items.size();
    }

    /**
     * Returns the internal list itself, so callers see later changes and any edits they make
     * change this manager's state.
     */
    public List<String> getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public boolean isEditing() {
        return editing;
    }

    public boolean isSelected(String item) {
        return selectedItems.contains(item);
    }

    public void enterEditMode() {
        if (!editing) {
            editing = true;
            if (listener != null) {
                listener.onStateChanged(1);
            }
        }
    }

    public void exitEditMode() {
        if (editing) {
            editing = false;
            allSelected = false;
            selectedItems.clear();
            if (listener != null) {
                listener.onStateChanged(2);
            }
        }
    }

    /**
     * When the added item brings the selected count level with the item list, selectAll runs and
     * fires code 3 before the per-item callback. Example: with 3 items and 2 selected, toggling
     * the third gives 3 == 3, so allSelected becomes true. The match compares sizes only.
     */
    public void toggleSelection(String item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            enterEditMode();
            selectedItems.add(item);
        }

        if (getSelectedCount() == getItemCount()) {
            selectAll();
        } else {
            allSelected = false;
        }

        if (listener != null) {
            listener.onItemSelectionChanged(item, isSelected(item));
        }
    }

    /**
     * Calls enterEditMode after filling the list, so a manager not yet editing reports 1 and then
     * 3.
     */
    public void selectAll() {
        allSelected = true;
        selectedItems.clear();
        selectedItems.addAll(items);
        enterEditMode();
        if (listener != null) {
            listener.onStateChanged(3);
        }
    }

    public void deselectAll() {
        allSelected = false;
        selectedItems.clear();
        if (listener != null) {
            listener.onStateChanged(4);
        }
    }
}
