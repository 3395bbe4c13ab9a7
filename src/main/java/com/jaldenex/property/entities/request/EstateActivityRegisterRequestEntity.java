/*
 * A sign-up for one activity (rid): the people (name and phone each) and a note.
 */
package com.jaldenex.property.entities.request;

import java.util.List;

public class EstateActivityRegisterRequestEntity {

    private String rid;
    private String note;
    private List<PersonBean> list;

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setList(List<PersonBean> list) {
        this.list = list;
    }

    public static class PersonBean {

        private String name;
        private String tel;

        public void setName(String name) {
            this.name = name;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
