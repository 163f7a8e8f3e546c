/*
 * Connects a red-packet list row holder to its views. bind hands the target, a Finder and the
 * row's source view to InnerUnbinder, and its constructor looks up each id and assigns the view to
 * the matching holder field. The returned Unbinder keeps the holder so that unbind can later set
 * all sixteen fields back to null. Binding must run before the adapter reads any of these fields,
 * and unbind may run only once per binding.
 */
package com.quavotro.assistant.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class ShareRedPacketActivity$RedPackRecyclerViewAdapter$RedPackVewHolder$$ViewBinder<T extends ShareRedPacketActivity.RedPackRecyclerViewAdapter.RedPackVewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the constructor, so the fields are filled by the time this returns;
    // the Unbinder returned is the handle for releasing them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShareRedPacketActivity.RedPackRecyclerViewAdapter.RedPackVewHolder> implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: an id missing from the row layout, or a view of another class,
      // makes the Finder throw, and the quoted field name goes into that error text.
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
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvAddress'", TextView.class);
      target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
      target.btn_Share = finder.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_Share'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and fails here rather than silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
      target.tvAddress = null;
      target.tvLocation = null;
      target.btn_Share = null;

      // Dropping the reference lets the holder be collected and arms the check above for any later
      // unbind.
      this.target = null;
    }
  }
}
