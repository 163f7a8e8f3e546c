/*
 * Butter Knife binding for MyInformationActivity. bind creates an InnerUnbinder whose constructor
 * finds each view in the source, casts it and stores it in the activity's matching field. Eight of
 * these views also get a debounced click listener that forwards to target.onViewClicked, and the
 * unbinder keeps those eight views so it can remove the listeners later. unbind reverses all of
 * this once: it clears the activity's fields, detaches the listeners and drops its own references,
 * and a second call throws.
 */
package com.quavotro.assistant.activity.jiahaoinformation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.FlowLayout;
import com.quavotro.assistant.view.MaxLengthEditText;

/**
 * Wires MyInformationActivity's fields; the avatar, sex, authentication, area, constellation and
 * tag views also send their clicks to onViewClicked.
 */
public class MyInformationActivity$$ViewBinder<T extends MyInformationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the unbinder's constructor, so the bindings are live as soon as this
    // returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyInformationActivity> implements Unbinder {
    /**
     * Non-null while the bindings are active. unbind sets it to null and uses that as its
     * already-cleared marker.
     */
    protected T target;

    /**
     * The clickable views are kept here, apart from target's fields, so unbind can still reach
     * them to drop their listeners after the target fields are nulled.
     */
    private View ivAddAvatarView;

    private View rbManView;

    private View rbWomanView;

    private View tvAuthNameView;

    private View tvEditAreaView;

    private View tvEditXingzuoView;

    private View ivAddTags2View;

    private View tvEditTagsView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is missing from the layout; the description string
      // names the field and method for that error message.
      view = finder.findRequiredView(source, R.id.iv_add_avatar, "field 'ivAddAvatar' and method 'onViewClicked'");
      target.ivAddAvatar = finder.castView(view, R.id.iv_add_avatar, "field 'ivAddAvatar'");
      ivAddAvatarView = view;
      // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap runs onViewClicked
      // once. The same listener is repeated for the seven views below, and each passes its own
      // view so onViewClicked can tell them apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_man, "field 'rbMan' and method 'onViewClicked'");
      target.rbMan = finder.castView(view, R.id.rb_man, "field 'rbMan'");
      rbManView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_woman, "field 'rbWoman' and method 'onViewClicked'");
      target.rbWoman = finder.castView(view, R.id.rb_woman, "field 'rbWoman'");
      rbWomanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_auth_name, "field 'tvAuthName' and method 'onViewClicked'");
      target.tvAuthName = finder.castView(view, R.id.tv_auth_name, "field 'tvAuthName'");
      tvAuthNameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_edit_area, "field 'tvEditArea' and method 'onViewClicked'");
      target.tvEditArea = finder.castView(view, R.id.tv_edit_area, "field 'tvEditArea'");
      tvEditAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_edit_xingzuo, "field 'tvEditXingzuo' and method 'onViewClicked'");
      target.tvEditXingzuo = finder.castView(view, R.id.tv_edit_xingzuo, "field 'tvEditXingzuo'");
      tvEditXingzuoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_add_tags2, "field 'ivAddTags2' and method 'onViewClicked'");
      target.ivAddTags2 = finder.castView(view, R.id.iv_add_tags2, "field 'ivAddTags2'");
      ivAddTags2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_edit_tags, "field 'tvEditTags' and method 'onViewClicked'");
      target.tvEditTags = finder.castView(view, R.id.tv_edit_tags, "field 'tvEditTags'");
      tvEditTagsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The last five views have no click handler. Each is fetched and cast in one step, and the
      // unbinder does not keep it.
      target.etEditName = finder.findRequiredViewAsType(source, R.id.et_edit_name, "field 'etEditName'", MaxLengthEditText.class);
      target.etEditSignature = finder.findRequiredViewAsType(source, R.id.et_edit_signature, "field 'etEditSignature'", EditText.class);
      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
      target.flEditJobTag = finder.findRequiredViewAsType(source, R.id.fl_edit_job_tag, "field 'flEditJobTag'", FlowLayout.class);
      target.flEditPersonTag = finder.findRequiredViewAsType(source, R.id.fl_edit_person_tag, "field 'flEditPersonTag'", FlowLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of running again on cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivAddAvatar = null;
      target.rbMan = null;
      target.rbWoman = null;
      target.tvAuthName = null;
      target.tvEditArea = null;
      target.tvEditXingzuo = null;
      target.ivAddTags2 = null;
      target.tvEditTags = null;
      target.etEditName = null;
      target.etEditSignature = null;
      target.ivAvatar = null;
      target.flEditJobTag = null;
      target.flEditPersonTag = null;

      // Listeners are removed before the references are dropped, so the views no longer hold a
      // listener that captures the activity.
      ivAddAvatarView.setOnClickListener(null);
      ivAddAvatarView = null;
      rbManView.setOnClickListener(null);
      rbManView = null;
      rbWomanView.setOnClickListener(null);
      rbWomanView = null;
      tvAuthNameView.setOnClickListener(null);
      tvAuthNameView = null;
      tvEditAreaView.setOnClickListener(null);
      tvEditAreaView = null;
      tvEditXingzuoView.setOnClickListener(null);
      tvEditXingzuoView = null;
      ivAddTags2View.setOnClickListener(null);
      ivAddTags2View = null;
      tvEditTagsView.setOnClickListener(null);
      tvEditTagsView = null;

      // Nulling target last marks the bindings as cleared for the check at the top.
      this.target = null;
    }
  }
}
