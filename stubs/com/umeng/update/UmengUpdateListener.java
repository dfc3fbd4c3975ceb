// Stand-in for the Umeng update listener (UmengUpdateListener).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
