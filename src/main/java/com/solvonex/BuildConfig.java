package com.solvonex;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
