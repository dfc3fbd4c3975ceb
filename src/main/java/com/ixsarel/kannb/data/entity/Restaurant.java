/*
 * Plain holder for one restaurant. id, name and address have no setters, so only reflection or
 * code inside the class can set them. The four count and price ints can be read and reset through
 * accessors.
 */
package com.ixsarel.kannb.data.entity;

public class Restaurant {
    private int id;
    private String name;
    private String address;
    private int scoreCount;
    private int price;
    private int peopleCount;
    private int totalPrice;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }
}
