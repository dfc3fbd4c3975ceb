/*
 * name and mobile are each sent only when non-null, and there is no token.
 */
package com.ixsarel.kannb.data.params;

public class UserExistParams extends BaseParams {
	public String name;
	
	public String mobile;
	
	public UserExistParams() {}
	
	public UserExistParams(String name, String mobile) {
		this.name = name;
		this.mobile = mobile;
	}
}
