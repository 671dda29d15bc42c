/*
 * Checks the ad helper under Robolectric. The foreground check compares a package name with the
 * top activity of the running task set on the ActivityManager shadow. The request builder must
 * return a non-null request.
 */
package com.galnotor.pencileffectfree.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void foregroundIsTheTopTasksPackageIgnoringCase() {
        // No tasks are set on the shadow yet, so nothing is in the foreground and even the app's
        // own package gives false.
        assertFalse(AdsUtil.isRunningInForeground(context, "com.galnotor.pencileffectfree"));

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.galnotor.pencileffectfree", "ads.ExitActivity");
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // The mixed-case name still matches the task's package, so the match ignores case; an
        // unrelated package does not match.
        assertTrue(AdsUtil.isRunningInForeground(context, "COM.Galnotor.PencilEffectFree"));
        assertFalse(AdsUtil.isRunningInForeground(context, "com.other.app"));
    }

    @Test
    public void buildsAnAdRequest() {
        assertNotNull(AdsUtil.getAdRequest());
    }
}
