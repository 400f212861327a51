/*
 * Wraps a list of ResList entries under a data object, reached as getData().getList(); either
 * level may be null.
 */
package com.dorvitix.translation.Gson;

import java.util.List;

/**
 * 供应菜品的餐厅
 */
public class Gson_ResFilter {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ResList> list;

        public List<ResList> getList() {
            return list;
        }
    }
}
