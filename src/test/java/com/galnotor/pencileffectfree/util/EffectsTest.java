/*
 * Checks the effect factory and renderer under Robolectric. Each effect id yields one fixed filter
 * class whether or not a strength is passed, and unknown ids yield the base pass-through filter.
 * The two composite effects must have a fixed member order. Rendering returns a bitmap at either
 * the input size or a given preview size. The tests work on a 40 by 30 bitmap filled with one
 * colour.
 */
package com.galnotor.pencileffectfree.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.galnotor.pencileffectfree.R;
import com.galnotor.pencileffectfree.gles.filters.GPUImageLaplacianFilter;
import com.galnotor.pencileffectfree.gles.filters.GPUImageSketchFilter;
import com.galnotor.pencileffectfree.gles.filters.GPUImageStrongPixelInclusionFilter;
import com.galnotor.pencileffectfree.gles.filters.MereApneSketchFilterTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /**
     * EFFECTS and FILTERS pair by index, so an entry added to one must go at the same position in
     * the other.
     */
    private static final int[] EFFECTS = {R.string.effect_grayscale, R.string.effect_sharpen,
            R.string.effect_pencil_sketch, R.string.effect_smooth_toon, R.string.effect_toon, R.string.effect_invert,
            R.string.effect_box_blur, R.string.effect_cga_colorspace, R.string.effect_laplacian, R.string.effect_sepia,
            R.string.effect_weak_pixel, R.string.effect_strong_pixel, R.string.effect_crosshatch,
            R.string.effect_kuwahara, R.string.effect_pixelate, R.string.effect_sketch, R.string.effect_crayon,
            R.string.effect_neon, R.string.effect_oil, R.string.effect_poster};
    /**
     * Classes do not follow the names one to one. effect_strong_pixel gives a plain
     * GPUImageFilterGroup, and effect_sketch and effect_crayon both give MereApneSketchFilterTwo.
     * effect_neon gives a Sobel edge filter, effect_oil a 3x3 convolution filter, and
     * effect_pencil_sketch the project's own GPUImageSketchFilter.
     */
    private static final Class<?>[] FILTERS = {GPUImageGrayscaleFilter.class, GPUImageSharpenFilter.class,
            GPUImageSketchFilter.class, GPUImageSmoothToonFilter.class, GPUImageToonFilter.class,
            GPUImageColorInvertFilter.class, GPUImageBoxBlurFilter.class, GPUImageCGAColorspaceFilter.class,
            GPUImageLaplacianFilter.class, GPUImageSepiaToneFilter.class, GPUImageWeakPixelInclusionFilter.class,
            GPUImageFilterGroup.class, GPUImageCrosshatchFilter.class, GPUImageKuwaharaFilter.class,
            GPUImagePixelationFilter.class, MereApneSketchFilterTwo.class, MereApneSketchFilterTwo.class,
            GPUImageSobelEdgeDetectionFilter.class, GPUImage3x3ConvolutionFilter.class, GPUImagePosterizeFilter.class};

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own bitmap.
     */
    private final Bitmap bitmap = bitmap(40, 30);

    private static Bitmap bitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        return bitmap;
    }

    @Test
    public void eachEffectGetsItsFilterWithAndWithoutAStrength() {
        for (int i = 0; i < EFFECTS.length; i++) {
            // assertSame on the Class needs the exact class, so a subclass of the expected filter
            // would fail. The strength of 70 must not change the class.
            assertSame(FILTERS[i], Utility.getEffectFor(EFFECTS[i], context, bitmap).getClass());
            assertSame(FILTERS[i], Utility.getEffectFor(EFFECTS[i], context, bitmap, 70).getClass());
        }
        // Zero and an unrelated string id fall back to the base GPUImageFilter, both with and
        // without a strength.
        assertSame(GPUImageFilter.class, Utility.getEffectFor(0, context, bitmap).getClass());
        assertSame(GPUImageFilter.class, Utility.getEffectFor(R.string.cancel, context, bitmap, 70).getClass());
    }

    @Test
    public void darkWorldIsStrongPixelInclusionThenInversion() {
        for (GPUImageFilter filter : new GPUImageFilter[]{
                Utility.getEffectFor(R.string.effect_strong_pixel, context, bitmap),
                Utility.getEffectFor(R.string.effect_strong_pixel, context, bitmap, 30)}) {
            List<GPUImageFilter> members = ((GPUImageFilterGroup) filter).getFilters();
            // Both overloads give a group of exactly two members: strong pixel inclusion first,
            // then colour inversion.
            assertEquals(2, members.size());
            assertTrue(members.get(0) instanceof GPUImageStrongPixelInclusionFilter);
            assertTrue(members.get(1) instanceof GPUImageColorInvertFilter);
        }
    }

    @Test
    public void sketchAndCrayonInvertBlurThenDodgeAGreyRender() {
        for (int effect : new int[]{R.string.effect_sketch, R.string.effect_crayon}) {
            // The group has three members: a base GPUImageFilter of that exact class, then a box
            // blur, then a colour dodge blend. The blend's bitmap must match the source's 40 by 30
            // size.
            List<GPUImageFilter> members = ((GPUImageFilterGroup) Utility.getEffectFor(effect, context, bitmap)).getFilters();
            assertEquals(3, members.size());
            assertSame(GPUImageFilter.class, members.get(0).getClass());
            assertTrue(members.get(1) instanceof GPUImageBoxBlurFilter);
            Bitmap grey = ((GPUImageColorDodgeBlendFilter) members.get(2)).getBitmap();
            assertEquals(bitmap.getWidth(), grey.getWidth());
            assertEquals(bitmap.getHeight(), grey.getHeight());
        }
    }

    @Test
    public void rendersAtTheInputSizeOnEveryCall() {
        for (int effect : new int[]{R.string.effect_sketch, R.string.effect_laplacian, R.string.effect_strong_pixel}) {
            // Each listed effect renders a new bitmap of the input's 40 by 30 size. The pencil
            // sketch at strength 80 uses a separate 20 by 10 bitmap, so its size cannot come from
            // the shared one.
            Bitmap result = Utility.getEffectBitmapFor(effect, bitmap, context);
            assertEquals(40, result.getWidth());
            assertEquals(30, result.getHeight());
        }
        Bitmap result = Utility.getEffectBitmapFor(R.string.effect_pencil_sketch, bitmap(20, 10), context, 80);
        assertEquals(20, result.getWidth());
        assertEquals(10, result.getHeight());
    }

    @Test
    public void rendersAtTheGivenPreviewSize() {
        // This overload takes the output width and height before the context, and the result
        // follows them (16 by 12) rather than the 40 by 30 source.
        Bitmap result = Utility.getEffectBitmapFor(R.string.effect_neon, 16, 12, context, bitmap);
        assertEquals(16, result.getWidth());
        assertEquals(12, result.getHeight());
    }
}
