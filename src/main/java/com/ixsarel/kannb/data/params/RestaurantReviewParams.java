/*
 * Holds a restaurant review and builds its request pairs by hand rather than through BaseParams
 * reflection. toNameValuePairs adds seven scalar pairs in fixed order. When photos is set, it then
 * adds a count and one photo and one description pair per photo id.
 */
package com.ixsarel.kannb.data.params;

import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public class RestaurantReviewParams {

    public String token;

    public String content;

    public Map<String, String> photos;

    public Map<String, String> descriptions;

    public int restaurant;

    public int score;

    public int consumption;

    public int people;

    public int privacy;

    public RestaurantReviewParams() {
    }

    public RestaurantReviewParams(
            String token, String content, Map<String, String> photos, Map<String, String> descriptions, int restaurant, int score, int consumption, int people, int privacy) {
        this.token = token;
        this.content = content;
        this.photos = photos;
        this.descriptions = descriptions;
        this.restaurant = restaurant;
        this.score = score;
        this.consumption = consumption;
        this.people = people;
        this.privacy = privacy;
    }

    public LinkedList<BasicNameValuePair> toNameValuePairs() {
        LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // Unlike getParams, this adds token and content even when null, and sends every int as
        // decimal text whatever its value, -1 included.
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("restaurant", restaurant + ""));
        params.add(new BasicNameValuePair("score", score + ""));
        params.add(new BasicNameValuePair("consumption", consumption + ""));
        params.add(new BasicNameValuePair("people", people + ""));
        // The privacy field goes out under the key private, which is a Java keyword.
        params.add(new BasicNameValuePair("private", privacy + ""));
        if (photos != null) {
            Set<String> pidSet = photos.keySet();
            // For photos {"3": "a.jpg"} this adds photocount=1, photo[3]=a.jpg and desc[3] taken
            // from descriptions.get("3"). The pairs follow the map's key iteration order.
            params.add(new BasicNameValuePair("photocount", pidSet.size() + ""));
            for (String pid : pidSet) {
                params.add(new BasicNameValuePair("photo[" + pid + "]", photos.get(pid)));
                params.add(new BasicNameValuePair("desc[" + pid + "]", descriptions.get(pid)));
            }
        }
        return params;
    }
}
