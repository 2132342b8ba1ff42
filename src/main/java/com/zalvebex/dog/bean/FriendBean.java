/*
 * Holds the nickname and photo of one friend who is followed in both directions, as public fields
 * with getters.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;

/**
 * <p/>
 * 类介绍: 互相关注的朋友bean
 *
 */
public class FriendBean implements Serializable {

    private static final long serialVersionUID = -2875293200062377941L;
    public String Nick_name;
    public String photo;

    public String getNick_name() {
        return Nick_name;
    }

    public String getPhoto() {
        return photo;
    }
}
