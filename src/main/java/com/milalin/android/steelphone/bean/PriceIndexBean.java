package com.milalin.android.steelphone.bean;

/**
 * One price index: its latest value, the change against the day before and the page it links to.
 */
public class PriceIndexBean {
    private String name;
    private String value;
    private String raise;
    private String percent;
    private String url;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getRaise() {
        return raise;
    }

    public String getPercent() {
        return percent;
    }

    public String getUrl() {
        return url;
    }
}
