/*
 * Shows the quick guide's tip and detail text, a replay button, a back button and a grid of
 * dialer, messaging, contacts and camera icons. Each inner step class supplies a duration and
 * start, update and end hooks: TipStep sets the texts and fades the panel in, AppsStep holds for a
 * fixed time, and ButtonStep fades the panel out and hides it. Button clicks are passed to the
 * enclosing QuickTouchGuideView, which either restarts the guide or tears it down.
 */
package com.ralsadex.launcherpro.guide.quickguide.view;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewParent;
import com.selnorex.engine.widget.GLButton;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.hawk.ts.sdk.PresetApp;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.guide.quickguide.GuideStep2;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.mie.launcherpro.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideTipsPanel extends GLFrameLayout implements GLView.OnClickListener {
    private GLTextView tipText;
    private GLTextView detailText;
    private GLButton replayButton;
    private GLButton backLauncherButton;
    private GLView buttonRow;
    private GuideAppsView appsView;

    public GuideTipsPanel(Context context) {
        super(context);
        this.setHasPixelOverlayed(false);
    }

    public GuideTipsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setDrawingCacheEnabled(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The app grid is filled only here, once, after the layout has been inflated.
        tipText = (GLTextView) findViewById(R.id.guide_tip);
        detailText = (GLTextView) findViewById(R.id.guide_detail);
        buttonRow = findViewById(R.id.guide_btn);
        replayButton = (GLButton) findViewById(R.id.guide_replay_btn);
        replayButton.setOnClickListener(this);
        backLauncherButton = (GLButton) findViewById(R.id.guide_back_launcher_btn);
        backLauncherButton.setOnClickListener(this);
        appsView = (GuideAppsView) findViewById(R.id.guide_apps_view);
        appsView.setApps(collectShortcutApps());
    }

    //获取guide 所需要的组件
    private Map<Integer, ComponentName> collectShortcutApps() {
        Map<Integer, ComponentName> components = new HashMap<Integer, ComponentName>();
        List<AppInfo> applist = AppManager.getInstance().getAllApps();
        AppInfo app = null;
        for (int i = 0; i < applist.size(); i++) {
            app = applist.get(i);
            ComponentName cn = app.getComponentName();
            String mappingName = IconThemeManager.getInstance().getMappedName(cn);
            if (!TextUtils.isEmpty(mappingName)) {
                if (mappingName.equals(PresetApp.DIALER.getValue())) {
                    //电话的value代表手机app
                    components.put(0, cn);
                } else if (mappingName.equals(PresetApp.MMS.getValue())) {
                    components.put(1, cn);
                } else if (mappingName.equals(PresetApp.CONTACTS.getValue())) {
                    components.put(2, cn);
                } else if (mappingName.equals(PresetApp.CAMERA.getValue())) {
                    components.put(3, cn);
                }
                if (components.size() >= 4) {
                    break;
                }
            }
        }
        return components;
    }

    /**
     * Fades the whole panel in over 250 ms; as an inner class, its setVisibility and setAlpha
     * calls act on the enclosing panel. With showButtons set, the button row and app grid are
     * shown as well; otherwise they are removed from layout.
     */
    public class TipStep extends GuideStep2 {
        private int tipResId;
        private int detailResId;
        private boolean showButtons = false;

        public TipStep(int tipResId, int detailResId) {
            this.tipResId = tipResId;
            this.detailResId = detailResId;
        }

        public TipStep(boolean showButtons, int tipResId, int detailResId) {
            this.showButtons = showButtons;
            this.tipResId = tipResId;
            this.detailResId = detailResId;
        }

        @Override
        public long getDuration() {
            return 250;
        }

        @Override
        public void onStart() {
            setVisibility(VISIBLE);
            tipText.setText(tipResId);
            detailText.setText(detailResId);

            if (showButtons) {
                buttonRow.setVisibility(VISIBLE);
                appsView.setVisibility(VISIBLE);
            } else {
                buttonRow.setVisibility(GONE);
                appsView.setVisibility(GONE);
            }
        }

        @Override
        public void onUpdate(float percentage) {
            // Percentage 0 to 1 maps to alpha 0 to 255; for example, 0.5 gives 127.
            setAlpha((int) (255 * percentage));
        }
    }

    /**
     * A 1500 ms step whose hooks are all empty, so the panel stays as it is for that long.
     */
    public class AppsStep extends GuideStep2 {
        @Override
        public void onStart() {

        }

        @Override
        public long getDuration() {
            return 1500;
        }

        @Override
        public void onUpdate(float percentage) {

        }

        @Override
        public void onEnd() {

        }
    }

    /**
     * Fades the panel out over 250 ms, from alpha 255 at percentage 0 to 0 at percentage 1, then
     * sets it GONE so it no longer draws.
     */
    public class ButtonStep extends GuideStep2 {
        @Override
        public void onStart() {
        }

        @Override
        public long getDuration() {
            return 250;
        }

        @Override
        public void onUpdate(float percentage) {
            setAlpha((int) (255 * (1.0f - percentage)));
        }

        @Override
        public void onEnd() {
            setVisibility(GONE);
        }
    }

    public void setTipText(int resId) {
        tipText.setText(resId);
    }

    @Override
    public void onClick(GLView guilvew) {
        // Both buttons act only when the panel's direct parent is a QuickTouchGuideView. Replay
        // rebuilds and restarts the guide and reports a retry event. The back button calls
        // isLocked, which cancels the guide, unregisters the view and hides the quick guide.
        if (guilvew == replayButton) {
            GLViewParent parent = getGLParent();
            if (parent instanceof QuickTouchGuideView) {
                ((QuickTouchGuideView) parent).restartGuide();
                StatisticsReporter.reportEvent(getContext(),
                        "launcher_screen_demo_retry_click");
            }
        } else if (guilvew == backLauncherButton) {
            GLViewParent parent = getGLParent();
            if (parent instanceof QuickTouchGuideView) {
                ((QuickTouchGuideView) parent).isLocked();
            }
        }
    }
}
