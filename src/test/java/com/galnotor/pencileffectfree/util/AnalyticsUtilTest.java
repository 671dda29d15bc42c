/*
 * Checks that the analytics helper maps each effect's string resource id to a fixed display label.
 * Any other id, such as zero or an unrelated string, gives No Effect.
 */
package com.galnotor.pencileffectfree.util;

import static org.junit.Assert.assertEquals;

import com.galnotor.pencileffectfree.R;

import org.junit.Test;

public class AnalyticsUtilTest {

    @Test
    public void labelsEachEffectAndNoEffectOtherwise() {
        int[] ids = {R.string.effect_sharpen, R.string.effect_smooth_toon, R.string.effect_toon,
                R.string.effect_box_blur, R.string.effect_cga_colorspace, R.string.effect_laplacian,
                R.string.effect_sepia, R.string.effect_weak_pixel, R.string.effect_strong_pixel,
                R.string.effect_crosshatch, R.string.effect_kuwahara, R.string.effect_pixelate,
                R.string.effect_invert, R.string.effect_grayscale, R.string.effect_sketch,
                R.string.effect_crayon, R.string.effect_neon, R.string.effect_oil, R.string.effect_poster,
                R.string.effect_pencil_sketch};
        // Labels pair with the ids above by index. Several labels differ from the resource name:
        // effect_laplacian gives Day & Night, effect_strong_pixel gives Dark World and
        // effect_pencil_sketch gives Dark Sketch.
        String[] labels = {"Distorted", "Cartoon", "Comic", "Blur", "Retro Video Game", "Day & Night",
                "Sepia", "Bright World", "Dark World", "Pencil Lines", "Brush Paint", "Pixelate", "Invert",
                "Grayscale", "Classic Sketch", "Crayon", "Neon", "Oil", "Poster", "Dark Sketch"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], AnalyticsUtil.getEffectName(ids[i]));
        }
        // Zero and an unrelated string id both fall back to the same default label.
        assertEquals("No Effect", AnalyticsUtil.getEffectName(0));
        assertEquals("No Effect", AnalyticsUtil.getEffectName(R.string.cancel));
    }
}
