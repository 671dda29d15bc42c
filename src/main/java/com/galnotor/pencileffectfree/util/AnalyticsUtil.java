/*
 * Turns an effect's string resource id into a fixed English label, independent of the device
 * language, and falls back to "No Effect" when the id matches no known effect.
 */
package com.galnotor.pencileffectfree.util;

import com.galnotor.pencileffectfree.R;

public class AnalyticsUtil {

    /**
     * A switch with no default: any id not listed, including 0 or an unrelated resource id, leaves
     * the initial "No Effect" in place. Several labels differ from the resource names, for example
     * effect_sharpen gives "Distorted" and effect_laplacian gives "Day & Night", so a label change
     * belongs here and not in the string resources.
     */
    public static String getEffectName(int effectID) {
        String effectName = "No Effect";
        switch (effectID) {
            case R.string.effect_sharpen:
                effectName = "Distorted";
                break;
            case R.string.effect_smooth_toon:
                effectName = "Cartoon";
                break;
            case R.string.effect_toon:
                effectName = "Comic";
                break;
            case R.string.effect_box_blur:
                effectName = "Blur";
                break;
            case R.string.effect_cga_colorspace:
                effectName = "Retro Video Game";
                break;
            case R.string.effect_laplacian:
                effectName = "Day & Night";
                break;
            case R.string.effect_sepia:
                effectName = "Sepia";
                break;
            case R.string.effect_weak_pixel:
                effectName = "Bright World";
                break;
            case R.string.effect_strong_pixel:
                effectName = "Dark World";
                break;
            case R.string.effect_crosshatch:
                effectName = "Pencil Lines";
                break;
            case R.string.effect_kuwahara:
                effectName = "Brush Paint";
                break;
            case R.string.effect_pixelate:
                effectName = "Pixelate";
                break;
            case R.string.effect_invert:
                effectName = "Invert";
                break;
            case R.string.effect_grayscale:
                effectName = "Grayscale";
                break;
            case R.string.effect_sketch:
                effectName = "Classic Sketch";
                break;
            case R.string.effect_crayon:
                effectName = "Crayon";
                break;
            case R.string.effect_neon:
                effectName = "Neon";
                break;
            case R.string.effect_oil:
                effectName = "Oil";
                break;
            case R.string.effect_poster:
                effectName = "Poster";
                break;
            case R.string.effect_pencil_sketch:
                effectName = "Dark Sketch";
                break;
        }
        // Never null: every path ends with either the initial label or one of the case labels.
        return effectName;
    }
}
