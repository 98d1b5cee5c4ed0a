package com.ralsadex.launcherpro.folder;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.app.ItemIdGenerator;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.workspace.view.ScreenFolderView;
import com.ralsadex.mie.launcherpro.R;

/**
 * 文件夹item
 */
public class FolderItemView extends ItemView {
    /**
     * The constructor
     */
    public FolderItemView(Context context) {
        super(context);
    }

    /**
     * The constructor
     * 
     * @param context this is a context
     */
    public FolderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The icon is square, folder_icon_size on each side.
        int size = getResources().getDimensionPixelSize(R.dimen.folder_icon_size);
        icon.setSize(size, size);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public int[] toCellCoordinates(int cellWidth, int cellHeight) {
        int coordinates[] = new int[2];
        int padding = 0;
        // 8 is View.GONE. While the icon shows, the anchor is its center inside a vertically
        // centered block of padding, icon, text gap and text. For example, cell 200, padding 20,
        // icon 100, gap 10 and text 30 give top = 20 + (200 − 160) / 2 = 40, so y = 40 + 50 = 90.
        if (icon.getVisibility() != 8) {
            int top = 0;
            // Center of the icon, with the top padding and the title height taken into account
            int haftCellWidth = cellWidth / 2;
            int iconHeight = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.folder_icon_size);
            int textPadding = getApplicationContext().getResources().getDimensionPixelSize(
                    R.dimen.app_item_icon_text_pad);
            int textHeight = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.app_item_font_height);
            padding = getResources().getDimensionPixelSize(R.dimen.folder_icon_size_padding_top);
            top = padding + (cellHeight - (iconHeight + textPadding + textHeight + padding)) / 2;
            int haftCellHeight = top + iconHeight / 2;

            coordinates[0] = haftCellWidth;
            coordinates[1] = haftCellHeight;
        } else {
            // Without the icon the anchor is the middle of the cell.
            int haftCellWidth = cellWidth / 2;
            int haftCellHeight = cellHeight / 2;
            coordinates[0] = haftCellWidth;
            coordinates[1] = haftCellHeight;
        }

        return coordinates;
    }

    @Override
    public boolean acceptsDrop() {
        return true;
    }

    /**
     * FolderItemInfo extends ItemInfo
     */
    public static class FolderItemInfo extends ItemInfo {
        /**
         * Only set through setIndex; fromItemInfo leaves it at 0.
         */
        private int index;
        private ScreenFolderView.FolderInfo folderInfo;

        /**
         * The constructor
         * 
         * @param info The folderInfo
         */
        public FolderItemInfo(ScreenFolderView.FolderInfo info) {
            folderInfo = info;
        }

        /**
         * Get FolderInfo
         * 
         * @return folderInfo
         */
        public ScreenFolderView.FolderInfo getFolderInfo() {
            return folderInfo;
        }

        /**
         * Set the folder info
         */
        public void setFolderInfo(ScreenFolderView.FolderInfo folderInfo) {
            this.folderInfo = folderInfo;
        }

        /**
         * Static method from the info
         * 
         * @param info The itemInfo
         * @return folderItemInfo
         */
        public static FolderItemInfo fromItemInfo(ItemInfo info, ScreenFolderView.FolderInfo folderInfo) {
            FolderItemInfo folderItemInfo = null;
            // A null info gives null.
            if (info == null) {
                return folderItemInfo;
            } else {
                folderItemInfo = new FolderItemInfo(folderInfo);
                folderItemInfo.setIcon(info.getIcon());
                folderItemInfo.setTitle(info.getTitle());
                // The type is a newly generated id, not info's type. The id, kind, badge and
                // action are copied as they are.
                folderItemInfo.setType(ItemIdGenerator.generateId(GLView.getApplicationContext()));
                folderItemInfo.setId(info.getId());
                folderItemInfo.setKind(info.getKind());
                folderItemInfo.setBadgeCount(info.getBadgeCount());
                folderItemInfo.setAction(info.getAction());
                return folderItemInfo;
            }

        }

        /**
         * Get Index
         * 
         * @return index
         */
        public int getIndex() {
            return index;
        }
        
        /**set index
         */
        public void setIndex(int index) {
            this.index = index;
        }
    }

}
