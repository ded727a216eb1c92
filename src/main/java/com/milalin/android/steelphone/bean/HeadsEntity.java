package com.milalin.android.steelphone.bean;

/**
 * One column of a price table: its title, the row field it shows and its 1-based place.
 */
public class HeadsEntity {

    private String position;
    private String name;
    private String field;

    public String getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getField() {
        return field;
    }
}
