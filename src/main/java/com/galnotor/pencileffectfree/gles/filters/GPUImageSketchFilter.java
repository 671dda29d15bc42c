package com.galnotor.pencileffectfree.gles.filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;

/**
 * The library's sketch filter (grayscale, then a 3x3 edge sampling), with the sampling filter's
 * line size exposed.
 */
public class GPUImageSketchFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter {

    public void setLineSize(float lineSize) {
        ((GPUImage3x3TextureSamplingFilter) getFilters().get(1)).setLineSize(lineSize);
    }
}
