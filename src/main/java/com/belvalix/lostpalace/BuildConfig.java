package com.belvalix.lostpalace;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
