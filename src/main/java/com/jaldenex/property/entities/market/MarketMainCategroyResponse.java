/*
 * Reply of the market category endpoint: the categories under one parent (the top level when no
 * cid is given), each with its child categories.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

/**
 * Holds a two-level tree: data.categories lists groups, and each group lists its children. Only
 * the children carry an image; groups have just an id and a name.
 */
public class MarketMainCategroyResponse {

    private BaseBean data;

    public BaseBean getData() {
        return data;
    }

    public static class BaseBean {

        private List<GroupBean> categories;

        public List<GroupBean> getCategories() {
            return categories;
        }

        public static class GroupBean {

            private String id;
            private String name;
            /**
             * Null if the reply omits it, so iterate only after a null check.
             */
            private List<ChildBean> children;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ChildBean> getChildren() {
                return children;
            }

            /**
             * A leaf category with its own image.
             */
            public static class ChildBean {

                private String id;
                private String name;
                private String image;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
