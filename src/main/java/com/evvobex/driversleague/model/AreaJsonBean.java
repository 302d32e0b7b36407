/*
 * Models a province, city and district tree. Each AreaJsonBean holds its CityBean list, and each
 * CityBean holds its AreaBean list. All three levels return their name from toString, so a picker
 * that renders items with toString shows the names directly.
 */
package com.evvobex.driversleague.model;

import java.util.List;

/**
 * 省、市、区三级地区树中的省；toString 为名称，供选择器显示
 */
public class AreaJsonBean {

    private String id;
    private String name;
    /**
     * Nothing here sets children, so it is null unless it is filled in; check it before iterating.
     */
    private List<CityBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * 市
     */
    public static class CityBean {
        private String id;
        private String name;
        private List<AreaBean> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<AreaBean> getChildren() {
            return children;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * 区县
     */
    public static class AreaBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * AreaBean is the only level with a name setter, so a caller can rename a district entry
         * in place.
         */
        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
