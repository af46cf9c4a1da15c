/*
 * Carries display and ad-related settings between screens as a Parcelable. The no-argument
 * constructor fills in defaults. writeToParcel writes every field in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Any field that is
 * added, removed or reordered must be changed in both methods together.
 */
package app.notice.router;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class Placeholder implements Parcelable {
    public String adData;
    public String message;

    public int progressDialog;
    public int adTracker;
    public int imagePath;
    public int reshowMessageTask;
    public int adLoadedCallback;
    public String notchEnabled;
    public String hasMediaView;
    public String url;
    public String startMessage;
    public String clickEnabled;
    public Bitmap recordEnabled;
    public int maxLines;

    /**
     * Of the int flags, progressDialog and imagePath default to 0 and the rest to 1, and maxLines
     * is 1. notchEnabled and hasMediaView start as empty strings, while url, clickEnabled and the
     * bitmap start null. startMessage is not assigned here, so it keeps Java's default null.
     */
    public Placeholder() {
        this.adData = Base64DecryptUtils.decrypt(new byte[]{}, 224);
        this.progressDialog = 0;
        this.adTracker = 1;
        this.imagePath = 0;
        this.adLoadedCallback = 1;
        this.reshowMessageTask = 1;
        this.message = Base64DecryptUtils.decrypt(new byte[]{}, 178);
        this.notchEnabled = "";
        this.hasMediaView = "";
        this.url = null;
        this.recordEnabled = null;
        this.clickEnabled = null;
        this.maxLines = 1;
    }

    /**
     * Each read must match writeToParcel's type and position exactly; reading one value of the
     * wrong type shifts every value after it.
     */
    public Placeholder(Parcel in) {
        this.adData = in.readString();
        this.message = in.readString();
        this.progressDialog = in.readInt();
        this.adTracker = in.readInt();
        this.imagePath = in.readInt();
        this.reshowMessageTask = in.readInt();
        this.adLoadedCallback = in.readInt();
        this.notchEnabled = in.readString();
        this.hasMediaView = in.readString();
        this.url = in.readString();
        this.startMessage = in.readString();
        this.clickEnabled = in.readString();
        // Bitmap's class loader is used to rebuild the nested Parcelable, which comes back null if
        // null was written.
        this.recordEnabled = in.readParcelable(Bitmap.class.getClassLoader());
        this.maxLines = in.readInt();
    }

    public static final Creator<Placeholder> CREATOR = new Creator<Placeholder>() {
        @Override
        public Placeholder createFromParcel(Parcel in) {
            return new Placeholder(in);
        }

        @Override
        public Placeholder[] newArray(int size) {
            return new Placeholder[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, so no special contents such as file descriptors are reported.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {

        dest.writeString(adData);

        dest.writeString(message);

        dest.writeInt(progressDialog);

        dest.writeInt(adTracker);

        dest.writeInt(imagePath);
        
        dest.writeInt(reshowMessageTask);
        
        dest.writeInt(adLoadedCallback);

        dest.writeString(notchEnabled);

        dest.writeString(hasMediaView);

        dest.writeString(url);

        dest.writeString(startMessage);

        dest.writeString(clickEnabled);

        // Written with flags 0, and a null bitmap is allowed here, pairing with the nullable read
        // in the Parcel constructor.
        dest.writeParcelable(recordEnabled, 0);
        dest.writeInt(maxLines);

    }
}
