// Stand-in for the Umeng Sina SSO handler (SinaSsoHandler).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
