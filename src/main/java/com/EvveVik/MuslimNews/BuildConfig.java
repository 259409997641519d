package com.EvveVik.MuslimNews;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
