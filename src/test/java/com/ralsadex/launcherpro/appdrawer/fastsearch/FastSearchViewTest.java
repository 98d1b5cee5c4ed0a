package com.ralsadex.launcherpro.appdrawer.fastsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.selnorex.engine.GLActivity;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.widget.GLEditText;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.appdrawer.view.DrawerItemView;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.common.message.MessageQueue;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.search.SearchHistory;
import com.ralsadex.mie.launcherpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app drawer over a stand-in home screen: the built-in drawer item's message opens it, the
 * installed apps are listed by letter, typing narrows them, launching one puts it in the recent
 * group, back closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FastSearchViewTest extends LauncherTestCase {

    private GLActivity activity;
    private FastSearchView drawer;
    private Receiver workspace;
    private Receiver folder;
    private final List<AppInfo> apps = new ArrayList<AppInfo>();

    /** A home-screen part that records the events it gets. */
    static class Receiver extends GLView implements MessageHandler {
        final int type;
        final List<Integer> events = new ArrayList<Integer>();

        Receiver(Context context, int type) {
            super(context);
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public boolean onMessage(int sender, int event, Message message) {
            events.add(event);
            return true;
        }
    }

    @Before
    public void openHome() throws Exception {
        FastSearchView.isAnimating = false;
        firstRun();
        activity = Robolectric.buildActivity(GLActivity.class).setup().get();
        new SearchHistory(activity).clearHistory();
        apps.add(app(1, "Maps"));
        apps.add(app(2, "Camera"));
        apps.add(app(3, "微信"));
        apps.add(app(4, "2048"));
        AppManager.getInstance().replaceAll(new ArrayList<AppInfo>(apps));

        workspace = receiver(1);
        folder = receiver(9);
        drawer = new FastSearchView(activity);
        drawer.setVisibility(View.INVISIBLE);
        activity.setContentGlView(drawer);
        // the drawer entries as the binder hands them over
        List<DrawerItemView.DrawerItemData> items = new ArrayList<DrawerItemView.DrawerItemData>();
        for (int i = 0; i < apps.size(); i++) {
            DrawerItemView.DrawerItemData data = new DrawerItemView.DrawerItemData(i);
            data.setId(apps.get(i).getId());
            data.setKind(1);
            data.setTitle(apps.get(i).getLabel());
            items.add(data);
        }
        drawer.setItems(items);
        layout();
    }

    @After
    public void closeHome() {
        drawer.cleanup();
        for (Receiver r : Arrays.asList(workspace, folder)) {
            ReceiverRegistry.getInstance().unregister(r);
            MessageDispatcher.getInstance().unregister(r);
        }
        MessageQueue.getInstance().clear();
        FastSearchView.isAnimating = false;
    }

    private AppInfo app(int id, String label) throws Exception {
        AppInfo info = new AppInfo(id, installApp("pkg" + id, label));
        info.setTitle(label);
        info.setContext(activity);
        return info;
    }

    private Receiver receiver(int type) {
        Receiver r = new Receiver(activity, type);
        ReceiverRegistry.getInstance().register(r);
        MessageDispatcher.getInstance().register(r);
        return r;
    }

    private void layout() {
        drawer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 1080, 1920);
    }

    private void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        layout();
    }

    private SearchListView list() {
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (drawer.getChildAt(i) instanceof SearchListView) {
                return (SearchListView) drawer.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }

    /** Each group as "key:title,title". */
    private List<String> groups() {
        List<String> out = new ArrayList<String>();
        SearchListView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            SearchGroupView group = (SearchGroupView) list.getChildAt(i);
            GLViewGroup icons = (GLViewGroup) group.getChildAt(0);
            StringBuilder sb = new StringBuilder(group.getGroupKey()).append(':');
            for (int j = 0; j < icons.getChildCount(); j++) {
                sb.append(j > 0 ? "," : "").append(((DrawerItemView) icons.getChildAt(j)).getItemData().getTitle());
            }
            out.add(sb.toString());
        }
        return out;
    }

    private void type(String text) {
        ((GLEditText) drawer.findViewById(R.id.search_input)).getEditText().setText(text);
        settle(0);
    }

    private boolean noContentShown() {
        return ((GLView) drawer.findViewById(R.id.noContentText).getGLParent()).isVisible();
    }

    @Test
    public void drawerItemOpensTheGroupedListAndTypingNarrowsIt() {
        folder.setVisibility(View.VISIBLE);
        MessageDispatcher.getInstance().send(-1, 2, 0, null);
        settle(400);
        assertTrue(drawer.isVisible());
        // the screens hide and an open folder closes
        assertTrue(workspace.events.contains(1));
        assertTrue(folder.events.contains(1));
        assertEquals(Arrays.asList("M:Maps", "C:Camera", "W:微信", "#:2048"), groups());

        type("ca");
        assertEquals(Arrays.asList("C:Camera"), groups());
        assertFalse(noContentShown());

        type("zzz");
        assertEquals(0, list().getChildCount());
        assertTrue(noContentShown());

        type("");
        assertEquals(4, groups().size());
    }

    @Test
    public void launchingFromTheDrawerStartsTheAppAndListsItAsRecent() {
        MessageDispatcher.getInstance().send(-1, 2, 0, null);
        settle(400);
        SearchGroupView group = (SearchGroupView) list().getChildAt(1);
        DrawerItemView camera = (DrawerItemView) ((GLViewGroup) group.getChildAt(0)).getChildAt(0);
        assertEquals("Camera", camera.getItemData().getTitle());

        camera.performClick();
        settle(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("pkg2", "pkg2.Main"), started.getComponent());
        assertEquals(SearchListView.recentTaskKey + ":Camera", groups().get(0));
    }

    @Test
    public void backClearsTheQueryThenClosesTheDrawer() {
        MessageDispatcher.getInstance().send(-1, 2, 0, null);
        settle(400);
        type("ca");
        workspace.events.clear();

        assertTrue(drawer.isLocked());
        settle(400);
        assertTrue(drawer.isVisible());
        assertEquals(4, groups().size());

        assertTrue(drawer.isLocked());
        settle(400);
        assertFalse(drawer.isVisible());
        // the screens come back
        assertTrue(workspace.events.contains(0));
    }
}
