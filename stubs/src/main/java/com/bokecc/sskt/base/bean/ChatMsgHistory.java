/*
 * Stand-in for the live-classroom SDK (no registry serves it): the chat history of a room.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

public class ChatMsgHistory {
    private final ArrayList<ChatPublic> chatHistoryData;

    public ChatMsgHistory(ArrayList<ChatPublic> chatHistoryData) {
        this.chatHistoryData = chatHistoryData;
    }

    public ArrayList<ChatPublic> getChatHistoryData() {
        return chatHistoryData;
    }
}
