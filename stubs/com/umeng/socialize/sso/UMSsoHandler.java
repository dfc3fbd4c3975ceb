// Stand-in for the Umeng SSO handler (UMSsoHandler).
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
