// Plain stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif). The served library decodes GIFs with
// its own native code, built for Android devices only, which cannot load on the JVM this app runs on here: this view
// shows its image or background as a still picture.
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }
}
