/*
 * Shows the downloads held by TWDownloadHelp in a RecyclerView and lets the user pause, resume,
 * restart or batch-delete them. As the help's data listener, the activity rereads the download map
 * on each change, snapshots its fields into an array and compares that with the previous snapshot
 * to redraw only the rows that changed. A SelectionManager keyed by download key holds edit mode
 * and the selection, and its callbacks swap the footer, the title buttons and how rows respond to
 * clicks. Deletion waits on a confirm dialog while the activity's own input is held, and resume or
 * restart may first pass a mobile-network dialog answered through CheckDialogListener.
 */
package com.ralsadex.tw.client;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.client.views.dialog.BaseDialog;
import com.ralsadex.tw.client.views.dialog.CheckDialogBuilder;
import com.ralsadex.tw.client.views.dialog.ConfirmDialogBuilder;
import com.ralsadex.tw.client.views.dialog.InfoDialogBuilder;
import com.ralsadex.tw.core.base.BaseActivity;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.StatisticsApi;
import com.ralsadex.tw.core.common.StatisticsMethod;
import com.ralsadex.tw.core.common.SizeFormatter;
import com.ralsadex.tw.tw.TWDownloadHelp;
import com.ralsadex.tw.tw.TWDownloadHelp.DownloadData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class DownloadManagerActivity extends BaseActivity
        implements View.OnClickListener, TWDownloadHelp.DataListener {

    /**
     * These two values travel in CheckDialogListener.type and must equal the cases in its switch,
     * 101 to resume and 102 to reset; any other value makes its confirm skip both task calls.
     */
    private static final int LISTENER_TYPE_DOWNLOAD_RESUME = 101;
    private static final int LISTENER_TYPE_DOWNLOAD_RESET = 102;

    /**
     * Set as the activity result only by the empty-state button, just before finishing.
     */
    public static final int RESULT_HOME_PAGE = 201;

    private TWDownloadHelp mTWDownloadHelp;

    private ImageView mBackImage;
    private TextView mCheckAllText;
    private TextView mCancelText;
    private ImageView mDeleteImage;
    private TextView mDeleteText;

    private RecyclerView mRecycler;
    private DownloadAdapter mAdapter;

    /**
     * Live map from the download help, keyed by download key. It stays null when the help was not
     * ready at onCreate, until the first onDataChange. Adapter positions, selection keys and
     * mDownloadArray all follow this map's iteration order.
     */
    private HashMap<String, DownloadData> mDownloads = null;
    /**
     * Copies of each entry's compared fields from the last read, in the same order as mDownloads;
     * refreshAdapter sets the previous array against the new one to find changed rows.
     */
    private DownloadData[] mDownloadArray;

    private RelativeLayout mEmptyLayout;
    private Button mEmptyBtn;

    private BaseDialog mConfirmDialog;

    /**
     * Both flags are set and cleared together by setHoldState; while true, every touch and key
     * event dispatched to this activity is swallowed.
     */
    private boolean mHoldKeyEvent;
    private boolean mHoldScreenTouch;
    private SelectionManager mSelectionManager;
    /**
     * Package-visible so CheckDialogListener can dismiss it; each confirmMobileNetwork call
     * replaces it.
     */
    BaseDialog mCheckDialog;
    private CheckDialogBuilder.OnConfirmDialogClickListener mOnCheckDialogClickListener;
    private BaseDialog mInfoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTWDownloadHelp = TWEnvHelp.getWDownloadHelp();
        // If the help is not ready yet, mDownloads stays null and the list, along with the
        // bitmaps, is loaded by the first onDataChange instead.
        if (mTWDownloadHelp.isInitFinish()) {
            mDownloads = mTWDownloadHelp.getDownloadList();
            snapshotDownloads();
            mTWDownloadHelp.safeLoadBitmap();
        }
        // Registered even when the list is not ready, so the first change still arrives; onDestroy
        // removes it again.
        mTWDownloadHelp.addDataListener(this);
        setTitleLayout(ResourceIds.Layout.tw_title_download_manager);
        setContentLayout(ResourceIds.Layout.tw_content_download_manager);
        setHeadBgColor(ContextCompat.getColor(this, ResourceIds.Color.white));
        setContentBgColor(ContextCompat.getColor(this, ResourceIds.Color.tw_common_bg_color));
        // No footer outside edit mode; enterEditMode installs the delete footer.
        setFooterLayout(0);
        // Order matters: views must exist before listeners and the adapter are attached, the
        // selection manager reads mDownloads, and updateEmptyState needs both the views and the
        // selection manager.
        initViews();
        setListeners();
        initSelectionManager();
        updateEmptyState();
    }

    /**
     * Builds mDownloadArray from mDownloads in the map's iteration order, one new DownloadData per
     * entry. Copies rather than references are kept so that a later snapshot can be compared with
     * this one even if the same DownloadData objects change in between. Only the fields
     * isSameDownload compares are copied; title and type are not.
     */
    private void snapshotDownloads() {
        HashMap<String, DownloadData> downloads = mDownloads;

        if (downloads == null || downloads.size() == 0) {
            mDownloadArray = null;
        }

        DownloadData[] arr = new DownloadData[downloads.size()];

        int index = 0;
        Set<Entry<String, DownloadData>> entries = downloads.entrySet();
        for (Entry<String, DownloadData> entry : entries) {
            DownloadData data = entry.getValue();

            // The scalar fields are copied. The thumbnail copy still points at the same bitmap as
            // the source entry.
            DownloadData copyData = new DownloadData();
            copyData.downloadId = data.downloadId;
            copyData.status = data.status;
            copyData.currentBytes = data.currentBytes;
            copyData.totalBytes = data.totalBytes;
            copyData.reason = data.reason;
            copyData.thumb = data.thumb;

            arr[index] = copyData;
            ++index;
        }

        mDownloadArray = arr;
    }

    private Context getContext() {
        return this;
    }

    private void initViews() {
        mRecycler = (RecyclerView) findViewById(ResourceIds.Id2.rv_all);
        // With no item animator, the frequent notifyItemChanged calls from progress updates redraw
        // rows without RecyclerView's default change animation.
        mRecycler.setItemAnimator(null);

        mBackImage = (ImageView) findViewById(ResourceIds.Id2.iv_back);
        mCancelText = (TextView) findViewById(ResourceIds.Id2.tv_edit);
        mDeleteImage = (ImageView) findViewById(ResourceIds.Id2.iv_edit);

        mEmptyLayout = (RelativeLayout) findViewById(ResourceIds.Id2.rl_empty);
        mEmptyBtn = (Button) findViewById(ResourceIds.Id2.btn_empty);

        IoUtils.tintIcon(mBackImage, getResources(),
                ResourceIds.Drawable2.tw_ic_back,
                ResourceIds.Color.tw_clickable_title_btn_dark);
        IoUtils.tintIcon(mDeleteImage, getResources(),
                ResourceIds.Drawable2.tw_ic_delete,
                ResourceIds.Color.tw_clickable_title_btn_dark);
    }

    private void setListeners() {
        mCancelText.setOnClickListener(this);
        mBackImage.setOnClickListener(this);
        mDeleteImage.setOnClickListener(this);
        // Registering a listener makes the empty layout clickable, so taps on it are consumed
        // here; onClick has no branch for it.
        mEmptyLayout.setOnClickListener(this);
        mEmptyBtn.setOnClickListener(this);

        // Rows are bound at layout time, after onCreate has also created mSelectionManager, which
        // bindHolder reads.
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DownloadAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    private void initSelectionManager() {
        // Maps SelectionManager state codes to UI changes: entering or leaving edit mode swaps the
        // footer and title buttons, while select-all, deselect-all or a single toggle refreshes
        // the footer label and redraws the rows.
        SelectionManager.SelectionListener listener = new SelectionManager.SelectionListener() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    case 1: // entered selection mode
                        enterEditMode();
                        break;

                    case 2: // left selection mode
                        exitEditMode();
                        break;

                    case 3: // all selected
                        refreshFooter();
                        break;

                    case 4: // all deselected
                        refreshFooter();
                        break;
                }
            }

            @Override
            public void onItemSelectionChanged(String pkgName, boolean selected) {
                refreshFooter();
            }
        };

        // Seeded with the keys present now, which is an empty list if the help was not ready;
        // onDataChange later replaces them through setItems.
        mSelectionManager = new SelectionManager(getDownloadKeys(), listener);
    }

    /**
     * Keys come out in the same order as adapter positions, since both go through getEntryAt.
     */
    private List<String> getDownloadKeys() {
        List<String> keys = new ArrayList<String>();
        // Before the download help has read its list (onCreate), there is nothing to select.
        if (mDownloads == null) {
            return keys;
        }
        Set<Entry<String, DownloadData>> entries = mDownloads.entrySet();
        for (int i = 0; i < entries.size(); ++i) {
            Entry<String, DownloadData> e = getEntryAt(i);
            keys.add(e.getKey());
        }

        return keys;
    }

    /**
     * Redraws every row so checkboxes match the selection, then updates the footer. It uses
     * mDeleteText and mCheckAllText, which are only looked up in enterEditMode, so it relies on
     * edit mode having been entered at least once.
     */
    private void refreshFooter() {
        mAdapter.notifyDataSetChanged();

        // An empty selection disables delete and closes an open confirm dialog; that dismiss also
        // runs the dialog's dismiss listener and releases the input hold.
        if (mSelectionManager.getSelectedCount() == 0) {
            mDeleteText.setText(
                    getContext().getResources().getString(ResourceIds.StringIds.tw_common_delete));
            mDeleteText.setEnabled(false);

            if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
                mConfirmDialog.dismiss();
            }
        } else {
            // With three items selected the label reads the delete string followed by "( 3 )".
            mDeleteText.setText(
                    getContext().getResources().getString(ResourceIds.StringIds.tw_common_delete)
                            + "( " + mSelectionManager.getSelectedCount() + " )");
            mDeleteText.setEnabled(true);
        }

        updateCheckAllText();
    }

    /**
     * Installs the footer and only then looks up its check-all and delete views, so they come from
     * the footer just set. The title swaps the delete icon for the cancel text, and rows are
     * redrawn so bindHolder shows checkboxes.
     */
    private void enterEditMode() {
        setFooterLayout(ResourceIds.Layout.tw_footer_download_manager);
        mCheckAllText = (TextView) findViewById(ResourceIds.Id2.tv_check_all);
        mDeleteText = (TextView) findViewById(ResourceIds.Id2.tv_delete);
        mCheckAllText.setOnClickListener(this);
        mDeleteText.setOnClickListener(this);

        mDeleteImage.setVisibility(View.GONE);
        mCancelText.setVisibility(View.VISIBLE);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the footer, restores the delete icon and resets the delete label and colour, so the
     * next edit session starts from the plain label; rows are redrawn without checkboxes.
     */
    private void exitEditMode() {
        setFooterLayout(0);
        mDeleteImage.setVisibility(View.VISIBLE);
        mCancelText.setVisibility(View.GONE);

        mDeleteText.setText(
                getContext().getResources().getString(ResourceIds.StringIds.tw_common_delete));
        mDeleteText.setTextColor(ContextCompat.getColorStateList(getContext(), ResourceIds.Color.tw_clickable_grey));

        mAdapter.notifyDataSetChanged();
    }

    /**
     * With no downloads it leaves edit mode and shows the empty layout with both title buttons
     * hidden. Otherwise it hides the empty layout and shows the delete icon only outside edit
     * mode, where the cancel text is not in its place.
     */
    private void updateEmptyState() {
        if (mDownloads == null || mDownloads.size() <= 0) {
            if (mSelectionManager.isEditing()) {
                mSelectionManager.exitEditMode();
            }

            mEmptyLayout.setVisibility(View.VISIBLE);
            mDeleteImage.setVisibility(View.GONE);
            mCancelText.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);

            if (!mSelectionManager.isEditing()) {
                mDeleteImage.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateCheckAllText() {
        // The label offers deselect-all when everything is selected, otherwise select-all.
        if (mSelectionManager.isAllSelected()) {
            mCheckAllText.setText(ResourceIds.StringIds.tw_common_deselect_all);
        } else {
            mCheckAllText.setText(ResourceIds.StringIds.tw_common_select_all);
        }
    }

    /**
     * A first back press in edit mode only leaves edit mode; a second one closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mSelectionManager.isEditing()) {
            // Clicking the system back key exits edit mode
            mSelectionManager.exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The title back icon goes through onBackPressed, so it leaves edit mode first as well.
        // The other branches that act record a statistics event before acting.
        if (v.getId() == ResourceIds.Id2.iv_back) {
            onBackPressed();
        } else if (v.getId() == ResourceIds.Id2.tv_edit) {
            StatisticsMethod.countDownloadManagerCancel(this);
            mSelectionManager.exitEditMode();
        } else if (v.getId() == ResourceIds.Id2.iv_edit) {
            StatisticsMethod.countDownloadManagerBatchDelete(this);
            mSelectionManager.enterEditMode();
        } else if (v.getId() == ResourceIds.Id2.tv_check_all) {
            StatisticsMethod.countDownloadManagerSelectAll(this);
            toggleSelectAll();
        } else if (v.getId() == ResourceIds.Id2.tv_delete) {
            StatisticsMethod.countDownloadManagerDelete(this);
            confirmDelete();
        } else if (v.getId() == ResourceIds.Id2.btn_empty) {
            finishWithHomePage();
        }
    }

    private void finishWithHomePage() {
        setResult(RESULT_HOME_PAGE);
        finish();
    }

    private void toggleSelectAll() {
        if (mSelectionManager.isAllSelected()) {
            mSelectionManager.deselectAll();
        } else {
            mSelectionManager.selectAll();
        }
    }

    /**
     * Returns at once if input is already held, so repeated taps cannot open the dialog twice. The
     * dialog is built once and reused; its listeners read mSelectionManager at click time, so a
     * reused dialog deletes the selection current at confirm.
     */
    private void confirmDelete() {
        if (isHoldingInput()) {
            // input is held while the dialog is shown
            return;
        } else {
            setHoldState(true);
        }

        if (mConfirmDialog != null) {
            mConfirmDialog.show();
        } else {
            ConfirmDialogBuilder.OnConfirmDialogClickListener listener = new ConfirmDialogBuilder.OnConfirmDialogClickListener() {
                @Override
                public void onConfirm() {
                    // Hide dialog
                    mConfirmDialog.dismiss();

                    // Process data
                    List<String> selectedItems = new ArrayList<String>(mSelectionManager.getSelectedItems());
                    // The loop walks its own copy of the selection, so any change to the selection
                    // while tasks are removed leaves the iteration unaffected.
                    for (String itemName : selectedItems) {
                        mTWDownloadHelp.removeTask(itemName);
                    }
                    updateEmptyState();
                }

                @Override
                public void onCancel() {
                    // Hide dialog
                    mConfirmDialog.dismiss();
                }
            };
            // The dismiss listener is the one place the hold is released, so each way the dialog
            // closes (confirm, cancel or the dismiss in refreshFooter) restores input.
            DialogInterface.OnDismissListener disListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // After dialog is closed, input restore
                    setHoldState(false);
                }
            };
            // With setCancelable(false) the dialog closes only through its buttons or
            // refreshFooter.
            mConfirmDialog = new ConfirmDialogBuilder(getContext())
                    .setMessage(ResourceIds.StringIds.tw_dialog_delete_message)
                    .setCancelable(false)
                    .setOnDismissListener(disListener)
                    .setOnConfirmDialogClickListener(listener).create();
            mConfirmDialog.show();
        }
    }

    private boolean isHoldingInput() {
        return mHoldScreenTouch || mHoldKeyEvent;
    }

    private void setHoldState(boolean hold) {
        mHoldScreenTouch = hold;
        mHoldKeyEvent = hold;
    }

    /**
     * Returning true marks the event handled without passing it to any view in the activity's
     * window. A dialog has its own window, so its buttons still receive input while the hold is
     * on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mHoldScreenTouch) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // Same hold for keys, so the back key cannot reach onBackPressed while a delete is being
        // confirmed.
        if (mHoldKeyEvent) {
            return true;
        }

        return super.dispatchKeyEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate and releases the bitmaps loaded by
        // safeLoadBitmap in onCreate or onDataChange.
        mTWDownloadHelp.removeDataListener(this);
        mTWDownloadHelp.safeRecycleBitmap();
    }

    private class DownloadViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind; the click handlers use it to find the download behind a row.
         */
        Entry<String, DownloadData> entry;

        RelativeLayout itemLayout;
        CheckBox checkBox;
        ImageView thumbnailImage;
        ProgressBar progressBar;
        TextView nameText;
        TextView progressText;
        TextView secondaryProgressText;
        ImageView playImage;

        public DownloadViewHolder(View itemView) {
            super(itemView);

            itemLayout = (RelativeLayout) itemView.findViewById(ResourceIds.Id2.rl_item);
            checkBox = (CheckBox) itemView.findViewById(ResourceIds.Id2.cb_selection);
            thumbnailImage = (ImageView) itemView.findViewById(ResourceIds.Id2.iv_thumbnail);
            progressBar = (ProgressBar) itemView.findViewById(ResourceIds.Id2.pb_progress);
            nameText = (TextView) itemView.findViewById(ResourceIds.Id2.tv_name);
            progressText = (TextView) itemView.findViewById(ResourceIds.Id2.tv_progress);
            secondaryProgressText = (TextView) itemView
                    .findViewById(ResourceIds.Id2.tv_secondary_progress);
            playImage = (ImageView) itemView.findViewById(ResourceIds.Id2.iv_play);
        }
    }

    /**
     * Converts the entry set to an array on every call and returns element i, so positions follow
     * the HashMap's iteration order, which holds steady only while the map is unchanged. An index
     * at or beyond the map's size throws ArrayIndexOutOfBoundsException.
     */
    private Entry<String, DownloadData> getEntryAt(int i) {
        Set<Entry<String, DownloadData>> entries = mDownloads.entrySet();
        Entry[] entryArr = entries.toArray(new Entry[entries.size()]);
        return entryArr[i];
    }

    /**
     * Runs as the help's data listener. A null mDownloads means the list was not ready in
     * onCreate, so the bitmaps are loaded here instead. The previous snapshot is kept before
     * snapshotDownloads replaces it, for the row comparison below.
     */
    @Override
    public void onDataChange() {
        if (mDownloads == null) {
            mTWDownloadHelp.safeLoadBitmap();
        }

        DownloadData[] oldArr = mDownloadArray;

        mDownloads = mTWDownloadHelp.getDownloadList();
        snapshotDownloads();

        mSelectionManager.setItems(getDownloadKeys());
        // In edit mode the whole list is redrawn through refreshFooter, since checkboxes and the
        // footer count can change along with the data; outside it only changed rows are redrawn.
        if (mSelectionManager.isEditing()) {
            List<String> selectedItems = mSelectionManager.getSelectedItems();
            // Keys whose download no longer exists are collected first and removed after the loop,
            // because removing from a list during a for-each over it throws
            // ConcurrentModificationException.
            List<String> invalidKeys = new ArrayList<String>();
            for (String key : selectedItems) {
                if (mTWDownloadHelp.getDownloadData(key) == null) {
                    invalidKeys.add(key);
                }
            }
            selectedItems.removeAll(invalidKeys);
            refreshFooter();
        } else {
            refreshAdapter(oldArr);
        }

        // Runs last so that an emptied list leaves edit mode and shows the empty layout.
        updateEmptyState();
    }

    /**
     * A null on either side or a different length redraws everything; otherwise only positions
     * whose fields differ are notified. For example, three rows before and after where only row
     * 1's currentBytes grew gives a single notifyItemChanged(1), while three rows becoming two
     * forces notifyDataSetChanged.
     */
    private void refreshAdapter(DownloadData[] oldArr) {
        DownloadData[] newArr = mDownloadArray;

        if (oldArr == null && newArr == null) {
            return;
        }

        if (oldArr == null && newArr != null) {
            mAdapter.notifyDataSetChanged();
            return;
        }

        if (oldArr != null && newArr == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }

        if (oldArr.length != newArr.length) {
            mAdapter.notifyDataSetChanged();
            return;
        }

        int length = oldArr.length;
        for (int i = 0; i < length; ++i) {
            if (!isSameDownload(newArr[i], oldArr[i])) {
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Compares exactly the fields snapshotDownloads copies. thumb is compared by reference, so a
     * new bitmap object counts as a change even with identical pixels.
     */
    private boolean isSameDownload(DownloadData oldData, DownloadData newData) {
        return oldData.downloadId == newData.downloadId && oldData.status == newData.status
                && oldData.currentBytes == newData.currentBytes
                && oldData.totalBytes == newData.totalBytes && oldData.thumb == newData.thumb
                && oldData.reason == newData.reason;
    }

    /**
     * Row count and content come straight from mDownloads through getEntryAt, and click behaviour
     * depends on whether the selection manager is editing.
     */
    private class DownloadAdapter extends RecyclerView.Adapter
            implements View.OnClickListener, View.OnLongClickListener {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((DownloadViewHolder) holder, position);
        }

        public DownloadViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(
                    ResourceIds.Layout.tw_listitem_download_manager, parent, false);
            DownloadViewHolder holder = new DownloadViewHolder(itemView);
            // The holder is stored as the tag of both clickable views so the shared onClick and
            // onLongClick handlers can get back to the row's entry.
            holder.itemLayout.setTag(holder);
            holder.playImage.setTag(holder);
            return holder;
        }

        public void bindHolder(DownloadViewHolder viewHolder, int position) {
            // Reads the live map entry, not the snapshot copy, so title and type are available
            // here.
            Entry<String, DownloadData> entry = getEntryAt(position);

            viewHolder.entry = entry;

            DownloadData downloadData = entry.getValue();

            viewHolder.nameText.setText(downloadData.title);
            // Without a thumbnail, type 1 gets the wallpaper placeholder and any other type the
            // theme placeholder.
            if (downloadData.thumb == null) {
                if (downloadData.type == 1) {
                    viewHolder.thumbnailImage
                            .setImageResource(ResourceIds.Drawable2.tw_ic_wallpaper_default);
                } else {
                    viewHolder.thumbnailImage
                            .setImageResource(ResourceIds.Drawable2.tw_ic_theme_default);
                }
            } else {
                viewHolder.thumbnailImage.setImageBitmap(downloadData.thumb);
            }

            // Both bars start at the same value and each status below clears one of them: waiting
            // and downloading show only the primary bar, while paused and failed show only the
            // secondary one.
            final int progress = TWDownloadHelp.getDownloadProgress(downloadData.currentBytes,
                    downloadData.totalBytes);
            viewHolder.progressBar.setProgress(progress);
            viewHolder.progressBar.setSecondaryProgress(progress);

            viewHolder.secondaryProgressText.setText(
                    SizeFormatter.formatSize(downloadData.currentBytes) + "/"
                            + SizeFormatter.formatSize(downloadData.totalBytes));

            // The checkbox only mirrors the selection; taps land on the row, whose click toggles
            // it.
            viewHolder.checkBox.setClickable(false);

            switch (downloadData.status) {
                case 1: // waiting
                    IoUtils.tintIcon(viewHolder.playImage, getResources(),
                            ResourceIds.Drawable2.tw_ic_pause,
                            ResourceIds.Color.tw_clickable_blue);
                    viewHolder.progressText
                            .setText(ResourceIds.StringIds.tw_common_download_waiting);
                    viewHolder.progressText
                            .setTextColor(ContextCompat.getColor(getContext(), ResourceIds.Color.tw_common_blue));
                    viewHolder.progressBar.setSecondaryProgress(0); // disable secondary progress
                    break;

                case 2: // downloading
                    IoUtils.tintIcon(viewHolder.playImage, getResources(),
                            ResourceIds.Drawable2.tw_ic_pause,
                            ResourceIds.Color.tw_clickable_blue);
                    viewHolder.progressText.setText(
                            getContext().getResources().getString(
                                    ResourceIds.StringIds.tw_common_downloaded) + " "
                                    + progress
                                    + getContext().getResources().getString(
                                            ResourceIds.StringIds.tw_common_percentage));
                    viewHolder.progressText
                            .setTextColor(ContextCompat.getColor(getContext(), ResourceIds.Color.tw_common_blue));
                    viewHolder.progressBar.setSecondaryProgress(0); // disable secondary progress
                    break;

                case 3: // paused
                    IoUtils.tintIcon(viewHolder.playImage, getResources(),
                            ResourceIds.Drawable2.tw_ic_start,
                            ResourceIds.Color.tw_clickable_orange);
                    viewHolder.progressText
                            .setText(ResourceIds.ActivityIds.tw_download_paused);
                    viewHolder.progressText
                            .setTextColor(ContextCompat.getColor(getContext(), ResourceIds.Color.tw_common_orange));
                    viewHolder.progressBar.setProgress(0); // reset the progress
                    break;

                case 5: // failed
                    IoUtils.tintIcon(viewHolder.playImage, getResources(),
                            ResourceIds.Drawable2.tw_ic_restart,
                            ResourceIds.Color.tw_clickable_orange);
                    viewHolder.progressText
                            .setText(ResourceIds.ActivityIds.tw_download_fail);
                    viewHolder.progressText
                            .setTextColor(ContextCompat.getColor(getContext(), ResourceIds.Color.tw_common_orange));
                    viewHolder.progressBar.setProgress(0); // reset the progress
                    break;
            }

            // Edit mode: a row click toggles selection, long click and the play button are off,
            // and checkboxes are shown. Normal mode: a long click starts selection and the play
            // button acts on the download. Listeners are set on every bind because holders are
            // recycled across mode changes.
            if (mSelectionManager.isEditing()) {
                viewHolder.itemLayout.setOnLongClickListener(null);
                viewHolder.itemLayout.setOnClickListener(this);
                viewHolder.playImage.setOnClickListener(null);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.playImage.setVisibility(View.GONE);

                boolean selected = mSelectionManager.isSelected(entry.getKey());
                viewHolder.checkBox.setChecked(selected);
            } else {
                viewHolder.itemLayout.setOnClickListener(null);
                viewHolder.itemLayout.setOnLongClickListener(this);
                viewHolder.playImage.setOnClickListener(this);
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.playImage.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            // Zero until the help has delivered its list.
            return mDownloads == null ? 0 : mDownloads.size();
        }

        @Override
        public void onClick(View v) {
            // Only the row layout and play icon carry a holder tag, set in inflateHolder.
            DownloadViewHolder holder = (DownloadViewHolder) v.getTag();
            Entry<String, DownloadData> entry = holder.entry;

            if (v.getId() == ResourceIds.Id2.rl_item) {
                mSelectionManager.toggleSelection(entry.getKey());
            } else if (v.getId() == ResourceIds.Id2.iv_play) {
                // Status codes match bindHolder: waiting or downloading pauses, paused resumes,
                // failed restarts (the last two possibly after the mobile-network dialog), and
                // other statuses do nothing.
                DownloadData downData = entry.getValue();
                // Play button
                if (downData.status == 1 || downData.status == 2) {
                    StatisticsMethod.countDownloadManagerPause(getContext());
                    mTWDownloadHelp.pauseTask(entry.getKey());
                } else if (downData.status == 3) {
                    StatisticsMethod.countDownloadManagerStart(getContext());
                    resumeDownload(entry.getKey());
                } else if (downData.status == 5) {
                    resetDownload(entry.getKey());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Vibrates for 100 ms, enters edit mode and selects the pressed row. Returning true
            // consumes the long press, so no click follows it.
            if (v.getId() == ResourceIds.Id2.rl_item) {
                // Vibrate phone
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(100L);

                // Change selection state
                DownloadViewHolder holder = (DownloadViewHolder) v.getTag();
                Entry<String, DownloadData> entry = holder.entry;
                mSelectionManager.enterEditMode();
                mSelectionManager.toggleSelection(entry.getKey());
            }

            return true;
        }
    }

    /**
     * resumeTask and resetTask are package-visible so CheckDialogListener can run them after its
     * dialog is confirmed.
     */
    private void resumeDownload(String key){
            // When MobileNetworkConfirm asks for it, the resume is deferred: the key and type 101
            // go to a CheckDialogListener, which calls resumeTask after the user confirms.
            // Otherwise the task resumes at once.
            if (MobileNetworkConfirm.isNeeded(this)) {
                confirmMobileNetwork(key, LISTENER_TYPE_DOWNLOAD_RESUME);
                return;
            }
            resumeTask(key);
        }

        /**
         * Calls the help directly with no network check; both the direct path and
         * CheckDialogListener end here.
         */
        final void resumeTask(String key) {
            mTWDownloadHelp.resumeTask(key);
            return;
        }

        /**
         * Same flow as resumeDownload, with type 102 leading CheckDialogListener to resetTask.
         */
        private void resetDownload(String key){
            if (MobileNetworkConfirm.isNeeded(this)) {
                confirmMobileNetwork(key, LISTENER_TYPE_DOWNLOAD_RESET);
                return;
            }
            resetTask(key);
        }

    /**
     * Fills the listener's activity, key and type before showing the dialog, because
     * CheckDialogListener reads all three on confirm. Each call replaces mCheckDialog, which that
     * listener later dismisses.
     */
    private void confirmMobileNetwork(String key, int type) {
        CheckDialogListener listener = new CheckDialogListener();
        listener.activity = this;
        listener.key = key;
        listener.type = type;
        mOnCheckDialogClickListener = listener;
        mCheckDialog = MobileNetworkConfirm.show(this, listener);
    }

        final void resetTask(String key) {
            // Restart counterpart of resumeTask, reached directly or from CheckDialogListener.
            mTWDownloadHelp.resetTask(key);
            return;
        }

    /*
     * Show mobile network tip
     */
    final void showMobileNetworkDialog() {

            // Popup dialog
            mInfoDialog = new InfoDialogBuilder(this)
                    .setMessage(ResourceIds.ActivityIds.tw_dialog_turn_off_mobile_network)
                    .setOnConfirmDialogClickListener(new InfoDialogBuilder.OnConfirmDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            mInfoDialog.dismiss();
                        }
                    })
                    .create();
            // A new dialog is built on every call and stored in mInfoDialog, so its confirm button
            // dismisses this same instance; CheckDialogListener calls this only when its checkbox
            // was ticked.
            mInfoDialog.show();

    }

        @Override
        protected void onResume() {
            super.onResume();
            // StatisticsApi.onResume here and StatisticsApi.onPause in onPause bracket the time
            // the screen is in front.
            StatisticsApi.onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            StatisticsApi.onPause(this);
        }

}
