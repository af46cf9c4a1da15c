/*
 * Starts an ad load from a request that carries its own callback.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader;

import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder;

public interface AdLoader {
    public void load(Placeholder data);
}
