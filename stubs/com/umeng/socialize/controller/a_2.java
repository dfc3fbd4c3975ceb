// Stand-in for the Umeng social service factory (obfuscated UMServiceFactory).
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.f;

public class a_2 {
	public static UMSocialService a(String descriptor, f type) {
		return new UMSocialService();
	}
}
