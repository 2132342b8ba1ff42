// Stand-in for the Hyphenate chat SDK (not the real SDK): one text message.
package com.hyphenate.chat;

public class EMMessage {
    private final String from;
    private final String to;
    private final String text;

    private EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /** A text message from the current user to the given user. */
    public static EMMessage createTxtSendMessage(String text, String toUser) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), toUser, text);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}
