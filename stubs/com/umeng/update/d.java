// Stand-in for the Umeng update listener (obfuscated UmengUpdateListener).
package com.umeng.update;

public interface d {
	void a(int updateStatus, e updateResponse);
}
