/*
 * Goods grid/list of the market (goods list, recommendations, a store's goods): photo, name,
 * price and sales of each goods item, in two columns (layout type 4888) or one (4889).
 */
package com.jaldenex.property.adapters;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketProdResponse;
import com.jaldenex.property.image.ImageLoadUtil;

import java.util.List;

/**
 * The layout is chosen from one adapter-wide type, not per item, so changing that type switches
 * every row at once.
 */
public class MarketGoodsAdapter2 extends BaseQuickAdapter<MarketProdResponse.BaseBean.ListBean> {

    /**
     * Only 4889 selects layoutIds[1]; any other value, including the default 4888, selects
     * layoutIds[0].
     */
    private static final int TYPE_LINEAR = 4889;

    /**
     * Index 0 is the two-column layout and index 1 is the one-column layout. The array needs at
     * least two entries before type 4889 is used.
     */
    private final int[] layoutIds;
    private int layoutType = 4888;

    public MarketGoodsAdapter2(List<MarketProdResponse.BaseBean.ListBean> data, int[] layoutIds) {
        super(data);
        this.layoutIds = layoutIds;
    }

    /**
     * Supplies the vertical item layout for the default two-column type and the horizontal item
     * layout for 4889.
     */
    public MarketGoodsAdapter2(List<MarketProdResponse.BaseBean.ListBean> data, String type) {
        this(data, new int[]{R.layout.view_market_prod_v_item, R.layout.view_market_prod_h_item});
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        // Existing rows are rebuilt, so they pick up the new layout.
        notifyDataSetChanged();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Every position reports the same view type.
        return layoutType;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // For example, setLayoutType(4889) binds view_market_prod_h_item, while
        // setLayoutType(4888) binds view_market_prod_v_item.
        return viewType == TYPE_LINEAR ? layoutIds[1] : layoutIds[0];
    }

    @Override
    protected void convert(ViewHolder holder, MarketProdResponse.BaseBean.ListBean item) {
        // For example, a sales count of 12 shows as "已售12".
        holder.setText(R.id.goods_name_tv, item.getGoodsName())
                .setText(R.id.goods_price_tv, "¥" + item.getGoodsPrice())
                .setText(R.id.goods_salenum_tv, "已售" + item.getGoodsSalenum());
        ImageLoadUtil.loadImage(item.getGoodsMainPhoto(), holder.getView(R.id.goods_iv));
    }
}
