/*
 * One house-inspection record: the place, its status code ("0".."5") and the comments on it.
 */
package com.jaldenex.property.entities;

import java.util.List;

/**
 * The values have no setters, so the reply fills them; a field missing from the reply stays null.
 */
public class HouseInspectorResponse {

    private String location;
    private String status;
    private List<Comment> comments;

    public String getLocation() {
        return location;
    }

    /**
     * The status is a String code, so compare it with equals, for example "3".equals(getStatus()),
     * not as a number.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Returns null, not an empty list, when the reply has no comments field.
     */
    public List<Comment> getComments() {
        return comments;
    }

    public static class Comment {

        private String name;
        private String content;
        private String time;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
