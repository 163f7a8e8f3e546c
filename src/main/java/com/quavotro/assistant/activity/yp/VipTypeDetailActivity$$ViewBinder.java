/*
 * Binds the views of a VipTypeDetailActivity to its fields and sends clicks on two of those views
 * to its onViewClicked method, then undoes all of it on unbind. bind only builds an InnerUnbinder,
 * whose constructor does every lookup and attaches the listeners. unbind clears the fields and
 * listeners, and it can succeed only once per binding.
 */
package com.quavotro.assistant.activity.yp;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class VipTypeDetailActivity$$ViewBinder<T extends VipTypeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VipTypeDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Views that got click listeners are kept here so unbind can detach those listeners after the
     * target's fields are cleared.
     */
    private View finishView;

    private View imJiahuiyuanView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup: the description string names the field and method in the error raised
      // when the id is absent from the layout.
      view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onViewClicked'");
      target.finish = finder.castView(view, R.id.finish, "field 'finish'");
      finishView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvStorename = finder.findRequiredViewAsType(source, R.id.tv_storename, "field 'tvStorename'", TextView.class);
      target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
      target.tvTodayNum = finder.findRequiredViewAsType(source, R.id.tv_todayNum, "field 'tvTodayNum'", TextView.class);
      target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // im_jiahuiyuan has no field on the target, so the view is looked up only to attach the
      // click listener and is kept only in this unbinder.
      view = finder.findRequiredView(source, R.id.im_jiahuiyuan, "method 'onViewClicked'");
      imJiahuiyuanView = view;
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
      // The null target left by an earlier unbind makes a second call fail instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.finish = null;
      target.tvStorename = null;
      target.tvNum = null;
      target.tvTodayNum = null;
      target.list = null;
      target.tvTitle = null;

      finishView.setOnClickListener(null);
      finishView = null;
      imJiahuiyuanView.setOnClickListener(null);
      imJiahuiyuanView = null;

      // Clearing target last is what arms the check at the top of unbind.
      this.target = null;
    }
  }
}
