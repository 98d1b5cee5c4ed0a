package com.ralsadex.launcherpro.common.drag;

import android.graphics.Rect;

/**
 * A place items can be dropped on. DragController asks each registered target, newest first,
 * whether it is active and holds the drag point, and tells it as the drag enters, moves over and
 * leaves it, then offers it the drop.
 */
public interface DragSession {

	boolean isActive();

	/** The target's area in the coordinates of the drag container. */
	void getBounds(Rect bounds);

	void onDragEnter(DragInfo dragInfo);

	void onDragOver(DragInfo dragInfo);

	void onDragExit(DragInfo dragInfo);

	boolean acceptDrop(DragInfo dragInfo);

	void onDrop(DragInfo dragInfo);

	/**
	 * One drag: the drag view and its source, the object handed to the listeners, the down point,
	 * the current point (in the drag container), the offset of the down point in the dragged view
	 * and how the drag ended.
	 */
	class DragInfo {
		public DragView dragView;
		public DragPreviewListener source;
		public Object dragObject;
		public int x;
		public int y;
		public int downX;
		public int downY;
		public int offsetX;
		public int offsetY;
		public boolean dropped;
		/** False once a target has refused the drop or the drag was cancelled. */
		public boolean accepted = true;
		public boolean cancelled;
		/**
		 * Whether the source keeps the dragged item's slot (the item was taken); a target that
		 * puts the item back clears it.
		 */
		public boolean keepSlot = true;
		/** Set when the drag took a folder item out of its folder. */
		public boolean fromFolder;

		/** The drag point; into out when it is given. */
		public float[] getPosition(float[] out) {
			if (out == null) {
				out = new float[2];
			}
			out[0] = x;
			out[1] = y;
			return out;
		}
	}
}
