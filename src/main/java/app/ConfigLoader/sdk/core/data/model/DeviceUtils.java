/*
 * Holds one typed ad result exposed through the DataResult getters. bind stores the given data and
 * copies the tracker flag and image origin from a RequestConfig, then calls prepare on that
 * config. bindAll first sets the message map and progress flag from its own arguments, then
 * delegates to bind.
 */
package app.ConfigLoader.sdk.core.data.model;

import java.util.Map;

import app.ConfigLoader.sdk.core.data.DataResult;
import app.ConfigLoader.sdk.core.data.Origin;

public class DeviceUtils<T> implements DataResult {

    public T adData;

    public Origin imagePath;

    public Map<String, String> message;

    public boolean progressDialog;

    public boolean adTracker;

    @Override
    public T getAdData() {
        return adData;
    }

    @Override
    public Map<String, String> getMessage() {
        return message;
    }

    @Override
    public boolean isProgressDialog() {
        return progressDialog;
    }

    @Override
    public boolean isAdTracker() {
        return adTracker;
    }

    @Override
    public Origin getImagePath() {
        return imagePath;
    }

    /**
     * Never writes message or progressDialog, so values set by bindAll just before survive;
     * returns this for chaining.
     */
    public DeviceUtils bind(RequestConfig config, T configAdData) {
        adData = configAdData;
        config.getImage();
        config.getAdData();
        config.getMessage();
        config.isProgressDialog();
        adTracker = config.isAdTracker();
        imagePath = config.getImagePath();

        // prepare is called only after adTracker and imagePath have been read from config.
        config.prepare();
        return this;
    }

    public DeviceUtils bindAll(RequestConfig config, T configAdData, final Map<String, String> configMessage, final boolean configProgressDialog) {
        message = configMessage;
        progressDialog = configProgressDialog;
        bind(config, configAdData);
        return this;
    }
}
