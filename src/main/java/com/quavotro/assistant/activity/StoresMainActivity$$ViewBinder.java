/*
 * Binds StoresMainActivity's view fields and click handlers to views found in a given source, and
 * later undoes that binding. bind creates an InnerUnbinder. Its constructor looks up each view by
 * resource id, writes it into the matching activity field, and wires three rows to the activity's
 * onViewClicked. The InnerUnbinder keeps the target and those three clickable views so that unbind
 * can null every field, detach the listeners and then drop the target. unbind works once per
 * binding; a second call fails because the target has already been cleared.
 */
package com.quavotro.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CircleImageView;

/**
 * Entry point the binding library calls with a finder and a source. Each call yields a fresh
 * InnerUnbinder, so each binding owns its own state to release.
 */
public class StoresMainActivity$$ViewBinder<T extends StoresMainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds one binding: the activity it wrote into and the three views that received click
   * listeners.
   */
  protected static class InnerUnbinder<T extends StoresMainActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared as the last step of unbind; null here marks the bindings
     * as released.
     */
    protected T target;

    /**
     * These three views are kept only so unbind can remove their listeners. The ll_dianpu_isopen
     * and ll_hehouperson views have no activity field, so these references are the only handle to
     * them.
     */
    private View llWifiprobeView;
    private View llDianpuIsopenView;
    private View llHehouperonView;

    /**
     * Every lookup is required. findRequiredView and findRequiredViewAsType throw with a message
     * naming the quoted field when the id is absent from source, and the typed form also throws
     * when the view is not of the given class. One missing or mistyped view therefore aborts the
     * whole binding.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.circleViewBg = finder.findRequiredViewAsType(source, R.id.circle_view_bg, "field 'circleViewBg'", CircleImageView.class);
      target.circleView = finder.findRequiredViewAsType(source, R.id.circle_view, "field 'circleView'", CircleImageView.class);
      target.invisibleView = finder.findRequiredView(source, R.id.invisible_view, "field 'invisibleView'");
      target.storesName = finder.findRequiredViewAsType(source, R.id.stores_name, "field 'storesName'", TextView.class);
      target.ratingBar = finder.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
      target.storesNameLayout = finder.findRequiredViewAsType(source, R.id.stores_name_layout, "field 'storesNameLayout'", LinearLayout.class);
      target.singleLine = finder.findRequiredView(source, R.id.single_line, "field 'singleLine'");
      target.firstMarginLine = finder.findRequiredView(source, R.id.first_margin_line, "field 'firstMarginLine'");
      target.storeDecorateText = finder.findRequiredViewAsType(source, R.id.store_decorate_text, "field 'storeDecorateText'", TextView.class);
      target.storeDecorate = finder.findRequiredViewAsType(source, R.id.store_decorate, "field 'storeDecorate'", TextView.class);
      target.storeDecorateImage = finder.findRequiredViewAsType(source, R.id.store_decorate_image, "field 'storeDecorateImage'", ImageView.class);
      target.firstItemLayout = finder.findRequiredViewAsType(source, R.id.first_item_layout, "field 'firstItemLayout'", LinearLayout.class);
      target.firstItemLine = finder.findRequiredView(source, R.id.first_item_line, "field 'firstItemLine'");
      target.freightSettingText = finder.findRequiredViewAsType(source, R.id.freight_setting_text, "field 'freightSettingText'", TextView.class);
      target.freightSetting = finder.findRequiredViewAsType(source, R.id.freight_setting, "field 'freightSetting'", TextView.class);
      target.freightSettingImage = finder.findRequiredViewAsType(source, R.id.freight_setting_image, "field 'freightSettingImage'", ImageView.class);
      target.secondItemLayout = finder.findRequiredViewAsType(source, R.id.second_item_layout, "field 'secondItemLayout'", LinearLayout.class);
      target.firstAreaLayout = finder.findRequiredViewAsType(source, R.id.first_area_layout, "field 'firstAreaLayout'", LinearLayout.class);
      target.secondMarginLine = finder.findRequiredView(source, R.id.second_margin_line, "field 'secondMarginLine'");
      target.tamPoText = finder.findRequiredViewAsType(source, R.id.tam_po_text, "field 'tamPoText'", TextView.class);
      target.tamPo = finder.findRequiredViewAsType(source, R.id.tam_po, "field 'tamPo'", TextView.class);
      target.tamPoImage = finder.findRequiredViewAsType(source, R.id.tam_po_image, "field 'tamPoImage'", ImageView.class);
      target.tamPoLayout = finder.findRequiredViewAsType(source, R.id.tam_po_layout, "field 'tamPoLayout'", LinearLayout.class);
      target.noReasonText = finder.findRequiredViewAsType(source, R.id.no_reason_text, "field 'noReasonText'", TextView.class);
      target.noReason = finder.findRequiredViewAsType(source, R.id.no_reason, "field 'noReason'", TextView.class);
      target.noReasonImage = finder.findRequiredViewAsType(source, R.id.no_reason_image, "field 'noReasonImage'", ImageView.class);
      target.noReasonLayout = finder.findRequiredViewAsType(source, R.id.no_reason_layout, "field 'noReasonLayout'", LinearLayout.class);
      target.secondAreaLayout = finder.findRequiredViewAsType(source, R.id.second_area_layout, "field 'secondAreaLayout'", LinearLayout.class);
      target.threeMarginLine = finder.findRequiredView(source, R.id.three_margin_line, "field 'threeMarginLine'");
      target.deliverysText = finder.findRequiredViewAsType(source, R.id.deliverys_text, "field 'deliverysText'", TextView.class);
      target.deliverys = finder.findRequiredViewAsType(source, R.id.deliverys, "field 'deliverys'", TextView.class);
      target.deliverysImage = finder.findRequiredViewAsType(source, R.id.deliverys_image, "field 'deliverysImage'", ImageView.class);
      target.storesManagerLayout = finder.findRequiredViewAsType(source, R.id.stores_manager_layout, "field 'storesManagerLayout'", LinearLayout.class);
      target.employeesText = finder.findRequiredViewAsType(source, R.id.employees_text, "field 'employeesText'", TextView.class);
      target.employees = finder.findRequiredViewAsType(source, R.id.employees, "field 'employees'", TextView.class);
      target.employeesImage = finder.findRequiredViewAsType(source, R.id.employees_image, "field 'employeesImage'", ImageView.class);
      target.employeesManagerLayout = finder.findRequiredViewAsType(source, R.id.employees_manager_layout, "field 'employeesManagerLayout'", LinearLayout.class);
      target.bindWxText = finder.findRequiredViewAsType(source, R.id.bind_wx_text, "field 'bindWxText'", TextView.class);
      target.bindWx = finder.findRequiredViewAsType(source, R.id.bind_wx, "field 'bindWx'", TextView.class);
      target.bindWxImage = finder.findRequiredViewAsType(source, R.id.bind_wx_image, "field 'bindWxImage'", ImageView.class);
      target.bindWxLayout = finder.findRequiredViewAsType(source, R.id.bind_wx_layout, "field 'bindWxLayout'", LinearLayout.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
      target.stores_view = finder.findRequiredView(source, R.id.stores_view, "field 'stores_view'");
      target.storeIsopen = finder.findRequiredViewAsType(source, R.id.isopen, "field 'storeIsopen'", TextView.class);
      target.tvHehouperson = finder.findRequiredViewAsType(source, R.id.tv_hehouperson, "field 'tvHehouperson'", TextView.class);
      // ll_wifiprobe is both a field and a click target. The view is looked up once, cast into the
      // field, stored for unbind and then given a listener; the description string names both uses
      // for any lookup error.
      View view = finder.findRequiredView(source, R.id.ll_wifiprobe, "field 'll_wifiprobe' and method 'onViewClicked'");
      target.ll_wifiprobe = (LinearLayout) finder.castView(view, R.id.ll_wifiprobe, "field 'll_wifiprobe'");
      llWifiprobeView = view;
      // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
      // double tap reaches onViewClicked once. All three rows forward to the same method, which
      // tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // This row and the next are bound for clicks only, so the view is stored in this class alone
      // and never written into the activity.
      view = finder.findRequiredView(source, R.id.ll_dianpu_isopen, "method 'onViewClicked'");
      llDianpuIsopenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_hehouperson, "method 'onViewClicked'");
      llHehouperonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // The field is read into a local so the check and all the writes below use one snapshot.
      // Once the final line clears the field, any later call ends in this exception.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field the constructor set drops the activity's references to the views. The
      // list mirrors the constructor's assignments one for one, so a field added there needs
      // clearing here too.
      target.circleViewBg = null;
      target.circleView = null;
      target.invisibleView = null;
      target.storesName = null;
      target.ratingBar = null;
      target.storesNameLayout = null;
      target.singleLine = null;
      target.firstMarginLine = null;
      target.storeDecorateText = null;
      target.storeDecorate = null;
      target.storeDecorateImage = null;
      target.firstItemLayout = null;
      target.firstItemLine = null;
      target.freightSettingText = null;
      target.freightSetting = null;
      target.freightSettingImage = null;
      target.secondItemLayout = null;
      target.firstAreaLayout = null;
      target.secondMarginLine = null;
      target.tamPoText = null;
      target.tamPo = null;
      target.tamPoImage = null;
      target.tamPoLayout = null;
      target.noReasonText = null;
      target.noReason = null;
      target.noReasonImage = null;
      target.noReasonLayout = null;
      target.secondAreaLayout = null;
      target.threeMarginLine = null;
      target.deliverysText = null;
      target.deliverys = null;
      target.deliverysImage = null;
      target.storesManagerLayout = null;
      target.employeesText = null;
      target.employees = null;
      target.employeesImage = null;
      target.employeesManagerLayout = null;
      target.bindWxText = null;
      target.bindWx = null;
      target.bindWxImage = null;
      target.bindWxLayout = null;
      target.scrollView = null;
      target.stores_view = null;
      target.storeIsopen = null;
      target.tvHehouperson = null;
      target.ll_wifiprobe = null;

      // Listeners are removed before the references are dropped; otherwise the views would keep
      // calling onViewClicked on a target that is no longer bound.
      llWifiprobeView.setOnClickListener(null);
      llWifiprobeView = null;
      llDianpuIsopenView.setOnClickListener(null);
      llDianpuIsopenView = null;
      llHehouperonView.setOnClickListener(null);
      llHehouperonView = null;

      // Cleared last so the check at the top throws on a repeated unbind.
      this.target = null;
    }
  }
}
