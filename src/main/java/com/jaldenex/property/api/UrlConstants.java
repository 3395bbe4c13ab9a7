/*
 * Every address the app talks to. All of them stand on one base, read from the system property
 * "jaldenex.server" (default http://127.0.0.1:8080/), so one setting points the app at its server.
 */
package com.jaldenex.property.api;

public class UrlConstants {

    public static final String BASE_URL = System.getProperty("jaldenex.server", "http://127.0.0.1:8080/");

    /**
     * Ends in a slash, so further path segments can be appended directly.
     */
    public static final String IMAGE_BASE_URL = BASE_URL + "images/";
    public static final String SCORE_URL = BASE_URL + "web/score";
    public static final String SCORE_RULE_URL = BASE_URL + "web/score_rule";
    public static final String MY_TICKET = BASE_URL + "web/my_ticket";
    public static final String COUPON_CENTER_URL = BASE_URL + "web/coupon_center";
    public static final String HOUSE_INSPECTOR_URL = BASE_URL + "web/house_inspector";

    /**
     * All addresses here sit under market/ on the same base. The split from MarketUrls does not
     * change any address.
     */
    public static class Market {
        public static final String HOME_CATEGORY = BASE_URL + "market/category";
        public static final String USER_INFO_URL = BASE_URL + "market/user/info";
        public static final String HELP_LIST = BASE_URL + "market/help/list";
        public static final String HELP_DETAIL = BASE_URL + "market/help/detail";
        public static final String STORE_LIST = BASE_URL + "market/store/list";
        public static final String STORE_GOODS = BASE_URL + "market/store/goods";
        public static final String STORE_CATEGORY_URL = BASE_URL + "market/store/category";
        public static final String RECEIVE_STORE_COUPON_URL = BASE_URL + "market/coupon/receive";
    }

    /**
     * These are read as static fields and resolved at class initialisation, just like the outer
     * constants.
     */
    public static class MarketUrls {
        public static final String GOODS_SCREEN = BASE_URL + "market/goods/screen";
        public static final String GOODS_LIST = BASE_URL + "market/goods/list";
        public static final String CHECK_ACTIVITY_GOODS = BASE_URL + "market/goods/check_activity";
        public static final String moreRecommendUrl = BASE_URL + "market/goods/recommend";
        public static final String MARKET_EVALUATE_LIST = BASE_URL + "market/goods/evaluate";
        public static final String PIN_TUAN_LIST = BASE_URL + "market/pintuan/list";
        public static final String LOGISTICS_INFO = BASE_URL + "market/order/logistics";
        public static final String ORDER_LIST_URL = BASE_URL + "market/order/list";
        public static final String BUY_AGAIN_URL = BASE_URL + "market/order/buy_again";
        public static final String CANCEL_ORDER_URL = BASE_URL + "market/order/cancel";
        public static final String CONFIRM_RECEIPT_URL = BASE_URL + "market/order/confirm";
        public static final String OBTAIN_ENABLE_COUPON = BASE_URL + "market/coupon/enable";
        public static final String OBTAIN_UNUSED_COUPON = BASE_URL + "market/coupon/mine";
        public static final String OBTAIN_STORE_COUPON = BASE_URL + "market/coupon/center";
        public static final String STORE_COUPPON = BASE_URL + "market/store/coupons";
        public static final String GOODS_GROUPBUY = BASE_URL + "market/store/groupbuy";
        public static final String GOODS_STORE = BASE_URL + "market/store/hot_goods";
        public static final String STORE_DETAIL = BASE_URL + "market/store/detail";
        public static final String COLLECT = BASE_URL + "market/collect/add";
        public static final String COLLECT_CNACEL = BASE_URL + "market/collect/cancel";
        public static final String COLLECT_LIST = BASE_URL + "market/collect/list";
        public static final String VIEW_HISTORY = BASE_URL + "market/history/list";
        public static final String CLEAR_HISTORY = BASE_URL + "market/history/clear";
    }
}
