package com.ixsarel.kannb.data.entity;

/**
 * Holds one tag name, readable only through getName.
 */
public class TagsItem {
    private String name;

    public String getName() {
        return name;
    }
}
