/*
 * Holds the fixed endpoints and client identity string for the networking layer: API and upload
 * bases used as Retrofit base URLs, share-link prefixes that end in a query key so an id is
 * appended, and the User-Agent value.
 */
package com.smart.core.cmsdata.api.v1_1;

public class BaseUrls {
    /**
     * CMS系统地址
     */
    public static final String CMS_BASE_URL="https://api.cms.example:8201/v1_1/";

    /**
     * CMS图片上传地址
     */
    public static final String CMS_UPLOAD_URL="http://upload.cms.example:8205/";

    /**
     * CMS分享地址
     */
    public static final String CMS_SHARE_URL="http://www.cms.example/Show/news?infoid=";

    /**
     * CMS直播分享地址
     */
    public static final String CMS_LIVE_SHARE_URL="http://www.cms.example/Show/live?id=";

    /**
     * CMS APP下载地址
     */
    public static final String CMS_APP_URL="http://www.cms.example/Show/downloadapp";

    /**
     * UA
     */
    public static final String COMMON_UA_STR="SMT Android Client/1.0";

}
