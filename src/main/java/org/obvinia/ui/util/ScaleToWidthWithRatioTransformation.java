/*
 * Picasso transformation that resizes a bitmap to a fixed width while keeping its height-to-width
 * ratio.
 */
package org.obvinia.ui.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ScaleToWidthWithRatioTransformation implements Transformation {
    private final int targetWidth;

    public ScaleToWidthWithRatioTransformation(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    @Override public Bitmap transform(Bitmap source) {
        // Example: a 400x300 source with targetWidth 200 gives a ratio of 0.75 and a height of
        // 150. The int cast drops any fraction.
        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
        int targetHeight = (int) (targetWidth * aspectRatio);
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
        if (result != source) {
            // Same bitmap is returned if sizes are the same
            source.recycle();
        }
        return result;
    }

    /**
     * Picasso uses this key to tell transformed images apart in its cache, so the width is part of
     * it.
     */
    @Override public String key() {
        return "ScaledToWidthWithRatio" + targetWidth;
    }
}
