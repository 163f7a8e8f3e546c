/*
 * Every screen gets a shared frame. onCreate sets activity_base, finds the title-bar views, makes
 * the back button finish, adds the activity to QuavotroApplication's list and, if it implements
 * IEventBus, registers it on EventBus; onDestroy undoes these. Subclasses put their own layout
 * under the title bar with setbodyView, which needs the base layout, so it must come after
 * super.onCreate. The other methods set up title elements, toasts, the progress dialog, a
 * go-to-settings dialog, click binding, reflective view lookup and QR-code dialogs.
 */
package com.quavotro.assistant.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quavotro.assistant.QuavotroApplication;
import com.quavotro.assistant.R;
import com.quavotro.assistant.util.ActivityUtil;
import com.quavotro.assistant.view.QrCodeDialog;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * 所有界面的基类：共用的标题栏（返回、标题、左右切换、日历、右侧按钮），进度框和提示
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The activity itself, set in onCreate for code that needs a Context.
     */
    protected Context mContext;
    /**
     * Created with the activity, so it posts to the thread that built it.
     */
    protected Handler handler = new Handler();
    protected TextView mTvState;
    protected ImageView mIbRili;
    protected ImageView mIvState;
    private View titleBar;
    private TextView mTvTitle;
    private RadioGroup mRadioGroup;
    private RadioButton mRbtnLeft;
    private RadioButton mRbtnRight;
    protected ProgressDialog progressDialog;
    /** 标题栏的左右切换和返回键，供子类直接使用 */
    protected RadioGroup radioGroup;
    protected View mIbFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        QuavotroApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_base);
        titleBar = findViewById(R.id.title_bar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mIbRili = (ImageView) findViewById(R.id.img_rili);
        mIvState = (ImageView) findViewById(R.id.iv_state);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_title);
        mRbtnLeft = (RadioButton) findViewById(R.id.rbtn_left);
        mRbtnRight = (RadioButton) findViewById(R.id.rbtn_right);
        // The same view under a second protected name.
        radioGroup = mRadioGroup;
        mIbFinish = findViewById(R.id.ib_finish);
        // The default back action. Subclasses can replace it through setBackListener.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registration here and unregistration in onDestroy use the same test, so they always come
        // in pairs.
        if (this instanceof IEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuavotroApplication.getInstance().removeActivity(this);
        ActivityUtil.removeActivity(this);
        if (this instanceof IEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 把界面的内容放在标题栏下面，并绑定 @BindView 的控件
     */
    public void setbodyView(int layout) {
        ViewGroup body = (ViewGroup) findViewById(R.id.body);
        // Passing true adds the layout into body. ButterKnife binds afterwards so that the body's
        // views can be found; binding earlier would miss them.
        getLayoutInflater().inflate(layout, body, true);
        ButterKnife.bind(this);
    }

    public void setTitleStr(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
        // The title text and the left/right switch take turns: showing one hides the other, and
        // setRadioGroup does the reverse.
        mRadioGroup.setVisibility(View.GONE);
    }

    /**
     * 隐藏标题栏
     */
    public void setTitleVisible() {
        titleBar.setVisibility(View.GONE);
    }

    public void setBackListener(View.OnClickListener listener) {
        // Looks the back button up again; it is the same view as mIbFinish.
        findViewById(R.id.ib_finish).setOnClickListener(listener);
    }

    public void setMTvState(String text, View.OnClickListener listener) {
        mTvState.setText(text);
        mTvState.setVisibility(View.VISIBLE);
        mTvState.setOnClickListener(listener);
    }

    /**
     * 标题栏右侧的图片按钮
     */
    public void setMIvState(int resId, View.OnClickListener listener) {
        setTitleImage(R.id.iv_state, resId, listener);
    }

    /**
     * 右侧图片按钮左边的第二个图片按钮
     */
    public void setQrodState(int resId, View.OnClickListener listener) {
        setTitleImage(R.id.iv_qrod, resId, listener);
    }

    private void setTitleImage(int id, int resId, View.OnClickListener listener) {
        ImageView image = (ImageView) findViewById(id);
        image.setImageResource(resId);
        image.setVisibility(View.VISIBLE);
        image.setOnClickListener(listener);
    }

    public void setMTvStateGone() {
        mTvState.setVisibility(View.GONE);
    }

    /**
     * 标题换成左右两个选项，点击时回调 listener（id 为 R.id.rbtn_left / R.id.rbtn_right）
     */
    public void setRadioGroup(String left, String right, View.OnClickListener listener) {
        mTvTitle.setVisibility(View.GONE);
        mRadioGroup.setVisibility(View.VISIBLE);
        mRbtnLeft.setText(left);
        mRbtnRight.setText(right);
        mRbtnLeft.setOnClickListener(listener);
        mRbtnRight.setOnClickListener(listener);
        // The text colours are not tied to the checked state. They change only through
        // setRadioLeftButtonColor and setRadioRightButtonColor, so a tap on the right button needs
        // its own call.
        setRadioLeftButtonColor();
    }

    /**
     * type 是标题的样式，这里各样式相同；都先选中左边
     */
    public void setRadioGroupWithType(String left, String right, View.OnClickListener listener, int type) {
        // type is ignored here.
        setRadioGroup(left, right, listener);
    }

    public void setRadioLeftButtonColor() {
        mRbtnLeft.setChecked(true);
        mRbtnLeft.setTextColor(getResources().getColor(R.color.title_bg));
        mRbtnRight.setTextColor(getResources().getColor(R.color.white));
    }

    public void setRadioRightButtonColor() {
        mRbtnRight.setChecked(true);
        mRbtnRight.setTextColor(getResources().getColor(R.color.title_bg));
        mRbtnLeft.setTextColor(getResources().getColor(R.color.white));
    }

    public void setRili(View.OnClickListener listener) {
        mIbRili.setVisibility(View.VISIBLE);
        mIbRili.setOnClickListener(listener);
    }

    public void setRilIGone() {
        mIbRili.setVisibility(View.GONE);
    }

    public void showToast(String msg) {
        showToast(msg, false);
    }

    public void showToast(String msg, boolean longTime) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog() {
        // The dialog is made once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
        }
        // Skips showing on a finishing activity, where a dialog can fail, and never shows the same
        // dialog twice.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void removeProgressDialog() {
        // Does nothing if the dialog was never made or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 权限被拒绝时提示，可去系统设置里打开
     */
    public void showDeniedDialog(String msg) {
        new AlertDialog.Builder(this).setMessage(msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where its permissions
                        // can be turned on.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                }).show();
    }

    /**
     * 给 view（为 null 时是整个界面）中这些 id 的控件设置点击事件
     */
    public void bindOnClick(View view, int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            // Ids that are not found are skipped.
            View v = view == null ? findViewById(id) : view.findViewById(id);
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * 创建 clazz 的对象，它的每个 View 字段取 view（为 null 时是整个界面）中 id 与字段同名的控件
     */
    public <T> T findViewHolder(View view, Class<T> clazz) {
        // clazz needs a no-argument constructor that can be called from here. Any failure prints
        // the stack trace and returns null.
        try {
            T holder = clazz.newInstance();
            // Only the fields declared in clazz itself are filled, not those inherited from a
            // superclass.
            for (Field field : clazz.getDeclaredFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    // The field's name is used as the id name: a field called tv_title gets the
                    // view with id tv_title.
                    int id = getResources().getIdentifier(field.getName(), "id", getPackageName());
                    field.setAccessible(true);
                    field.set(holder, view == null ? findViewById(id) : view.findViewById(id));
                }
            }
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void ChangeActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 显示二维码（content 为二维码的内容），下面是头像和名字
     */
    public void showPeoDialog(String content, String headImg, String nickName) {
        // The empty string is the text under the code; the avatar and name fill that space
        // instead.
        new QrCodeDialog().showDialog(getSupportFragmentManager(), content, "", headImg, nickName);
    }

    /**
     * 显示二维码（url 为二维码的内容）和说明文字
     */
    public void showQrCodeDialog(String url, String text) {
        new QrCodeDialog().showDialog(getSupportFragmentManager(), url, text);
    }

    /**
     * 标题栏的背景色
     */
    public void setBackground(int colorRes) {
        // colorRes is a colour resource id, not a colour value.
        titleBar.setBackgroundColor(getResources().getColor(colorRes));
    }
}
