// Plain stand-in for the Xiaomi analytics service's id kinds.
package com.xiaomi.analytics;

public class LogEvent {
    public enum IdType { TYPE_DEFAULT, TYPE_GUID }
}
