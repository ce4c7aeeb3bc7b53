/*
 * Stand-in for the live-classroom SDK (no registry serves it): a brainstorm the teacher starts.
 */
package com.bokecc.sskt.base.bean;

public class BrainStom {
    private final String brainStomID;
    private final String tileName;
    private final String content;

    public BrainStom(String brainStomID, String tileName, String content) {
        this.brainStomID = brainStomID;
        this.tileName = tileName;
        this.content = content;
    }

    public String getBrainStomID() {
        return brainStomID;
    }

    public String getTileName() {
        return tileName;
    }

    public String getContent() {
        return content;
    }
}
