/*
 * Wraps topicList entries under a data object, reached as getData().getList(); the class itself
 * never assigns them.
 */
package com.dorvitix.translation.Gson;

import java.util.List;

/**
 * 城市美食专题
 */
public class Gson_topic {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<topicList> list;

        public List<topicList> getList() {
            return list;
        }
    }
}
