/*
 * Supplies the host Activity and accepts ad views tagged by type.
 */
package app.ads.AdInfo.AdListener;

import android.app.Activity;
import android.view.View;

public interface Placeholder {
     public Activity getActivity();
     public void addAdView(View view, String adType);

}
