/*
 * Holds one list entry's values, with a list of Style_tags and a Currency object alongside.
 * Coordinates, counts, score and average price are all kept as strings, so callers must parse them
 * before doing arithmetic. Only share_url has a setter, so every other field can be read through
 * its getter but not changed through this class.
 */
package com.dorvitix.translation.Gson;

import java.util.List;

public class ResList {
    private String category;

    private String distance;

    private String name;

    private String meal_num;

    private String subcategory_id;

    private String name_cn;

    private String lon;

    /**
     * Stays null unless filled. The getter hands back this same list, not a copy.
     */
    private List<Style_tags> style_tags;

    private String cover;

    private String currency_id;

    private Currency currency;

    private String score;

    private String price_avg;

    private String lat;

    private String comment_num;

    private String id;

    private String uuid;
    private String share_url;
    private String menu_num;

    public String getMenu_num() {
        return menu_num;
    }

    public String getCategory() {
        return category;
    }

    public String getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getMeal_num() {
        return meal_num;
    }

    public String getLon() {
        return lon;
    }

    public String getSubcategory_id() {
        return subcategory_id;
    }

    public String getName_cn() {
        return name_cn;
    }


    public List<Style_tags> getStyle_tags() {
        return style_tags;
    }

    public String getCover() {
        return cover;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getScore() {
        return score;
    }

    public String getPrice_avg() {
        return price_avg;
    }

    public String getLat() {
        return lat;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getShare_url() {
        return share_url;
    }

    /**
     * This is the one mutator here, so share_url is the only field that can be replaced after the
     * object is built.
     */
    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
