/*
 * Groups TagsItem lists under four upper-case keys. Every list is null until set. The getters
 * return the stored list itself rather than a copy, so edits made through a returned list show up
 * here.
 */
package com.ixsarel.kannb.data.entity;

import java.util.ArrayList;

public class Tags {
    public ArrayList<TagsItem> AREA;
    public ArrayList<TagsItem> STYLE;
    public ArrayList<TagsItem> FEATURE;
    public ArrayList<TagsItem> AMBIANCE;

    public ArrayList<TagsItem> getAREA() {
        return AREA;
    }

    public void setAREA(ArrayList<TagsItem> AREA) {
        this.AREA = AREA;
    }

    public ArrayList<TagsItem> getSTYLE() {
        return STYLE;
    }

    public void setSTYLE(ArrayList<TagsItem> STYLE) {
        this.STYLE = STYLE;
    }

    public ArrayList<TagsItem> getAMBIANCE() {
        return AMBIANCE;
    }

    public void setAMBIANCE(ArrayList<TagsItem> AMBIANCE) {
        this.AMBIANCE = AMBIANCE;
    }

    public ArrayList<TagsItem> getFEATURE() {
        return FEATURE;
    }

    public void setFEATURE(ArrayList<TagsItem> FEATURE) {
        this.FEATURE = FEATURE;
    }
}
