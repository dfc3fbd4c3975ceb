// Stand-in for the Umeng social service factory (UMServiceFactory).
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
