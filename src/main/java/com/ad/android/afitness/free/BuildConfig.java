package com.ad.android.afitness.free;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
