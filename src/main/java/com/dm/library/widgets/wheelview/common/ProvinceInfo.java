/*
 * Holds a three-level tree of names: provinces own cities, and cities own areas. The classes only
 * read fields through getters and have no setters. The lists are returned as the same objects that
 * are stored.
 */
package com.dm.library.widgets.wheelview.common;

import java.util.List;

/**
 * 省市区数据：省 → 市 → 区县
 */
public class ProvinceInfo {
    private String name;
    private List<CityInfo> list;

    public String getName() {
        return name;
    }

    /**
     * 该省的市
     */
    public List<CityInfo> getList() {
        return list;
    }

    public static class CityInfo {
        private String name;
        private List<AreaInfo> list;

        public String getName() {
            return name;
        }

        /**
         * 该市的区县
         */
        public List<AreaInfo> getList() {
            return list;
        }

        public static class AreaInfo {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
