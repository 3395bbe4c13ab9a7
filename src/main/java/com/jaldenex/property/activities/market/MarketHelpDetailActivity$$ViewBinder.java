/*
 * Binds MarketHelpDetailActivity's text view field to the info_textview view on bind and nulls it
 * on unbind; a missing id makes findRequiredView fail.
 */
package com.jaldenex.property.activities.market;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketHelpDetailActivity$$ViewBinder<T extends MarketHelpDetailActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.infoTextview = finder.castView(finder.findRequiredView(source, R.id.info_textview, "field 'infoTextview'"), R.id.info_textview, "field 'infoTextview'");
    }

    @Override
    public void unbind(T target) {
        target.infoTextview = null;
    }
}
