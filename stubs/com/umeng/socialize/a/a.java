// Stand-in for the Umeng social SDK's exception (obfuscated SocializeException).
package com.umeng.socialize.a;

public class a extends Exception {
}
