/*
 * Robolectric tests for both paths of CallActivity. open builds the screen with a fixed number and
 * runs it through setup. assertCalled checks the started intent, its tel: URI and that the screen
 * is closing. Permissions start out ungranted, so the first test grants CALL_PHONE before opening
 * and the second sees the request instead.
 */
package com.dralevo.Bhatkal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    static CallActivity open() {
        // setup runs create, start and resume, so onCreate's permission check has already happened
        // when this returns.
        return Robolectric.buildActivity(CallActivity.class, new Intent().putExtra("call_number", "9845000001")).setup().get();
    }

    static void assertCalled(CallActivity activity) {
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9845000001", call.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void placesTheCallWhenPermitted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertCalled(open());
    }

    @Test
    public void asksForThePermissionFirst() {
        CallActivity activity = open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Something was started, the permission request, but not a call, and the screen stays open
        // until the answer comes.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());

        // Feeds the grant straight into the callback with the same code 1 the screen asked with.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertCalled(activity);
    }
}
