/*
 * Checks the utility helpers under Robolectric. Saving writes a JPEG into a named folder under the
 * public Pictures directory and requests a media scan, and a folder that cannot be made gives a
 * null URI. The helpers also scale a bitmap to fit inside bounds while keeping its aspect ratio,
 * take fractions of the display size, and load the asset typeface.
 */
package com.galnotor.pencileffectfree.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savesAJpegUnderPicturesAndAsksForAScan() throws IOException {
        List<Uri> saved = new ArrayList<>();
        Utility.saveImage("Sketches", "one.jpg", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888), context, saved::add);

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Sketches/one.jpg");
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(2, in.read(head));
        }
        // A JPEG file starts with the bytes FF D8, which confirms the format without decoding the
        // image.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.toString()));
        // After a successful save the callback has received nothing by the time saveImage returns.
        assertTrue(saved.isEmpty());
    }

    @Test
    public void aFolderThatCannotBeMadeGivesNull() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file named Blocked takes the folder's path, so the folder cannot be made and the
        // callback gets exactly one null.
        assertTrue(new File(pictures, "Blocked").createNewFile());
        List<Uri> saved = new ArrayList<>();
        Utility.saveImage("Blocked", "two.jpg", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888), context, saved::add);
        assertEquals(1, saved.size());
        assertNull(saved.get(0));
    }

    @Test
    public void fitsInsideTheBoundsKeepingTheAspectRatio() {
        Bitmap wide = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        // 2000 by 1000 inside 1000 by 1000 gives ratio min(1000/2000, 1000/1000) = 0.5, so the
        // result is 1000 by 500.
        Bitmap scaled = Utility.getScaledBitmap(1000, 1000, wide);
        assertEquals(1000, scaled.getWidth());
        assertEquals(500, scaled.getHeight());
        assertEquals(0.5f, Utility.getRatio(1000, 1000, wide), 0.0001f);

        Bitmap small = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);
        // Small bitmaps are enlarged: 50 by 100 gives ratio min(20, 10) = 10, so the result is 500
        // by 1000.
        scaled = Utility.getScaledBitmap(1000, 1000, small);
        assertEquals(500, scaled.getWidth());
        assertEquals(1000, scaled.getHeight());
        assertEquals(10f, Utility.getRatio(1000, 1000, small), 0.0001f);
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-mdpi")
    public void givesAFractionOfTheDisplayHeightOrWidth() {
        // At 400 by 800 dp and mdpi one dp is one pixel. True picks the height, so 0.5 of 800 is
        // 400; false picks the width, so 0.25 of 400 is 100.
        assertEquals(400f, Utility.getPercentageSize(context, 0.5f, true), 0.001f);
        assertEquals(100f, Utility.getPercentageSize(context, 0.25f, false), 0.001f);
    }

    @Test
    public void loadsTheTypefaceFromTheAssets() {
        assertNotNull(Utility.getTypeface(context.getAssets()));
    }
}
