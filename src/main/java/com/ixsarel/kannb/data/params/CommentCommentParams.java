/*
 * Fields for posting a comment. getParams sends token, type and content only when non-null, and to
 * and replyto whenever they differ from -1, so replyto goes out as 0 if never set.
 */
package com.ixsarel.kannb.data.params;

public class CommentCommentParams extends BaseParams {
    public final static String TYPE_SHARE = "SHARE";

    public String token;

    public String type;

    public int to;

    public int replyto;

    public String content;

    public CommentCommentParams() {
    }

    public CommentCommentParams(String token, String type, int to, int replyto, String content) {
        this.token = token;
        this.type = type;
        this.to = to;
        this.replyto = replyto;
        this.content = content;
    }
}
