/*
 * Copies five views of ShareYouhuiAndHongbaoDetailActivity into its annotated fields and clears
 * them again, following ButterKnife's ViewBinder contract. bind returns an InnerUnbinder whose
 * constructor looks up each view by id in the source and casts it to the field's type. unbind sets
 * the same five fields to null and drops its own target reference, so a second unbind call throws
 * IllegalStateException.
 */
package com.quavotro.assistant.activity.Share;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CustomGridView;

public class ShareYouhuiAndHongbaoDetailActivity$$ViewBinder<T extends ShareYouhuiAndHongbaoDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShareYouhuiAndHongbaoDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing from the layout or has a different view
      // type; the quoted field name is used in its error message.
      target.etHongbaodes = finder.findRequiredViewAsType(source, R.id.et_hongbaodes, "field 'etHongbaodes'", EditText.class);
      target.imPic = finder.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", ImageView.class);
      target.hongbaoDestitle = finder.findRequiredViewAsType(source, R.id.hongbao_destitle, "field 'hongbaoDestitle'", TextView.class);
      target.hongbaoMiaoshu = finder.findRequiredViewAsType(source, R.id.hongbao_miaoshu, "field 'hongbaoMiaoshu'", TextView.class);
      target.gridView = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", CustomGridView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etHongbaodes = null;
      target.imPic = null;
      target.hongbaoDestitle = null;
      target.hongbaoMiaoshu = null;
      target.gridView = null;

      this.target = null;
    }
  }
}
