/*
 * Page of life items. Each item carries a title, image addresses, a name and an address, and any
 * of them may be null when the server omits it.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * life/getlifelist
 */
public class LifeItems extends BaseInfo {
    private List<LifeItem> data;

    public List<LifeItem> getData() {
        return data;
    }

    public static class LifeItem {
        private String title;
        private List<String> imgs;
        private String cname;
        private String address;

        public String getTitle() {
            return title;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getCname() {
            return cname;
        }

        public String getAddress() {
            return address;
        }
    }
}
