package com.bokecc.room.drag.event;

/**
 * Callback with index
 */
public interface IndexedCallback {

    /**
     * Delivers a result together with the index it belongs to. The object may be of any type.
     */
    void onResult(int index, Object object);

}
