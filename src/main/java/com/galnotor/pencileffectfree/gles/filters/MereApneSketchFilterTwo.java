package com.galnotor.pencileffectfree.gles.filters;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * Pencil sketch filter: inverted grayscale, box blurred, then color-dodge blended
 * with a copy of the source bitmap.
 */
public class MereApneSketchFilterTwo extends GPUImageFilterGroup {

    /**
     * Filters run in the order added: inverted luminance, box blur, then a colour dodge against
     * greyD.
     */
    public MereApneSketchFilterTwo(final Context context, final Bitmap orgBit, boolean takenByNaturalCamera) {
		
		// Inverted luminance over the library's pass-through vertex shader. The weights sum to 1.0,
		// so white maps to 0.0 and pure red to 1 - 0.2125 = 0.7875. Alpha is kept.
		GPUImageFilter invertedLuminanceFilter = new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER,
				INVERTED_LUMINANCE_FRAGMENT_SHADER);
		
		addFilter(invertedLuminanceFilter);
		
		final GPUImageBoxBlurFilter boxBlur = new GPUImageBoxBlurFilter(1.5f);
		addFilter(boxBlur);

		final GPUImage gpuImage = new GPUImage(context);
		// The offscreen render that produces greyD uses a 180-degree rotation.
		gpuImage.setRotation(Rotation.ROTATION_180);

		// Both branches set the grayscale filter before rendering greyD
		Bitmap greyD;
        if(takenByNaturalCamera){
            gpuImage.setFilter(new GPUImageGrayscaleFilter());
            greyD = gpuImage.getBitmapWithFilterApplied(orgBit);
        }else {
            gpuImage.setFilter(new GPUImageGrayscaleFilter());
            greyD = gpuImage.getBitmapWithFilterApplied(orgBit);
        }

		final GPUImageColorDodgeBlendFilter blendFilter = new GPUImageColorDodgeBlendFilter();
		// greyD is the blend's second texture. The blurred, inverted output of the earlier filters
		// is its first input.
		blendFilter.setBitmap(greyD);
		addFilter(blendFilter);
		
		
	}

	// Inverted luminance fragment shader
	public static final String INVERTED_LUMINANCE_FRAGMENT_SHADER = "precision highp float;\n"
			+ "\n"
			+ "varying vec2 textureCoordinate;\n"
			+ "\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "\n"
			+ "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
			+ "\n"
			+ "\n"
			+ "void main()\n"
			+ "{\n"
			+ "  lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "float luminance = dot(textureColor.rgb, W);\n"
			+ "vec4 nColor= vec4(vec3(luminance), textureColor.a);\n"
			+ " nColor = vec4((1.0 - nColor.rgb), nColor.a);\n"
			+ "\n"
			+ "  gl_FragColor = nColor;\n" + "}";

}
