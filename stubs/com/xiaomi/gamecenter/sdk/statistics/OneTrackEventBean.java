package com.xiaomi.gamecenter.sdk.statistics;

/** Stand-in for the game-center SDK's statistics: a page view or click. */
public class OneTrackEventBean {
    final String pageName;
    final String pageId;
    final String eventName;
    final String eventId;

    OneTrackEventBean(Builder b) {
        pageName = b.pageName;
        pageId = b.pageId;
        eventName = b.eventName;
        eventId = b.eventId;
    }

    @Override
    public String toString() {
        return "page=" + pageName + "/" + pageId + " event=" + eventName + "/" + eventId;
    }

    public static class Builder {
        private String pageName;
        private String pageId;
        private String eventName;
        private String eventId;

        public Builder curpageName(String name) {
            pageName = name;
            return this;
        }

        public Builder curpageId(String id) {
            pageId = id;
            return this;
        }

        public Builder curpageEventName(String name) {
            eventName = name;
            return this;
        }

        public Builder curpageEventId(String id) {
            eventId = id;
            return this;
        }

        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
