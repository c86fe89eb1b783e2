package com.valnorix.flydouchengyu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
