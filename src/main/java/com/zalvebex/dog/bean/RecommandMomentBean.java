/*
 * Serializable holder for a recommended item: a title, a background image string and a numeric id,
 * each public and also exposed through a getter and setter.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;

/**
 * <p/>
 * 类介绍:  推荐圈子bean
 *
 */
public class RecommandMomentBean implements Serializable {
    private static final long serialVersionUID = -4322681358349383119L;
    public String title;
    public String backgroundimg;
    /**
     * An int here, so it reads 0 when never set.
     */
    public int _id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackgroundimg() {
        return backgroundimg;
    }

    public void setBackgroundimg(String backgroundimg) {
        this.backgroundimg = backgroundimg;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

}
