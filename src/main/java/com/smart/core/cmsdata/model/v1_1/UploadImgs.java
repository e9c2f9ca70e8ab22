package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * ApiUps/zone: the addresses of the stored files, in the order sent.
 */
public class UploadImgs extends BaseInfo {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
