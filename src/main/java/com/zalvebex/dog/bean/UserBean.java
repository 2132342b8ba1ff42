/*
 * Holds one pet profile: id, nickname, photo, birth and arrival dates, city, varieties, sex,
 * follow and fan counts, userAttention and a medal list. Every field is public and has a getter,
 * and only the medal list also has a setter.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 类介绍: 宠物(用户)信息bean
 *
 */
public class UserBean implements Serializable {

    private static final long serialVersionUID = 2671521945691753783L;
    public String _id;
    public String Nick_name;
    public String photo;
    public String birth;
    public String arriveTime;
    public String city;
    public String varieties;
    public String sex;
    public int followNum;
    public int fansNum;
    public int userAttention;
    public List<MedalBean> mMedalList;

    public String get_id() {
        return _id;
    }

    public String getNick_name() {
        return Nick_name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBirth() {
        return birth;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getCity() {
        return city;
    }

    public String getVarieties() {
        return varieties;
    }

    public String getSex() {
        return sex;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getUserAttention() {
        return userAttention;
    }

    public List<MedalBean> getmMedalList() {
        return mMedalList;
    }

    /**
     * Keeps a reference to the given list rather than a copy, so later changes to that list show
     * up here.
     */
    public void setmMedalList(List<MedalBean> medalList) {
        this.mMedalList = medalList;
    }
}
