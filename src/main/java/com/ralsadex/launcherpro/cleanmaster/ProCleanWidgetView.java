/*
 * Hosts the clean item as a launcher widget and drives a memory clean from a click. A click starts
 * MemoryCleaner and the icon's cleaning animation, and MemoryCleaner's progress updates and final
 * result come back through onProgress and onFinished. onFinished builds a result message, runs the
 * icon's finish animation and then shows the message in a dialog that closes itself after three
 * seconds. A static flag blocks new cleans on every instance until that finish animation has
 * completed.
 */
package com.ralsadex.launcherpro.cleanmaster;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLRelativeLayout;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.prowidget.ProWidgetBinding;
import com.ralsadex.launcherpro.prowidget.ProWidgetLifecycle;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.mie.launcherpro.R;

public class ProCleanWidgetView extends GLRelativeLayout implements
        GLView.OnClickListener, GLView.OnLongClickListener, MemoryCleaner.ProgressListener,
        MemoryCleaner.CleanCallback, ProWidgetLifecycle {

	private CleanItemView cleanItem;

    private GLView.OnLongClickListener longClickListener;
    
    /**
     * Static, so one clean in progress blocks clicks on every instance; it is reset only in the
     * finish callbacks below.
     */
    private static boolean clicked = false;

    public ProCleanWidgetView(Context context) {
        super(context);
    }

    public ProCleanWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProCleanWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cleanItem = (CleanItemView) findViewById(R.id.item_view);
        cleanItem.setOnLongClickListener(this);
        cleanItem.setOnClickListener(this);
        // Progress updates reach onProgress from here until onDetach removes this listener.
        MemoryCleaner.getInstance().addListener((MemoryCleaner.ProgressListener) this);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getDefaultIndex() {
        return 0;
    }
    
    @Override
    public GLView getWidgetView() {
        return this;
    }

    @Override
    public GLView getContent() {
        return null;
    }

    @Override
    public void onWidgetBound(ProWidgetBinding prowidgetBinding) {
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public void onRestore(Bundle bundle) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onDetach() {
        MemoryCleaner.getInstance().removeListener(this);
    }

    @Override
    public boolean saveState(Bundle bundle) {
        return false;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    @Override
    public Object invokeCommand(int command, int arg0, boolean arg1, Object... arg2) {
        return null;
    }

    @Override
    public boolean handleEvent(boolean arg0, Bundle arg1) {
        return false;
    }

    @Override
    public boolean handleOption(boolean arg0, Bundle arg1) {
        return false;
    }

    @Override
    public void setOnLongClickListener(GLView.OnLongClickListener listener) {
        // The listener is stored rather than attached to this view; long presses on the clean item
        // reach onLongClick, which forwards them with the parent view as the source.
        longClickListener = listener;
    }

    @Override
    public boolean onLongClick(GLView view) {
        longClickListener.onLongClick((GLView) getGLParent());
        return true;
    }

    @Override
    public void onClick(GLView view) {
    	// The flag is set before the clean starts, so a second click during the clean does
    	// nothing.
    	if(!clicked) {
    		StatisticsReporter.reportEvent(getContext(), "launcher_screen_clean_click");
			clicked = true;
			MemoryCleaner.getInstance().startClean((MemoryCleaner.CleanCallback) this);
			cleanItem.startCleaning();
    	}
    }

    @Override
    public void onFinished(final MemoryCleaner.CleanResult result) {
        TaskRunner.postToMain(new Runnable() {
            @Override
            public void run() {
                final LauncherActivity launcher = LauncherApplication.getInstance().getLauncherActivity();
                if (launcher != null) {
                    // The percent freed is truncated: 150 freed out of 3000 gives 5, while 20 out
                    // of 3000 gives 0 and selects the plain superb message.
                    int percent = (int) ((result.freed / (float) result.totalMem) * 100);
                    SpannableStringBuilder builder = null;
                    if (percent > 0) {
                        String msg = String.format(launcher.getResources().getString(R.string.pro_clean_result), result.freed, percent);
                        builder = new SpannableStringBuilder(msg);
                        // The colour span runs from the first occurrence of the freed number to
                        // the first M in the message, inclusive, so the pro_clean_result text
                        // needs that number before its first M.
                        int start = msg.indexOf("" + result.freed);//起始位置
                        int end = msg.indexOf("M");//结束位置
                        ForegroundColorSpan span = new ForegroundColorSpan(0xff0078d4);//字体颜色
                        builder.setSpan(span, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        String msg = launcher.getResources().getString(R.string.pro_clean_result_superb);
                        builder = new SpannableStringBuilder(msg);
                    }

                    // The icon label switches to the result's free ratio before the finish
                    // animation starts.
                    cleanItem.setProgress(result.freeRatio);
                    MemoryCleaner.getInstance().notifyProgress(result.freeRatio);
                    final SpannableStringBuilder finalMessage = builder;
                    Runnable onFrnished = new Runnable() {
    					@Override
    					public void run() {
    						// The dialog appears only after the icon's expand and collapse steps
    						// end, because this Runnable is handed to finishCleaning.
    						final CleanResultDialog alert = new CleanResultDialog(launcher, finalMessage);
    						alert.show();
    						//三秒后自动消失
    						TaskRunner.postDelayed(new Runnable() {
    		        	    	@Override
    		        	    	public void run() {
    		        	    		alert.dismiss();
    		        	    	}
    		        	    }, 3000);
    						// The flag is cleared as soon as the dialog shows, so a new clean can
    						// start while the dialog is still visible.
    						clicked = false;
    					}
                    };
                    cleanItem.finishCleaning(onFrnished);
                } else {
                    // With no launcher activity there is nothing to show, but the animation still
                    // finishes and the flag is still cleared.
                    cleanItem.finishCleaning(new Runnable() {
                        @Override
                        public void run() {
                            clicked = false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onProgress(float progress) {
    	cleanItem.setProgress(progress);
    }
}
