package com.smart.core.cmsdata.model.v1_1;

/**
 * Common head of every server answer: status 1 = success, otherwise message says why.
 */
public class BaseInfo {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
