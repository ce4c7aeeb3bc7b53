/*
 * Stand-in for the live-broadcast SDK (no registry serves it): the room a live login entered (as the server describes it).
 */
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
    private final String name;

    public RoomInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "RoomInfo{name=" + name + "}";
    }
}
