package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * What ShowWapActivity opens: a web address with its share data.
 */
public class WapOpinion implements Serializable {
    /** the page may be shared */
    private boolean share;
    /** the page may be commented */
    private boolean comment;
    private String url;
    private String shareurl;
    private String img;
    private String title;
    /** the news id the page belongs to, -1 for none */
    private int id;

    public WapOpinion(boolean share, boolean comment, String url, String shareurl, String img, String title, int id) {
        this.share = share;
        this.comment = comment;
        this.url = url;
        this.shareurl = shareurl;
        this.img = img;
        this.title = title;
        this.id = id;
    }

    public boolean isShare() {
        return share;
    }

    public boolean isComment() {
        return comment;
    }

    public String getUrl() {
        return url;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
