package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/** Stand-in for the game-center data SDK's EventBean. */
public class EventBean {
}
