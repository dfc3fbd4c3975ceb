// Stand-in for the Umeng Sina SSO handler (obfuscated SinaSsoHandler).
package com.umeng.socialize.sso;

public class i extends v {
}
