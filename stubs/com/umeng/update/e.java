// Stand-in for the Umeng update response (obfuscated UpdateResponse); g stays null: no new version.
package com.umeng.update;

public class e {
	public String g;
}
