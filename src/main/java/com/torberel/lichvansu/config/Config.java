/*
 * Holds app-wide static settings: numeric identifiers, image loader display options and one shared
 * load listener. Because these are static fields, all callers share the same options and the
 * listener's record of URIs.
 */
package com.torberel.lichvansu.config;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.torberel.lichvansu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Config {
    public static short platformId = 3;
    public static short applicationId = 6;
    public static short appPlatformId = 26;
    public static short businessParnerId = 3;
    public static int businessApplicationPlatformId = 19;
    public static short appChargeTypeId = 35;
    /**
     * A null or empty URI and a failed load both show the no_image drawable, and loaded images are
     * cached in memory and on disk.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.no_image).showImageOnFail(R.drawable.no_image).cacheInMemory().cacheOnDisc().build();
    public static class ConfigImageLoader {
        public static final boolean DEVELOPER_MODE = false;
    }

    public static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A null bitmap is ignored. The first completed load of a URI only records that
                // URI, and later loads of the same URI set the bitmap on the view. The view must
                // be an ImageView or the cast throws.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    displayedImages.add(imageUri);
                }else{
                    imageView.setImageBitmap(loadedImage);
                }
            }
        }
    }
}
