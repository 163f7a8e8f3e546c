/*
 * Binds ChatActivity's views: bind() creates an InnerUnbinder, whose constructor finds the title,
 * back button, message list, input menu, voice recorder and order text in source and writes them
 * into the target's fields. Only the back view gets a listener, a debouncing one that forwards
 * taps to target.onClick. unbind() clears those fields and that listener and may run only once.
 */
package com.quavotro.assistant.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.quavotro.assistant.R;

/**
 * Wires ChatActivity's fields and its back button, whose clicks go to onClick.
 */
public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChatActivity> implements Unbinder {
    protected T target;

    private View backView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequired lookup fails if its id is absent, so every id used here must exist in
      // the layout behind source.
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      // Kept so unbind can still remove the click listener after target.back has been nulled.
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.message_list = finder.findRequiredViewAsType(source, R.id.message_list, "field 'message_list'", EaseChatMessageList.class);
      target.input_menu = finder.findRequiredViewAsType(source, R.id.input_menu, "field 'input_menu'", EaseChatInputMenu.class);
      target.voice_recorder = finder.findRequiredViewAsType(source, R.id.voice_recorder, "field 'voice_recorder'", EaseVoiceRecorderView.class);
      target.tvOrder = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title = null;
      target.back = null;
      target.message_list = null;
      target.input_menu = null;
      target.voice_recorder = null;
      target.tvOrder = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
