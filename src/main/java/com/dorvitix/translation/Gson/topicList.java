/*
 * Holds one topic entry's id, name, cover, slogan and portal_url as strings, exposed only through
 * getters; nothing in the class sets them.
 */
package com.dorvitix.translation.Gson;

public class topicList {
    private String id;

    private String name;

    private String cover;

    private String portal_url;

    private String slogan;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getPortal_url() {
        return portal_url;
    }

    public String getSlogan() {
        return slogan;
    }
}
