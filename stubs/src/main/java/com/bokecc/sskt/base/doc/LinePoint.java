/*
 * Stand-in for the live-classroom SDK (no registry serves it): one point of a pen stroke, as a
 * fraction of the page.
 */
package com.bokecc.sskt.base.doc;

public class LinePoint {
    private final double x;
    private final double y;

    public LinePoint(String drawId, double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
