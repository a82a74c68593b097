package com.zenranex;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
