/*
 * An id and display-name pair for one tag, readable only through getters.
 */
package com.dorvitix.translation.Gson;

public class Style_tags {
    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
