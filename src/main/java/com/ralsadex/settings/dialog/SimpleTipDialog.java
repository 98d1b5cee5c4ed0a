/*
 * Full-screen two-button tip that shows a title and a message given as strings. onCreate sizes the
 * window to the area below the top of the visible frame, and initViews wires cancel and OK and
 * fills in the texts. A back press also reports a cancel. Each button dismisses the dialog before
 * calling onCancel or onConfirm on the optional SimpleTipListener. HideTipDialog reuses all of
 * this with another layout.
 */
package com.ralsadex.settings.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.settings.AppResources;

public class SimpleTipDialog extends BaseDialog2 {
    private String message;
    private String title;
    private SimpleTipListener listener;
    private Context context;

    public SimpleTipDialog(Context context, String title, String message) {
        super(context);
        this.message = message;
        this.title = title;
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after the base onCreate so the window and decor view exist.
        fitToScreen(getWindow().getAttributes());
    }

    private void fitToScreen(ViewGroup.LayoutParams params) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // For a 1920-pixel display with the frame top at 60, height becomes 1860; width is the
        // full display width.
        params.height = dm.heightPixels - rect.top;
        params.width = dm.widthPixels;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.layout_dialog_simple_tip;
    }

    @Override
    protected void initViews() {
        // Both ids, and the two text ids below, must exist in whatever layout getLayoutId returns,
        // including a subclass's.
        View cancleBtn = findViewById(AppResources.ViewIds.tv_cancel);
        View okBtn = findViewById(AppResources.ViewIds.tv_ok);

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        ((TextView)findViewById(AppResources.ViewIds.dialog_text)).setText(message);
        ((TextView)findViewById(AppResources.ViewIds.dialog_title)).setText(title);
    }

    public void setListener(SimpleTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // A back press is reported as onCancel, the same as the cancel button. Touches outside
        // never cancel, because the base constructor disables that.
        super.onBackPressed();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface SimpleTipListener {
        void onCancel();

        void onConfirm();
    }
}
