package com.brarevan.saywhatttt;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
