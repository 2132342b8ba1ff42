/*
 * Serializable holder for two strings, a medal value and a medal image, each reachable both as a
 * public field and through its getter and setter.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;

public class MedalBean implements Serializable {
    private static final long serialVersionUID = 4933190081754156748L;
    public String medal;
    public String medalImg;

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public String getMedalImg() {
        return medalImg;
    }

    public void setMedalImg(String medalImg) {
        this.medalImg = medalImg;
    }

}
