/*
 * Tests the three tip dialogs built by DialogFactory on a plain Activity. Each dialog shows
 * resource text and reports its answer to one shared SimpleTipListener, which appends the answers
 * to heard. The final assertion fixes the order cancel, confirm, cancel. BaseDialog2.current must
 * point at the showing dialog and be cleared once it is dismissed.
 */
package com.ralsadex.settings.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ralsadex.settings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {
    /**
     * Answers are collected in the order the dialogs deliver them.
     */
    private final List<String> heard = new ArrayList<>();

    private final SimpleTipDialog.SimpleTipListener listener = new SimpleTipDialog.SimpleTipListener() {
        @Override
        public void onCancel() {
            heard.add("cancel");
        }

        @Override
        public void onConfirm() {
            heard.add("confirm");
        }
    };

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void tipDialogsAskAndReportTheAnswer() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        Dialog searchBarTip = (Dialog) DialogFactory.showDeleteSearchBarTipDialog(activity, listener);
        assertEquals(activity.getString(R.string.setting_tip_delete_searchbar), text(searchBarTip, R.id.dialog_title));
        assertEquals(activity.getString(R.string.setting_tip_delete_searchbar_content), text(searchBarTip, R.id.dialog_text));
        // Pressing back counts as cancel, closes the dialog and clears BaseDialog2.current.
        searchBarTip.onBackPressed();
        assertFalse(searchBarTip.isShowing());
        assertNull(BaseDialog2.current);

        // The next dialog shown becomes BaseDialog2.current.
        Dialog deleteTip = (Dialog) DialogFactory.showDeleteTipDialog(activity, listener);
        assertTrue(deleteTip.isShowing());
        assertEquals(deleteTip, BaseDialog2.current);
        assertEquals(activity.getString(R.string.setting_drawer_delete_tip), text(deleteTip, R.id.dialog_text));
        // tv_ok reports confirm and dismisses the dialog.
        deleteTip.findViewById(R.id.tv_ok).performClick();
        assertFalse(deleteTip.isShowing());

        Dialog folderTip = (Dialog) DialogFactory.showDeleteFolderTipDialog(activity, listener);
        assertEquals(activity.getString(R.string.setting_drawer_delete_folder_tip), text(folderTip, R.id.dialog_text));
        // tv_cancel reports cancel, which completes the expected sequence.
        folderTip.findViewById(R.id.tv_cancel).performClick();

        assertEquals("[cancel, confirm, cancel]", heard.toString());
    }
}
