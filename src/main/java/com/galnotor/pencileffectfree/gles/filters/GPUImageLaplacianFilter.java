package com.galnotor.pencileffectfree.gles.filters;

import android.opengl.GLES20;

/**
 * The library's Laplacian filter with a settable kernel. setNewKernel(k) gives the Laplacian
 * kernel {k, 1, k, 1, -4 - 4k, 1, k, 1, k} (k weighs the corners; the library's own kernel is
 * k = 0.5), which the shader reads as its convolutionMatrix.
 */
public class GPUImageLaplacianFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter {

    private float[] newKernel;
    private int uniformConvolutionMatrix;

    @Override
    public void onInit() {
        super.onInit();
        uniformConvolutionMatrix = GLES20.glGetUniformLocation(getProgram(), "convolutionMatrix");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        if (newKernel != null) {
            setUniformMatrix3f(uniformConvolutionMatrix, newKernel);
        }
    }

    public void setNewKernel(float corner) {
        newKernel = new float[]{
                corner, 1.0f, corner,
                1.0f, -4.0f - 4.0f * corner, 1.0f,
                corner, 1.0f, corner,
        };
        if (isInitialized()) {
            setUniformMatrix3f(uniformConvolutionMatrix, newKernel);
        }
    }
}
