package app.ads.loader;

import android.content.Context;

public abstract class Placeholder {

    public boolean message;
    public boolean adData;

    public abstract void message(Context context);

    public abstract void adData(Context context);

}
