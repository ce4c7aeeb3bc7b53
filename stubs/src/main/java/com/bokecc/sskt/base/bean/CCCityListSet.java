/*
 * Stand-in for the live-classroom SDK (no registry serves it): the answer of dispatch (location and area code).
 */
package com.bokecc.sskt.base.bean;

public class CCCityListSet {
    private final String loc;
    private final String areacode;

    public CCCityListSet(String loc, String areacode) {
        this.loc = loc;
        this.areacode = areacode;
    }

    public String getloc() {
        return loc;
    }

    public String getareacode() {
        return areacode;
    }
}
