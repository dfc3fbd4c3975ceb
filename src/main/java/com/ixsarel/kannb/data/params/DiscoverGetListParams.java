/*
 * Paged discover query; from defaults to -1 and is left out, while size=10 and new=0 are sent
 * unless changed.
 */
package com.ixsarel.kannb.data.params;

public class DiscoverGetListParams extends BaseParams {
    public String token;

    public int from = -1;

    public int size = 10;

    public int anew = 0;
    
    public DiscoverGetListParams(){
    }
    
    public DiscoverGetListParams(String token, int from, int size, int anew) {
        this.token = token;
        this.from = from;
        this.size = size;
        this.anew = anew;
    }
}
