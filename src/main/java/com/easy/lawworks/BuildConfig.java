package com.easy.lawworks;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
