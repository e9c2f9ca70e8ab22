package com.smart.core.cmsdata.model.v1_1;

/**
 * ApiUps/userface: the address of the stored file.
 */
public class UploadImg extends BaseInfo {
    private String data;

    public String getData() {
        return data;
    }
}
