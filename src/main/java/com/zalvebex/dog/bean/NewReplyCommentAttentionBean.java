/*
 * Holds one new-message entry: the pet id, nickname and avatar of the other user, the feed id and
 * image it refers to, the text and the creation time. All fields are public strings with getters
 * and no setters.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;

/**
 * <p/>
 * 类介绍: 新消息(回复、赞、关注)bean
 *
 */
public class NewReplyCommentAttentionBean implements Serializable {

    private static final long serialVersionUID = -3026239342489546536L;
    public String pet_id;
    public String Nick_name;
    public String headPortrait;
    public String feed_id;
    public String img;
    public String content;
    public String createTime;

    public String getPet_id() {
        return pet_id;
    }

    public String getNick_name() {
        return Nick_name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
