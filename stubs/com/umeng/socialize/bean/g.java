// Stand-in for the Umeng social platform (obfuscated SHARE_MEDIA).
package com.umeng.socialize.bean;

public enum g {
	SINA
}
