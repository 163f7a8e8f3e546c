/*
 * Binds each view field of a red-packet list row holder to the view with the matching resource id
 * under a source, and later clears those fields. bind hands all the work to InnerUnbinder. Its
 * constructor does every lookup through the Finder and keeps the holder, so that unbind can null
 * the same fields later. Calls must run bind first and then unbind once; a second unbind throws
 * because the holder reference has already been cleared.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class RedListActivity$RedPackRecyclerViewAdapter$RedPackVewHolder$$ViewBinder<T extends RedListActivity.RedPackRecyclerViewAdapter.RedPackVewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // A new InnerUnbinder is made on each call, so each returned Unbinder clears only the holder
    // passed in here.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RedListActivity.RedPackRecyclerViewAdapter.RedPackVewHolder> implements Unbinder {
    protected T target;

    /**
     * All lookups happen in the constructor, so the holder's fields are filled by the time bind
     * returns.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails at bind time if the id is absent under the source or the view
      // is not the given class. The quoted field name is only the label used in that failure
      // message.
      target.ivDianpuhongbaoState = finder.findRequiredViewAsType(source, R.id.iv_dianpuhongbao_state, "field 'ivDianpuhongbaoState'", ImageView.class);
      target.tvDianpuhongbaoJine = finder.findRequiredViewAsType(source, R.id.tv_dianpuhongbao_jine, "field 'tvDianpuhongbaoJine'", TextView.class);
      target.tvDianpuhongbaoTingyong = finder.findRequiredViewAsType(source, R.id.tv_dianpuhongbao_tingyong, "field 'tvDianpuhongbaoTingyong'", TextView.class);
      target.tvDianpuhongbaoShezhi = finder.findRequiredViewAsType(source, R.id.tv_dianpuhongbao_shezhi, "field 'tvDianpuhongbaoShezhi'", TextView.class);
      target.tvDianpuhongbaoYiling = finder.findRequiredViewAsType(source, R.id.tv_dianpuhongbao_yiling, "field 'tvDianpuhongbaoYiling'", TextView.class);
      target.tvDianpuhongbaoShengyu = finder.findRequiredViewAsType(source, R.id.tv_dianpuhongbao_shengyu, "field 'tvDianpuhongbaoShengyu'", TextView.class);
      target.tvDianpuhongbaoQishiZuo = finder.findRequiredViewAsType(source, R.id.tv_dianpuhongbao_qishi_zuo, "field 'tvDianpuhongbaoQishiZuo'", TextView.class);
      target.tvDianpuhongbaoQishiYou = finder.findRequiredViewAsType(source, R.id.tv_dianpuhongbao_qishi_you, "field 'tvDianpuhongbaoQishiYou'", TextView.class);
      target.tvDianpuhongbaoJieshuZuo = finder.findRequiredViewAsType(source, R.id.tv_dianpuhongbao_jieshu_zuo, "field 'tvDianpuhongbaoJieshuZuo'", TextView.class);
      target.tvDianpuhongbaoJieshuYou = finder.findRequiredViewAsType(source, R.id.tv_dianpuhongbao_jieshu_you, "field 'tvDianpuhongbaoJieshuYou'", TextView.class);
      target.llDianpuhongbaoTingyong = finder.findRequiredViewAsType(source, R.id.ll_dianpuhongbao_tingyong, "field 'llDianpuhongbaoTingyong'", LinearLayout.class);
      target.llDianpuhongbaoShezhi = finder.findRequiredViewAsType(source, R.id.ll_dianpuhongbao_shezhi, "field 'llDianpuhongbaoShezhi'", LinearLayout.class);
      target.llDianpuhongbaoTongji = finder.findRequiredViewAsType(source, R.id.ll_dianpuhongbao_tongji, "field 'llDianpuhongbaoTongji'", LinearLayout.class);
      target.lineShare = finder.findRequiredViewAsType(source, R.id.line_share, "field 'lineShare'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails loudly instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      // These assignments clear the same fields the constructor set, dropping the holder's
      // references to its views. A field added to the constructor must also be added here.
      target.ivDianpuhongbaoState = null;
      target.tvDianpuhongbaoJine = null;
      target.tvDianpuhongbaoTingyong = null;
      target.tvDianpuhongbaoShezhi = null;
      target.tvDianpuhongbaoYiling = null;
      target.tvDianpuhongbaoShengyu = null;
      target.tvDianpuhongbaoQishiZuo = null;
      target.tvDianpuhongbaoQishiYou = null;
      target.tvDianpuhongbaoJieshuZuo = null;
      target.tvDianpuhongbaoJieshuYou = null;
      target.llDianpuhongbaoTingyong = null;
      target.llDianpuhongbaoShezhi = null;
      target.llDianpuhongbaoTongji = null;
      target.lineShare = null;

      // Clearing the target marks this unbinder as used, which the null check above relies on.
      this.target = null;
    }
  }
}
