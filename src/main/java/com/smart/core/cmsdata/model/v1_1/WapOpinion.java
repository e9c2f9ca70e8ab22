/*
 * Serializable bundle of what a web page screen needs, passed whole between screens. The
 * constructor sets every field once, and the fields are read only through getters.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * What ShowWapActivity opens: a web address and its title; with share, what the title bar shares.
 */
public class WapOpinion implements Serializable {
    private boolean share;
    private String url;
    private String shareurl;
    private String img;
    private String title;
    private int id;

    /**
     * The argument order is share, comment, url, shareurl, img, title, id. The four strings from
     * url to title are easy to swap without a compile error.
     */
    public WapOpinion(boolean share, boolean comment, String url, String shareurl, String img, String title, int id) {
        this.share = share;
        this.url = url;
        this.shareurl = shareurl;
        this.img = img;
        this.title = title;
        this.id = id;
    }

    public boolean isShare() {
        return share;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getImg() {
        return img;
    }

    public int getId() {
        return id;
    }
}
