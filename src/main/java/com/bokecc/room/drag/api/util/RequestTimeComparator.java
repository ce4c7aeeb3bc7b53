/*
 * Sorts CCUser objects by request time, earliest first. Each numeric string is parsed as a double
 * and only the whole parts are compared.
 */
package com.bokecc.room.drag.api.util;

import com.bokecc.sskt.base.bean.CCUser;

import java.util.Comparator;

public class RequestTimeComparator implements Comparator {
    @Override
    public int compare(Object objectOne, Object objectTwo) {
        return compareRequestTime((CCUser)objectOne, (CCUser) objectTwo);
    }

    public int compareRequestTime(CCUser CCUserOne, CCUser CCUserTwo){
        double dateOne = Double.parseDouble(CCUserOne.getRequestTime());
        double dateTwo = Double.parseDouble(CCUserTwo.getRequestTime());
        // Fractions are dropped before subtracting, so "10.2" and "10.9" compare as equal.
        return (int) ((long)dateOne - (long)dateTwo);
    }
}
