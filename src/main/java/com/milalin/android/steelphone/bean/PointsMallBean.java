package com.milalin.android.steelphone.bean;

/**
 * One offer of the points mall: its picture, its name and the page it links to.
 */
public class PointsMallBean {
    private String id;
    private String name;
    private String pic;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
