/*
 * Adds no field of its own to BaseInfo. Its nested BannerInfo is the banner entry type that
 * IndexInfo and LmInforList reuse.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Holder of the banner entry type used by index/getindexlist and lminfo/getsublmlist.
 */
public class BannerInfoList extends BaseInfo {

    public static class BannerInfo {
        private int id;
        private String title;
        /**
         * Image addresses come as a list, so one banner can carry several pictures; video is a
         * separate string.
         */
        private List<String> imgs;
        private int mtype;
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

        public String getVideo() {
            return video;
        }
    }
}
