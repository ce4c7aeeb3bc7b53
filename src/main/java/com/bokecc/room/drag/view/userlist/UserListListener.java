/*
 * Callback asked before kicking everyone off mic; returning false cancels.
 */
package com.bokecc.room.drag.view.userlist;

public interface UserListListener {
    boolean confirm();
}
