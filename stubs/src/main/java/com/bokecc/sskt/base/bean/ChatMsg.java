/*
 * Stand-in for the live-classroom SDK (no registry serves it): one chat message (type 0 text, 1 picture URL).
 */
package com.bokecc.sskt.base.bean;

public class ChatMsg {
    private final int type;
    private final String msg;
    private final String time;

    public ChatMsg(int type, String msg, String time) {
        this.type = type;
        this.msg = msg;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    /** Live messages carry the clock time, history entries the seconds since the class started. */
    public String getTime() {
        return time;
    }

    /** The text as shown: words the room filters are not configured here, so it is the message. */
    public String getFilterChat() {
        return msg;
    }
}
