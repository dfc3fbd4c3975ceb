// Stand-in for the Umeng social request type (RequestType).
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
