/*
 * Holds six immutable boolean flags read once from a mutable Placeholder builder. The builder's
 * public fields are set directly or through its chaining setters, then build() hands the builder
 * to the private constructor, which reads each field through a static accessor. The accessors do
 * not pair fields by name: showMessage comes from reshowMessageTask, currentCallback from
 * progressDialog, adContainer from the builder's currentCallback, and downloadCallback from the
 * builder's adContainer.
 */
package app.ads.sdk.core.base;

/**
 * 配置类, 通过 {@link Placeholder} 构建
 */
public final class AppConfig2 {

    public final boolean showMessage;
    public final boolean adData;
    public final boolean tAG;
    public final boolean currentCallback;
    public final boolean adContainer;
    public final boolean downloadCallback;

    /**
     * The fields are read only here, so changing the builder after build() does not affect
     * instances already built.
     */
    private AppConfig2(Placeholder builder) {
        this.showMessage = Placeholder.config(builder);
        this.adData = Placeholder.adInfo(builder);
        this.tAG = Placeholder.TAG(builder);
        this.currentCallback = Placeholder.currentCallback(builder);
        this.adContainer = Placeholder.adContainer(builder);
        this.downloadCallback = Placeholder.downloadCallback(builder);
    }

    public boolean isShowMessage() {
        return showMessage;
    }

    public boolean isAdData() {
        return adData;
    }

    /**
     * Every flag defaults to true except adInfo, so new Placeholder().build() gives adData false
     * and the other five flags true.
     */
    public static final class Placeholder {
        public boolean reshowMessageTask = true;
        public boolean progressDialog = true;
        public boolean adContainer = true;
        public boolean currentCallback = true;
        public boolean TAG = true;
        public boolean adInfo = false;

        public AppConfig2 build() {
            return new AppConfig2(this);
        }
        public Placeholder withoutTag() {
            TAG = false;
            return this;
        }
        /**
         * Because of the accessor pairing, clearing this field turns off downloadCallback in the
         * built config and leaves its adContainer unchanged.
         */
        public Placeholder withoutAdContainer() {
            adContainer = false;
            return this;
        }
        public Placeholder setAdInfo(boolean adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public static boolean config(Placeholder builder) {
            return builder.reshowMessageTask;
        }
        public static boolean currentCallback(Placeholder builder) {
            return builder.progressDialog;
        }
        public static boolean downloadCallback(Placeholder builder) {
            return builder.adContainer;
        }
        public static boolean adContainer(Placeholder builder) {
            return builder.currentCallback;
        }
        public static boolean TAG(Placeholder builder) {
            return builder.TAG;
        }
        public static boolean adInfo(Placeholder builder) {
            return builder.adInfo;
        }
    }
}
