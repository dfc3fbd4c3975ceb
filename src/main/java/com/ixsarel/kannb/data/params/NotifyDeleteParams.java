/*
 * Carries token and id; id is sent even when left at 0.
 */
package com.ixsarel.kannb.data.params;

public class NotifyDeleteParams extends BaseParams {

    public String token;

    public int id;

    public NotifyDeleteParams() {
    }
    
    public NotifyDeleteParams(String token, int id) {
        this.token = token;
        this.id = id;
    }
}
