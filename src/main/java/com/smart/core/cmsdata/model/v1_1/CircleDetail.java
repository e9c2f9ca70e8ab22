/*
 * Wraps a single post, reusing CircleItem.Post for both list and detail.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * subsys/zone/getdetail: one circle post.
 */
public class CircleDetail extends BaseInfo {
    private CircleItem.Post data;

    public CircleItem.Post getData() {
        return data;
    }
}
