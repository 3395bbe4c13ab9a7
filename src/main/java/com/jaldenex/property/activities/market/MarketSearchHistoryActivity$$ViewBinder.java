/*
 * Connects the eleven view fields of MarketSearchHistoryActivity to their layout ids and later
 * releases them. bind looks up each id as a required view, using the field name in the message for
 * any failure, then casts the result to the type the field declares, such as ClearEditText for the
 * search box or RadioGroup for the segment. One local view variable is reused for each lookup, and
 * the order follows the field declarations. unbind sets every field back to null so the activity
 * no longer holds its views once they are released. The activity reads these fields in initView
 * and bindListener, so bind must run before those methods.
 */
package com.jaldenex.property.activities.market;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;
import com.jaldenex.property.views.ClearEditText;

public class MarketSearchHistoryActivity$$ViewBinder<T extends MarketSearchHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines finds a required view by id and then casts it to its field's type
        // before assigning it.
        view = finder.findRequiredView(source, R.id.goback_iv, "field 'gobackIv'");
        target.gobackIv = finder.castView(view, R.id.goback_iv, "field 'gobackIv'");
        view = finder.findRequiredView(source, R.id.attention_search_edit, "field 'mSearchEditText'");
        target.mSearchEditText = finder.castView(view, R.id.attention_search_edit, "field 'mSearchEditText'");
        view = finder.findRequiredView(source, R.id.search_friend_tv, "field 'mSearchTextView'");
        target.mSearchTextView = finder.castView(view, R.id.search_friend_tv, "field 'mSearchTextView'");
        view = finder.findRequiredView(source, R.id.attention_search_bar, "field 'attentionSearchBar'");
        target.attentionSearchBar = finder.castView(view, R.id.attention_search_bar, "field 'attentionSearchBar'");
        view = finder.findRequiredView(source, R.id.delete_iv, "field 'deleteIv'");
        target.deleteIv = finder.castView(view, R.id.delete_iv, "field 'deleteIv'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.btn_prod, "field 'btnProd'");
        target.btnProd = finder.castView(view, R.id.btn_prod, "field 'btnProd'");
        view = finder.findRequiredView(source, R.id.btn_store, "field 'btnStore'");
        target.btnStore = finder.castView(view, R.id.btn_store, "field 'btnStore'");
        // The radio group comes from the segment_text id, and onCheckedChanged compares its group
        // argument with this field.
        view = finder.findRequiredView(source, R.id.segment_text, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.segment_text, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.left_textview, "field 'leftTextview'");
        target.leftTextview = finder.castView(view, R.id.left_textview, "field 'leftTextview'");
        view = finder.findRequiredView(source, R.id.right_textview, "field 'rightTextview'");
        target.rightTextview = finder.castView(view, R.id.right_textview, "field 'rightTextview'");
    }

    @Override public void unbind(T target) {
        // Clears the fields in the same order bind set them, leaving the activity with no view
        // references.
        target.gobackIv = null;
        target.mSearchEditText = null;
        target.mSearchTextView = null;
        target.attentionSearchBar = null;
        target.deleteIv = null;
        target.recyclerView = null;
        target.btnProd = null;
        target.btnStore = null;
        target.radioGroup = null;
        target.leftTextview = null;
        target.rightTextview = null;
    }
}
