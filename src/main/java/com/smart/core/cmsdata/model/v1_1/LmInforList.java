/*
 * Answer for one column page: news items, child columns and banners sit in one data object and
 * share NewsInfo and BannerInfo with the other answers.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * lminfo/getsublmlist: a column's news, its sub-columns and its banners.
 */
public class LmInforList extends BaseInfo {
    private LmInfor data;

    public LmInfor getData() {
        return data;
    }

    public static class LmInfor {
        private List<NewsInfoList.NewsInfo> items;
        private List<LmData> lmlist;
        private List<BannerInfoList.BannerInfo> banner;

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public List<LmData> getLmlist() {
            return lmlist;
        }

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }
    }

    /**
     * A lighter column shape than ColInfoList.ColInfo, with only id, name, icon and type, so style
     * and hasbanner are not available for sub-columns.
     */
    public static class LmData {
        private int id;
        private String name;
        private String icon;
        private int type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }
    }
}
