/*
 * Holds the name and address of one nearby place as public fields with read-only getters.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;

/**
 * <p/>
 * 类介绍: 百度附近地点bean
 *
 */
public class BaiduAddressBean implements Serializable {

    private static final long serialVersionUID = 3102228744887297882L;
    public String name;
    public String addr;

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }
}
