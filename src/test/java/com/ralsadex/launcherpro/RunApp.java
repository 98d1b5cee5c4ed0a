package com.ralsadex.launcherpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Starts the app in its host, Robolectric: the manifest's Application is created in the process that the
 * manifest gives the activity, the activity is started by intent and run to resumed, then its view tree is
 * printed and the window written to a PNG. Skipped by the default test run; start it with
 * {@code mvn -q test -Dtest=RunApp} for the home activity, or {@code -Dactivity=<class>} for another
 * (optional {@code -Dpng=<file>}, and {@code -Dscreen=<n>} to page the home screen to screen n first).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private static final String PACKAGE = "com.ralsadex.mie.launcherpro";
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void run() throws Exception {
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty() || activity.startsWith("${")) {
            activity = LauncherActivity.class.getName();
        }
        String process = processOf(activity);
        if (process != null) {
            // Robolectric runs one process: report the manifest's one for this pid before the Application starts.
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                    process.startsWith(":") ? PACKAGE + process : process, android.os.Process.myPid(), null);
            List<ActivityManager.RunningAppProcessInfo> processes =
                    ReflectionHelpers.getStaticField(ShadowActivityManager.class, "processes");
            processes.add(0, info);
        }
        // A phone has apps and a wallpaper (a plain one twice the screen's width, as launchers page it).
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        LauncherTestCase.install(packages, new ComponentName("com.android.chrome", "com.android.chrome.Main"), "Chrome");
        LauncherTestCase.install(packages, new ComponentName("com.whatsapp", "com.whatsapp.Main"), "WhatsApp");
        LauncherTestCase.install(packages, new ComponentName("com.facebook.katana", "com.facebook.katana.Main"), "Facebook");
        LauncherTestCase.install(packages, new ComponentName("com.android.settings", "com.android.settings.Settings"), "Settings");
        Bitmap wallpaper = Bitmap.createBitmap(640, 800, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(0xff2e4a62);
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(wallpaper);
        // Android makes the process's content providers before its activities; Robolectric, when first used.
        for (String authority : providersOf(process)) {
            RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(authority).close();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName(PACKAGE, activity))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity started = Robolectric.buildActivity(
                Class.forName(activity).asSubclass(Activity.class), intent).setup().get();
        // Work on background threads (loading) goes on: the app runs for 2 s before it is shown.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        String screen = System.getProperty("screen", "");
        if (started instanceof LauncherActivity && !screen.isEmpty() && !screen.startsWith("${")) {
            ((Workspace) ((LauncherActivity) started).getTopContainer().findViewById(R.id.workspace))
                    .snapToScreen(Integer.parseInt(screen));
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        }
        View root = started.getWindow().getDecorView();
        print(root, "");
        File png = new File(System.getProperty("png", "target/app.png"));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** The authorities of the manifest's providers that run in process (null: the app's main process). */
    private static List<String> providersOf(String process) throws Exception {
        Element app = (Element) DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("application").item(0);
        NodeList providers = app.getElementsByTagName("provider");
        List<String> authorities = new ArrayList<String>();
        for (int i = 0; i < providers.getLength(); i++) {
            Element element = (Element) providers.item(i);
            String own = element.getAttributeNS(ANDROID, "process");
            if (own.equals(process == null ? "" : process)) {
                authorities.add(element.getAttributeNS(ANDROID, "authorities"));
            }
        }
        return authorities;
    }

    /** The android:process of the activity in the manifest, or that of the application, or null. */
    private static String processOf(String activity) throws Exception {
        Element app = (Element) DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("application").item(0);
        NodeList activities = app.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element element = (Element) activities.item(i);
            String name = element.getAttributeNS(ANDROID, "name");
            if (activity.equals(name.startsWith(".") ? PACKAGE + name : name)) {
                String process = element.getAttributeNS(ANDROID, "process");
                return process.isEmpty() ? null : process;
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
