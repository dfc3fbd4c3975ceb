// Stand-in for the Umeng social config: no SSO handler is ever registered or returned.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.v;

public class SocializeConfig {
	public v a(int requestCode) {
		return null;
	}

	public void a(v ssoHandler) {
	}
}
