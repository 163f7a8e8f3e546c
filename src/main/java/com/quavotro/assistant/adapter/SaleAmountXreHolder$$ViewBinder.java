/*
 * Fills the view fields of a SaleAmountXreHolder from its item view, and clears them again later.
 * bind returns an InnerUnbinder whose constructor looks up the eight row views by id and stores
 * them in the holder. Calling its unbind once nulls every field and forgets the holder.
 */
package com.quavotro.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CircleImageView;

public class SaleAmountXreHolder$$ViewBinder<T extends SaleAmountXreHolder> implements ViewBinder<T> {
  /**
   * ButterKnife calls this with the holder as target and its item view as source, so all lookups
   * happen at bind time.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SaleAmountXreHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The head image must be a CircleImageView. A missing view or a view of another type makes
      // findRequiredViewAsType fail, and the quoted field name appears in the error.
      target.saleAmountXreHeadImg = finder.findRequiredViewAsType(source, R.id.sale_amount_xre_head_img, "field 'saleAmountXreHeadImg'", CircleImageView.class);
      target.saleAmountXreTv = finder.findRequiredViewAsType(source, R.id.sale_amount_xre_tv, "field 'saleAmountXreTv'", TextView.class);
      target.saleAmountXreLevelImg = finder.findRequiredViewAsType(source, R.id.sale_amount_xre_level_img, "field 'saleAmountXreLevelImg'", ImageView.class);
      target.saleAmountXreFxTv = finder.findRequiredViewAsType(source, R.id.sale_amount_xre_fx_tv, "field 'saleAmountXreFxTv'", TextView.class);
      target.saleAmountXreCjTv = finder.findRequiredViewAsType(source, R.id.sale_amount_xre_cj_tv, "field 'saleAmountXreCjTv'", TextView.class);
      target.saleAmountXreWcTv = finder.findRequiredViewAsType(source, R.id.sale_amount_xre_wc_tv, "field 'saleAmountXreWcTv'", TextView.class);
      target.saleAmountXreYjTv = finder.findRequiredViewAsType(source, R.id.sale_amount_xre_yj_tv, "field 'saleAmountXreYjTv'", TextView.class);
      target.saleAmountXreXseTv = finder.findRequiredViewAsType(source, R.id.sale_amount_xre_xse_tv, "field 'saleAmountXreXseTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.saleAmountXreHeadImg = null;
      target.saleAmountXreTv = null;
      target.saleAmountXreLevelImg = null;
      target.saleAmountXreFxTv = null;
      target.saleAmountXreCjTv = null;
      target.saleAmountXreWcTv = null;
      target.saleAmountXreYjTv = null;
      target.saleAmountXreXseTv = null;

      // Clearing the target last is what marks these bindings as released.
      this.target = null;
    }
  }
}
