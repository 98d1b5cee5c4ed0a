package com.ralsadex.launcherpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.ralsadex.launcherpro.data.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LauncherActivityTest extends LauncherTestCase {

    @Test
    public void contactsPermissionIsAskedAndItsResultForwarded() {
        firstRun();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).create().get();
        assertSame(activity, app.getLauncherActivity());

        activity.requestContactPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        assertFalse(PreferenceHelper.getInstance(app).getBoolean("key_is_contact_permission_granted", false));

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(PreferenceHelper.getInstance(app).getBoolean("key_is_contact_permission_granted", false));
    }
}
