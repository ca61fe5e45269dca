package com.dalmevel.droidlibslite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
