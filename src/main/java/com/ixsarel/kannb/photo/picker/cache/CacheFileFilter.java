package com.ixsarel.kannb.photo.picker.cache;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Keep this prefix in step with DiskCache.PREFIX.
 */
class CacheFileFilter implements FilenameFilter {
	public boolean accept(File dir, String name) {
		return name.startsWith("cache_");
	}
}
