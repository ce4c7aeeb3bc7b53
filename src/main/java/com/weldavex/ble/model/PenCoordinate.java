package com.weldavex.ble.model;

/**
 * One pen event: state -26 pen down, -114 a point, -25 pen up, -24 a frame the pen could not
 * decode; on the dot page at pageAddress, in stroke drawId (the pen's stroke number).
 */
public class PenCoordinate {
    public int state;
    public String pageAddress;
    public int coordX;
    public int coordY;
    public int coordForce;
    public int drawId;
    public long timeLong;
    public boolean isOffline;
    public int offlineDataSize;
    public int offlineDataCurrent;

    public PenCoordinate(int state, String pageAddress, int coordX, int coordY, int coordForce, int drawId,
                         long timeLong, boolean isOffline, int offlineDataSize, int offlineDataCurrent) {
        this.state = state;
        this.pageAddress = pageAddress;
        this.coordX = coordX;
        this.coordY = coordY;
        this.coordForce = coordForce;
        this.drawId = drawId;
        this.timeLong = timeLong;
        this.isOffline = isOffline;
        this.offlineDataSize = offlineDataSize;
        this.offlineDataCurrent = offlineDataCurrent;
    }
}
