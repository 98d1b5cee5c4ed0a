/*
 * Provides the same four-panel activity frame as BaseActivity, but inflated from the full-screen
 * layout resource. It adds a footer color setter and has no root-view add and remove helpers.
 * onCreate must run before any setter, since the panel fields are filled only by initViews. Title
 * and footer margins come from TWEnvHelp's screen info, so the environment has to be initialized
 * first. Each layout setter replaces a panel's children and toggles its visibility, and the system
 * UI methods forward the window and root view to FullscreenUtil.
 */
package com.ralsadex.tw.core.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.common.FullscreenUtil;

public class FullBaseActivity extends Activity {

    private FrameLayout     mContentPanel;
    private FrameLayout     mTitlePanel;
    private FrameLayout     mFooterPanel;
    private View            mRootView;
    private View            mHeadPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before initViews so the panel ids resolve inside this layout.
        setContentView(ResourceIds.Layout.tw_base_full_activity);
        initViews();
    }

    private void initViews() {
        View rootView = findViewById(ResourceIds.Id2.base_activity_root_view);
        mHeadPanel = findViewById(ResourceIds.Id2.base_activity_head_panel);
        FrameLayout titlePanel   = (FrameLayout) findViewById(ResourceIds.Id2.base_activity_title_panel);
        FrameLayout contentPanel = (FrameLayout) findViewById(ResourceIds.Id2.base_activity_content_panel);
        FrameLayout footerPanel  = (FrameLayout) findViewById(ResourceIds.Id2.base_activity_footer_panel);
        IoUtils.setupWindowInsets(this, rootView);
        int statusHeight = TWEnvHelp.getScreenInfo().getStatusBarHeight();
        int navigationHeight = TWEnvHelp.getScreenInfo().getNavigationBarHeight();
        
        // The margins keep the title clear of the status bar and the footer clear of the
        // navigation bar; the casts require margin-capable layout params from the parent layout.
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) titlePanel.getLayoutParams();
        param.topMargin = statusHeight;
        titlePanel.setLayoutParams(param);
        
        param = (ViewGroup.MarginLayoutParams) footerPanel.getLayoutParams();
        param.bottomMargin = navigationHeight;
        footerPanel.setLayoutParams(param);
        
        mRootView = rootView;
        mTitlePanel = titlePanel;
        mContentPanel = contentPanel;
        mFooterPanel = footerPanel;
    }
    
    public void setHeadBgColor(int color) {
        mHeadPanel.setBackgroundColor(color);
    }
    
    public void setTitleBgColor(int color) {
        mTitlePanel.setBackgroundColor(color);
    }
    
    public void setContentBgColor(int color) {
        mContentPanel.setBackgroundColor(color);
    }
    
    public void setRootViewBgColor(int color) {
        mRootView.setBackgroundColor(color);
    }
    
    public void setFooterBgColor(int color) {
        mFooterPanel.setBackgroundColor(color);
    }

    public void setContentLayout(int layoutResID) {
        FrameLayout contentPanel = mContentPanel;
        contentPanel.removeAllViews();
        // Zero or negative ids mean no content: the panel is emptied and set INVISIBLE, keeping
        // its layout space rather than collapsing.
        if(layoutResID <= 0) {
            contentPanel.setVisibility(View.INVISIBLE);
        } else {
            getLayoutInflater().inflate(layoutResID, contentPanel, true);
            contentPanel.setVisibility(View.VISIBLE);
        }
    }
    
    public void setTitleLayout(int layoutResID) {
        FrameLayout titlePanel = mTitlePanel;
        titlePanel.removeAllViews();
        if(layoutResID <= 0) {
            titlePanel.setVisibility(View.INVISIBLE);
        } else {
            getLayoutInflater().inflate(layoutResID, titlePanel, true);
            titlePanel.setVisibility(View.VISIBLE);
        }
    }
    
    public void setFooterLayout(int layoutResID) {
        FrameLayout footerPanel = mFooterPanel;
        footerPanel.removeAllViews();
        // The footer follows the same rule: setFooterLayout(0) removes its children and hides it,
        // while a positive layout id is inflated into it and shows it.
        if(layoutResID <= 0) {
            footerPanel.setVisibility(View.INVISIBLE);
        } else {
            getLayoutInflater().inflate(layoutResID, footerPanel, true);
            footerPanel.setVisibility(View.VISIBLE);
        }
    }

    public void setContentLayout(View view) {
        FrameLayout contentPanel = mContentPanel;
        contentPanel.removeAllViews();
        // Passing null just empties the panel; it is still made visible.
        if(view != null) {
            contentPanel.addView(view);
        }
        contentPanel.setVisibility(View.VISIBLE);
    }

    protected void showSystemUI() {
        FullscreenUtil.exitFullscreen(getWindow(), mRootView);
    }

    protected void hideSystemUI() {
        FullscreenUtil.enterFullscreen(getWindow(), mRootView);
    }
}
