/*
 * Connects the layout's views to ConfimInfoActivity's annotated fields when ButterKnife.bind runs,
 * and clears them on unbind. Each view is found by id in the source and then cast to its field's
 * type. The string passed with each call names the field, so a missing view or a wrong type is
 * reported under that name.
 */
package com.jaldenex.property.activities.facerecognise;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class ConfimInfoActivity$$ViewBinder<T extends ConfimInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null, so once bind returns, every one of these
   * fields is set to a view of the expected type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_line_view, "field 'flowLineView'");
    target.flowLineView = finder.castView(view, R.id.flow_line_view, "field 'flowLineView'");
    view = finder.findRequiredView(source, R.id.show_img, "field 'showImg'");
    target.showImg = finder.castView(view, R.id.show_img, "field 'showImg'");
    view = finder.findRequiredView(source, R.id.fragmet_layout, "field 'fragmetLayout'");
    target.fragmetLayout = finder.castView(view, R.id.fragmet_layout, "field 'fragmetLayout'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.birthday_tv, "field 'birthdayTv'");
    target.birthdayTv = finder.castView(view, R.id.birthday_tv, "field 'birthdayTv'");
    view = finder.findRequiredView(source, R.id.education_tv, "field 'educationTv'");
    target.educationTv = finder.castView(view, R.id.education_tv, "field 'educationTv'");
    view = finder.findRequiredView(source, R.id.profession_tv, "field 'professionTv'");
    target.professionTv = finder.castView(view, R.id.profession_tv, "field 'professionTv'");
    view = finder.findRequiredView(source, R.id.action_sure, "field 'actionSure'");
    target.actionSure = finder.castView(view, R.id.action_sure, "field 'actionSure'");
  }

  /**
   * Only the activity's fields are set to null; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.flowLineView = null;
    target.showImg = null;
    target.fragmetLayout = null;
    target.nameTv = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.educationTv = null;
    target.professionTv = null;
    target.actionSure = null;
  }
}
