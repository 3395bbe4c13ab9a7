/*
 * Reply of the enable-coupon request: the user's coupons usable for one store and order amount.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

public class MarketOrderCouponResponse {

    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {
        private String id;
        private Coupon coupon;

        public String getId() {
            return id;
        }

        public Coupon getCoupon() {
            return coupon;
        }

        public static class Coupon {
            private String coupon_amount;
            private String coupon_order_amount;
            private String coupon_name;
            private String end_time;
            /** Whether the row is chosen on the screen; not sent by the server. */
            private boolean checked;

            public String getCoupon_amount() {
                return coupon_amount;
            }

            public String getCoupon_order_amount() {
                return coupon_order_amount;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getEnd_time() {
                return end_time;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
