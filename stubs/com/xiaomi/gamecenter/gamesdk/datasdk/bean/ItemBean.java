package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/** Stand-in for the game-center data SDK's ItemBean. */
public class ItemBean {
}
