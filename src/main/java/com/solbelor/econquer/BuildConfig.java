package com.solbelor.econquer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
