/*
 * Binds the views of MyPagerFragment's layout into its fields, wires two click handlers, and
 * undoes both on request. bind creates an InnerUnbinder whose constructor does every lookup
 * against source through the Finder and writes straight into the target's fields. The returned
 * Unbinder is the only handle for releasing them. unbind may run once, after binding, because it
 * nulls the target and throws on a second call.
 */
package com.quavotro.assistant.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CircleImageView;
import com.quavotro.assistant.weight.CircleProgressView;

public class MyPagerFragment$$ViewBinder<T extends MyPagerFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All the work happens in the InnerUnbinder constructor, so the fields are filled by the
        // time this returns; the caller keeps the result to release them later.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MyPagerFragment> implements Unbinder {
        /**
         * The two click-wired views are kept here rather than on the target, so unbind can remove
         * their listeners after it has nulled the target's fields.
         */
        private View llHehuoren;
        private View rlMyChangeShop;
        /**
         * Set to null by unbind; a null target marks the bindings as cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each required lookup throws an exception naming the quoted field if the id is absent
            // or the view is not of the given class, so the inflated layout must contain every id
            // below.
            target.icSetting = finder.findRequiredViewAsType(source, R.id.ic_setting, "field 'icSetting'", ImageView.class);
            target.icHeader = finder.findRequiredViewAsType(source, R.id.ic_header, "field 'icHeader'", CircleImageView.class);
            target.imgIsrz = finder.findRequiredViewAsType(source, R.id.img_isrz, "field 'imgIsrz'", ImageView.class);
            target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
            target.imgQianbao = finder.findRequiredViewAsType(source, R.id.img_qianbao, "field 'imgQianbao'", ImageView.class);
            target.llMyMission = finder.findRequiredViewAsType(source, R.id.ll_my_mission, "field 'llMyMission'", LinearLayout.class);
            target.cpSale = finder.findRequiredViewAsType(source, R.id.cp_sale, "field 'cpSale'", CircleProgressView.class);
            target.cpShare = finder.findRequiredViewAsType(source, R.id.cp_share, "field 'cpShare'", CircleProgressView.class);
            target.cpVip = finder.findRequiredViewAsType(source, R.id.cp_vip, "field 'cpVip'", CircleProgressView.class);
            target.cpRp = finder.findRequiredViewAsType(source, R.id.cp_rp, "field 'cpRp'", CircleProgressView.class);
            target.tvHhr = finder.findRequiredViewAsType(source, R.id.tv_hhr, "field 'tvHhr'", TextView.class);
            target.llHhr = finder.findRequiredViewAsType(source, R.id.ll_hhr, "field 'llHhr'", LinearLayout.class);
            target.weirenzheng = finder.findRequiredViewAsType(source, R.id.weirenzheng, "field 'weirenzheng'", TextView.class);
            target.llSmrz = finder.findRequiredViewAsType(source, R.id.ll_smrz, "field 'llSmrz'", LinearLayout.class);
            target.tvYhk = finder.findRequiredViewAsType(source, R.id.tv_yhk, "field 'tvYhk'", TextView.class);
            target.llBdyhk = finder.findRequiredViewAsType(source, R.id.ll_bdyhk, "field 'llBdyhk'", LinearLayout.class);
            target.tvWx = finder.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
            target.llBdwx = finder.findRequiredViewAsType(source, R.id.ll_bdwx, "field 'llBdwx'", LinearLayout.class);
            target.llXgmm = finder.findRequiredViewAsType(source, R.id.ll_xgmm, "field 'llXgmm'", LinearLayout.class);
            target.llLxwm = finder.findRequiredViewAsType(source, R.id.ll_lxwm, "field 'llLxwm'", LinearLayout.class);
            target.tvMouth = finder.findRequiredViewAsType(source, R.id.tv_mouth, "field 'tvMouth'", TextView.class);
            target.tvAttend = finder.findRequiredViewAsType(source, R.id.tv_attend, "field 'tvAttend'", TextView.class);
            target.tvDprz = finder.findRequiredViewAsType(source, R.id.tv_dprz, "field 'tvDprz'", TextView.class);
            target.llDprz = finder.findRequiredViewAsType(source, R.id.ll_dprz, "field 'llDprz'", LinearLayout.class);
            target.hongdian = finder.findRequiredViewAsType(source, R.id.hongdian, "field 'hongdian'", ImageView.class);
            target.llRole = finder.findRequiredViewAsType(source, R.id.ll_role, "field 'llRole'", LinearLayout.class);
            target.tvZqb = finder.findRequiredViewAsType(source, R.id.tv_zqb, "field 'tvZqb'", TextView.class);
            target.llZqb = finder.findRequiredViewAsType(source, R.id.ll_zqb, "field 'llZqb'", LinearLayout.class);
            target.tvMyShopName = finder.findRequiredViewAsType(source, R.id.tv_my_shop_name, "field 'tvMyShopName'", TextView.class);
            // These two views are looked up only for their click handlers; the quoted method name
            // appears in the failure message if the id is missing.
            View view = finder.findRequiredView(source, R.id.ll_hehuoren, "method 'onViewClicked'");
            this.llHehuoren = view;
            // The debouncing listener ignores further clicks until it re-enables itself on the
            // main thread, so a rapid double tap calls onViewClicked once; target is the
            // constructor parameter captured by the anonymous class.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked();
                }
            });
            // Same pattern for the shop-switch row; it calls the package-private
            // onChangeShopClick, which this class can reach because it sits in the same package.
            view = finder.findRequiredView(source, R.id.rl_my_change_shop, "method 'onChangeShopClick'");
            this.rlMyChangeShop = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onChangeShopClick();
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind throws here rather than silently doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Nulling every bound field lets the view hierarchy be released while the fragment
            // object lives on; any later use of these fields in the fragment would then hit null.
            this.target.icSetting = null;
            this.target.icHeader = null;
            this.target.imgIsrz = null;
            this.target.tvName = null;
            this.target.imgQianbao = null;
            this.target.llMyMission = null;
            this.target.cpSale = null;
            this.target.cpShare = null;
            this.target.cpVip = null;
            this.target.cpRp = null;
            this.target.tvHhr = null;
            this.target.llHhr = null;
            this.target.weirenzheng = null;
            this.target.llSmrz = null;
            this.target.tvYhk = null;
            this.target.llBdyhk = null;
            this.target.tvWx = null;
            this.target.llBdwx = null;
            this.target.llXgmm = null;
            this.target.llLxwm = null;
            this.target.tvMouth = null;
            this.target.tvAttend = null;
            this.target.tvDprz = null;
            this.target.llDprz = null;
            this.target.hongdian = null;
            this.target.llRole = null;
            this.target.tvZqb = null;
            this.target.llZqb = null;
            this.target.tvMyShopName = null;
            // Listeners are removed before the references are dropped, so the views no longer call
            // back into a target that is being released.
            this.llHehuoren.setOnClickListener(null);
            this.llHehuoren = null;
            this.rlMyChangeShop.setOnClickListener(null);
            this.rlMyChangeShop = null;
            // Cleared last, so the null check at the top catches repeat calls.
            this.target = null;
        }
    }
}
