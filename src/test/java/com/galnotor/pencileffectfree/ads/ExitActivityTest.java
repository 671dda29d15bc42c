/*
 * Drives the exit screen through Robolectric. Its exit and cancel buttons each set their own
 * result code and finish the screen, and back uses the platform default. A banner sits in the ad
 * holder, and four icons show fixed drawables and open store pages. The icons share a zoom-in
 * animation; when it ends they all switch to a shared zoom-out, and back again when that ends.
 */
package com.galnotor.pencileffectfree.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnotor.pencileffectfree.R;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private ExitActivity activity;

    @Before
    public void startScreen() {
        // The icons zoom in and out for ever: with frames running by themselves, setup() never returns.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    @Test
    public void exitAndCancelButtonsSetTheirResultAndFinish() {
        activity.findViewById(R.id.buttonExit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ExitActivity.RESULT_EXIT, shadowOf(activity).getResultCode());

        // A second screen is built because the first is already finishing after the exit click.
        ExitActivity other = Robolectric.buildActivity(ExitActivity.class).setup().get();
        other.findViewById(R.id.buttonCancel).performClick();
        assertTrue(other.isFinishing());
        assertEquals(ExitActivity.RESULT_CANCEL, shadowOf(other).getResultCode());
    }

    @Test
    public void backGivesThePlatformDefaultResult() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // RESULT_CANCELED is the platform's code for a screen that set no result, which is
        // distinct from the screen's own RESULT_CANCEL.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void bannerStandsInAdHolder() {
        LinearLayout holder = activity.findViewById(R.id.adHolder);
        assertEquals(1, holder.getChildCount());
        assertTrue(holder.getChildAt(0) instanceof AdView);
    }

    @Test
    public void iconsShowTheirDrawablesAndOpenTheirMarketPages() {
        int[] ids = {R.id.ivZero, R.id.ivOne, R.id.ivTwo, R.id.ivThree};
        int[] drawables = {R.drawable.icon_app_zero, R.drawable.icon_app_one, R.drawable.icon_app_two,
                R.drawable.icon_app_three};
        String[] packages = {"com.zexus.hiddencamera", "com.ZeXpUS.FakeCallSMS", "com.ZeXpUS.FakeCallSMS",
                "com.zexus.hiddencamera"};
        for (int i = 0; i < ids.length; i++) {
            ImageView icon = activity.findViewById(ids[i]);
            assertEquals(drawables[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            icon.performClick();
            // getNextStartedActivity removes the oldest started intent from the queue, so each
            // click's intent is read before the next icon is clicked.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=" + packages[i], intent.getDataString());
        }
    }

    @Test
    public void iconTapWithoutAnAppStoreLeavesTheScreenOpen() {
        // With checkActivities on, an intent that no installed activity resolves fails to start.
        // The click must then leave the screen open.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ivZero).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void iconsZoomInThenOutInTurn() {
        View[] icons = {activity.findViewById(R.id.ivZero), activity.findViewById(R.id.ivOne),
                activity.findViewById(R.id.ivTwo), activity.findViewById(R.id.ivThree)};
        // All four icons hold the very same Animation object, so running it to its end once is
        // enough to switch all of them.
        Animation zoomIn = icons[0].getAnimation();
        for (View icon : icons) {
            assertSame(zoomIn, icon.getAnimation());
        }
        // Zoom-in ends above scale 1, and its end must give every icon one new shared animation.
        assertTrue(runToEnd(zoomIn) > 1.0f);

        Animation zoomOut = icons[0].getAnimation();
        assertNotSame(zoomIn, zoomOut);
        for (View icon : icons) {
            assertSame(zoomOut, icon.getAnimation());
        }
        assertEquals(1.0f, runToEnd(zoomOut), 0.001f);
        // Zoom-out ends at scale 1.0, and its end puts zoom-in back, which is checked here on the
        // last icon.
        assertSame(zoomIn, icons[3].getAnimation());
    }

    /** Plays the animation past its end (which calls its listener) and returns its final scale. */
    private static float runToEnd(Animation animation) {
        Transformation transformation = new Transformation();
        // The call at time 0 fixes the start time. The call one millisecond past the duration then
        // lands after the end, which reaches the final state and fires the end listener.
        animation.getTransformation(0, transformation);
        animation.getTransformation(animation.getDuration() + 1, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
