/*
 * Builds GPUImage filters for the app's effects, keyed by string resource ids, and renders bitmaps
 * through them. It also has helpers for saving JPEGs, fitting bitmaps to a box, screen sizes and a
 * font. The three-argument getEffectFor creates a filter with fixed defaults; the overload with a
 * value reuses it and overwrites the tunable parameters from a 0–100 setting through range().
 * getEffectBitmapFor passes the filter and bitmap to one lazily created GPUImage shared by all
 * calls, so each render replaces the previous image and filter. saveImage writes to the public
 * Pictures directory and reports the scanned Uri, or null, through FileSavedListener.
 */
package com.galnotor.pencileffectfree.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.galnotor.pencileffectfree.R;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import com.galnotor.pencileffectfree.gles.filters.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import com.galnotor.pencileffectfree.gles.filters.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import com.galnotor.pencileffectfree.gles.filters.GPUImageStrongPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;
import com.galnotor.pencileffectfree.gles.filters.MereApneSketchFilterTwo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utility {
    /**
     * Created on first use by getGpuImage with whichever context arrives first, then kept in this
     * static field for every later render.
     */
    private static GPUImage gpuImage;
    public static final String FROM_GALLERY = "from gallery";
    public static final String FROM_CAMERA = "from camera";

    /**
     * Receives the media-scanned Uri after a successful save, or null when the file could not be
     * opened or written.
     */
    public interface FileSavedListener {
        void onPictureSaved(Uri uri);
    }

    private static GPUImage getGpuImage(Context context) {
        if (gpuImage == null)
            gpuImage = new GPUImage(context);
        return gpuImage;
    }

    // Maps a percentage (0-100) linearly onto [start, end].
    protected static float range(int percentage, float start, float end) {
        // Values outside 0–100 extrapolate instead of clamping. Example: range(50, 3.0f, 15.0f) =
        // 12 * 50 / 100 + 3 = 9.0f.
        return (end - start) * percentage / 100.0f + start;
    }


    /**
     * Order matters: the image is set before the filter, and the result is rendered from the same
     * bitmap. The shared GPUImage then holds this image and filter until the next call.
     */
    public static Bitmap getEffectBitmapFor(int effectID, Bitmap bitmap, Context context, int value) {
        GPUImage gpuImage = getGpuImage(context);
        gpuImage.setImage(bitmap);
        gpuImage.setFilter(getEffectFor(effectID, context, bitmap, value));
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * Uses value 50, so each tunable effect renders at its mid setting, for example sharpness
     * range(50, 3, 15) = 9.0. On this path the fixed defaults of the three-argument getEffectFor
     * are always overwritten.
     */
    public static Bitmap getEffectBitmapFor(int effectID, Bitmap bitmap, Context context) {
        return getEffectBitmapFor(effectID, bitmap, context, 50);
    }

    /**
     * Returns a new filter on each call. Context and bitmap are used only by the sketch and crayon
     * cases. Any unlisted id falls to the default case and gets a plain GPUImageFilter, which
     * leaves the image unchanged.
     */
    public static GPUImageFilter getEffectFor(int effectId, Context context, Bitmap bitmap) {
        GPUImageFilter filter;
        switch (effectId) {
            case R.string.effect_grayscale:
                filter = new GPUImageGrayscaleFilter();
                break;
            case R.string.effect_sharpen: {
                GPUImageSharpenFilter sharpnessFilter = new GPUImageSharpenFilter();
                // range(70, 0, 10) = 7.0.
                sharpnessFilter.setSharpness(range(70, 0.0f, 10.0f));
                filter = sharpnessFilter;
            }
            break;
            case R.string.effect_pencil_sketch: {
                GPUImageSketchFilter sketchFilter = new GPUImageSketchFilter();
                // range(45, 0, 5) = 2.25; the toon case below uses the same line size.
                sketchFilter.setLineSize(range(45, 0.0f, 5.0f));
                filter = sketchFilter;
            }
            break;
            case R.string.effect_smooth_toon: {
                filter = new GPUImageSmoothToonFilter();
            }
            break;
            case R.string.effect_toon: {
                GPUImageToonFilter toonFilter = new GPUImageToonFilter();
                toonFilter.setLineSize(range(45, 0.0f, 5.0f));
                filter = toonFilter;
                break;
            }
            case R.string.effect_invert:
                filter = new GPUImageColorInvertFilter();
                break;
            case R.string.effect_box_blur: {
                GPUImageBoxBlurFilter boxBlurFilter = new GPUImageBoxBlurFilter();
                // range(40, 0, 5) = 2.0.
                boxBlurFilter.setBlurSize(range(40, 0.0f, 5.0f));
                filter = boxBlurFilter;
                break;
            }
            case R.string.effect_cga_colorspace:
                filter = new GPUImageCGAColorspaceFilter();
                break;
            case R.string.effect_laplacian: {
                GPUImageLaplacianFilter laplacianFilter = new GPUImageLaplacianFilter();
                // The kernel gets range(40, -0.2, 0.2) = 0.16 - 0.2 = -0.04, and the line size
                // gets range(40, 2, 6) = 3.6.
                laplacianFilter.setNewKernel(range(40, -0.2f, 0.2f));
                laplacianFilter.setLineSize(range(40, 2.0f, 6.0f));
                filter = laplacianFilter;
                break;
            }
            case R.string.effect_sepia: {
                GPUImageSepiaToneFilter sepiaFilter = new GPUImageSepiaToneFilter();
                // range(15, 0, 6) = 0.9.
                sepiaFilter.setIntensity(range(15, 0.0f, 6.0f));
                filter = sepiaFilter;
                break;
            }
            case R.string.effect_weak_pixel: {
                filter = new GPUImageWeakPixelInclusionFilter();
                break;
            }
            case R.string.effect_strong_pixel: {
                // A filter group renders its filters in the order they are added, so the
                // strong-pixel pass runs first and its output is then inverted.
                GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
                filterGroup.addFilter(new GPUImageStrongPixelInclusionFilter());
                filterGroup.addFilter(new GPUImageColorInvertFilter());
                filter = filterGroup;
                break;
            }
            case R.string.effect_crosshatch: {
                GPUImageCrosshatchFilter crosshatchFilter = new GPUImageCrosshatchFilter();
                // The spacing is range(35, 0, 0.05) = 0.0175 and the line width is range(35, 0,
                // 0.006) = 0.0021.
                crosshatchFilter.setCrossHatchSpacing(range(35, 0.0f, 0.05f));
                crosshatchFilter.setLineWidth(range(35, 0.0f, 0.006f));
                filter = crosshatchFilter;
                break;
            }
            case R.string.effect_kuwahara: {
                GPUImageKuwaharaFilter kuwaharaFilter = new GPUImageKuwaharaFilter();
                // range(55, 0, 10) = 5.5, which the int cast truncates to radius 5.
                kuwaharaFilter.setRadius((int) range(55, 0.0f, 10.0f));
                filter = kuwaharaFilter;
                break;
            }
            case R.string.effect_pixelate: {
                GPUImagePixelationFilter pixelationFilter = new GPUImagePixelationFilter();
                // range(40, 0, 30) = 12.0.
                pixelationFilter.setPixel(range(40, 0.0f, 30.0f));
                filter = pixelationFilter;
                break;
            }
            case R.string.effect_sketch:
                // The crayon case builds the same filter class; the boolean is the only difference
                // (false here, true there).
                filter = new MereApneSketchFilterTwo(context, bitmap, false);
                break;
            case R.string.effect_crayon:
                filter = new MereApneSketchFilterTwo(context, bitmap, true);
                break;
            case R.string.effect_neon: {
                GPUImageSobelEdgeDetectionFilter sobelEdgeDetection = new GPUImageSobelEdgeDetectionFilter();
                filter = sobelEdgeDetection;
                // range(20, 0.5, 8) = 1.5 + 0.5 = 2.0.
                sobelEdgeDetection.setLineSize(range(20, 0.5f, 8.0f));
                break;
            }
            case R.string.effect_oil: {
                GPUImage3x3ConvolutionFilter convolutionFilter = new GPUImage3x3ConvolutionFilter();
                // The kernel weighs the right column against the left, with the middle row
                // doubled, so it responds to horizontal changes in brightness.
                convolutionFilter.setConvolutionKernel(new float[]{
                        -1.0f, 0.0f, 1.0f,
                        -2.0f, 0.0f, 2.0f,
                        -1.0f, 0.0f, 1.0f,
                });
                // range(20, 1, 8) = 1.4 + 1 = 2.4.
                convolutionFilter.setLineSize(range(20, 1.0f, 8.0f));
                filter = convolutionFilter;
                break;
            }
            case R.string.effect_poster: {
                GPUImagePosterizeFilter posterizeFilter = new GPUImagePosterizeFilter();
                // range(35, 1, 15) = 5.9, which the int cast truncates to 5 colour levels.
                posterizeFilter.setColorLevels((int) range(35, 1.0f, 15.0f));
                filter = posterizeFilter;
                break;
            }
            default: {
                filter = new GPUImageFilter();
            }
        }
        return filter;
    }

    /**
     * Starts from the default filter. For tunable ids it casts the filter back to the class the
     * first switch created and overwrites the parameters from value. The casts rely on both
     * switches pairing each id with the same class: changing a class in one switch but not the
     * other throws ClassCastException. Ids not listed here (grayscale, smooth toon, invert, CGA,
     * weak and strong pixel, sketch, crayon) ignore value.
     */
    public static GPUImageFilter getEffectFor(int effectId, Context context, Bitmap bitmap, int value) {
        GPUImageFilter filter = getEffectFor(effectId, context, bitmap);
        switch (effectId) {
            case R.string.effect_sharpen: {
                GPUImageSharpenFilter sharpenFilter = (GPUImageSharpenFilter) filter;
                // This spans 3 to 15, unlike the 0–10 default, so value 0 still sharpens at 3.0.
                sharpenFilter.setSharpness(range(value, 3.0f, 15.0f));
                filter = sharpenFilter;
            }
            break;
            case R.string.effect_pencil_sketch: {
                GPUImageSketchFilter sketchFilter = (GPUImageSketchFilter) filter;
                sketchFilter.setLineSize(range(value, 0.0f, 5.0f));
                filter = sketchFilter;
                break;
            }
            case R.string.effect_toon: {
                GPUImageToonFilter toonFilter = (GPUImageToonFilter) filter;
                toonFilter.setLineSize(range(value, 0.0f, 5.0f));
                filter = toonFilter;
                break;
            }
            case R.string.effect_box_blur: {
                GPUImageBoxBlurFilter boxBlurFilter = (GPUImageBoxBlurFilter) filter;
                boxBlurFilter.setBlurSize(range(value, 0.0f, 5.0f));
                filter = boxBlurFilter;
                break;
            }
            case R.string.effect_laplacian: {
                GPUImageLaplacianFilter laplacianFilter = (GPUImageLaplacianFilter) filter;
                laplacianFilter.setNewKernel(range(value, -0.2f, 0.2f));
                laplacianFilter.setLineSize(range(value, 2.0f, 6.0f));
                filter = laplacianFilter;
                break;
            }
            case R.string.effect_sepia: {
                GPUImageSepiaToneFilter sepiaFilter = (GPUImageSepiaToneFilter) filter;
                sepiaFilter.setIntensity(range(value, 0.0f, 6.0f));
                filter = sepiaFilter;
                break;
            }
            case R.string.effect_crosshatch: {
                GPUImageCrosshatchFilter crosshatchFilter = (GPUImageCrosshatchFilter) filter;
                // Spacing and line width both grow with value, and neither drops to zero; at 50
                // they are 0.03 and 0.004.
                crosshatchFilter.setCrossHatchSpacing(range(value, 0.01f, 0.05f));
                crosshatchFilter.setLineWidth(range(value, 0.002f, 0.006f));
                filter = crosshatchFilter;
                break;
            }
            case R.string.effect_kuwahara: {
                GPUImageKuwaharaFilter kuwaharaFilter = (GPUImageKuwaharaFilter) filter;
                // Because the cast truncates, values 50 to 59 all give radius 5, and radius 10 is
                // reached only at 100.
                kuwaharaFilter.setRadius((int) range(value, 0.0f, 10.0f));
                filter = kuwaharaFilter;
                break;
            }
            case R.string.effect_pixelate: {
                GPUImagePixelationFilter pixelationFilter = (GPUImagePixelationFilter) filter;
                pixelationFilter.setPixel(range(value, 0.0f, 30.0f));
                filter = pixelationFilter;
                break;
            }
            case R.string.effect_neon: {
                GPUImageSobelEdgeDetectionFilter sobelEdgeDetection = (GPUImageSobelEdgeDetectionFilter) filter;
                filter = sobelEdgeDetection;
                sobelEdgeDetection.setLineSize(range(value, 0.5f, 8.0f));
                break;
            }
            case R.string.effect_oil: {
                GPUImage3x3ConvolutionFilter convolutionFilter = (GPUImage3x3ConvolutionFilter) filter;
                // This is the same kernel the default already set; only the line size depends on
                // value.
                convolutionFilter.setConvolutionKernel(new float[]{
                        -1.0f, 0.0f, 1.0f,
                        -2.0f, 0.0f, 2.0f,
                        -1.0f, 0.0f, 1.0f,
                });
                convolutionFilter.setLineSize(range(value, 1.0f, 8.0f));
                filter = convolutionFilter;
                break;
            }
            case R.string.effect_poster: {
                GPUImagePosterizeFilter posterizeFilter = (GPUImagePosterizeFilter) filter;
                // The range starts at 1 so there is always at least one level: value 0 gives 1,
                // value 50 gives 8.0, and value 100 gives 15.
                posterizeFilter.setColorLevels((int) range(value, 1.0f, 15.0f));
                filter = posterizeFilter;
                break;
            }
        }
        return filter;
    }

    /**
     * Scales to exactly width by height with filtering, ignoring the aspect ratio. It then renders
     * the effect at value 50 on the smaller copy, leaving the caller's bitmap untouched.
     */
    public static Bitmap getEffectBitmapFor(int selectedEffect, int width, int height, Context context, Bitmap bitmap) {
        Bitmap previewBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return getEffectBitmapFor(selectedEffect, previewBitmap, context);
    }

    public static void saveImage(String folderName, String imageName, Bitmap bitmap, Context context, FileSavedListener mListener) {
        // The file goes to the shared public Pictures directory, not app-private storage.
        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        Log.d("DEBUG", "Save Image Clicked " + path + "   " + path.exists());

        // folderName may contain several path segments. mkdirs below creates all missing parents;
        // its result is ignored, so a failure surfaces as FileNotFoundException when the stream is
        // opened.
        File file = new File(path, folderName + "/" + imageName);
        Log.d("DEBUG", "File path " + file + "  " + file.exists());
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Always saved as JPEG at quality 80, whatever extension imageName carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            // The listener fires only when the scan completes, not when the file is written, and
            // gets the Uri the media scanner reports for the file.
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if(mListener != null)
                                mListener.onPictureSaved(uri);
                        }
                    });
        } catch (FileNotFoundException e) {
            // FileNotFoundException must be caught before IOException because it is a subclass.
            // Both failure paths report null to the listener.
            e.printStackTrace();
            Log.e("ERROR", ""+e);
            if(mListener != null)
                mListener.onPictureSaved(null);
        } catch (IOException ex) {
            Log.e("ERROR", "IO Exception " + ex);

            ex.printStackTrace();
            if(mListener !=null)
                mListener.onPictureSaved(null);
        }
    }

    public static Bitmap getScaledBitmap(float maxWidth, float maxHeight, Bitmap bitmap) {
        // Uses the smaller ratio so the result fits inside the box with its aspect ratio kept.
        // Example: a 2000×1000 bitmap in a 1000×1000 box gives ratios 0.5 and 1.0, so the result
        // is 1000×500. A bitmap smaller than the box is scaled up.
        float widthRatio = maxWidth / bitmap.getWidth();
        float heightRatio = maxHeight / bitmap.getHeight();
        float max = Math.min(widthRatio, heightRatio);
        float w = bitmap.getWidth() * max;
        float h = bitmap.getHeight() * max;
        Log.d("DEBUG", "W and H " + w + "  " + h + "   max : " + max);
        // The int casts truncate fractional sizes, and false turns off filtering during scaling.
        return Bitmap.createScaledBitmap(bitmap, (int) w, (int) h, false);
    }

    /**
     * Returns the same scale factor getScaledBitmap applies, without creating a bitmap.
     */
    public static float getRatio(float maxWidth, float maxHeight, Bitmap bitmap) {
        Log.d("DEBUG", "GLES View " + maxWidth + "   " + maxHeight);

        float wRatio = maxWidth / bitmap.getWidth();
        float hRatio = maxHeight / bitmap.getHeight();
        float ratio = Math.min(wRatio, hRatio);
        return ratio;
    }

    /**
     * percentage is a fraction, not 0–100: 0.5 on a 1920-pixel-tall display with ofheight true
     * gives 960.
     */
    public static float getPercentageSize(Context context, float percentage, boolean ofheight) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        Log.d("DEBUG", "" + dm.heightPixels + "  " + dm.widthPixels);
        // Uses the default display's full pixel size, as reported by getMetrics.
        return ofheight ? dm.heightPixels * percentage : dm.widthPixels * percentage;
    }


    public static Typeface getTypeface(AssetManager assets) {
        // Loads the font from the app's assets again on every call; nothing is cached here.
        return Typeface.createFromAsset(assets, "brankovic.ttf");
    }


}
