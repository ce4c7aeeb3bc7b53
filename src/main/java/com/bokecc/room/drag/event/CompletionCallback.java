/*
 * A single no-argument callback that signals an operation has finished.
 */
package com.bokecc.room.drag.event;

public interface CompletionCallback {

    void onComplete();

}
