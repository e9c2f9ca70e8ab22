/*
 * News list shared by several answers. NewsInfo is also the item type inside IndexInfo partitions
 * and LmInforList, so a change to it reaches all of those screens.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * A list of news: index/getindexinfomore, lminfo/search, member/getmylist.
 */
public class NewsInfoList extends BaseInfo {
    private List<NewsInfo> data;

    public List<NewsInfo> getData() {
        return data;
    }

    public static class NewsInfo {
        private String id;
        private String title;
        private List<String> imgs;
        private long time;
        /**
         * ctype is kept as a raw int, and this class does not map its values.
         */
        private int ctype;
        private int hits;
        private String author;
        private String video;
        /**
         * Read mark set only on the device: it is transient and starts false on every new
         * instance, so the marks are lost whenever a list is parsed again, unless they are
         * restored.
         */
        private transient boolean readed;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public long getTime() {
            return time;
        }

        public int getCtype() {
            return ctype;
        }

        public int getHits() {
            return hits;
        }

        public String getAuthor() {
            return author;
        }

        public String getVideo() {
            return video;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }
    }
}
