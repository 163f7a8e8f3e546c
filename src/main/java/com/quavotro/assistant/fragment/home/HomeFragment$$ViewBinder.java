/*
 * Connects a HomeFragment to the views of the layout it was given. bind passes the fragment, a
 * Finder and the source root to InnerUnbinder, whose constructor looks up each required view by
 * resource id and stores it in the matching fragment field. It also attaches click handlers to
 * fifteen views, and all of them route to the fragment's onViewClicked. The unbinder keeps its own
 * references to those fifteen views so that unbind can later detach their listeners, null every
 * bound fragment field and drop the fragment. Binding must finish before the fragment reads any
 * bound field, and a second unbind throws.
 */
package com.quavotro.assistant.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

/**
 * T is bounded by HomeFragment so the binder can write the fragment's package-visible view fields
 * directly and call its onViewClicked without casts.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  /**
   * All lookups and listener wiring happen eagerly in the InnerUnbinder constructor. The returned
   * Unbinder is the only handle for releasing them, so the caller has to keep it until the view is
   * torn down.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Static nested class, so it carries no reference to the outer binder instance. Its state is the
   * fragment plus the clickable views it must detach later.
   */
  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null here as the marker that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * This and the fourteen fields below hold the click targets only so unbind can remove their
     * listeners. The fragment has no fields for these views.
     */
    private View saomaView;

    private View shoukuanView;

    private View shareView;

    private View huiyuanView;

    private View storeView;

    private View ordlerView;

    private View shoppingView;

    private View allView;

    private View youhuiquanView;

    private View hongbaoView;

    private View sHoallView;

    private View zHoallView;

    private View zBodyView;

    private View sBodyView;

    private View shareHuojiaView;

    /**
     * Plain view fields are bound first, then click targets. findRequiredViewAsType and
     * findRequiredView fail when an id is absent from source or the view has the wrong type. The
     * quoted description names the field or method in that failure, so a layout lacking any of
     * these ids makes binding fail instead of leaving a null field behind.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Scratch slot reused for each click target before the view is copied into its own field.
      View view;
      // Each view is written straight into the fragment's field. A failure at any lookup aborts
      // every binding after it.
      target.tvTotalMoney = finder.findRequiredViewAsType(source, R.id.tv_TotalMoney, "field 'tvTotalMoney'", TextView.class);
      target.tvTotalDay = finder.findRequiredViewAsType(source, R.id.tv_TotalDay, "field 'tvTotalDay'", TextView.class);
      target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroller, "field 'scrollView'", ScrollView.class);
      target.llGongNeng = finder.findRequiredViewAsType(source, R.id.ll_gongneng, "field 'llGongNeng'", LinearLayout.class);
      target.hongdian = finder.findRequiredViewAsType(source, R.id.hongdian, "field 'hongdian'", ImageView.class);
      target.sTitle = finder.findRequiredViewAsType(source, R.id.s_title, "field 'sTitle'", ImageView.class);
      target.sToptitle = finder.findRequiredViewAsType(source, R.id.s_toptitle, "field 'sToptitle'", TextView.class);
      target.sButtomtitle = finder.findRequiredViewAsType(source, R.id.s_buttomtitle, "field 'sButtomtitle'", TextView.class);
      target.sTodayadd = finder.findRequiredViewAsType(source, R.id.s_todayadd, "field 'sTodayadd'", TextView.class);
      target.sDreammember = finder.findRequiredViewAsType(source, R.id.s_dreammember, "field 'sDreammember'", TextView.class);
      target.sActivemember = finder.findRequiredViewAsType(source, R.id.s_activemember, "field 'sActivemember'", TextView.class);
      target.sTotalmember = finder.findRequiredViewAsType(source, R.id.s_totalmember, "field 'sTotalmember'", TextView.class);
      target.zTitle = finder.findRequiredViewAsType(source, R.id.z_title, "field 'zTitle'", ImageView.class);
      target.hongdian2 = finder.findRequiredViewAsType(source, R.id.hongdian2, "field 'hongdian2'", ImageView.class);
      target.zToptitle = finder.findRequiredViewAsType(source, R.id.z_toptitle, "field 'zToptitle'", TextView.class);
      target.zButtomtitle = finder.findRequiredViewAsType(source, R.id.z_buttomtitle, "field 'zButtomtitle'", TextView.class);
      target.zTodayadd = finder.findRequiredViewAsType(source, R.id.z_todayadd, "field 'zTodayadd'", TextView.class);
      target.zDreammember = finder.findRequiredViewAsType(source, R.id.z_dreammember, "field 'zDreammember'", TextView.class);
      target.zActivemember = finder.findRequiredViewAsType(source, R.id.z_activemember, "field 'zActivemember'", TextView.class);
      target.zTotalmember = finder.findRequiredViewAsType(source, R.id.z_totalmember, "field 'zTotalmember'", TextView.class);
      target.memberTitle = finder.findRequiredViewAsType(source, R.id.member_title, "field 'memberTitle'", ImageView.class);
      target.memberToptitle = finder.findRequiredViewAsType(source, R.id.member_toptitle, "field 'memberToptitle'", TextView.class);
      target.memberButtomtitle = finder.findRequiredViewAsType(source, R.id.member_buttomtitle, "field 'memberButtomtitle'", TextView.class);
      target.memberTodayadd = finder.findRequiredViewAsType(source, R.id.member_todayadd, "field 'memberTodayadd'", TextView.class);
      target.memberDreammember = finder.findRequiredViewAsType(source, R.id.member_dreammember, "field 'memberDreammember'", TextView.class);
      target.memberActivemember = finder.findRequiredViewAsType(source, R.id.member_activemember, "field 'memberActivemember'", TextView.class);
      target.memberTotalmember = finder.findRequiredViewAsType(source, R.id.member_totalmember, "field 'memberTotalmember'", TextView.class);
      target.yhTitle = finder.findRequiredViewAsType(source, R.id.yh_title, "field 'yhTitle'", ImageView.class);
      target.yhToptitle = finder.findRequiredViewAsType(source, R.id.yh_toptitle, "field 'yhToptitle'", TextView.class);
      target.yhButtomtitle = finder.findRequiredViewAsType(source, R.id.yh_buttomtitle, "field 'yhButtomtitle'", TextView.class);
      target.yhTodayadd = finder.findRequiredViewAsType(source, R.id.yh_todayadd, "field 'yhTodayadd'", TextView.class);
      target.yhDreammember = finder.findRequiredViewAsType(source, R.id.yh_dreammember, "field 'yhDreammember'", TextView.class);
      target.yhActivemember = finder.findRequiredViewAsType(source, R.id.yh_activemember, "field 'yhActivemember'", TextView.class);
      target.yhTotalmember = finder.findRequiredViewAsType(source, R.id.yh_totalmember, "field 'yhTotalmember'", TextView.class);
      target.hbTitle = finder.findRequiredViewAsType(source, R.id.hb_title, "field 'hbTitle'", ImageView.class);
      target.hbToptitle = finder.findRequiredViewAsType(source, R.id.hb_toptitle, "field 'hbToptitle'", TextView.class);
      target.hbButtomtitle = finder.findRequiredViewAsType(source, R.id.hb_buttomtitle, "field 'hbButtomtitle'", TextView.class);
      target.hbTodayadd = finder.findRequiredViewAsType(source, R.id.hb_todayadd, "field 'hbTodayadd'", TextView.class);
      target.hbDreammember = finder.findRequiredViewAsType(source, R.id.hb_dreammember, "field 'hbDreammember'", TextView.class);
      target.hbActivemember = finder.findRequiredViewAsType(source, R.id.hb_activemember, "field 'hbActivemember'", TextView.class);
      target.hbTotalmember = finder.findRequiredViewAsType(source, R.id.hb_totalmember, "field 'hbTotalmember'", TextView.class);
      target.xjTitle = finder.findRequiredViewAsType(source, R.id.xj_title, "field 'xjTitle'", ImageView.class);
      target.xjToptitle = finder.findRequiredViewAsType(source, R.id.xj_toptitle, "field 'xjToptitle'", TextView.class);
      target.xjButtomtitle = finder.findRequiredViewAsType(source, R.id.xj_buttomtitle, "field 'xjButtomtitle'", TextView.class);
      target.xjTodayadd = finder.findRequiredViewAsType(source, R.id.xj_todayadd, "field 'xjTodayadd'", TextView.class);
      target.xjDreammember = finder.findRequiredViewAsType(source, R.id.xj_dreammember, "field 'xjDreammember'", TextView.class);
      target.xjActivemember = finder.findRequiredViewAsType(source, R.id.xj_activemember, "field 'xjActivemember'", TextView.class);
      target.xjTotalmember = finder.findRequiredViewAsType(source, R.id.xj_totalmember, "field 'xjTotalmember'", TextView.class);
      // Last plain field. The fragment later shows or hides this section from the stored user
      // role.
      target.llShouyin = finder.findRequiredViewAsType(source, R.id.ll_shouyin, "field 'llShouyin'", LinearLayout.class);
      // Click targets are fetched as plain View because only setOnClickListener is needed. The
      // description names the handler method for the failure message.
      view = finder.findRequiredView(source, R.id.saoma, "method 'onViewClicked'");
      saomaView = view;
      // Each target gets its own DebouncingOnClickListener, which filters rapid repeated clicks
      // before calling doClick. The clicked view is forwarded, so onViewClicked tells the targets
      // apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target here is the constructor parameter captured by the anonymous class, not the
          // field. Clearing this.target in unbind does not reach it, which is why unbind removes
          // the listeners themselves.
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.shoukuan, "method 'onViewClicked'");
      shoukuanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.share, "method 'onViewClicked'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.huiyuan, "method 'onViewClicked'");
      huiyuanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.store, "method 'onViewClicked'");
      storeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ordler, "method 'onViewClicked'");
      ordlerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.shopping, "method 'onViewClicked'");
      shoppingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.all, "method 'onViewClicked'");
      allView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_home_youhuiquan, "method 'onViewClicked'");
      youhuiquanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_home_hongbao, "method 'onViewClicked'");
      hongbaoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.s_hoall, "method 'onViewClicked'");
      sHoallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.z_hoall, "method 'onViewClicked'");
      zHoallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.z_body, "method 'onViewClicked'");
      zBodyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.s_body, "method 'onViewClicked'");
      sBodyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Last click target. Adding a target means adding a field above, a listener here and a
      // release step in unbind, or the view keeps its listener after unbind.
      view = finder.findRequiredView(source, R.id.tv_to_share_huojia, "method 'onViewClicked'");
      shareHuojiaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    /**
     * Reverses everything the constructor set up. Calling it twice throws, because this.target is
     * already null on the second call.
     */
    @Override public void unbind() {
      // Copied to a local so the null check and all the field writes below use one read.
      T target = this.target;
      // Double unbind is reported only by this exception, and no partial cleanup is attempted
      // before it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fragment's view fields lets the fragment outlive its view tree without holding
      // it. Fragment code that reads these fields after unbind sees null.
      target.tvTotalMoney = null;
      target.tvTotalDay = null;
      target.mSwipeLayout = null;
      target.scrollView = null;
      target.llGongNeng = null;
      target.hongdian = null;
      target.sTitle = null;
      target.sToptitle = null;
      target.sButtomtitle = null;
      target.sTodayadd = null;
      target.sDreammember = null;
      target.sActivemember = null;
      target.sTotalmember = null;
      target.zTitle = null;
      target.hongdian2 = null;
      target.zToptitle = null;
      target.zButtomtitle = null;
      target.zTodayadd = null;
      target.zDreammember = null;
      target.zActivemember = null;
      target.zTotalmember = null;
      target.memberTitle = null;
      target.memberToptitle = null;
      target.memberButtomtitle = null;
      target.memberTodayadd = null;
      target.memberDreammember = null;
      target.memberActivemember = null;
      target.memberTotalmember = null;
      target.yhTitle = null;
      target.yhToptitle = null;
      target.yhButtomtitle = null;
      target.yhTodayadd = null;
      target.yhDreammember = null;
      target.yhActivemember = null;
      target.yhTotalmember = null;
      target.hbTitle = null;
      target.hbToptitle = null;
      target.hbButtomtitle = null;
      target.hbTodayadd = null;
      target.hbDreammember = null;
      target.hbActivemember = null;
      target.hbTotalmember = null;
      target.xjTitle = null;
      target.xjToptitle = null;
      target.xjButtomtitle = null;
      target.xjTodayadd = null;
      target.xjDreammember = null;
      target.xjActivemember = null;
      target.xjTotalmember = null;
      target.llShouyin = null;

      // Listeners are removed before the references are dropped because each anonymous listener
      // holds the fragment. Without this, the views would keep the fragment reachable.
      saomaView.setOnClickListener(null);
      saomaView = null;
      shoukuanView.setOnClickListener(null);
      shoukuanView = null;
      shareView.setOnClickListener(null);
      shareView = null;
      huiyuanView.setOnClickListener(null);
      huiyuanView = null;
      storeView.setOnClickListener(null);
      storeView = null;
      ordlerView.setOnClickListener(null);
      ordlerView = null;
      shoppingView.setOnClickListener(null);
      shoppingView = null;
      allView.setOnClickListener(null);
      allView = null;
      youhuiquanView.setOnClickListener(null);
      youhuiquanView = null;
      hongbaoView.setOnClickListener(null);
      hongbaoView = null;
      sHoallView.setOnClickListener(null);
      sHoallView = null;
      zHoallView.setOnClickListener(null);
      zHoallView = null;
      zBodyView.setOnClickListener(null);
      zBodyView = null;
      sBodyView.setOnClickListener(null);
      sBodyView = null;
      shareHuojiaView.setOnClickListener(null);
      shareHuojiaView = null;

      // Cleared last so the guard above only trips once everything else has been released.
      this.target = null;
    }
  }
}
