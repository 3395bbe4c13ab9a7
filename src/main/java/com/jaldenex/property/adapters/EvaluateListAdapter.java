/*
 * Evaluations of a goods item: writer, stars (drawn starHeight pixels high), text and time.
 */
package com.jaldenex.property.adapters;

import android.widget.RatingBar;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketEvaluateListResponse;
import com.jaldenex.property.image.ImageLoadUtil;

import java.util.List;

public class EvaluateListAdapter extends BaseQuickAdapter<MarketEvaluateListResponse.BaseBean.ListBean> {

    /**
     * The star height in pixels; 0 or less keeps the height the layout gives the rating bar.
     */
    private final int starHeight;

    public EvaluateListAdapter(List<MarketEvaluateListResponse.BaseBean.ListBean> data, int starHeight) {
        super(R.layout.item_market_evaluate, data);
        this.starHeight = starHeight;
    }

    @Override
    protected void convert(ViewHolder holder, MarketEvaluateListResponse.BaseBean.ListBean item) {
        holder.setText(R.id.nick_name_tv, item.getNickName())
                .setText(R.id.content_tv, item.getContent())
                .setText(R.id.time_tv, item.getAddTime());
        RatingBar ratingBar = holder.getView(R.id.rating_bar);
        if (starHeight > 0) {
            // The layout height is set on every bind, so recycled rows get the same value again.
            ratingBar.getLayoutParams().height = starHeight;
        }
        // The rating bar shows the item's star value.
        ratingBar.setRating(item.getStar());
        // The writer's head photo loads into head_iv on each bind.
        ImageLoadUtil.loadImage(item.getHeadPhoto(), holder.getView(R.id.head_iv));
    }
}
