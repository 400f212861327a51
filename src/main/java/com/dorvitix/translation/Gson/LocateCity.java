/*
 * Holds a list of Gson_city.City entries directly under data.
 */
package com.dorvitix.translation.Gson;

import java.util.List;

/**
 * 定位到的城市
 */
public class LocateCity {

    private List<Gson_city.City> data;

    public List<Gson_city.City> getData() {
        return data;
    }
}
