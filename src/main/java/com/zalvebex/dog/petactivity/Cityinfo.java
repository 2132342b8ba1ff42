/*
 * Immutable pair of a code and a display name, used for both provinces and cities, and
 * Serializable so it can pass through Java serialization.
 */
package com.zalvebex.dog.petactivity;

import java.io.Serializable;

/**
 * 省份或城市：编码和名称
 */
public class Cityinfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String city_name;

    public Cityinfo(String id, String cityName) {
        this.id = id;
        this.city_name = cityName;
    }

    public String getId() {
        return id;
    }

    public String getCity_name() {
        return city_name;
    }
}
