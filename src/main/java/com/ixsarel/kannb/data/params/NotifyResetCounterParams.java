/*
 * Carries the six counter fields also found in CounterInfo. As ints they are sent even at 0, since
 * getParams drops only -1, so a no-arg instance still sends all six as 0.
 */
package com.ixsarel.kannb.data.params;

public class NotifyResetCounterParams extends BaseParams{
	
	public String token;
	
	public int response;
	
	public int system;
	
	public int share;
	
	public int pm;
	
	public int newfans;
	
	public int discover;
	
	public NotifyResetCounterParams() {}
	
	public NotifyResetCounterParams(String token, int response, int system, int share, int pm, int newfans, int discover) {
		this.token = token;
		this.response = response;
		this.system = system;
		this.share = share;
		this.pm = pm;
		this.newfans = newfans;
		this.discover = discover;
	}
	
}
