/*
 * Hot search answer. The keyword strings sit one level down, in data.keywords, not directly in
 * data.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * lminfo/gethotsearchlist
 */
public class KeywordList extends BaseInfo {
    private KeywordData data;

    public KeywordData getData() {
        return data;
    }

    public static class KeywordData {
        private List<String> keywords;

        public List<String> getKeywords() {
            return keywords;
        }
    }
}
