/*
 * Holds one share item: identity and author fields, int like and comment values beside String
 * liked, commented and collected values, and the optional content, restaurant, images and desc.
 * Most fields are public and also have getters. The private ones can only be reached through their
 * accessors.
 */
package com.ixsarel.kannb.data.entity;

import java.util.Map;

/**
 * The JSON key "private" is a Java keyword, so it is set through setPrivate1.
 */
public class ShareData {
    public int id;
    public String title;
    public String name;
    public String avatar;
    public String link;
    public int followed;
    public String liked;
    public int like;
    public String commented;
    public int comment;
    public String collected;
    public String type;
    public int uid;
    public int createtime;
    private String content;
    private Restaurant restaurant;
    private Map<String, String> images;
    private Map<String, String> desc;
    /**
     * Write-only from outside: it has a setter and no getter.
     */
    private int private1;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFollowed() {
        return followed;
    }

    public String getLiked() {
        return liked;
    }

    /**
     * Setters for liked, like and collected let callers change the item in place. No other public
     * field has a setter, though each can be assigned directly.
     */
    public void setLiked(String liked) {
        this.liked = liked;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getComment() {
        return comment;
    }

    public String getCollected() {
        return collected;
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }

    public int getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public Map<String, String> getImages() {
        return images;
    }

    public Map<String, String> getDesc() {
        return desc;
    }

    public void setPrivate1(int private1) {
        this.private1 = private1;
    }
}
