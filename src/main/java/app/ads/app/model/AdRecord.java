/*
 * Plain record of seven string fields describing one event, all null until set through setters or
 * the one-argument constructor. toString joins decoded labels with each value and puts a quote
 * after each one.
 */
package app.ads.app.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdRecord {

    public String adData;
    public String message;
    public String progressDialog;
    public String adTracker;
    public String reshowMessageTask;
    public String adLoadedCallback;
    public String imagePath;

    
    @Override
    public String toString() {
        // Every field value is followed by a quote character; null fields print as the text null.
        return HexDecryptUtils.decrypt(new byte[]{}, 125) + adData + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 103) + message + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 190) + progressDialog + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 92) + adTracker + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 135) + imagePath + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 227) + reshowMessageTask + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 241) + adLoadedCallback + '\'' +
                '}';
    }

    /**
     * Held as a string here, unlike the boolean field of the same name in AdImageInfo.
     */
    public String getProgressDialog() {
        return progressDialog;
    }

    public String getMessage() {
        return message;
    }

    public String getReshowMessageTask() {
        return reshowMessageTask;
    }

    public void setReshowMessageTask(String reshowMessageTask) {
        this.reshowMessageTask = reshowMessageTask;
    }

    public String getAdLoadedCallback() {
        return adLoadedCallback;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Leaves every field null.
     */
    public AdRecord() {
    }

    /**
     * Sets only adData; the other six fields stay null until their setters run.
     */
    public AdRecord(String adData) {
        this.adData = adData;
    }

    public void setProgressDialog(String progressDialog) {
        this.progressDialog = progressDialog;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public String getAdData() {
        return adData;
    }

    public void setAdData(String adData) {
        this.adData = adData;
    }

    public String getAdTracker() {
        return adTracker;
    }

    public void setAdTracker(String adTracker) {
        this.adTracker = adTracker;
    }

    public void setAdLoadedCallback(String adLoadedCallback) {
        this.adLoadedCallback = adLoadedCallback;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
