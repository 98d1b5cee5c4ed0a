/*
 * Hosts the theme store: three tab pages (online themes, online wallpapers, local items) are
 * created up front as TActivityState objects, shown in a ViewPager and labelled through a
 * SmartTabLayout. Lifecycle events go only to the selected page, and switching tabs pauses the
 * others and resumes the new one. Between goIn and goOut the activity listens for connectivity
 * changes. It notifies the wallpaper and theme change URIs when the connection returns and shows a
 * toast dialog when it is lost. Missing phone-state and storage permissions are requested on
 * creation.
 */
package com.ralsadex.tw.client;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.client.views.dialog.ToastDialog;
import com.ralsadex.tw.core.base.BaseActivity;
import com.ralsadex.tw.core.base.NetworkConnectivityManager;
import com.ralsadex.tw.core.base.PermissionUtils;
import com.ralsadex.tw.core.base.TActivityState;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.StatisticsApi;
import com.ralsadex.tw.tw.SerenityHelper;
import com.ralsadex.tw.tw.theme.network.NetworkThemeCache;
import com.ralsadex.tw.tw.wallpaper.network.WallpaperDBHelp;

import java.util.ArrayList;

public class ThemeStoreTabActivity extends BaseActivity {

    private final static int REQUEST_TW_PERMISSION = 1;

    /**
     * With only three pages, a limit of 6 on each side keeps every page instantiated, so page
     * views are not removed while switching tabs.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 6;

    private SmartTabLayout mSmartTabLayout;
    private ViewPager mViewPager;
    private ArrayList<TActivityState> mStates;
    private NetworkConnectivityManager.NetworkConnectivityListener mNetworkListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The finally block logs the setup time even if layout or tab setup throws.
        long startTime = System.currentTimeMillis();
        try {
            setTitleLayout(ResourceIds.Layout.tw_title_tab);
            setContentLayout(ResourceIds.Layout.tw_content_tab);
            setHeadBgColor(ContextCompat.getColor(this, ResourceIds.Color.white));
            setContentBgColor(ContextCompat.getColor(this, ResourceIds.Color.tw_common_bg_color));
            findViews();
            setUpTabs();
            if (!PermissionUtils.checkTWPermission(this)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_TW_PERMISSION);
            }
        } finally {
            long endTime = System.currentTimeMillis();
            Log.d("time", "time = " + (endTime - startTime));

        }

        // goIn here is balanced by goOut in onDestroy, where this listener is also removed.
        TWEnvHelp.getNetworkConnectivityManager().goIn();
        mNetworkListener = new NetworkConnectivityManager.NetworkConnectivityListener() {
            @Override
            public void onChange() {
                // When a connection returns, both change URIs are notified so their observers can
                // react; when it is lost, a toast dialog reports the network error.
                if (TWEnvHelp.getNetworkConnectivityManager().getConnectivityState()) {
                    TWEnvHelp.getContentResolver().notifyChange(WallpaperDBHelp.changeUri, null);
                    TWEnvHelp.getContentResolver().notifyChange(NetworkThemeCache.changeUri, null);

                } else {
                    new ToastDialog(ThemeStoreTabActivity.this).setMessage(ResourceIds.ActivityIds.tw_toast_network_exception).show();
                }
            }
        };
        TWEnvHelp.getNetworkConnectivityManager().addNetworkConnectivityListener(mNetworkListener);
    }

    private void findViews() {
        mSmartTabLayout = (SmartTabLayout) findViewById(ResourceIds.Id2.stl_tab);

        mViewPager = (ViewPager) findViewById(ResourceIds.Id2.vp_container);
    }

    private void setUpTabs() {
        // Page order must match the tab titles array below and any startPage index in the launch
        // intent: 0 online themes, 1 online wallpapers, 2 local.
        mStates = new ArrayList<TActivityState>(3);
        mStates.add(new ThemePager());
        mStates.add((new WallpaperPager()));
        mStates.add(getLocalPager());

        for (TActivityState state : mStates) {
            // Every state is created before the adapter is set, since instantiateItem asks each
            // one for its view.
            state.create(this);
        }

        mViewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mStates.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page's own view serves as the page key, which isViewFromObject matches by
                // identity. destroyItem only detaches that view and leaves the state alive.
                container.addView(mStates.get(position).getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                return mStates.get(position).getView();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mStates.get(position).getView());
            }
        });
        mSmartTabLayout.setViewPager(mViewPager);

        String[] tabs = {
                TWEnvHelp.getResources().getString(ResourceIds.ActivityIds.tw_tab_online_theme),
                TWEnvHelp.getResources().getString(ResourceIds.ActivityIds.tw_tab_online_wallpaper),
                TWEnvHelp.getResources().getString(ResourceIds.ActivityIds.tw_tab_mine)
        };

        for (int i = 0; i < mStates.size(); ++i) {
            // Each tab view is cast to TextView and restyled with its title. Tab 0 then starts
            // activated to match the pager's default page 0.
            TextView textView = (TextView) mSmartTabLayout.getTabAt(i);
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextColor(ContextCompat.getColorStateList(TWEnvHelp.getApplicationContext(), ResourceIds.Color.tw_tab_color));
            textView.setText(tabs[i]);
            textView.setBackgroundColor(ContextCompat.getColor(this, ResourceIds.Color.transparent));
        }
        mSmartTabLayout.getTabAt(0).setActivated(true);

        mSmartTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every other page is paused and its tab deactivated, then the selected page is
                // resumed; selecting 1 pauses 0 and 2 and resumes 1.
                int count = mStates.size();
                for (int i = 0; i < count; ++i) {
                    if (i != position) {
                        mStates.get(i).pause();
                    }
                    mSmartTabLayout.getTabAt(i).setActivated(i == position);
                }
                mStates.get(position).resume();
            }
        });

        Intent intent = getIntent();
        // A launch with this action may start on another page. Tab 0's default activation is
        // cleared before startPage is activated, so a startPage of 0 leaves tab 0 active.
        if (null != intent && "com.ralsadex.tw.sdk.action.THEMESTORE".equals(intent.getAction())) {
            int startPage = getIntent().getIntExtra("startPage", 0);
            mViewPager.setCurrentItem(startPage);
            mSmartTabLayout.getTabAt(0).setActivated(false);
            mSmartTabLayout.getTabAt(startPage).setActivated(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("jdoe", "ThemeStoreTabActivity onActivityResult: requestCode: " + requestCode + ",resultCode: " + resultCode);
        if (requestCode == 101 && resultCode == 201) {
            // Passing false switches pages immediately, without a scroll animation.
            mViewPager.setCurrentItem(0, false); // 跳到第一页
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the current page is resumed, and the other pages stay paused as onPageSelected left
        // them.
        mStates.get(mViewPager.getCurrentItem()).resume();
        TWEnvHelp.getLocalFileCheckHelp().start();
        StatisticsApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mStates.get(mViewPager.getCurrentItem()).pause();
        TWEnvHelp.getLocalFileCheckHelp().stop();
        StatisticsApi.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each page state is destroyed before the connectivity listener is removed and the shared
        // managers are released.
        for (TActivityState state : mStates) {
            state.destroy();
        }
        mViewPager.clearOnPageChangeListeners();

        TWEnvHelp.getNetworkConnectivityManager().removeNetworkConnectivityListener(mNetworkListener);
        TWEnvHelp.getNetworkConnectivityManager().goOut();
        TWEnvHelp.getSerenityManager().release();
        SerenityHelper.clear();

    }

    /**
     * Supplies the third page; setUpTabs calls it once, and each call returns a new LocalPager.
     */
    public TActivityState getLocalPager() {
        return new LocalPager();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TW_PERMISSION: {
                for (int result : grantResults) {
                }
            }
        }
    }
}
