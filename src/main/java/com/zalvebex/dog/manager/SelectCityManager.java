/*
 * Parses the bundled city.json asset into a list of provinces and a map from each province code to
 * its cities, then hands both to OnGetCityListener. The whole file is first read into a UTF-8
 * string. Any read or JSON error, including a missing key, stops parsing and calls onGetCityFail
 * instead, so partial data is never delivered.
 */
package com.zalvebex.dog.manager;

import android.content.Context;

import com.zalvebex.dog.petactivity.CitycodeUtil;
import com.zalvebex.dog.petactivity.Cityinfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从assets中的city.json读取省份及其城市
 */
public class SelectCityManager {

    private static final String CITY_FILE = "city.json";

    public void getProvinceCity(Context context, CitycodeUtil cityUtil, OnGetCityListener listener) {
        List<Cityinfo> provinceList = new ArrayList<Cityinfo>();
        HashMap<String, List<Cityinfo>> cityMap = new HashMap<String, List<Cityinfo>>();
        try {
            JSONArray provinces = new JSONArray(readAsset(context, CITY_FILE));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                String code = province.getString("id");
                provinceList.add(new Cityinfo(code, province.getString("name")));
                JSONArray cities = province.getJSONArray("cities");
                List<Cityinfo> cityList = new ArrayList<Cityinfo>();
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    cityList.add(new Cityinfo(city.getString("id"), city.getString("name")));
                }
                // Keyed by province id so that the code list built by cityUtil can look up each
                // province's cities; if an id repeats, only the last city list is kept.
                cityMap.put(code, cityList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onGetCityFail();
            return;
        }
        listener.onGetCitySuccess(cityUtil.getProvince(provinceList),
                cityUtil.getProvinceCode(provinceList), cityMap);
    }

    private String readAsset(Context context, String name) throws Exception {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens after all bytes are collected, so a multi-byte character that is
            // split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            // Closed in finally so the asset stream is released even when a read throws.
            in.close();
        }
    }

    public interface OnGetCityListener {
        void onGetCitySuccess(ArrayList<String> provinceList, ArrayList<String> provinceCodeList,
                              HashMap<String, List<Cityinfo>> cityMap);

        void onGetCityFail();
    }
}
