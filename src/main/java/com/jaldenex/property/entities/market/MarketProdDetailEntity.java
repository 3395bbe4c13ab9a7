/*
 * The goods detail endpoint's data: everything the goods detail and group-buy detail screens
 * show of one goods item, its store and its featured evaluation.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

/**
 * Holds everything the goods detail and group-buy detail screens show of one goods item in one
 * flat object: the goods, its store, and the group-buy fields groupPrice, groupNum, endTime and
 * groups. evaluate reuses the evaluation list's ListBean, so the featured evaluation has the same
 * shape as a list row. evaluateCount is an int and reads 0 when absent.
 */
public class MarketProdDetailEntity {

    private String goodsId;
    private String goodsName;
    private String goodsBrief;
    /**
     * Both prices are strings; a saving needs both parsed, for example old "12.00" and now "9.90"
     * give 2.10.
     */
    private String goodsPrice;
    private String goodsOldPrice;
    private String goodsDetail;
    private String spec;
    /**
     * The photos, tags and coupons lists are null when the reply omits them, so check before
     * iterating.
     */
    private List<String> photos;
    private List<String> tags;
    private List<String> coupons;
    private String storeId;
    private String storeName;
    private String storeLogo;
    private String storeType;
    private String storePhone;
    /**
     * A string, not a boolean; compare it as text.
     */
    private String favorite;
    /**
     * This is a total, while evaluate below holds a single entry, so a count of 12 still comes
     * with at most one evaluation here.
     */
    private int evaluateCount;
    private MarketEvaluateListResponse.BaseBean.ListBean evaluate;
    /**
     * Group-buy fields; on plain goods they may be null.
     */
    private String groupPrice;
    private String groupNum;
    private String endTime;
    private List<String> groups;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsBrief() {
        return goodsBrief;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsOldPrice() {
        return goodsOldPrice;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public String getSpec() {
        return spec;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getCoupons() {
        return coupons;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public String getFavorite() {
        return favorite;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public MarketEvaluateListResponse.BaseBean.ListBean getEvaluate() {
        return evaluate;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public String getEndTime() {
        return endTime;
    }

    /** The groups now forming, one line each (who opened it, how many are still needed). */
    public List<String> getGroups() {
        return groups;
    }
}
