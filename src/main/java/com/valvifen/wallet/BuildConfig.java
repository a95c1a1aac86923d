package com.valvifen.wallet;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
