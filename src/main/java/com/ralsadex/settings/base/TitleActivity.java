/*
 * Base screen that puts the shared title-bar layout on screen and inflates the subclass's own
 * content into a ViewStub inside it. onCreate follows a fixed order: set the shared layout,
 * inflate the layout returned by getContentLayoutRes, look up the title-bar views and call
 * bindViews, then call bindListeners before colouring the bar, setting the title and making the
 * back icon finish the screen. Subclasses may override getTitleRes and getTitleBarColor.
 * openActivity starts another screen unless ClickFilter reports a double click.
 */
package com.ralsadex.settings.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.settings.AppResources;
import com.ralsadex.settings.ClickFilter;

public abstract class TitleActivity extends AppCompatActivity {

    /**
     * Sentinel for "no title resource". getTitleRes returns it by default, and setupTitleBar then
     * leaves the title text as the layout defines it.
     */
    protected static final int ZERO = 0;

    private LinearLayout titleLayout;
    private TextView titleText;
    private LinearLayout backLayout;
    private ImageView backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_title);
        // Content must be inflated before initViews runs, because a subclass's bindViews looks up
        // views inside the stub's layout, and those views are not in the hierarchy until
        // inflation.
        initContentView();
        initViews();
        setupTitleBar();
    }

    private void initContentView() {
        ViewStub viewStub = (ViewStub) findViewById(AppResources.Ids.viewstub_content);
        viewStub.setLayoutResource(getContentLayoutRes());
        viewStub.inflate();
    }

    private void initViews() {
        titleLayout = (LinearLayout) findViewById(AppResources.Ids.title_layout);
        titleText = (TextView) findViewById(AppResources.Ids.tv_title);
        backLayout = (LinearLayout) findViewById(AppResources.Ids.title_back);
        backIcon = (ImageView) findViewById(AppResources.Ids.back_icon);
        bindViews();
    }

    private void setupTitleBar() {
        // bindListeners runs after bindViews, so subclasses can already use the views they bound.
        bindListeners();
        titleLayout.setBackgroundColor(getResources().getColor(getTitleBarColor()));
        if (getTitleRes() != ZERO) {
            titleText.setText(getResources().getText(getTitleRes()));
        }

        // On API 21 and above, lets the window draw the system bar backgrounds, which the status
        // bar colour needs.
        if (Build.VERSION.SDK_INT >= 21) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }


        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected abstract @LayoutRes
    int getContentLayoutRes();

    protected abstract void bindViews();

    protected abstract void bindListeners();

    protected void openActivity(Class<? extends Activity> activityClass) {
        // Nothing is started when ClickFilter.isDoubleClick returns true.
        if (!ClickFilter.isDoubleClick()){
            Intent intent = new Intent(this, activityClass);
            startActivity(intent);
        }
    }

    /**
     * Replaces any title set from getTitleRes. It can only be called after onCreate has bound
     * titleText.
     */
    protected void setTitleText(String text) {
        titleText.setText(text);
    }

    protected @StringRes
    int getTitleRes() {
        return ZERO;
    }

    protected @ColorRes
    int getTitleBarColor() {
        return AppResources.Colors.primary;
    }
}
