/*
 * Shows the spannable summary of a memory clean in a dialog that spans the screen width and the
 * height below the visible frame's top edge. A touch-down on its root layout dismisses it, and so
 * does a touch outside it.
 */
package com.ralsadex.launcherpro.cleanmaster;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.mie.launcherpro.R;
import com.ralsadex.settings.dialog.BaseDialog2;

public class CleanResultDialog extends BaseDialog2 {
	private SpannableStringBuilder resultText;

    public CleanResultDialog(Context ctx, SpannableStringBuilder text) {
        super(ctx, R.style.CleanDialogTheme);
        setCanceledOnTouchOutside(true);
        resultText = text;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_clean_result;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	fitWindowToScreen(getWindow().getAttributes());
    }
    
    private void fitWindowToScreen(ViewGroup.LayoutParams params) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // frame.top is where the visible area starts, below the status bar for example: on a
        // 1920-pixel-tall screen with top 72, the dialog is 1848 pixels tall.
        params.height = dm.heightPixels - frame.top;
        params.width = dm.widthPixels;
    }
    
    @Override
    protected void initViews() {
    	TextView resultTextView = (TextView) findViewById(R.id.clean_result);
    	resultTextView.setText(resultText);
    	findViewById(R.id.hi_clean_layout).setOnTouchListener(new View.OnTouchListener() {
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			if(event.getAction() == MotionEvent.ACTION_DOWN)
    			{
    				CleanResultDialog.this.dismiss();
    			}
    			// Returning false does not consume the touch, so other handlers still see it after
    			// dismiss has been requested.
    			return false;
    		}
    	});
    }
    
}
