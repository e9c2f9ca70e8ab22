/*
 * Parsed answer holding an agreement text. data stays null when the body has no data object, and
 * title and content are plain strings.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * user/getuseragreement
 */
public class Agreement extends BaseInfo {
    private AgreementData data;

    public AgreementData getData() {
        return data;
    }

    public static class AgreementData {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
