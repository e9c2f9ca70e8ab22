package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * What ShowWapActivity opens: a web address and its title.
 */
public class WapOpinion implements Serializable {
    private String url;
    private String title;

    public WapOpinion(boolean share, boolean comment, String url, String shareurl, String img, String title, int id) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
