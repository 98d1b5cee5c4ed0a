package com.ralsadex.launcherpro.folder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FolderTest extends LauncherTestCase {

    private GLViewGroup top;

    private void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        layout();
    }

    private void layout() {
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 1920);
    }

    private void touch(int action, int[] p) {
        long t = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(t, t, action, p[0], p[1], 0);
        top.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private static int[] center(GLView v) {
        int x = v.getWidth() / 2, y = v.getHeight() / 2;
        GLView c = v;
        while (c != null && c.getGLParent() instanceof GLView) {
            GLView p = (GLView) c.getGLParent();
            x += c.getLeft() - p.getScrollX();
            y += c.getTop() - p.getScrollY();
            c = p;
        }
        return new int[] {x, y};
    }

    private void dump(String what) {
        Workspace ws = (Workspace) top.findViewById(R.id.workspace);
        System.out.println("== " + what + " screens " + ws.getChildCount());
        for (int i = 0; i < ws.getChildCount(); i++) {
            GLViewGroup s = (GLViewGroup) ws.getChildAt(i);
            for (int j = 0; j < s.getChildCount(); j++) {
                GLView v = s.getChildAt(j);
                String t = v instanceof ItemView && ((ItemView) v).getCurrentItem() != null ? ((ItemView) v).getCurrentItem().getTitle() : "";
                System.out.println(" " + i + " " + v.getClass().getSimpleName() + " " + t + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + " vis " + v.getVisibility());
            }
        }
        Folder f = (Folder) top.findViewById(R.id.folder);
        FolderLayout fl = (FolderLayout) top.findViewById(R.id.folder_layout);
        System.out.println(" folder vis " + f.getVisibility() + " children " + fl.getChildCount());
        for (int j = 0; j < fl.getChildCount(); j++) {
            GLView v = fl.getChildAt(j);
            String t = v instanceof ItemView && ((ItemView) v).getCurrentItem() != null ? ((ItemView) v).getCurrentItem().getTitle() : "";
            System.out.println("  f " + v.getClass().getSimpleName() + " " + t + " " + center(v)[0] + "," + center(v)[1] + " " + v.getWidth() + "x" + v.getHeight());
        }
        System.out.println(" db screen_item " + column("screen_item", "item_type", null) + " folder_item " + column("folder_item", "ref_id", null));
    }

    @Test
    public void explore() throws Exception {
        installApp("com.whatsapp", "WhatsApp");
        installApp("com.facebook.katana", "Facebook");
        installApp("com.duolingo", "Duolingo");
        firstRun();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        top = activity.getTopContainer();
        settle();
        wait(1000);
        settle();
        layout();
        dump("start");
        Workspace ws = (Workspace) top.findViewById(R.id.workspace);
        GLView folderIcon = ((GLViewGroup) ws.getChildAt(0)).getChildAt(0);
        int[] c = center(folderIcon);
        touch(MotionEvent.ACTION_DOWN, c);
        wait(50);
        touch(MotionEvent.ACTION_UP, c);
        wait(1000);
        dump("tapped");
        com.ralsadex.launcherpro.common.view.item.ItemClickListener.openItem(folderIcon);
        wait(1000);
        dump("opened directly");
        FolderLayout fl = (FolderLayout) top.findViewById(R.id.folder_layout);
        GLView item = fl.getChildAt(0);
        int[] p = center(item);
        for (int k = 0; k < top.getChildCount(); k++) {
            GLView ch = top.getChildAt(k);
            System.out.println(" top child " + ch.getClass().getSimpleName() + " vis " + ch.getVisibility() + " " + ch.getWidth() + "x" + ch.getHeight() + " down->" + ch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0)));
        }
        touch(MotionEvent.ACTION_DOWN, p);
        wait(1000);
        fl.onLongClick(item);
        wait(100);
        System.out.println("dragging? ");
        touch(MotionEvent.ACTION_MOVE, new int[] {p[0] + 50, p[1]});
        wait(100);
        touch(MotionEvent.ACTION_MOVE, new int[] {800, 1500});
        wait(100);
        touch(MotionEvent.ACTION_MOVE, new int[] {810, 1500});
        wait(600);
        touch(MotionEvent.ACTION_UP, new int[] {810, 1500});
        wait(1500);
        settle();
        dump("dragged out");
    }
}
