/*
 * Station list. Liveinfor is Serializable, so a station can be put into an Intent or a Bundle, and
 * it carries one flag, set only on the device, that marks the station now playing.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

/**
 * live/getlist: TV (ctype 11) and radio (ctype 12) stations.
 */
public class LiveList extends BaseInfo {
    private List<Liveinfor> data;

    public List<Liveinfor> getData() {
        return data;
    }

    public static class Liveinfor implements Serializable {
        private int id;
        private String title;
        private String img;
        private String des;
        private int hits;
        private int ctype;
        private String url;
        /**
         * The field is transient, so Java serialization skips it: a Liveinfor passed between
         * screens arrives with isplaying false, and the receiver must set it again.
         */
        private transient boolean isplaying;

        public int getId() {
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

        public int getHits() {
            return hits;
        }

        public int getCtype() {
            return ctype;
        }

        public String getUrl() {
            return url;
        }

        public boolean isplaying() {
            return isplaying;
        }

        public void setIsplaying(boolean isplaying) {
            this.isplaying = isplaying;
        }
    }
}
