/*
 * Base type for a startup step that takes the Application and returns a boolean.
 */
package app.ads.lifecycle;

import android.app.Application;

public abstract class AbstractAppInitializer {
    public abstract boolean initialize(Application application);
}
