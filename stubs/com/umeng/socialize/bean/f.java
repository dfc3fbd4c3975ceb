// Stand-in for the Umeng social request type (obfuscated RequestType).
package com.umeng.socialize.bean;

public enum f {
	SOCIAL
}
