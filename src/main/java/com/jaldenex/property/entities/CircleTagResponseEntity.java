/*
 * Tags to choose from; a tag has an id, a shown value and, for sort choices, a code.
 */
package com.jaldenex.property.entities;

public class CircleTagResponseEntity {

    public static class CircleTagEntity {
        private String rid;
        private String value;
        private String code;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
