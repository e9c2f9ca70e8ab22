/*
 * Home page answer: data holds the banners, the module columns and the news partitions. Each list
 * reuses the entry type of BannerInfoList, ColInfoList or NewsInfoList.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * index/getindexlist: banners, the grid of modules and the news partitions of the home page.
 */
public class IndexInfo extends BaseInfo {
    private IndexData data;

    public IndexData getData() {
        return data;
    }

    public static class IndexData {
        private List<BannerInfoList.BannerInfo> banner;
        private List<ColInfoList.ColInfo> moduler;
        private List<PartitionItem> partitions;

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public List<ColInfoList.ColInfo> getModuler() {
            return moduler;
        }

        public List<PartitionItem> getPartitions() {
            return partitions;
        }
    }

    /**
     * Each list entry wraps its partition in an object of its own, matching a JSON shape of
     * {"partition": {...}}, so reading an entry means calling getPartition first.
     */
    public static class PartitionItem {
        private Partition partition;

        public Partition getPartition() {
            return partition;
        }
    }

    public static class Partition {
        /**
         * The partition id is a string.
         */
        private String id;
        private List<NewsInfoList.NewsInfo> items;

        public String getId() {
            return id;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }
    }
}
