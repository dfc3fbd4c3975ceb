/*
 * Only id, sent even at 0, with no token.
 */
package com.ixsarel.kannb.data.params;

public class RestaurantGetDataParams extends BaseParams {

    public int id;

    public RestaurantGetDataParams() {
    }

    public RestaurantGetDataParams(int id) {
        this.id = id;
    }
}
