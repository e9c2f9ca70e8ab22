/*
 * Immutable cell description for a column grid: the constructor takes all eight values in field
 * order, and only getters follow.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * One cell of a column grid, built on the device from a column.
 */
public class HomeGridItem {
    /**
     * icontype sits next to icon, and its values are not interpreted here.
     */
    private int icontype;
    private String icon;
    private String title;
    private int type;
    private String value;
    private int lmid;
    private int style;
    private int hasbanner;

    /**
     * Argument order matters because several neighbouring parameters share a type: swapping lmid,
     * style and hasbanner, which are all ints, still compiles.
     */
    public HomeGridItem(int icontype, String icon, String title, int type, String value, int lmid, int style, int hasbanner) {
        this.icontype = icontype;
        this.icon = icon;
        this.title = title;
        this.type = type;
        this.value = value;
        this.lmid = lmid;
        this.style = style;
        this.hasbanner = hasbanner;
    }

    public int getIcontype() {
        return icontype;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public int getLmid() {
        return lmid;
    }

    public int getStyle() {
        return style;
    }

    public int getHasbanner() {
        return hasbanner;
    }
}
