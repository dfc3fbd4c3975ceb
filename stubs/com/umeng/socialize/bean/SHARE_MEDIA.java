// Stand-in for the Umeng social platform (SHARE_MEDIA).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA
}
