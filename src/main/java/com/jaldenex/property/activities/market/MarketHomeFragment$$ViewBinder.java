/*
 * Wires ten view fields of MarketHomeFragment to views found by id in the source passed to bind.
 * The fields cover a list and its pull-to-refresh container, empty and progress images, a store
 * image, name text and phone icon, a back icon, and a search field with its bar. Every lookup is
 * required, and unbind nulls all ten fields.
 */
package com.jaldenex.property.activities.market;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketHomeFragment$$ViewBinder<T extends MarketHomeFragment> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView reports the quoted field name when the id is missing from the source,
        // and castView converts the view to the field's declared type.
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.swiprefreshView = finder.castView(finder.findRequiredView(source, R.id.swiprefresh_view, "field 'swiprefreshView'"), R.id.swiprefresh_view, "field 'swiprefreshView'");
        target.emptyView = finder.castView(finder.findRequiredView(source, R.id.empty_img, "field 'emptyView'"), R.id.empty_img, "field 'emptyView'");
        target.progressImg = finder.castView(finder.findRequiredView(source, R.id.progress_img, "field 'progressImg'"), R.id.progress_img, "field 'progressImg'");
        // The store and search views are required too, so the layout must contain each of these
        // ids.
        target.storeIv = finder.castView(finder.findRequiredView(source, R.id.store_iv, "field 'storeIv'"), R.id.store_iv, "field 'storeIv'");
        target.storeNameTv = finder.castView(finder.findRequiredView(source, R.id.store_name_tv, "field 'storeNameTv'"), R.id.store_name_tv, "field 'storeNameTv'");
        target.storePhoneIv = finder.castView(finder.findRequiredView(source, R.id.store_phone_iv, "field 'storePhoneIv'"), R.id.store_phone_iv, "field 'storePhoneIv'");
        target.mGobackIv = finder.castView(finder.findRequiredView(source, R.id.goback_iv, "field 'mGobackIv'"), R.id.goback_iv, "field 'mGobackIv'");
        target.mAttentionSearchEdit = finder.castView(finder.findRequiredView(source, R.id.attention_search_edit, "field 'mAttentionSearchEdit'"), R.id.attention_search_edit, "field 'mAttentionSearchEdit'");
        target.mAttentionSearchBar = finder.castView(finder.findRequiredView(source, R.id.attention_search_bar, "field 'mAttentionSearchBar'"), R.id.attention_search_bar, "field 'mAttentionSearchBar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field on unbind releases the fragment's references to its views.
        target.recyclerView = null;
        target.swiprefreshView = null;
        target.emptyView = null;
        target.progressImg = null;
        target.storeIv = null;
        target.storeNameTv = null;
        target.storePhoneIv = null;
        target.mGobackIv = null;
        target.mAttentionSearchEdit = null;
        target.mAttentionSearchBar = null;
    }
}
