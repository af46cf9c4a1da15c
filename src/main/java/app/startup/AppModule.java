/*
 * Base type for startup modules; attachContext reports whether the module accepts the context.
 */
package app.startup;

import android.content.Context;

public abstract class AppModule {

    public abstract boolean attachContext(Context context);
}
