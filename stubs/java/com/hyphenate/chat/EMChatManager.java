// Stand-in for the Hyphenate chat SDK (not the real SDK): keeps every message of this process in
// memory; the conversations are the current user's messages grouped by the other user.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessage> messages = new ArrayList<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    /** Nothing to load: the conversations are in memory already. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Stores the message; a message to the current user is reported to the listeners. */
    public void sendMessage(EMMessage message) {
        synchronized (messages) {
            messages.add(message);
        }
        if (message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(Collections.singletonList(message));
            }
        }
    }

    public EMConversation getConversation(String userName) {
        return new EMConversation(userName);
    }

    /** The current user's conversations, newest first, keyed by the other user. */
    public Map<String, EMConversation> getAllConversations() {
        String me = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> conversations = new LinkedHashMap<>();
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                EMMessage m = messages.get(i);
                String other = me == null ? null : me.equals(m.getFrom()) ? m.getTo() : me.equals(m.getTo()) ? m.getFrom() : null;
                if (other != null && !conversations.containsKey(other)) {
                    conversations.put(other, new EMConversation(other));
                }
            }
        }
        return conversations;
    }

    List<EMMessage> messagesWith(String userName) {
        String me = EMClient.getInstance().getCurrentUser();
        List<EMMessage> result = new ArrayList<>();
        synchronized (messages) {
            for (EMMessage m : messages) {
                if (me != null && ((userName.equals(m.getFrom()) && me.equals(m.getTo())) || (userName.equals(m.getTo()) && me.equals(m.getFrom())))) {
                    result.add(m);
                }
            }
        }
        return result;
    }
}
