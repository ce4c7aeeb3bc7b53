/*
 * Callbacks for users joining or leaving, and for time updates passed as a long.
 */
package com.bokecc.room.drag.event;

public interface RoomEventListener {

    void onUserJoined(String userId);

    void onUserLeft(String userId);

    void onTimeChanged(long time);

}
