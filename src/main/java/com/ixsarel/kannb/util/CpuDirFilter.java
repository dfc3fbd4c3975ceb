/*
 * Accepts a file only when its whole name is cpu followed by one or more digits, such as cpu0 or
 * cpu12. Names like cpufreq are rejected.
 */
package com.ixsarel.kannb.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/** Matches the per-core folders cpu0, cpu1, ... under /sys/devices/system/cpu. */
class CpuDirFilter implements FileFilter {

	private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

	@Override
	public boolean accept(File file) {
		return CPU_DIR.matcher(file.getName()).matches();
	}
}
