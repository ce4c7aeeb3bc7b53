/*
 * Stand-in for the live-classroom SDK's mic queue (no registry serves the SDK): hand-up, going on
 * and off the mic (a user on the mic publishes a stream), the teacher's invitation, kicking out.
 */
package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.common.network.StandInServer;

import java.util.ArrayList;

public class CCBarLeyManager {
    private final CCAtlasClient client;

    public CCBarLeyManager(CCAtlasClient client) {
        this.client = client;
    }

    /** The app's client's mic queue. */
    public static CCBarLeyManager getInstance() {
        return CCAtlasClient.getInstance().barLey();
    }

    public interface OnUserListUpdateListener {
        void onUpdateUserList(ArrayList<CCUser> list);
    }

    public interface OnQueueMaiUpdateListener {
        void onUpdateBarLeyStatus(ArrayList<CCUser> list);
    }

    public interface OnNotifyMaiStatusLisnter {
        void onUpMai(int status);

        void onDownMai();
    }

    public interface OnKickOutListener {
        void onKickOut();

        void onForceOut();
    }

    public interface OnNotifyInviteListener {
        void onInvite();

        void onCancel();
    }

    public interface OnSpeakModeUpdateListener {
        void onBarLeyMode(int mode);
    }

    public interface OnHandupListener {
        void onHandupStatus(String userId, boolean isHandup);
    }

    /** Placeholders for users who are about to show a stream. */
    public interface CCStreamPlaceholder {
        void onAddPlaceHolderView(Object user);

        void onRemovePlaceHolderView(Object user);
    }

    public void setOnUserListUpdateListener(OnUserListUpdateListener l) {
        client.listen(OnUserListUpdateListener.class, l);
    }

    public void setOnQueueMaiUpdateListener(OnQueueMaiUpdateListener l) {
        client.listen(OnQueueMaiUpdateListener.class, l);
    }

    public void setOnNotifyMaiStatusLisnter(OnNotifyMaiStatusLisnter l) {
        client.listen(OnNotifyMaiStatusLisnter.class, l);
    }

    public void setOnKickOutListener(OnKickOutListener l) {
        client.listen(OnKickOutListener.class, l);
    }

    public void setOnNotifyInviteListener(OnNotifyInviteListener l) {
        client.listen(OnNotifyInviteListener.class, l);
    }

    public void setOnSpeakModeUpdateListener(OnSpeakModeUpdateListener l) {
        client.listen(OnSpeakModeUpdateListener.class, l);
    }

    public void setOnHandupListener(OnHandupListener l) {
        client.listen(OnHandupListener.class, l);
    }

    public void setOnCCStreamPlaceholder(CCStreamPlaceholder l) {
        client.listen(CCStreamPlaceholder.class, l);
    }

    private static <T> void done(CCBarLeyCallBack<T> cb, boolean ok, String error) {
        StandInServer.post(() -> {
            if (ok) {
                cb.onSuccess(null);
            } else {
                cb.onFailure(error);
            }
        });
    }

    private boolean teacher() {
        return client.room() != null && client.getRole() != Classroom.STUDENT;
    }

    /** Leaves the mic and the queue. */
    public void handsDown(CCBarLeyCallBack<Void> cb) {
        done(cb, client.room() != null && client.room().downMic(client.getUserIdInPusher()), "不在直播间中");
    }

    /** The teacher takes a raised hand: that user goes on the mic. */
    public void certainHandup(String userId, CCBarLeyCallBack<Void> cb) {
        done(cb, teacher() && client.room().upMic(userId), "上麦失败");
    }

    public void kickUserFromSpeak(String userId, CCBarLeyCallBack<Void> cb) {
        done(cb, teacher() && client.room().downMic(userId), "下麦失败");
    }

    public boolean kickUserFromRoom(String userId) {
        return teacher() && client.room().kick(userId);
    }

    public void acceptTeacherInvite(CCBarLeyCallBack<Void> cb) {
        done(cb, client.room() != null && client.room().upMic(client.getUserIdInPusher()), "上麦失败");
    }

    public void refuseTeacherInvite(CCBarLeyCallBack<Void> cb) {
        done(cb, client.room() != null, "不在直播间中");
    }
}
