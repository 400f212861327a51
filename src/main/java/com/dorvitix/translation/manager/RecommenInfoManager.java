/*
 * Keeps a string of top resource info and a selected city in static fields, shared across the
 * process through static getters and setters.
 */
package com.dorvitix.translation.manager;

import com.dorvitix.translation.Gson.Gson_city;

public class RecommenInfoManager {
    private static RecommenInfoManager manager = null;

    private RecommenInfoManager(){}

    public static RecommenInfoManager getInstance() {
        if (manager == null) {
            manager = new RecommenInfoManager();
        }
        return manager;
    }

    /**
     * Both stay null until their setters are called; the singleton instance holds neither.
     */
    private static String TopResInfo;
    private static Gson_city.City city;

    public static String getTopResInfo() {
        return TopResInfo;
    }

    public static void setTopResInfo(String topResInfo) {
        TopResInfo = topResInfo;
    }

    public static Gson_city.City getCity() {
        return city;
    }

    public static void setCity(Gson_city.City city) {
        RecommenInfoManager.city = city;
    }
}
