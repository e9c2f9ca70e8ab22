/*
 * Parsed list of columns. IndexInfo reuses ColInfo for its module grid, so a change here affects
 * both answers.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * lminfo/getlmlist: the columns under a column (lmid 0 = the top columns).
 */
public class ColInfoList extends BaseInfo {
    private List<ColInfo> data;

    public List<ColInfo> getData() {
        return data;
    }

    public static class ColInfo {
        private int id;
        private String name;
        private String icon;
        /**
         * type, style and hasbanner are kept as raw ints. HomeGridItem carries the same three, so
         * a new field added here must also be added there if the grid needs it.
         */
        private int type;
        private int style;
        private String content;
        private int hasbanner;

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

        public int getStyle() {
            return style;
        }

        public String getContent() {
            return content;
        }

        public int getHasbanner() {
            return hasbanner;
        }
    }
}
