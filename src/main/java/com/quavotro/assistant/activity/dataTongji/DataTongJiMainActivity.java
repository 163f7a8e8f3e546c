/*
 * Shows a statistics hub screen: a banner carousel filled from the server, and six tiles that each
 * open a statistics screen or show a toast. onCreate sets the layout, stores itself in the static
 * instance, requests the banner data and then wires the tile clicks to onClick. The reply is
 * parsed with Gson into three parallel lists (image, title, link) filled item by item, so a
 * clicked banner position indexes all three alike. LocalImageHolderView draws each banner page
 * from the image list.
 */
package com.quavotro.assistant.activity.dataTongji;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.activity.salesStatistics.SalesStatisticsActivity;
import com.quavotro.assistant.model.DataTongJiBannerrEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataTongJiMainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.data_tongji_dd)
    LinearLayout dataTongjiDd;
    @BindView(R.id.data_tongji_ll)
    LinearLayout dataTongjiLl;
    @BindView(R.id.data_tongji_hy)
    LinearLayout dataTongjiHy;
    @BindView(R.id.data_tongji_sp)
    LinearLayout dataTongjiSp;
    @BindView(R.id.data_tongji_jh)
    LinearLayout dataTongjiJh;
    @BindView(R.id.data_tongji_xs)
    LinearLayout dataTongjiXs;
    @BindView(R.id.convenientBanner_tj)
    ConvenientBanner convenientBannerTj;
    /**
     * Shared by the navigating cases in onClick; after each tap it holds only the Intent built
     * last.
     */
    private Intent intent;
    /**
     * Parallel lists: entry i of localUrl, localHttpUrl and localTitle all come from banner item
     * i, and localUrl is the list handed to the banner as its pages.
     */
    private List<String> localUrl = new ArrayList<>();
    private List<String> localHttpUrl = new ArrayList<>();
    private List<String> localTitle = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_data_tong_ji_main);
        // Set before the banner request and the click wiring, and cleared in onDestroy only while
        // it still points here.
        instance = this;
        //设置标题
        setTitleStr("数据统计");

        initBannerData();
        initEvent();
    }

    /**
     * This activity is the single listener for all six tiles; onClick tells them apart by view id.
     */
    private void initEvent() {
        dataTongjiDd.setOnClickListener(this);
        dataTongjiHy.setOnClickListener(this);
        dataTongjiLl.setOnClickListener(this);
        dataTongjiSp.setOnClickListener(this);
        dataTongjiJh.setOnClickListener(this);
        dataTongjiXs.setOnClickListener(this);
    }

    //获取数据
    private void initBannerData() {
        Map<String, Object> map = new HashMap<>();
        // Sends a GET to the banner endpoint with an empty parameter map.
        XRequest xR = new XRequest(this, "member/dataStatistics/advertising.jhtml", "GET", map);
        xR.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String string) {
                DataTongJiBannerrEntity entity=new Gson().fromJson(string,DataTongJiBannerrEntity.class);

                // With an empty data list the banner gets no pages and no click listener.
                if(entity.getData().size()!=0)
                {
                    //设置图片地址以及标题
                    for(int i=0;i<entity.getData().size();i++)
                    {
                        localUrl.add(entity.getData().get(i).getImage());
                        localTitle.add(entity.getData().get(i).getTitle());
                        localHttpUrl.add(entity.getData().get(i).getUrl());
                    }
                    //网络加载例子
                    convenientBannerTj.setPages(
                            new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, localUrl)
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    convenientBannerTj.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position is the banner page index, which also indexes localHttpUrl
                            // and localTitle; TextUtils.isEmpty is true for null or "", so an item
                            // without a link does nothing on click.
                            if (!TextUtils.isEmpty(localHttpUrl.get(position))) {
                                Intent intent = new Intent();
                                intent.setClass(DataTongJiMainActivity.this, BaseWebviewActivity.class);
                                // BaseWebviewActivity reads the "title" and "url" extras.
                                intent.putExtra("title", localTitle.get(position));
                                intent.putExtra("url", localHttpUrl.get(position));
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
            // A failed request leaves the banner without pages.
            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        });
        xR.execute();

    }

    public static DataTongJiMainActivity instance = null;//静态的

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still refers to this activity, so a newer
        // instance created before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        setResult(RESULT_CANCELED);
    }


    @Override
    public void onClick(View v) {
        // The dd, ll and hy tiles open their own statistics screens and xs goes through
        // ChangeActivity; sp and jh show the same toast instead of navigating.
        switch (v.getId()) {
            case R.id.data_tongji_dd:
                intent = new Intent(this, DataOrderTongJiActivity.class);
                startActivity(intent);
                break;
            case R.id.data_tongji_ll:
                intent = new Intent(this, DataFlowTongJiActivity.class);
                startActivity(intent);
                break;
            case R.id.data_tongji_hy:
                intent = new Intent(this, DataMemberTongJiActivity.class);
                startActivity(intent);
                break;
            case R.id.data_tongji_sp:
                showToast("功能正在开发中,敬请期待");
                break;
            case R.id.data_tongji_jh:
                showToast("功能正在开发中,敬请期待");
                break;
            case R.id.data_tongji_xs:
                ChangeActivity(SalesStatisticsActivity.class);
                break;
            default:
                break;
        }
    }

    //本地View创建
    class LocalImageHolderView implements Holder<String> {


        /**
         * Created in createView and reused in UpdateUI, so createView must run first for this
         * holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // CENTER_CROP fills the whole page and crops what overflows, so images of any aspect
            // ratio cover the banner.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // data is the localUrl entry for this page, loaded into the ImageView built by
            // createView.
            Utils.loadImage(DataTongJiMainActivity.this,data,imageView);
        }

    }
}
