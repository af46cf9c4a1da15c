package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-center SDK's order report. */
public class MiReportOrder {
}
