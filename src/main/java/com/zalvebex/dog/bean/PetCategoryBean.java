/*
 * Holds a pet category's name and image and an isSelected flag; the flag changes only through
 * setIsSelected or direct field access, and it has no getter.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;

/**
 * <p/>
 * 类介绍: 宠物类别bean
 *
 */
public class PetCategoryBean implements Serializable {

    private static final long serialVersionUID = -651203574895259915L;
    public String name;
    public String img;
    public boolean isSelected;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
