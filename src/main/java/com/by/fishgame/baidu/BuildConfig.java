package com.by.fishgame.baidu;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
