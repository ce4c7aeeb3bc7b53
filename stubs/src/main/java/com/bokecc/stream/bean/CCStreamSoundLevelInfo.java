/*
 * Stand-in for the live-classroom SDK (no registry serves it): the sound level of a user. No
 * sound runs in the in-process classroom, so it reports none.
 */
package com.bokecc.stream.bean;

public class CCStreamSoundLevelInfo {
    public String getUserId() {
        return null;
    }

    public float getSoundLevel() {
        return 0;
    }
}
