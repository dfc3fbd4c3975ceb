/*
 * Forwards i and e to LogUtil.info and LogUtil.error with the tag and message unchanged.
 */
package com.ixsarel.kannb.util;

/** Short names for LogUtil, as AppUtils calls them. */
class SLog {

	static void i(String tag, String msg) {
		LogUtil.info(tag, msg);
	}

	static void e(String tag, String msg) {
		LogUtil.error(tag, msg);
	}
}
