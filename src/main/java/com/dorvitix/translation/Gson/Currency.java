/*
 * Holds one currency name; nothing here assigns it, so it starts null.
 */
package com.dorvitix.translation.Gson;

public class Currency {
    private String name;

    public String getName() {
        return name;
    }
}
