// Stand-in for the Umeng update response (UpdateResponse); version stays null: no new version.
package com.umeng.update;

public class UpdateResponse {
	public String version;
}
