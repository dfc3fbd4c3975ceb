package com.ixsarel.social;

public final class AppConfig2 {

    public static final boolean DEBUG = true;
}
