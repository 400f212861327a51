/*
 * Holds a list of cities, each with a string id and name; LocateCity reuses the nested City type
 * for its own list.
 */
package com.dorvitix.translation.Gson;

import java.util.List;

/**
 * 城市列表
 */
public class Gson_city {

    private List<City> city;

    public List<City> getCity() {
        return city;
    }

    public static class City {
        private String id;

        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
