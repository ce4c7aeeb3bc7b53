/*
 * Stand-in for the live-classroom SDK (no registry serves it): the sound level of a user.
 */
package com.bokecc.stream.bean;

public class CCStreamSoundLevelInfo {
    private final String userId;
    private final float soundLevel;

    public CCStreamSoundLevelInfo(String userId, float soundLevel) {
        this.userId = userId;
        this.soundLevel = soundLevel;
    }

    public String getUserId() {
        return userId;
    }

    public float getSoundLevel() {
        return soundLevel;
    }
}
