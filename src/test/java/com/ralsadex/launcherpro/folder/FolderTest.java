package com.ralsadex.launcherpro.folder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

    @Test
    public void explore() throws Exception {
        installApp("com.a.maps", "Maps");
        installApp("com.b.camera", "Camera");
        installApp("com.c.notes", "Notes");
        firstRun();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        GLViewGroup top = activity.getTopContainer();
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 1920);
        Workspace ws = (Workspace) top.findViewById(R.id.workspace);
        System.out.println("screens " + ws.getChildCount());
        for (int i = 0; i < ws.getChildCount(); i++) {
            GLViewGroup s = (GLViewGroup) ws.getChildAt(i);
            for (int j = 0; j < s.getChildCount(); j++) {
                GLView v = s.getChildAt(j);
                String t = v instanceof ItemView && ((ItemView) v).getCurrentItem() != null ? ((ItemView) v).getCurrentItem().getTitle() : "";
                System.out.println(" " + i + " " + v.getClass().getSimpleName() + " " + t + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight());
            }
        }
        System.out.println("folder " + top.findViewById(R.id.folder));
    }
}
