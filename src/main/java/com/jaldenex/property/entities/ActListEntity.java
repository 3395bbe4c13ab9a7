/*
 * One estate activity: its id (also the paging cursor), title, time, content, the number
 * of places and the number of people signed up. ActListListEntity is the reply of the list.
 */
package com.jaldenex.property.entities;

import java.util.ArrayList;
import java.util.List;

public class ActListEntity {

    private String rid;
    private String title;
    private String time;
    private String content;
    private String limit;
    private String signnum;

    public String getRid() {
        return rid;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getLimit() {
        return limit;
    }

    public String getSignnum() {
        return signnum;
    }

    public static class ActListListEntity {

        private List<ActListEntity> list;

        public List<ActListEntity> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }
    }
}
