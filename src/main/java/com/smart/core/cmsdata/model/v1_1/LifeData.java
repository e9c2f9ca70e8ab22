/*
 * Answer for one life account: data holds its name, banners, side categories, pictures and first
 * items. The items reuse LifeItems.LifeItem, so later pages from life/getlifelist share the same
 * item type.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * life/getlifedata: one life account's banner, categories, pictures and items.
 */
public class LifeData extends BaseInfo {
    private Life data;

    public Life getData() {
        return data;
    }

    public static class Life {
        private String name;
        private List<LifeBanner> banner;
        private List<LifeSidelist> sidelist;
        /**
         * The account's pictures are plain address strings, kept apart from the banner images.
         */
        private List<String> imgs;
        private List<LifeItems.LifeItem> items;

        public String getName() {
            return name;
        }

        public List<LifeBanner> getBanner() {
            return banner;
        }

        public List<LifeSidelist> getSidelist() {
            return sidelist;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public List<LifeItems.LifeItem> getItems() {
            return items;
        }
    }

    /**
     * Banner entries here have only an id, a title and images, a narrower shape than
     * BannerInfoList.BannerInfo, which also has mtype and video.
     */
    public static class LifeBanner {
        private int id;
        private String title;
        private List<String> imgs;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }

    public static class LifeSidelist {
        private int id;
        private String name;
        private String img;
        /**
         * cancomment is a raw int, and this class attaches no meaning to its values.
         */
        private int cancomment;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getCancomment() {
            return cancomment;
        }
    }
}
