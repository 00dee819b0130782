package org.obvinia.services;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Loads banner slider images with Picasso, scaling each bitmap to the width of its ImageView while
 * keeping the aspect ratio. Every loadImage call first stores its view in a shared field that the
 * single transformation reads both for scaling and for its cache key.
 */
public class PicassoImageLoadingService implements ImageLoadingService {

    /**
     * Last view passed to loadImage; the transformation reads its width when it runs.
     */
    ImageView view;

    Transformation transformation = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {

            try {
                int targetWidth = view.getWidth();

                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                // Example: a view 1080 wide and an 800x600 source give a ratio of 0.75, so the
                // result is 1080x810.
                int targetHeight = (int) (targetWidth * aspectRatio);
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                if (result != source) {
                    // Recycled only when scaling produced a new bitmap, since the returned one
                    // must stay usable.
                    source.recycle();
                }
                return result;
            }
            catch (Exception ex)
            {
                ex.getMessage();
                // On failure, such as a view width of 0 that createScaledBitmap rejects, the
                // unscaled source is returned.
                return source;
            }
        }

        @Override
        public String key() {
            // Picasso caches by this key, so it carries the width of the view being loaded.
            return "transformation" + " desiredWidth" + view.getWidth();
        }
    };

    @Override
    public void loadImage(String url, ImageView imageView) {
        view = imageView;
        Picasso.get().load(url).transform(transformation).into(imageView);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        view = imageView;
        Picasso.get().load(resource).transform(transformation).into(imageView);
    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        view = imageView;
        Picasso.get().load(url).transform(transformation).placeholder(placeHolder).error(errorDrawable).into(imageView);
    }
}
