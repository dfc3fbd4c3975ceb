/*
 * Paged comment query. With the defaults, getParams omits from (-1) and sends size=10 and new=0,
 * the anew field being renamed because new is a keyword.
 */
package com.ixsarel.kannb.data.params;

public class CommentGetListParams extends BaseParams {
    public String token;
    
    public String type;
    
    public int id;

    public int from = -1;

    public int size = 10;

    public int anew = 0;

    public CommentGetListParams() {
    }
    
    public CommentGetListParams(String token, String type, int id, int from, int size, int anew) {
        this.token = token;
        this.type = type;
        this.id = id;
        this.from = from;
        this.size = size;
        this.anew = anew;
    }
}
