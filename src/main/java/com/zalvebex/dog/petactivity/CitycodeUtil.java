/*
 * Turns lists of Cityinfo into the parallel name and code lists that a province and city picker
 * needs. getProvince and getProvinceCode walk the same province list in order, so index i in both
 * lists refers to the same province. getCity looks up a province code in a map to list that
 * province's city names. Callers reach these methods through one lazily created shared instance.
 */
package com.zalvebex.dog.petactivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 省份、城市的名称与编码列表
 */
public class CitycodeUtil {
    private static CitycodeUtil model;

    private CitycodeUtil() {
    }

    public static CitycodeUtil getSingleton() {
        if (null == model) {
            model = new CitycodeUtil();
        }
        return model;
    }

    /** 省份名称列表 */
    public ArrayList<String> getProvince(List<Cityinfo> provinceList) {
        ArrayList<String> names = new ArrayList<String>();
        for (Cityinfo info : provinceList) {
            names.add(info.getCity_name());
        }
        return names;
    }

    /** 省份编码列表，与名称列表一一对应 */
    public ArrayList<String> getProvinceCode(List<Cityinfo> provinceList) {
        ArrayList<String> codes = new ArrayList<String>();
        for (Cityinfo info : provinceList) {
            codes.add(info.getId());
        }
        return codes;
    }

    /** 某省份编码下的城市名称列表 */
    public ArrayList<String> getCity(HashMap<String, List<Cityinfo>> cityMap, String provinceCode) {
        ArrayList<String> names = new ArrayList<String>();
        // A code with no entry in the map gives an empty list rather than null.
        List<Cityinfo> cities = cityMap.get(provinceCode);
        if (cities != null) {
            for (Cityinfo info : cities) {
                names.add(info.getCity_name());
            }
        }
        return names;
    }
}
