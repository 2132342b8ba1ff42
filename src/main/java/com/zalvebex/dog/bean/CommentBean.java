/*
 * Holds one comment: its id, the commenter's nickname and photo, the text, the time and the name
 * being replied to.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;

/**
 * <p/>
 * 类介绍: 评论bean
 *
 */
public class CommentBean implements Serializable {

    private static final long serialVersionUID = -3720958657989204912L;
    public String _id;
    public String Nick_name;
    public String photo;
    public String commentContent;
    public String commentTime;
    /**
     * beReplyName has no getter and is read through the public field.
     */
    public String beReplyName;

    public String get_id() {
        return _id;
    }

    public String getNick_name() {
        return Nick_name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }
}
