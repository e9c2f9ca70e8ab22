package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Holder of the banner entry type used by index/getindexlist and lminfo/getsublmlist.
 */
public class BannerInfoList extends BaseInfo {

    public static class BannerInfo {
        /** the news id the banner opens */
        private int id;
        private String title;
        private List<String> imgs;
        /** 1: the news is a video (media flag shown) */
        private int mtype;
        /** the news' ctype */
        private int ctype;
        /** an outside address; when set the banner opens it instead of a news */
        private String linkurl;
        /** the video address of a video news */
        private String video;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public int getMtype() {
            return mtype;
        }

        public int getCtype() {
            return ctype;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getVideo() {
            return video;
        }
    }
}
