// Stand-in for the Hyphenate chat SDK (not the real SDK): the current user's messages with one
// other user.
package com.hyphenate.chat;

import java.util.List;

public class EMConversation {
    private final String userName;

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public List<EMMessage> getAllMessages() {
        return EMClient.getInstance().chatManager().messagesWith(userName);
    }

    /** The newest message, or null if there is none. */
    public EMMessage getLastMessage() {
        List<EMMessage> messages = getAllMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
