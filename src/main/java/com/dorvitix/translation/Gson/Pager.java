/*
 * Carries the paging values p, ps and total as strings, which can only be read through getters.
 */
package com.dorvitix.translation.Gson;

public class Pager {

    private String p;
    private String ps;
    private String total;

    public String getP() {
        return p;
    }

    public String getTotal() {
        return total;
    }

    public String getPs() {
        return ps;
    }
}
