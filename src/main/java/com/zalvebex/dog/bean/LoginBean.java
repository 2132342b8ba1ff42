/*
 * Serializable holder for a login reply: a token string and a boolean flag, each reachable both as
 * a public field and through its getter and setter.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;

/**
 * <p/>
 * 类介绍: 登陆bean
 *
 */
public class LoginBean implements Serializable {

    private static final long serialVersionUID = -4322681358349383119L;
    public String Token;
    public boolean ifNew;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public boolean isIfNew() {
        return ifNew;
    }

    public void setIfNew(boolean ifNew) {
        this.ifNew = ifNew;
    }
}
