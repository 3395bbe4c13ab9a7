/*
 * Reply of the group-buy list: the state of the group-buy activity ("1" running, "2" ended, other
 * not started) and one page of its goods.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

public class MarketHomePinTuanResponse {

    private String status;
    private BaseBean data;

    public String getStatus() {
        return status;
    }

    public BaseBean getData() {
        return data;
    }

    public static class BaseBean {

        private String status;
        private List<Goods> goodsList;

        public String getStatus() {
            return status;
        }

        public List<Goods> getGoodsList() {
            return goodsList;
        }

        /** One group-buy goods item: its group price, plain price and group size. */
        public static class Goods extends MarketVIewHistoryResponse.BaseBean.ListBean {

            private String groupPrice;
            private String groupNum;

            public String getGroupPrice() {
                return groupPrice;
            }

            public String getGroupNum() {
                return groupNum;
            }
        }
    }
}
