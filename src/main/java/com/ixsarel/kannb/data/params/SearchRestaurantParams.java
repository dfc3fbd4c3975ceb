/*
 * Restaurant search with no token. page starts at 0 and size at 10, and both are sent since only
 * -1 is dropped; a null keyword, location or fuzzy is left out.
 */
package com.ixsarel.kannb.data.params;

public class SearchRestaurantParams extends BaseParams {

    public String keyword;

    public String location;

    public String fuzzy;

    public int page = 0;

    public int size = 10;

    public SearchRestaurantParams() {
    }

    public SearchRestaurantParams(String keyword, String location, String fuzzy, int page, int size) {
        this.keyword = keyword;
        this.location = location;
        this.fuzzy = fuzzy;
        this.page = page;
        this.size = size;
    }
}
