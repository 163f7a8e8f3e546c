/*
 * Connects each view field of HongbaoHexiaoActivity to the view with the matching resource id, and
 * later clears those fields again. bind passes the target, the Finder and the view source to
 * InnerUnbinder, whose constructor does every lookup at once and keeps the target. unbind then
 * nulls the same fields and drops the target, so it may run only once per bind.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CircleImageView;

/**
 * The type parameter accepts HongbaoHexiaoActivity or any subclass of it. All of the work happens
 * in the returned Unbinder.
 */
public class HongbaoHexiaoActivity$$ViewBinder<T extends HongbaoHexiaoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call creates a fresh unbinder, so every bind needs its own matching unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Owns the bound target between the constructor and unbind. The target field doubles as the
   * "still bound" flag.
   */
  protected static class InnerUnbinder<T extends HongbaoHexiaoActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Looks up every view eagerly, in declaration order. If an id is missing or a view has the
     * wrong class, the Finder throws at that lookup, and fields assigned before it keep their
     * values.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted string names the field for the Finder's error message. The class argument must
      // match the field's declared type in the activity, which is why the
      // rlHongbaohexiaoTuiguangdaogou lookup asks for LinearLayout.
      target.cvHongbaohexiaoPhoto = finder.findRequiredViewAsType(source, R.id.cv_hongbaohexiao_photo, "field 'cvHongbaohexiaoPhoto'", CircleImageView.class);
      target.tvHongbaohexiaoName = finder.findRequiredViewAsType(source, R.id.tv_hongbaohexiao_name, "field 'tvHongbaohexiaoName'", TextView.class);
      target.tvHongbaohexiaoJine = finder.findRequiredViewAsType(source, R.id.tv_hongbaohexiao_jine, "field 'tvHongbaohexiaoJine'", TextView.class);
      target.llHongbaohexiaoName = finder.findRequiredViewAsType(source, R.id.ll_hongbaohexiao_name, "field 'llHongbaohexiaoName'", LinearLayout.class);
      target.tvHongbaohexiaoIcon = finder.findRequiredViewAsType(source, R.id.tv_hongbaohexiao_icon, "field 'tvHongbaohexiaoIcon'", ImageView.class);
      target.tvHongbaohexiaoStatus = finder.findRequiredViewAsType(source, R.id.tv_hongbaohexiao_status, "field 'tvHongbaohexiaoStatus'", TextView.class);
      target.rlHongbaohexiaoStatus = finder.findRequiredViewAsType(source, R.id.rl_hongbaohexiao_status, "field 'rlHongbaohexiaoStatus'", RelativeLayout.class);
      target.tvHongbaohexiaoHongbaomiane = finder.findRequiredViewAsType(source, R.id.tv_hongbaohexiao_hongbaomiane, "field 'tvHongbaohexiaoHongbaomiane'", TextView.class);
      target.rlHongbaohexiaoHongbaomiane = finder.findRequiredViewAsType(source, R.id.rl_hongbaohexiao_hongbaomiane, "field 'rlHongbaohexiaoHongbaomiane'", RelativeLayout.class);
      target.tvHongbaohexiaoTuiguangdianpu = finder.findRequiredViewAsType(source, R.id.tv_hongbaohexiao_tuiguangdianpu, "field 'tvHongbaohexiaoTuiguangdianpu'", TextView.class);
      target.rlHongbaohexiaoTuiguangdianpu = finder.findRequiredViewAsType(source, R.id.rl_hongbaohexiao_tuiguangdianpu, "field 'rlHongbaohexiaoTuiguangdianpu'", RelativeLayout.class);
      target.tvHongbaohexiaoTuiguangdaogou = finder.findRequiredViewAsType(source, R.id.tv_hongbaohexiao_tuiguangdaogou, "field 'tvHongbaohexiaoTuiguangdaogou'", TextView.class);
      target.rlHongbaohexiaoTuiguangdaogou = finder.findRequiredViewAsType(source, R.id.rl_hongbaohexiao_tuiguangdaogou, "field 'rlHongbaohexiaoTuiguangdaogou'", LinearLayout.class);
      target.tvHongbaohexiaoLingqushijian = finder.findRequiredViewAsType(source, R.id.tv_hongbaohexiao_lingqushijian, "field 'tvHongbaohexiaoLingqushijian'", TextView.class);
      target.rlHongbaohexiaoLingqushijian = finder.findRequiredViewAsType(source, R.id.rl_hongbaohexiao_lingqushijian, "field 'rlHongbaohexiaoLingqushijian'", RelativeLayout.class);
      target.tvHongbaohexiaoHexiaoshijian = finder.findRequiredViewAsType(source, R.id.tv_hongbaohexiao_hexiaoshijian, "field 'tvHongbaohexiaoHexiaoshijian'", TextView.class);
      target.rlHongbaohexiaoHexiaoshijian = finder.findRequiredViewAsType(source, R.id.rl_hongbaohexiao_hexiaoshijian, "field 'rlHongbaohexiaoHexiaoshijian'", RelativeLayout.class);
      target.llHongbaohexiaoHexiao = finder.findRequiredViewAsType(source, R.id.ll_hongbaohexiao_hexiao, "field 'llHongbaohexiaoHexiao'", LinearLayout.class);
      target.rlHongbaohexiaoHexiaoLayout = finder.findRequiredViewAsType(source, R.id.rl_hongbaohexiao_hexiao_layout, "field 'rlHongbaohexiaoHexiaoLayout'", RelativeLayout.class);
      target.llHongbaohexiaoChakanhexiao = finder.findRequiredViewAsType(source, R.id.ll_hongbaohexiao_chakanhexiao, "field 'llHongbaohexiaoChakanhexiao'", LinearLayout.class);
      target.llHongbaohexiaoJixuhexiao = finder.findRequiredViewAsType(source, R.id.ll_hongbaohexiao_jixuhexiao, "field 'llHongbaohexiaoJixuhexiao'", LinearLayout.class);
      target.llHongbaohexiaoHexiaoStatusLayout = finder.findRequiredViewAsType(source, R.id.ll_hongbaohexiao_hexiao_status_layout, "field 'llHongbaohexiaoHexiaoStatusLayout'", LinearLayout.class);
    }

    /**
     * Must be called at most once per bind, after which the activity's view fields are all null
     * again.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and fails at once instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field assigned in the constructor is reset here. Adding a binding therefore means
      // adding a matching line in both places.
      target.cvHongbaohexiaoPhoto = null;
      target.tvHongbaohexiaoName = null;
      target.tvHongbaohexiaoJine = null;
      target.llHongbaohexiaoName = null;
      target.tvHongbaohexiaoIcon = null;
      target.tvHongbaohexiaoStatus = null;
      target.rlHongbaohexiaoStatus = null;
      target.tvHongbaohexiaoHongbaomiane = null;
      target.rlHongbaohexiaoHongbaomiane = null;
      target.tvHongbaohexiaoTuiguangdianpu = null;
      target.rlHongbaohexiaoTuiguangdianpu = null;
      target.tvHongbaohexiaoTuiguangdaogou = null;
      target.rlHongbaohexiaoTuiguangdaogou = null;
      target.tvHongbaohexiaoLingqushijian = null;
      target.rlHongbaohexiaoLingqushijian = null;
      target.tvHongbaohexiaoHexiaoshijian = null;
      target.rlHongbaohexiaoHexiaoshijian = null;
      target.llHongbaohexiaoHexiao = null;
      target.rlHongbaohexiaoHexiaoLayout = null;
      target.llHongbaohexiaoChakanhexiao = null;
      target.llHongbaohexiaoJixuhexiao = null;
      target.llHongbaohexiaoHexiaoStatusLayout = null;

      // Clearing the reference releases the activity and arms the double-unbind check above.
      this.target = null;
    }
  }
}
