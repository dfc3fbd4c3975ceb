/*
 * Accepts only names starting with DiskCache.PREFIX, so clearing leaves other files in place.
 */
package com.ixsarel.kannb.photo.picker.cache;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {
	public boolean accept(File dir, String name) {
		return name.startsWith(DiskCache.PREFIX);
	}
}
