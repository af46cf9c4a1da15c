/*
 * Describes how to find an ad's views: a Builder gathers a root view, some int layout settings and
 * the ids of the title, text, button, media, logo, icon and container views, and build() turns it
 * into an AbstractAppInitializer. The built object keeps the builder itself as binder and copies
 * only the root view out into adView. Ids and settings are set through chained setters, several of
 * which are aliases that write the same field, so the last call for a role wins.
 */
package ads.view.layout.banner;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * Built by Builder.build(). It is read through binder for the view ids and through adView for the
 * root view.
 */
public class AbstractAppInitializer {

    public View adView;

    /**
     * The Builder class for {@link AbstractAppInitializer}
     */
    public static final class Builder {
        /**
         * Set only in the constructor, so getMaxValue always returns 0.
         */
        public final int maxValue;

        public Builder(View adInfo) {
            Collections.emptyMap();
            maxValue = 0;
            // The root view is the one thing the constructor takes, and the ids set later refer to
            // views inside it.
            this.adInfo = adInfo;
        }

        /**
         * Each static getter reads one field of the builder it is given, so a null builder throws
         * NullPointerException.
         */
        public static int getLastRunTime(Builder builder) {
            return builder.lastRunTime;
        }

        public static int getMaxValue(Builder builder) {
            return builder.maxValue;
        }

        public static int getPadding(Builder builder) {
            return builder.padding;
        }

        public static int getConfig(Builder builder) {
            return builder.config;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static View getAdInfo(Builder builder) {
            return builder.adInfo;
        }

        public static int getAdContainer(Builder builder) {
            return builder.adContainer;
        }

        public static int getInstance2(Builder builder) {
            return builder.instance2;
        }

        /**
         * @return the {@link Builder} for method chaining
         */
        @NonNull
        public final Builder width(int width) {
            this.width = width;
            return this;
        }

        /**
         * @return the {@link Builder} for method chaining
         */
        @NonNull
        public final Builder height(int height) {
            this.height = height;
            return this;
        }


        /**
         * @return the {@link Builder} for method chaining
         */
        @NonNull
        public final Builder padding(int padding) {
            this.padding = padding;
            return this;
        }


        /**
         * @return the {@link Builder} for method chaining
         */
        @NonNull
        public final Builder instance2(int config) {
            this.instance2 = config;
            return this;
        }


        /**
         * @return the {@link Builder} for method chaining
         */
        @NonNull
        public final Builder lastRunTime(int instance) {
            this.lastRunTime = instance;
            return this;
        }

        /**
         * @return the {@link AbstractAppInitializer} object constructed from the current fields
         */
        @NonNull
        public final AbstractAppInitializer build() {
            // Each call makes a new object around this same builder, so objects built from one
            // builder share its ids through binder.
            return new AbstractAppInitializer(this);
        }

        /**
         * @return the {@link Builder} for method chaining
         */
        @NonNull
        public final Builder adContainer(int lastRunTime) {
            this.adContainer = lastRunTime;
            return this;
        }

        /**
         * Public and not final, so it can be changed after build(); adView in an already built
         * object keeps the old view.
         */
        public View adInfo;
        /** The ids of the ad's views in adInfo, by role. */
        public int titleId, textId, buttonId, mediaId, logoId, iconId, containerId;

        /**
         * Aliases share fields, e.g. setDescId(3) then setTextId(7) leaves textId at 7, because
         * all six text setters write textId.
         */
        public Builder setTitleId(int id) { titleId = id; return this; }
        public Builder bindTitle(int id) { return setTitleId(id); }
        public Builder setDescId(int id) { textId = id; return this; }
        public Builder setDescriptionId(int id) { return setDescId(id); }
        public Builder setMessageId(int id) { return setDescId(id); }
        public Builder setSubtitleId(int id) { return setDescId(id); }
        public Builder bindSubtitle(int id) { return setDescId(id); }
        public Builder setTextId(int id) { return setDescId(id); }
        public Builder setButtonId(int id) { buttonId = id; return this; }
        public Builder bindAction(int id) { return setButtonId(id); }
        /**
         * setMediaLayoutId, setMediaViewId, bindMedia and setViewId all write mediaId, and the
         * last call wins.
         */
        public Builder setMediaId(int id) { mediaId = id; return this; }
        public Builder setMediaLayoutId(int id) { return setMediaId(id); }
        public Builder setMediaViewId(int id) { return setMediaId(id); }
        public Builder bindMedia(int id) { return setMediaId(id); }
        public Builder setViewId(int id) { return setMediaId(id); }
        /**
         * setNativeId writes logoId, not a separate field.
         */
        public Builder setLogoId(int id) { logoId = id; return this; }
        public Builder setLogoLayoutId(int id) { return setLogoId(id); }
        public Builder bindLogo(int id) { return setLogoId(id); }
        public Builder setNativeId(int id) { return setLogoId(id); }
        public Builder setIconId(int id) { iconId = id; return this; }
        public Builder setContainerId(int id) { containerId = id; return this; }

        /** The ad's root view. */
        public View getAdData() { return adInfo; }

        /**
         * Default to 0 until a setter is called; config has no setter here, so getConfig returns 0
         * unless the field is assigned directly.
         */
        public int width;
        public int height;
        public int padding;
        public int instance2;
        public int lastRunTime;
        public int config;
        public int adContainer;

    }


    /** The bound ids of the ad's views. */
    public final Builder binder;

    /**
     * Only adView is copied from the builder at construction; every other value is read later
     * through binder.
     */
    public AbstractAppInitializer(@NonNull Builder builder) {
        binder = builder;
        Builder.getMaxValue(builder);
        Builder.getInstance2(builder);
        Builder.getPadding(builder);
        Builder.getLastRunTime(builder);
        Builder.getWidth(builder);
        Builder.getHeight(builder);
        Builder.getAdContainer(builder);
        Builder.getConfig(builder);
        adView = Builder.getAdInfo(builder);

    }

    /**
     * @return the view passed to the builder
     */
    public View getAdView() {
        // Snapshot of the builder's adInfo taken at construction; adView is public and may be
        // reassigned.
        return adView;
    }



}
