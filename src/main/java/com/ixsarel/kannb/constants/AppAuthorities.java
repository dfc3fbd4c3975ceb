package com.ixsarel.kannb.constants;

/**
 * All three authorities derive from PACKAGE_PREFIX, so changing the package name changes every one
 * of them. Each must match the authority declared for its provider in the manifest.
 */
public class AppAuthorities {

    /**
     * Package name.
     */
    public static final String PACKAGE_NAME = "com.ixsarel.kannb";

    /**
     * Package prefix.
     */
    public static final String PACKAGE_PREFIX = PACKAGE_NAME + ".";

    /**
     * The authority of the data provider.
     */
    public static final String DATA_PROVIDER_AUTHORITY = PACKAGE_PREFIX + "provider.data";
    
    /**
     * The authority of the cache provider.
     */
    public static final String CACHE_PROVIDER_AUTHORITY = PACKAGE_PREFIX + "provider.cache";
    
    /**
     * The authority of the down data provider.
     */
    public static final String DOWNDATA_PROVIDER_AUTHORITY = PACKAGE_PREFIX + "provider.downdata";
}
