/*
 * Holds one image entry's number, message, flag, tracker and image path, built through the nested
 * AdImageCallback. Callers set fields on AdImageCallback with chained setters and then call build,
 * whose constructor copies each field through the static readers. After build, reassigning a
 * builder field does not change the built AdImageInfo, since the values were copied into its own
 * fields.
 */
package app.ads.app.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdImageInfo {

    /**
     * -1 is kept when setAdData is never called on the builder before build.
     */
    public int adData = -1;
    public String message;
    public boolean progressDialog = false;
    public String adTracker;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String imagePath;

    
    @Override
    public String toString() {
        // Joins decoded label strings with the field values; a null message, tracker or path
        // prints as the text null.
        return Base64DecryptUtils.decrypt(new byte[]{}, 99) + adData +
                HexDecryptUtils.decrypt(new byte[]{}, 235) + message + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 59) + progressDialog +
                HexDecryptUtils.decrypt(new byte[]{}, 75) + adTracker + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 149) + imagePath + '\'' +
                '}';
    }

    public void setAdTracker(String adTracker) {
        this.adTracker = adTracker;
    }

    public String getMessage() {
        return message;
    }

    public boolean isProgressDialog() {
        return progressDialog;
    }

    public int getAdData() {
        return adData;
    }

    public String getAdTracker() {
        return adTracker;
    }

    /**
     * A null callback throws NullPointerException at the first static reader, before any field is
     * set.
     */
    public AdImageInfo(AdImageCallback callback){
        this.adData = AdImageCallback.onEvent(callback);
        this.message = AdImageCallback.getMessage(callback);
        this.progressDialog = AdImageCallback.isProgressDialog(callback);
        this.adTracker = AdImageCallback.getAdTracker(callback);
        this.imagePath = AdImageCallback.getImagePath(callback);
    }

    /**
     * Has no setter for imagePath, so it reaches the built object as null unless the public field
     * is assigned directly.
     */
    public static class AdImageCallback {

        public int adData = -1;
        public String message;
        public boolean progressDialog = false;
        public String adTracker;
        public String imagePath;

        public static int onEvent(AdImageCallback callback) {
            return callback.adData;
        }

        public static String getAdTracker(AdImageCallback callback) {
            return callback.adTracker;
        }

        public static String getImagePath(AdImageCallback callback) {
            return callback.imagePath;
        }

        public static boolean isProgressDialog(AdImageCallback callback) {
            return callback.progressDialog;
        }

        public static String getMessage(AdImageCallback callback) {
            return callback.message;
        }

        /**
         * Each setter returns this, so calls can chain straight into build.
         */
        public AdImageCallback setProgressDialog(boolean progressDialog) {
            this.progressDialog = progressDialog;
            return this;
        }

        public AdImageCallback setMessage(String message) {
            this.message = message;
            return this;
        }

        public AdImageCallback setAdTracker(String adTracker) {
            this.adTracker = adTracker;
            return this;
        }

        public AdImageCallback setAdData(int adData) {
            this.adData = adData;
            return this;
        }

        /**
         * Each call creates a new AdImageInfo, so one builder can produce several independent
         * objects.
         */
        public AdImageInfo build() {
            return new AdImageInfo(this);
        }
    }

}
