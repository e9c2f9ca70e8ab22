/*
 * List answer for circle posts. Each Post is read-only except its digg count, which the app can
 * change on the device through setDiggs.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * subsys/zone/getzoneinfolist(more): circle posts, newest first.
 */
public class CircleItem extends BaseInfo {
    private List<Post> data;

    public List<Post> getData() {
        return data;
    }

    public static class Post {
        private int id;
        private String username;
        private String userface;
        private String content;
        /**
         * imgs and video are filled independently, and each stays null when the server omits it.
         */
        private List<String> imgs;
        private String video;
        private int diggs;
        private long time;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getUserface() {
            return userface;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getVideo() {
            return video;
        }

        public int getDiggs() {
            return diggs;
        }

        /**
         * This is the only setter, so a like can update the shown count locally without reloading
         * the list.
         */
        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public long getTime() {
            return time;
        }
    }
}
