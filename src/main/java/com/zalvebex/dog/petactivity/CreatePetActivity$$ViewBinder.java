/*
 * Connects CreatePetActivity's annotated fields and its onClick handler to the views of a laid-out
 * screen. bind looks up each id in source, casts it to the field's type and stores it on target.
 * Seven views get a debouncing click listener that forwards to target.onClick, and two of them
 * also fill fields, so one method handles every click and tells the views apart by id. unbind
 * clears the eleven view fields so the activity no longer holds the views.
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

public class CreatePetActivity$$ViewBinder<T extends CreatePetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted description, when an id is absent from source. A
   * layout lacking any of these ids therefore stops binding at that lookup rather than leaving a
   * null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local is reused for each lookup: every pair first resolves the view and then casts
    // it to the field's type, with the description naming the field in any failure message.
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
    view = finder.findRequiredView(source, R.id.create_user_head_img, "field 'createHeadImg' and method 'onClick'");
    target.createHeadImg = finder.castView(view, R.id.create_user_head_img, "field 'createHeadImg'");
    // The head image keeps both its field and a click listener. The debouncing wrapper filters
    // rapid repeated taps before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_select_head_img, "field 'createSelectImg' and method 'onClick'");
    target.createSelectImg = finder.castView(view, R.id.create_select_head_img, "field 'createSelectImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_male_rab, "field 'createMaleRab'");
    target.createMaleRab = finder.castView(view, R.id.create_male_rab, "field 'createMaleRab'");
    view = finder.findRequiredView(source, R.id.create_female_rab, "field 'createFemaleRab'");
    target.createFemaleRab = finder.castView(view, R.id.create_female_rab, "field 'createFemaleRab'");
    view = finder.findRequiredView(source, R.id.create_pet_radiogroup, "field 'createPetRadiogroup'");
    target.createPetRadiogroup = finder.castView(view, R.id.create_pet_radiogroup, "field 'createPetRadiogroup'");
    // The four row containers and the confirm button are bound only for clicks and have no field,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.create_pet_birthday_rela, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_pet_home_time_rela, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_pet_city_rela, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_pet_category_rela, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_confirm_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset; the click listeners stay on the views and still reference target.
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
