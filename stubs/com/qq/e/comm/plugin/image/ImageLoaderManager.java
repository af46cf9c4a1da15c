package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

/**
 * Stand-in for the Tencent ad plugin's image loader. Ad images are the ad service's and are not fetched in
 * this build: the view keeps what it shows.
 */
public class ImageLoaderManager {

    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView view) {
    }
}
