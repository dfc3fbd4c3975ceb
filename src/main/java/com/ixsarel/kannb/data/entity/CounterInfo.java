/*
 * Holds six integer notification counts under the same names as the fields of
 * NotifyResetCounterParams. Each count has a plain getter and setter, but the fields are also
 * public, so callers can read or write them directly. Every count starts at 0.
 */
package com.ixsarel.kannb.data.entity;

public class CounterInfo {
    public int response;
    public int system;
    public int pm;
    public int newfans;
    public int share;
    public int discover;

    public int getResponse() {
        return response;
    }

    public void setResponse(int response) {
        this.response = response;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public int getNewfans() {
        return newfans;
    }

    public void setNewfans(int newfans) {
        this.newfans = newfans;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getDiscover() {
        return discover;
    }

    public void setDiscover(int discover) {
        this.discover = discover;
    }
}
