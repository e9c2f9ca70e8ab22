/*
 * Article detail answer: DetailInfo holds the header fields and the full body in content.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * lminfo/getinfodetail
 */
public class NewsDetailInfo extends BaseInfo {
    private DetailInfo data;

    public DetailInfo getData() {
        return data;
    }

    public static class DetailInfo {
        /**
         * The id is a string here, as in NewsInfo, so an id taken from a list entry can be
         * compared with equals.
         */
        private String id;
        private String title;
        private String img;
        private String des;
        private String copyfrom;
        private int hits;
        /**
         * time is a long and hits is an int, and both are zero when the server leaves them out.
         */
        private long time;
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getDes() {
            return des;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public int getHits() {
            return hits;
        }

        public long getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
