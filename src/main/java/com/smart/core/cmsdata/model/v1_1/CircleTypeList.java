/*
 * List of categories, each holding an id and a name. data is null when the answer carries no list
 * and empty when it carries an empty one.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * subsys/zone/getzoneclasslist: the circle categories.
 */
public class CircleTypeList extends BaseInfo {
    private List<CircleType> data;

    public List<CircleType> getData() {
        return data;
    }

    public static class CircleType {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
