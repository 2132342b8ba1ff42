/*
 * Connects a ViewModifyPetActivity to its layout. bind looks up each required view by resource id,
 * casts it into the matching field on the target, and gives the clickable views debounced
 * listeners that all forward to the target's single onClick method. unbind clears the eleven view
 * fields again. bind must run before the target uses any of these fields. findRequiredView fails
 * when an id is missing from the layout, and the quoted description names the field or method that
 * needed it.
 */
package com.zalvebex.dog.petactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvebex.dog.R;
import com.zalvebex.dog.views.ClearEditText;

public class ViewModifyPetActivity$$ViewBinder<T extends com.zalvebex.dog.petactivity.ViewModifyPetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local view variable is reused for every lookup, so each listener is attached before
   * the next lookup reassigns it. source is the object the finder searches for the ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.create_pet_name_text, "field 'createPetNameText'");
    target.createPetNameText = finder.castView(view, R.id.create_pet_name_text, "field 'createPetNameText'");
    view = finder.findRequiredView(source, R.id.create_birthday_text, "field 'createBirthdayText'");
    target.createBirthdayText = finder.castView(view, R.id.create_birthday_text, "field 'createBirthdayText'");
    view = finder.findRequiredView(source, R.id.create_home_time_text, "field 'createHomeTimeText'");
    target.createHomeTimeText = finder.castView(view, R.id.create_home_time_text, "field 'createHomeTimeText'");
    view = finder.findRequiredView(source, R.id.create_city_text, "field 'createCityText'");
    target.createCityText = finder.castView(view, R.id.create_city_text, "field 'createCityText'");
    view = finder.findRequiredView(source, R.id.create_category_text, "field 'createCategoryText'");
    target.createCategoryText = finder.castView(view, R.id.create_category_text, "field 'createCategoryText'");
    // The head image is both stored in a field and made clickable, so its description names both.
    // The click passes the tapped view along so that onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.create_user_head_img, "field 'createHeadImg' and method 'onClick'");
    target.createHeadImg = finder.castView(view, R.id.create_user_head_img, "field 'createHeadImg'");
    // DebouncingOnClickListener ignores rapid repeat clicks. A double tap therefore reaches
    // target.onClick once, which keeps it from opening two pickers or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_select_head_img, "field 'createSelectImg' and method 'onClick'");
    target.createSelectImg = finder.castView(view, R.id.create_select_head_img, "field 'createSelectImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_male_rab, "field 'createMaleRab'");
    target.createMaleRab = finder.castView(view, R.id.create_male_rab, "field 'createMaleRab'");
    view = finder.findRequiredView(source, R.id.create_female_rab, "field 'createFemaleRab'");
    target.createFemaleRab = finder.castView(view, R.id.create_female_rab, "field 'createFemaleRab'");
    view = finder.findRequiredView(source, R.id.create_pet_radiogroup, "field 'createPetRadiogroup'");
    target.createPetRadiogroup = finder.castView(view, R.id.create_pet_radiogroup, "field 'createPetRadiogroup'");
    // The four row containers and the confirm button are only click targets, not fields. Nothing
    // is stored for them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.create_pet_birthday_rela, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_pet_home_time_rela, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_pet_city_rela, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_pet_category_rela, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_confirm_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are set back to null. The click listeners stay on the views, and those
   * anonymous listeners still reference target.
   */
  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.createPetNameText = null;
    target.createBirthdayText = null;
    target.createHomeTimeText = null;
    target.createCityText = null;
    target.createCategoryText = null;
    target.createHeadImg = null;
    target.createSelectImg = null;
    target.createMaleRab = null;
    target.createFemaleRab = null;
    target.createPetRadiogroup = null;
  }
}
