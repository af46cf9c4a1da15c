/*
 * Wraps one Glide bitmap request per call. The address or path goes to Glide, and the CustomTarget
 * passes the decoded Bitmap or a failure back to the caller's LoadCallback along with the same
 * url, so one callback can tell many requests apart.
 */
package app.service.adapter.bridge.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Loads an ad's image (an address or a file) as a Bitmap; the answer comes on the main thread. */
public final class AssetLoader {
    /**
     * Built eagerly and holds no state; each request's data lives in its own anonymous target.
     */
    private static final AssetLoader INSTANCE = new AssetLoader();

    public interface LoadCallback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onLoadFailed(String url, String error);
    }

    public static AssetLoader getInstance() {
        return INSTANCE;
    }

    public void loadAsset(Context context, final String url, final LoadCallback callback) {
        // The application context ties the request to the app's lifetime rather than to one
        // screen, so it is not cancelled when an Activity stops.
        Glide.with(context.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(url, bitmap);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The error drawable is dropped; the callback only gets a fixed message.
                callback.onLoadFailed(url, "not loaded");
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
