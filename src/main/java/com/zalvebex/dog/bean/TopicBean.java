/*
 * Serializable holder for a topic: text, an integer degree, a pet id, an image string and an id,
 * each public and also exposed through a getter and setter.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;

/**
 * <p/>
 * 类介绍:  话题bean
 *
 */
public class TopicBean implements Serializable {
    private static final long serialVersionUID = -4322681358349383119L;
    public String text;
    public int degree;
    public String pet_id;
    public String img;
    public String _id;
    /**
     * The accessors are named getId and setId while the field keeps its underscore, so JavaBeans
     * introspection sees the property as id.
     */
    public String getId() {
        return _id;
    }
    public void setId(String id) {
        _id = id;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public int getDegree() {
        return degree;
    }
    public void setDegree(int degree) {
        this.degree = degree;
    }
    public String getPet_id() {
        return pet_id;
    }
    public void setPet_id(String pet_id) {
        this.pet_id = pet_id;
    }
    public String getImg() {
        return img;
    }
    public void setImg(String img) {
        this.img = img;
    }


}
