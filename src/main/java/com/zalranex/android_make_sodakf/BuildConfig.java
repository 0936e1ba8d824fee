package com.zalranex.android_make_sodakf;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
