/*
 * Plain holder of restaurant details. name, latitude and longitude are public fields. address,
 * contact, avgprice and tags are private and read through getters.
 */
package com.ixsarel.kannb.data.entity;

/**
 * contact and tags start non-null, as the details screen reads them unchecked.
 */
public class RestaurantDetals {
    public String name;
    private String address;
    private String contact = "";
    /**
     * A String, not a number, and it starts null because it has no initializer.
     */
    private String avgprice;
    private Tags tags = new Tags();
    public double latitude;
    public double longitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getAvgprice() {
        return avgprice;
    }

    public Tags getTags() {
        return tags;
    }
}
