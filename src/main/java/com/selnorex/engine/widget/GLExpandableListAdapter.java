/*
 * Declares what a two-level data source must supply to an expandable list built from GLView items:
 * group and child counts, data objects, ids and views. It also registers DataSetObserver instances
 * and receives notice when a group is expanded or collapsed.
 */
package com.selnorex.engine.widget;

import android.database.DataSetObserver;

import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;

public interface GLExpandableListAdapter {

  public GLView getChildView(int groupPosition, int childPosition,boolean isExpanded,GLView convertView,GLViewGroup parent);
 
  public GLView getGroupView(int groupPosition, boolean isExpanded,GLView convertView, GLViewGroup parent);
  
  /**
   * Merges a group id and a child id into a single long value.
   */
  public long getCombinedChildId(long groupId, long childId);
  
  public long getCombinedGroupId(long groupId);

  /**
   * Observers registered here are the Android DataSetObserver type.
   */
  public void registerDataSetObserver(DataSetObserver observer);

  public void unregisterDataSetObserver(DataSetObserver observer);

  public int getGroupCount();

  public int getChildrenCount(int groupPosition);

  public Object getGroup(int groupPosition);

  public Object getChild(int groupPosition, int childPosition);

  public long getGroupId(int groupPosition);

  public long getChildId(int groupPosition, int childPosition);

  public boolean hasStableIds();

  public boolean areAllItemsEnabled();

  public boolean isEmpty();

  /**
   * Called with the position of the group that was expanded.
   */
  public void onGroupExpanded(int groupPosition);

  public void onGroupCollapsed(int groupPosition);

  public boolean isChildSelectable(int groupPosition, int childPosition);
}
