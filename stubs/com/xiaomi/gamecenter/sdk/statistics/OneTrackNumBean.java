package com.xiaomi.gamecenter.sdk.statistics;

/** Stand-in for the game-center SDK's statistics: a numbered step of a flow. */
public class OneTrackNumBean {
    final int num;
    final String step;
    final String eventType;
    final String exStack;

    OneTrackNumBean(Builder b) {
        num = b.num;
        step = b.step;
        eventType = b.eventType;
        exStack = b.exStack;
    }

    @Override
    public String toString() {
        return "num=" + num + " step=" + step + " type=" + eventType + (exStack == null ? "" : " stack=" + exStack);
    }

    public static class Builder {
        private int num;
        private String step;
        private String eventType;
        private String exStack;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder step(String step) {
            this.step = step;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder exStack(String exStack) {
            this.exStack = exStack;
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean(this);
        }
    }
}
