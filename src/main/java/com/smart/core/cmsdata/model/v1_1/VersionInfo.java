/*
 * Version check answer: Version holds a numeric code, a display name, an address and a
 * description.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * common/getversion: the newest app version.
 */
public class VersionInfo extends BaseInfo {
    private Version data;

    public Version getData() {
        return data;
    }

    public static class Version {
        /**
         * The code is an int, so versions can be ordered by a plain comparison instead of by
         * parsing the name.
         */
        private int code;
        private String name;
        private String url;
        private String description;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
