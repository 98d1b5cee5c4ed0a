/*
 * Online-theme tab page: it inflates a layout holding a ThemeShowView and an empty-state panel,
 * and fills the view from the data manager's theme set. It swaps between the list and the panel as
 * loading starts and finishes. A network theme cache reference is acquired in onCreate and
 * released in onDestroy, so the two must stay paired. Theme and banner taps open
 * ThemeDetailsActivity with the theme id and package name, and a tap on the empty panel signals a
 * change on the cache's URI.
 */
package com.ralsadex.tw.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.base.TActivityState;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.StatisticsApi;
import com.ralsadex.tw.core.common.StatisticsMethod;
import com.ralsadex.tw.core.view.BannerView;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.theme.ThemeItem;
import com.ralsadex.tw.tw.theme.ThemeLoadingListener;
import com.ralsadex.tw.tw.theme.ThemeSet;
import com.ralsadex.tw.tw.theme.ThemeShowView;
import com.ralsadex.tw.tw.theme.network.NetworkThemeCache;

public class ThemePager extends TActivityState implements View.OnClickListener ,ThemeShowView.ThemeClickListener, ThemeLoadingListener{
    private static final String TAG = "ThemePager";

    private View mView;
    private RelativeLayout mEmptyView;
    private TextView mEmptyText;
    private ImageView mEmptyImage;


    private ThemeShowView mThemeShowView;
    private Activity mActivity;
    private static final long NO_THEME_DELAY_TIME = 2000; //创建两秒钟消息，检测加载结果；

    private static final int MSG_NO_THEME = 101;
    /**
     * Created with no Looper argument, so it runs on the looper of the thread that constructs the
     * pager. Every message it gets switches the empty panel to the refresh prompt, and this class
     * only sends it MSG_NO_THEME.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mEmptyText.setText(ResourceIds.ActivityIds.tw_empty_refresh);
            mEmptyImage.setImageResource(ResourceIds.Drawable2.tw_ic_no_theme);
        }
    };

    @Override
    public void onCreate(Activity activity) {
        NetworkThemeCache.getInstance().acquire();
        mActivity = activity;
        mView = LayoutInflater.from(mActivity).inflate(ResourceIds.Layout.tw_pager_theme, null);

        mEmptyView=(RelativeLayout) mView.findViewById(ResourceIds.Id2.rl_empty);
        mEmptyView.setOnClickListener(this);

        mEmptyText = (TextView)mView.findViewById(ResourceIds.Id2.tv_empty);
        mEmptyImage = (ImageView) mView.findViewById(ResourceIds.Id2.iv_empty);

        mThemeShowView = (ThemeShowView) mView.findViewById(ResourceIds.Id2.rv_online_theme);
        ThemeSet set = TWEnvHelp.getTWDataManager().getThemeSet("/NT/all");
        mThemeShowView.setBannerItemClickListener(new BannerView.BannerItemClickListener() {
            @Override
            public void onBannerItemClick(String themeId, String packageName) {
                // Banner taps pass the id and package name but not the is_online_jump flag that
                // list taps add.
                Intent intent = new Intent(mActivity, ThemeDetailsActivity.class);
                intent.putExtra("theme_id", themeId);
                intent.putExtra("theme_package_name", packageName);
                mActivity.startActivity(intent);
            }
        });
        mThemeShowView.setThemeSet(set);
        mThemeShowView.setListener(this);
        mThemeShowView.setThemeLoadingListener(this);
        Log.d(TAG, "onCreate");
    }


    private void updateEmptyState(){
        // With no themes and no network, the error shows at once. When online, the text set
        // earlier, such as the loading prompt, stays for 2000 ms until the handler shows the
        // refresh prompt. When themes are present, the pending prompt is cancelled so it cannot
        // overwrite the list state.
        if(mThemeShowView.getSize()==0){
            mEmptyView.setVisibility(View.VISIBLE);
            mThemeShowView.setVisibility(View.GONE);
            if (!TWEnvHelp.getNetworkConnectivityManager().getConnectivityState()) {
                mEmptyText.setText(ResourceIds.ActivityIds.tw_toast_network_exception);
                mEmptyImage.setImageResource(ResourceIds.Drawable2.tw_ic_no_network);
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_NO_THEME, NO_THEME_DELAY_TIME);
            }
        }else{
            mHandler.removeMessages(MSG_NO_THEME);
            mEmptyView.setVisibility(View.GONE);
            mThemeShowView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoadingState(){
        // Cancelling any pending prompt first means a load that restarts within the 2000 ms delay
        // keeps the loading text.
        mHandler.removeMessages(MSG_NO_THEME);
        if(mThemeShowView.getSize()==0){
            mThemeShowView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyText.setText(ResourceIds.ActivityIds.tw_loading_data);
            mEmptyImage.setImageResource(ResourceIds.Drawable2.tw_ic_loading_data);
        }else{
            mEmptyView.setVisibility(View.GONE);
            mThemeShowView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume(){
        Log.d(TAG, "onResume");
        mThemeShowView.resume();
        StatisticsApi.onResume(mActivity);
        StatisticsMethod.countOnlineThemePager(mActivity);
    }


    @Override
    public void onPause(){
        Log.d(TAG, "onPause");
        mThemeShowView.pause();
        StatisticsApi.onPause(mActivity);
    }

    @Override
    public void onDestroy(){
        Log.d(TAG, "onDestroy");
        // Clearing the loading listener stops callbacks from touching this pager's views after
        // destruction, and release balances the acquire in onCreate.
        mThemeShowView.setThemeLoadingListener(null);
        NetworkThemeCache.getInstance().release();
    }

    @Override
    public View getView() {
        return mView;
    }


    @Override
    public void onClick(TWPath path) {
        if (path != null) {
            Intent intent = new Intent(mActivity, ThemeDetailsActivity.class);
            // The path is looked up in the data manager and the result cast to ThemeItem; a null
            // path, which comes from an unloaded cell, is ignored.
            ThemeItem item = (ThemeItem)TWEnvHelp.getTWDataManager().getTWObject(path);
            intent.putExtra("theme_id", item.getThemeId());
            intent.putExtra("theme_package_name", item.getPackageName());
            intent.putExtra("is_online_jump", true);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void onLoadingStarted() {
        showLoadingState();
    }

    @Override
    public void onLoadingFinished(boolean success) {
        updateEmptyState();
    }

    @Override
    public void onClick(View v) {
        // Tapping the empty panel notifies observers of the theme cache URI, the same signal the
        // activity sends when the network returns.
        TWEnvHelp.getContentResolver().notifyChange(NetworkThemeCache.changeUri, null);
    }
}
