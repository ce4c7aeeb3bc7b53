package com.bokecc.room.drag.view.userlist;

import com.bokecc.sskt.base.bean.CCUser;

import java.util.Comparator;

public class RequestTimeComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareRequestTime((CCUser) o1, (CCUser) o2);
    }

    /**
     * Ascending by request time, with fractions truncated: 10.9 against 10.1 gives 0. Values that
     * fail to parse sort after all others and compare equal to each other.
     */
    public int compareRequestTime(CCUser o1, CCUser o2) {
        try {
            double time1 = Double.parseDouble(o1.getRequestTime());
            double time2 = Double.parseDouble(o2.getRequestTime());
            return (int) ((long) time1 - (long) time2);
        } catch (Exception e) {
            boolean valid1 = isParsable(o1);
            boolean valid2 = isParsable(o2);
            return valid1 == valid2 ? 0 : (valid1 ? -1 : 1);
        }
    }

    private static boolean isParsable(CCUser user) {
        try {
            Double.parseDouble(user.getRequestTime());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
