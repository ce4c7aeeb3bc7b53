/*
 * A callback that receives a remote stream once it has been subscribed.
 */
package com.bokecc.room.drag.event;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

public interface RemoteStreamListener {

    void onStreamSubscribed(SubscribeRemoteStream subscribeRemoteStream);

}
