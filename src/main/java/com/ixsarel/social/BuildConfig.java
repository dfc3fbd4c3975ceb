package com.ixsarel.social;

public final class BuildConfig {

    public static final boolean DEBUG = true;
}
