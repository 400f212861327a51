/*
 * Collects seven request values as strings through setters and returns them from toMap under keys
 * that match the field names, in a new HashMap each call.
 */
package com.dorvitix.translation.NetUtils.AccessParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 相关资源
 */
public class Relateres_params extends AbsParams {
    private String dish_name;
    private String lon;
    private String lat;
    private String s_type;
    private String s_direction;
    private String ps;
    private String p;

    public void setDish_name(String dish_name) {
        this.dish_name = dish_name;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }

    /**
     * Named set_direction, yet it fills s_direction and so the "s_direction" key.
     */
    public void set_direction(String s_direction) {
        this.s_direction = s_direction;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public void setP(String p) {
        this.p = p;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("dish_name", dish_name);
        map.put("lon", lon);
        map.put("lat", lat);
        map.put("s_type", s_type);
        map.put("s_direction", s_direction);
        map.put("ps", ps);
        map.put("p", p);
        // Values never set are still present as keys with null values.
        return map;
    }
}
