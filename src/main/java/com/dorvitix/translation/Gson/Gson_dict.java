/*
 * Exposes a version string as getData().getVersion(); nothing in the class assigns either field.
 */
package com.dorvitix.translation.Gson;

/**
 * 辞典版本
 */
public class Gson_dict {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String version;

        public String getVersion() {
            return version;
        }
    }
}
