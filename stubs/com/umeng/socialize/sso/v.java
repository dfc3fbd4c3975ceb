// Stand-in for the Umeng SSO handler (obfuscated UMSsoHandler).
package com.umeng.socialize.sso;

import android.content.Intent;

public class v {
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
