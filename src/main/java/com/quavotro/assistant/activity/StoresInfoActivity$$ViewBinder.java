/*
 * Connects the views of StoresInfoActivity's layout to its package-private fields through Butter
 * Knife, and later clears them. bind creates an InnerUnbinder whose constructor looks up each view
 * id in source and assigns the view to the matching field on target. The returned Unbinder's
 * unbind then sets each of those fields back to null. Any layout bound here must contain every
 * listed id, and unbind may run only once per binding.
 */
package com.quavotro.assistant.activity;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CircleImageView;

/**
 * Entry point for Butter Knife: each call to bind does all lookups at once and returns a fresh
 * unbinder that owns the reference to target.
 */
public class StoresInfoActivity$$ViewBinder<T extends StoresInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds target between binding and unbinding; a null target marks a binding that has already
   * been cleared.
   */
  protected static class InnerUnbinder<T extends StoresInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Lookups run in field order and stop at the first failure. findRequiredViewAsType raises an
     * error naming the field from its description string when the id is absent from source or the
     * view is not of the given class. A renamed layout id or a changed widget type must therefore
     * be mirrored here.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.storesNameRight = finder.findRequiredViewAsType(source, R.id.stores_name_right, "field 'storesNameRight'", ImageView.class);
      target.mainInfoCircleView = finder.findRequiredViewAsType(source, R.id.main_info_circle_view, "field 'mainInfoCircleView'", CircleImageView.class);
      target.storeNameTv = finder.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
      target.storesNameLayout = finder.findRequiredViewAsType(source, R.id.stores_name_layout, "field 'storesNameLayout'", RelativeLayout.class);
      // firstMarginLine is fetched with findRequiredView and no class, since the field is a plain
      // View and any view type satisfies it.
      target.firstMarginLine = finder.findRequiredView(source, R.id.first_margin_line, "field 'firstMarginLine'");
      target.storesNameText = finder.findRequiredViewAsType(source, R.id.stores_name_text, "field 'storesNameText'", TextView.class);
      target.storesNameImage = finder.findRequiredViewAsType(source, R.id.stores_name_image, "field 'storesNameImage'", ImageView.class);
      target.storesName = finder.findRequiredViewAsType(source, R.id.stores_name, "field 'storesName'", TextView.class);
      target.firstItemLayout = finder.findRequiredViewAsType(source, R.id.first_item_layout, "field 'firstItemLayout'", RelativeLayout.class);
      target.gradeText = finder.findRequiredViewAsType(source, R.id.grade_text, "field 'gradeText'", TextView.class);
      target.gradeImage = finder.findRequiredViewAsType(source, R.id.grade_image, "field 'gradeImage'", ImageView.class);
      // grade must be a RatingBar, because StoresInfoActivity calls setRating on it.
      target.grade = finder.findRequiredViewAsType(source, R.id.grade, "field 'grade'", RatingBar.class);
      target.gradeLayout = finder.findRequiredViewAsType(source, R.id.grade_layout, "field 'gradeLayout'", RelativeLayout.class);
      target.weixinPublicText = finder.findRequiredViewAsType(source, R.id.weixin_public_text, "field 'weixinPublicText'", TextView.class);
      target.weixinPublicImage = finder.findRequiredViewAsType(source, R.id.weixin_public_image, "field 'weixinPublicImage'", ImageView.class);
      target.weixinPublic = finder.findRequiredViewAsType(source, R.id.weixin_public, "field 'weixinPublic'", TextView.class);
      target.weixinPublicLayout = finder.findRequiredViewAsType(source, R.id.weixin_public_layout, "field 'weixinPublicLayout'", RelativeLayout.class);
      target.mainCategoriesText = finder.findRequiredViewAsType(source, R.id.main_categories_text, "field 'mainCategoriesText'", TextView.class);
      target.mainCategoriesImage = finder.findRequiredViewAsType(source, R.id.main_categories_image, "field 'mainCategoriesImage'", ImageView.class);
      target.mainCategories = finder.findRequiredViewAsType(source, R.id.main_categories, "field 'mainCategories'", TextView.class);
      target.mainCategoriesLayout = finder.findRequiredViewAsType(source, R.id.main_categories_layout, "field 'mainCategoriesLayout'", RelativeLayout.class);
      target.storesInfoShortIntroText = finder.findRequiredViewAsType(source, R.id.stores_info_shortIntro_text, "field 'storesInfoShortIntroText'", TextView.class);
      target.storesInfoShortIntroImage = finder.findRequiredViewAsType(source, R.id.stores_info_shortIntro_image, "field 'storesInfoShortIntroImage'", ImageView.class);
      target.storesInfoShortIntro = finder.findRequiredViewAsType(source, R.id.stores_info_shortIntro, "field 'storesInfoShortIntro'", TextView.class);
      target.infoShortIntroLayout = finder.findRequiredViewAsType(source, R.id.info_short_intro_layout, "field 'infoShortIntroLayout'", RelativeLayout.class);
    }

    /**
     * Drops every view reference the constructor set, so the activity no longer holds the views
     * once unbinding has run.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already nulled by the first and fails instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storesNameRight = null;
      target.mainInfoCircleView = null;
      target.storeNameTv = null;
      target.storesNameLayout = null;
      target.firstMarginLine = null;
      target.storesNameText = null;
      target.storesNameImage = null;
      target.storesName = null;
      target.firstItemLayout = null;
      target.gradeText = null;
      target.gradeImage = null;
      target.grade = null;
      target.gradeLayout = null;
      target.weixinPublicText = null;
      target.weixinPublicImage = null;
      target.weixinPublic = null;
      target.weixinPublicLayout = null;
      target.mainCategoriesText = null;
      target.mainCategoriesImage = null;
      target.mainCategories = null;
      target.mainCategoriesLayout = null;
      target.storesInfoShortIntroText = null;
      target.storesInfoShortIntroImage = null;
      target.storesInfoShortIntro = null;
      target.infoShortIntroLayout = null;

      // Clearing the reference last is what makes a repeat call hit the check above.
      this.target = null;
    }
  }
}
