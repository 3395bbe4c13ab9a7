/*
 * Connects a MarketCartFragment to the views of its inflated layout. bind looks up each layout id
 * in the given source and stores the view, cast to the field's type, in the matching fragment
 * field. unbind sets those same fields back to null. The fragment can rely on these fields only
 * between a bind and the next unbind, and the ButterKnife.Finder passed in decides how the source
 * is searched.
 */
package com.jaldenex.property.activities.market;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

/**
 * Generic over T so one binder serves MarketCartFragment and any subclass, writing to the fields
 * that subclass inherits.
 */
public class MarketCartFragment$$ViewBinder<T extends MarketCartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines first requires the view to exist,
    // then casts it to the field's declared type. The quoted field description is what ButterKnife
    // puts in its exception message when either step fails.
    View view;
    // All seventeen lookups are required, so a layout missing any one id fails the whole bind
    // instead of leaving just that field null. Fields assigned before the failing lookup keep
    // their views.
    view = finder.findRequiredView(source, R.id.id_rl_cart_is_empty_image, "field 'idRlCartIsEmptyImage'");
    target.idRlCartIsEmptyImage = finder.castView(view, R.id.id_rl_cart_is_empty_image, "field 'idRlCartIsEmptyImage'");
    view = finder.findRequiredView(source, R.id.id_rl_cart_is_empty_text, "field 'idRlCartIsEmptyText'");
    target.idRlCartIsEmptyText = finder.castView(view, R.id.id_rl_cart_is_empty_text, "field 'idRlCartIsEmptyText'");
    view = finder.findRequiredView(source, R.id.id_rl_cart_is_empty, "field 'idRlCartIsEmpty'");
    target.idRlCartIsEmpty = finder.castView(view, R.id.id_rl_cart_is_empty, "field 'idRlCartIsEmpty'");
    view = finder.findRequiredView(source, R.id.id_elv_listview, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.id_elv_listview, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.clean_failure_tv, "field 'cleanFailureTv'");
    target.cleanFailureTv = finder.castView(view, R.id.clean_failure_tv, "field 'cleanFailureTv'");
    view = finder.findRequiredView(source, R.id.id_cb_select_all, "field 'idCbSelectAll'");
    target.idCbSelectAll = finder.castView(view, R.id.id_cb_select_all, "field 'idCbSelectAll'");
    view = finder.findRequiredView(source, R.id.id_tv_totalPrice, "field 'idTvTotalPrice'");
    target.idTvTotalPrice = finder.castView(view, R.id.id_tv_totalPrice, "field 'idTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.id_tv_totalCount_jiesuan, "field 'idTvTotalCountJiesuan'");
    target.idTvTotalCountJiesuan = finder.castView(view, R.id.id_tv_totalCount_jiesuan, "field 'idTvTotalCountJiesuan'");
    // The normal-state and editing-state footer layouts are both required, so the layout must
    // contain both even though only one may be shown at a time.
    view = finder.findRequiredView(source, R.id.id_ll_normal_all_state, "field 'idLlNormalAllState'");
    target.idLlNormalAllState = finder.castView(view, R.id.id_ll_normal_all_state, "field 'idLlNormalAllState'");
    view = finder.findRequiredView(source, R.id.id_tv_delete_all, "field 'idTvDeleteAll'");
    target.idTvDeleteAll = finder.castView(view, R.id.id_tv_delete_all, "field 'idTvDeleteAll'");
    view = finder.findRequiredView(source, R.id.id_ll_editing_all_state, "field 'idLlEditingAllState'");
    target.idLlEditingAllState = finder.castView(view, R.id.id_ll_editing_all_state, "field 'idLlEditingAllState'");
    view = finder.findRequiredView(source, R.id.id_rl_foot, "field 'idRlFoot'");
    target.idRlFoot = finder.castView(view, R.id.id_rl_foot, "field 'idRlFoot'");
    view = finder.findRequiredView(source, R.id.to_view_tv, "field 'toViewTv'");
    target.toViewTv = finder.castView(view, R.id.to_view_tv, "field 'toViewTv'");
    view = finder.findRequiredView(source, R.id.edit_tv, "field 'editTv'");
    target.editTv = finder.castView(view, R.id.edit_tv, "field 'editTv'");
    view = finder.findRequiredView(source, R.id.tabar_layout, "field 'tabarLayout'");
    target.tabarLayout = finder.castView(view, R.id.tabar_layout, "field 'tabarLayout'");
    view = finder.findRequiredView(source, R.id.error_iv, "field 'errorIv'");
    target.errorIv = finder.castView(view, R.id.error_iv, "field 'errorIv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the seventeen fields bind sets, in the same order, so the fragment stops
    // holding references to the old view hierarchy. Code touching these fields afterwards must
    // expect null until the next bind.
    target.idRlCartIsEmptyImage = null;
    target.idRlCartIsEmptyText = null;
    target.idRlCartIsEmpty = null;
    target.expandableListView = null;
    target.mProgress = null;
    target.cleanFailureTv = null;
    target.idCbSelectAll = null;
    target.idTvTotalPrice = null;
    target.idTvTotalCountJiesuan = null;
    target.idLlNormalAllState = null;
    target.idTvDeleteAll = null;
    target.idLlEditingAllState = null;
    target.idRlFoot = null;
    target.toViewTv = null;
    target.editTv = null;
    target.tabarLayout = null;
    target.errorIv = null;
  }
}
