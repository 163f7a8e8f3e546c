/*
 * Binds the views of a YFsetingActivity to its fields, and sends clicks on three of those views to
 * its onViewClicked method. bind returns an InnerUnbinder whose constructor looks up eight fields
 * in order and attaches three debounced listeners. Two of the clickable views, ty_yf and
 * im_button, are also fields, while ll_dy is clickable only. unbind clears the fields first, then
 * detaches the listeners, and finally drops the target, so a second call throws.
 */
package com.quavotro.assistant.activity.yp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class YFsetingActivity$$ViewBinder<T extends YFsetingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends YFsetingActivity> implements Unbinder {
    protected T target;

    /**
     * Holds each clickable view so that unbind can remove its listener even though ll_dy never
     * becomes a field on the target.
     */
    private View tyYfView;

    private View imButtonView;

    private View llDyView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Both the field and the click method depend on this id, so the error message names both of
      // them.
      view = finder.findRequiredView(source, R.id.ty_yf, "field 'tyYf' and method 'onViewClicked'");
      target.tyYf = finder.castView(view, R.id.ty_yf, "field 'tyYf'");
      tyYfView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.dyYf = finder.findRequiredViewAsType(source, R.id.dy_yf, "field 'dyYf'", ImageView.class);
      target.llDyStyle = finder.findRequiredViewAsType(source, R.id.ll_dy_style, "field 'llDyStyle'", LinearLayout.class);
      target.etYf = finder.findRequiredViewAsType(source, R.id.et_yf, "field 'etYf'", EditText.class);
      view = finder.findRequiredView(source, R.id.im_button, "field 'imButton' and method 'onViewClicked'");
      target.imButton = finder.castView(view, R.id.im_button, "field 'imButton'");
      imButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.etBy = finder.findRequiredViewAsType(source, R.id.et_by, "field 'etBy'", EditText.class);
      target.tySet = finder.findRequiredViewAsType(source, R.id.ty_set, "field 'tySet'", TextView.class);
      target.tvChange = finder.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
      // ll_dy is needed only for its click listener, so no field is assigned.
      view = finder.findRequiredView(source, R.id.ll_dy, "method 'onViewClicked'");
      llDyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After unbind target is null, so repeated unbinding fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tyYf = null;
      target.dyYf = null;
      target.llDyStyle = null;
      target.etYf = null;
      target.imButton = null;
      target.etBy = null;
      target.tySet = null;
      target.tvChange = null;

      // Listeners are removed so that the views no longer call back into an activity whose
      // bindings are gone.
      tyYfView.setOnClickListener(null);
      tyYfView = null;
      imButtonView.setOnClickListener(null);
      imButtonView = null;
      llDyView.setOnClickListener(null);
      llDyView = null;

      this.target = null;
    }
  }
}
