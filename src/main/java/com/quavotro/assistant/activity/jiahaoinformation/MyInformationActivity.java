/*
 * Backs a profile-editing screen. On creation it fires four requests: one fills the form (avatar,
 * gender, nickname, auth state, signature, area, constellation), one loads the member's saved job
 * and personality tags, and two load the full tag catalogues. Gender, area and constellation are
 * posted to member/update as soon as they are picked. The avatar goes through an album pick, then
 * a file upload, then a headImg update. Tag editing opens a checklist dialog over a catalogue,
 * sends the checked ids and, on success, redraws the chips from the shared selection list.
 */
package com.quavotro.assistant.activity.jiahaoinformation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavotro.album.activity.AlbumActiviy;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.InfoAuthActivity;
import com.quavotro.assistant.adapter.lkadapter.GuideTagsAdapter;
import com.quavotro.assistant.adapter.lkadapter.PTagsAdapter;
import com.quavotro.assistant.dialog.AreaDialogActivity;
import com.quavotro.assistant.model.info.JiaHaoEditInitInfo;
import com.quavotro.assistant.model.info.JiahaoInitEntity;
import com.quavotro.assistant.model.info.ProfessionTag;
import com.quavotro.assistant.model.info.TagInfo;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Constellation;
import com.quavotro.assistant.util.PermissionManager;
import com.quavotro.assistant.util.ToastUtil;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.FlowLayout;
import com.quavotro.assistant.view.MaxLengthEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInformationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_add_avatar)
    ImageView ivAddAvatar;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.tv_auth_name)
    TextView tvAuthName;

    @BindView(R.id.tv_edit_area)
    TextView tvEditArea;
    @BindView(R.id.tv_edit_xingzuo)
    TextView tvEditXingzuo;
    @BindView(R.id.et_edit_name)

    MaxLengthEditText etEditName;
    @BindView(R.id.et_edit_signature)
    EditText etEditSignature;


    /**
     * Server URL of the uploaded avatar. uploadImage assigns it and updateToServer reads it, so it
     * must be set before that request is built.
     */
    private String logoUrl;
    private String astro;


    /**
     * Read from the member/view response in initTags and sent with every job-tag save. It stays 0
     * until that response arrives with a success message and non-null data.
     */
    private long  EmployeeId;
    private JiahaoInitEntity info;

    /**
     * Holds the last picked birth date so the date picker reopens on it. It starts at the current
     * date.
     */
    private Calendar calendar = Calendar.getInstance();
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.iv_add_tags2)
    ImageView ivAddTags2;

    private PTagsAdapter pTagsAdapter;
    private GuideTagsAdapter guideTagsAdapter;

    private View pview;
    private View perview;

    @BindView(R.id.fl_edit_job_tag)
    FlowLayout flEditJobTag;
    @BindView(R.id.fl_edit_person_tag)
    FlowLayout flEditPersonTag;

    @BindView(R.id.tv_edit_tags)
    TextView tvEditTags;

    /**
     * Full tag catalogues from tag/list: workList holds type guide and personList holds type
     * interest. setWorkDialog and setPersonDialog read isChecked from these objects to decide
     * which ids to save.
     */
    private List<TagInfo> workList = new ArrayList<>();
    private List<TagInfo> personList = new ArrayList<>();

    /**
     * Current selections. initTags seeds them from the member's saved tags, and the adapters
     * receive them alongside the catalogue. Each dialog confirm clears and refills them from the
     * checked catalogue entries, and the chips are then redrawn from them.
     */
    private List<TagInfo> work = new ArrayList<>();
    private List<TagInfo> per = new ArrayList<>();


    /**
     * Background drawables for job chips, picked by chip index modulo 6, so the seventh chip
     * (index 6) wraps back to flow_style_1.
     */
    int color[] = new int[]{
            R.drawable.flow_style_1,
            R.drawable.flow_style_2,
            R.drawable.flow_style_3,
            R.drawable.flow_style_4,
            R.drawable.flow_style_5,
            R.drawable.flow_style_6,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setbodyView(R.layout.activity_myinformation);
        setTitleStr("编辑个人资料");
        // Registers this activity as the title-bar button's listener, so onClick at the bottom
        // handles the confirm action.
        setMTvState("确定", this);


        // The four loads are started back to back, and each callback fills only its own fields or
        // lists. A tag dialog shows correct checks only once both the catalogue load and initTags
        // have filled their lists.
        initData();
        initTags();

        addJobTags();

        addPersonTags();

    }


    private void initTags() {
        Map<String, Object> params = new HashMap<>();
        // Loads the member's saved tags. The raw lists are copied into work and per before the
        // success check, so those selections are seeded even when the message type is not success.
        new XRequest(this, "member/view.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                info = new Gson().fromJson(result, JiahaoInitEntity.class);
                // With no data the method returns before EmployeeId is read, so it stays 0 and no
                // chips are drawn.
                if (info.getData() == null) {
                    return;
                }

                List<TagInfo> occupationTags = info.getData().getOccupationTags();
                if (occupationTags != null&&occupationTags.size()>0){
                    work.addAll(occupationTags);
                }
                List<TagInfo> personalityTags = info.getData().getPersonalityTags();
                if (personalityTags != null&&personalityTags.size()>0){
                    per.addAll(personalityTags);
                }

                // EmployeeId and the chips are set only on success. An empty list shows the
                // standalone add control instead: ivAddTags2 for job tags, tvEditTags for
                // personality tags.
                if (info.getMessage().getType().equals("success")) {
                    EmployeeId=info.getData().getEmployeeId();
                    List<TagInfo> infolist = info.getData().getOccupationTags();
                    if (infolist == null || infolist.size() == 0) {
                        ivAddTags2.setVisibility(View.VISIBLE);


                    } else {
                        ivAddTags2.setVisibility(View.GONE);
                        getWorkerSign(infolist);
                    }
                    List<TagInfo> infolist1 = info.getData().getPersonalityTags();
                    if (infolist1 == null || infolist1.size() == 0) {
                        tvEditTags.setVisibility(View.VISIBLE);

                    } else {
                        tvEditTags.setVisibility(View.GONE);
                        getPersonTags(infolist1);

                    }

                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        }).execute();
    }


    private void initData() {

        // Fills the form from member/guide/view. Each field is set only when its value is
        // non-null, so missing fields keep what the layout shows.
        new XRequest(this, "member/guide/view.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    JiaHaoEditInitInfo info = new Gson().fromJson(result, JiaHaoEditInitInfo.class);
                    if (info.getMessage().getType().equals("success")) {
                        if (info.getData().getHeadImg() != null) {
                            Utils.loadImage(MyInformationActivity.this, info.getData().getHeadImg(), ivAvatar);
                        }
                        if (info.getData().getGender() != null) {
                            // A gender other than male or female leaves both radio buttons
                            // untouched.
                            if (info.getData().getGender().toString().equals("male")) {
                                rbMan.setChecked(true);
                                rbWoman.setChecked(false);
                            } else if (info.getData().getGender().toString().equals("female")) {
                                rbMan.setChecked(false);
                                rbWoman.setChecked(true);
                            }
                        }

                        if (info.getData().getNickName() != null) {
                            etEditName.setText(info.getData().getNickName().toString());
                            // Moves the cursor to the end of the loaded nickname; the signature
                            // below does the same.
                            etEditName.setSelection(info.getData().getNickName().toString().length());
                        }
                        if (info.getData().getAuthStatus() != null) {
                            // The four known statuses (none, wait, success, fail) each get a
                            // label. Any other value leaves the label as the layout has it.
                            if (info.getData().getAuthStatus().equals("none")) {
                                tvAuthName.setText("未认证");
                            } else if (info.getData().getAuthStatus().equals("wait")) {
                                tvAuthName.setText("等待审核");
                            } else if (info.getData().getAuthStatus().equals("success")) {
                                tvAuthName.setText("认证通过");
                            } else if (info.getData().getAuthStatus().equals("fail")) {
                                tvAuthName.setText("认证拒绝");
                            }
                        }
                        if (info.getData().getSignature() != null) {
                            etEditSignature.setText(info.getData().getSignature().toString());
                            etEditSignature.setSelection(info.getData().getSignature().toString().length());
                        }
                        if (info.getData().getPermanentArea() != null) {
                            tvEditArea.setText(info.getData().getPermanentArea());
                        }
                        if (info.getData().getConstellation() != null) {
                            tvEditXingzuo.setText(info.getData().getConstellation().toString());
                        }
                    }
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        }).execute();
    }

    @OnClick({R.id.iv_add_avatar, R.id.rb_man, R.id.rb_woman, R.id.tv_auth_name, R.id.iv_add_tags2,
            R.id.tv_edit_area, R.id.tv_edit_xingzuo, R.id.tv_edit_tags})
    public void onViewClicked(View view) {
        // Dispatches clicks for the ButterKnife-bound views. Only gender changes save immediately
        // from here; area and constellation save in their own callbacks.
        switch (view.getId()) {
            case R.id.iv_add_avatar:
                // Avatar picking proceeds only once storage write permission is granted. A refusal
                // does nothing.
                new PermissionManager(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", new PermissionManager.OnPermissionListener() {
                    @Override
                    public void onAccept() {
                        getToAlbum();
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
                break;
            case R.id.tv_auth_name:
                // replaces the click handling of this view and runs it for this click too
                tvAuthName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status here comes from UserManager's user, not from the guide/view
                        // response used in initData. Only success and wait avoid opening
                        // InfoAuthActivity; every other status shows the unverified label and
                        // starts it.
                        if (UserManager.getUser().getAuthStatus().equals("success")) {
                            tvAuthName.setText("认证通过");
                        } else if (!UserManager.getUser().getAuthStatus().equals("success") && !UserManager.getUser().getAuthStatus().equals("wait")) {
                            tvAuthName.setText("未认证");
                            Intent intent = new Intent();
                            intent.setClass(MyInformationActivity.this, InfoAuthActivity.class);
                            startActivity(intent);
                        } else if (UserManager.getUser().getAuthStatus().equals("wait")) {
                            tvAuthName.setText("等待审核");
                        }
                    }
                });
                tvAuthName.performClick();

                break;
            case R.id.iv_add_tags2:
                // A fresh dialog view and adapter are built on every open, bound to the workList
                // catalogue with work as the current selection.
                pview = LayoutInflater.from(this).inflate(R.layout.tag_dialog, null);
                ListView lv_tag = (ListView) pview.findViewById(R.id.lv_dialog);

                pTagsAdapter = new PTagsAdapter(workList, this, work);
                lv_tag.setAdapter(pTagsAdapter);
                setWorkDialog(pview);
                break;

            case R.id.rb_man:
                // Gender is saved as sex 0 for the man button and 1 for the woman button. The
                // title-bar confirm does not resend it.
                updateData("sex", "0");
                break;
            case R.id.rb_woman:
                updateData("sex", "1");
                break;
            case R.id.tv_edit_area:
                // The area picker shares request code 100 with the album. onActivityResult tells
                // the two apart by result code 30.
                Intent intent = new Intent(this, AreaDialogActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_edit_xingzuo:
                // Opens on the date held in calendar; datelistener saves the pick.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, datelistener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

                break;

            case R.id.tv_edit_tags:
                // Same pattern as the job dialog, but over the personList catalogue with per as
                // the current selection.
                perview = LayoutInflater.from(this).inflate(R.layout.tag_dialog, null);
                ListView per_tag = (ListView) perview.findViewById(R.id.lv_dialog);

                guideTagsAdapter = new GuideTagsAdapter(personList, this, per);
                per_tag.setAdapter(guideTagsAdapter);


                setPersonDialog(perview);
                break;


        }
    }


    /**
     * Loads the job-tag catalogue (type guide) into workList. Clearing first keeps a repeated load
     * from duplicating entries, and a null result leaves the old list in place.
     */
    public void addJobTags() {
        Map<String, Object> p = new HashMap();
        p.put("type", "guide");
        new XRequest(this, "tag/list.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    ProfessionTag professionTagInfo = new Gson().fromJson(result, ProfessionTag.class);
                    workList.clear();
                    for (int i = 0; i < professionTagInfo.getData().size(); i++) {
                        workList.add(professionTagInfo.getData().get(i));

                    }
                }

            }
            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("数据解析失败");
            }
        }).execute();
    }

    /**
     * On confirm, rebuilds work from the checked catalogue entries and posts their ids with
     * EmployeeId. Example: catalogue ids 3, 5 and 9 with 5 and 9 checked give tagIds [5, 9], and
     * work holds those two tags. Success redraws the chips from work; failure shows a toast and
     * removes the progress dialog.
     */
    private void setWorkDialog(View view) {
        new AlertDialog.Builder(this)
                .setTitle("导购标签")
                .setView(view)
                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        List<Long> tags = new ArrayList<>();
                        Map<String, Object> param = new HashMap<>();
                        // work is replaced here, before the request is sent, so it already holds
                        // the new selection whatever the response turns out to be.
                        work.clear();

                        for (int j = 0; j < workList.size(); j++) {
                            if (workList.get(j).isChecked()) {
                                tags.add((workList.get(j).getId()));
                                work.add((workList.get(j)));
                            }
                        }

                        param.put("tagIds", tags);
                        // EmployeeId is whatever initTags stored, or 0 if that response has not
                        // arrived or was not a success.
                        param.put("employeeId",EmployeeId);

                        new XRequest(MyInformationActivity.this, "member/contact/updateTag.jhtml", "POST", param).setOnRequestListener(new HttpRequest.OnRequestListener() {
                            @Override
                            public void onSuccess(BaseActivity activity, String result) {
                                getNewWorkerSign(work);


                            }

                            @Override
                            public void onFail(BaseActivity activity, int code) {
                                activity.showToast("保存失败，请重试");
                                removeProgressDialog();
                            }
                        }).execute();


                    }
                })
                .create()
                .show();

    }


    /**
     * Loads the personality-tag catalogue (type interest) into personList, clearing it first like
     * addJobTags.
     */
    public void addPersonTags() {


        Map<String, Object> params = new HashMap<>();
        params.put("type", "interest");
        new XRequest(this, "tag/list.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    ProfessionTag professionTagInfo = new Gson().fromJson(result, ProfessionTag.class);
                    personList.clear();
                    for (int i = 0; i < professionTagInfo.getData().size(); i++) {
                        personList.add(professionTagInfo.getData().get(i));

                    }
                }
            }
            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("数据解析失败");
            }
        }).execute();
    }

    /**
     * Works like setWorkDialog but sends no employeeId. A failed save shows a toast and keeps the
     * screen open.
     */
    private void setPersonDialog(View view) {
        new AlertDialog.Builder(this)
                .setTitle("个性标签")
                .setView(view)
                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        List<Long> tags = new ArrayList<>();
                        // per is replaced before the request, as work is in setWorkDialog.
                        per.clear();

                        // Example: personList ids 2, 4 and 7 with only 4 checked give tagIds [4],
                        // and per holds that single tag for the redraw.
                        for (int k = 0; k < personList.size(); k++) {
                            TagInfo info = personList.get(k);
                            if (info.isChecked()) {
                                long id = info.getId();
                                tags.add(id);
                                per.add(personList.get(k));
                            }

                        }
                        Map<String, Object> param = new HashMap<>();
                        param.put("tagIds", tags);
                        new XRequest(MyInformationActivity.this, "member/contact/updatePersonalityTag.jhtml", "POST", param).setOnRequestListener(new HttpRequest.OnRequestListener() {
                            @Override
                            public void onSuccess(BaseActivity activity, String result) {

                                getNewPersonTags(per);
                            }

                            @Override
                            public void onFail(BaseActivity activity, int code) {
                                activity.showToast("保存失败，请重试");
                                removeProgressDialog();
                            }
                        }).execute();


                    }
                })
                .create()
                .show();

    }


    /**
     * Posts one field to member/update and ignores the success body; only a transport failure
     * shows a toast. It is used for sex, constellation and areaId, each saved as soon as it is
     * picked.
     */
    private void updateData(String param, Object object) {
        Map<String, Object> params = new HashMap<>();
        params.put(param, object);
        new XRequest(this, "member/update.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("设置失败");
            }
        }).execute();
    }

    /**
     * DatePicker months are zero-based, so 1 is added before Constellation.getAstro. Picking 21
     * March gives monthOfYear 2 and calls getAstro(3, 21). The sign is shown and saved at once,
     * and calendar keeps the date for the next open.
     */
    DatePickerDialog.OnDateSetListener datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            astro = Constellation.getAstro(monthOfYear + 1, dayOfMonth);
            tvEditXingzuo.setText(astro);
            updateData("constellation", astro);
        }
    };

    /**
     * Draws the initial job chips. Only initTags calls it, always with a non-empty list, and it
     * adds to flEditJobTag without clearing it first.
     */
    private void getWorkerSign(List<TagInfo> infolist) {
        if (infolist.size() == 0) {
            ivAddTags2.setVisibility(View.VISIBLE);
        } else {
            ivAddTags2.setVisibility(View.GONE);
            for (int i = 0; i < infolist.size(); i++) {
                final TagInfo entity = infolist.get(i);
                @SuppressLint("InflateParams") final View view = View.inflate(this, R.layout.layout_worktag, null);
                TextView textview = (TextView) view.findViewById(R.id.item_worktag);
                ImageView iv_add_tags = (ImageView) view.findViewById(R.id.iv_add_tags);

                textview.setText(entity.getName());
                // Colours cycle through the six styles, e.g. index 8 gives 8 % 6 = 2, which is
                // flow_style_3.
                int k = i % color.length;
                textview.setTextColor(Color.WHITE);

                textview.setBackgroundResource(color[k]);
                // Only the chip at the last index shows its add icon. Tapping it reopens the job
                // dialog the same way ivAddTags2 does.
                if (i == infolist.size() - 1) {
                    iv_add_tags.setVisibility(View.VISIBLE);
                }

                iv_add_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pview = LayoutInflater.from(MyInformationActivity.this).inflate(R.layout.tag_dialog, null);
                        ListView lv_tag = (ListView) pview.findViewById(R.id.lv_dialog);

                        pTagsAdapter = new PTagsAdapter(workList, MyInformationActivity.this, work);
                        lv_tag.setAdapter(pTagsAdapter);
                        setWorkDialog(pview);
                    }

                });
                flEditJobTag.addView(view);
            }

        }
    }
    /**
     * Redraws job chips after a save. It clears the layout first so new chips are not stacked
     * after the old ones, and skips entries whose isChecked is false. An empty list leaves the
     * layout empty and shows ivAddTags2.
     */
    private void getNewWorkerSign(List<TagInfo> professionList) {
        flEditJobTag.removeAllViews();
          if (professionList.size()==0){
            ivAddTags2.setVisibility(View.VISIBLE);
        }else {


            for (int k = 0; k < professionList.size(); k++) {
                final TagInfo Pinfo = professionList.get(k);
              if (Pinfo.isChecked()){
                  @SuppressLint("InflateParams") final View view = View.inflate(this, R.layout.layout_worktag, null);
                  TextView textview = (TextView) view.findViewById(R.id.item_worktag);
                  final ImageView iv_add_tags = (ImageView) view.findViewById(R.id.iv_add_tags);

                  textview.setText(Pinfo.getName());
                  int i = k % color.length;
                  textview.setTextColor(Color.WHITE);
                  textview.setBackgroundResource(color[i]);
                  // The add icon's visibility is set both ways here, tied to the last index of the
                  // whole list passed in.
                  if (k == professionList.size() - 1) {
                      iv_add_tags.setVisibility(View.VISIBLE);
                  } else {
                      iv_add_tags.setVisibility(View.GONE);
                  }

                  iv_add_tags.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {

                          pview = LayoutInflater.from(MyInformationActivity.this).inflate(R.layout.tag_dialog, null);
                          ListView lv_tag = (ListView) pview.findViewById(R.id.lv_dialog);

                          pTagsAdapter = new PTagsAdapter(workList, MyInformationActivity.this, work);
                          lv_tag.setAdapter(pTagsAdapter);
                          setWorkDialog(pview);

                      }

                  });
                  flEditJobTag.addView(view);
              }
            }
            // Hidden after the loop because this branch runs only for a non-empty list.
            ivAddTags2.setVisibility(View.GONE);
        }

    }

    /**
     * Draws the initial personality chips into flEditPersonTag without clearing it first. Only
     * initTags calls it, with a non-empty list.
     */
    private void getPersonTags(List<TagInfo> infolist) {
        if (infolist.size() == 0) {
            tvEditTags.setVisibility(View.VISIBLE);
        } else {
            tvEditTags.setVisibility(View.GONE);
            for (int i = 0; i < infolist.size(); i++) {
                final TagInfo entity = infolist.get(i);
                @SuppressLint("InflateParams") final View view = View.inflate(this, R.layout.layout_persontag, null);
                TextView textview = (TextView) view.findViewById(R.id.item_persontag);
                ImageView iv_add_tags = (ImageView) view.findViewById(R.id.iv_add_tags);
                ImageView yuandian = (ImageView) view.findViewById(R.id.yuandian);
                textview.setText(entity.getName());

                // The last chip hides its yuandian view and shows its add icon. Other chips keep
                // whatever visibility the layout gives those views.
                if (i == infolist.size() - 1) {
                    yuandian.setVisibility(View.GONE);
                    iv_add_tags.setVisibility(View.VISIBLE);
                }

                iv_add_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        perview = LayoutInflater.from(MyInformationActivity.this).inflate(R.layout.tag_dialog, null);
                        ListView per_tag = (ListView) perview.findViewById(R.id.lv_dialog);

                        guideTagsAdapter = new GuideTagsAdapter(personList, MyInformationActivity.this, per);
                        per_tag.setAdapter(guideTagsAdapter);

                        setPersonDialog(perview);

                    }

                });

                flEditPersonTag.addView(view);

            }

        }


    }

    /**
     * Redraws personality chips after a save. It clears the layout first and skips unchecked
     * entries. An empty list shows tvEditTags and leaves the layout empty.
     */
    private void getNewPersonTags(List<TagInfo> infolist) {
        flEditPersonTag.removeAllViews();
        if (infolist.size() == 0) {
            tvEditTags.setVisibility(View.VISIBLE);

        } else {

            tvEditTags.setVisibility(View.GONE);
            for (int i = 0; i < infolist.size(); i++) {
                final TagInfo Winfo = infolist.get(i);
              if (Winfo.isChecked()){
                  @SuppressLint("InflateParams") final View view = View.inflate(this, R.layout.layout_persontag, null);
                  TextView textview = (TextView) view.findViewById(R.id.item_persontag);
                  ImageView iv_add_tags = (ImageView) view.findViewById(R.id.iv_add_tags);
                  ImageView yuandian = (ImageView) view.findViewById(R.id.yuandian);
                  textview.setText(Winfo.getName());
                  // The last-chip test uses the index in the full list, as in getNewWorkerSign.
                  if (i == infolist.size() - 1) {
                      yuandian.setVisibility(View.GONE);
                      iv_add_tags.setVisibility(View.VISIBLE);
                  }

                  iv_add_tags.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          perview = LayoutInflater.from(MyInformationActivity.this).inflate(R.layout.tag_dialog, null);
                          ListView per_tag = (ListView) perview.findViewById(R.id.lv_dialog);

                          guideTagsAdapter = new GuideTagsAdapter(personList, MyInformationActivity.this, per);
                          per_tag.setAdapter(guideTagsAdapter);

                          setPersonDialog(perview);

                      }

                  });

                  flEditPersonTag.addView(view);
              }
            }
        }


    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AreaDialogActivity and AlbumActiviy are both started with request code 100, so the
        // result code picks the branch. Result 30 carries areaName and areaId; RESULT_OK carries
        // picked image paths.
        switch (requestCode) {
            case 100:
                if (resultCode==30){
                    tvEditArea.setText(data.getStringExtra("areaName"));
                    // areaId falls back to -1 when the extra is absent and is posted as is.
                    updateData("areaId",data.getLongExtra("areaId",-1L));
                }
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String thumbnail = extras.getString("thumb");
                        String imgs[] = extras.getStringArray("imgs");
                        String localFile = "";
                        // Prefers the thumbnail over the first picked image. For example, an empty
                        // thumb with imgs {"a.jpg", "b.jpg"} uploads a.jpg; with both missing,
                        // localFile stays empty and nothing happens.
                        if (!TextUtils.isEmpty(thumbnail)) {
                            localFile = thumbnail;
                        } else if (imgs != null && imgs.length > 0) {
                            localFile = imgs[0];
                        }

                        if (!TextUtils.isEmpty(localFile)) {
                            Bitmap bitmap = Utils.getLoacalBitmap(localFile);
                            // The preview is shown from the local file before the upload starts,
                            // so the new image appears even if the upload later fails.
                            ivAvatar.setImageBitmap(bitmap);

                            // localFile is reassigned above, so it is not effectively final; this
                            // copy lets the Runnable capture it.
                            final String pickedFile = localFile;
                            // The upload is posted through the activity's handler instead of being
                            // called inline.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImage(pickedFile);
                                }
                            });
                        }
                    }
                }


                break;
        }
    }

    /**
     * Uploads the picked file through XRequest's FILE mode. On a success message, data is taken as
     * the image URL, stored in logoUrl and then written to the profile by updateToServer. Any
     * other type or unparsable JSON shows a toast; a transport failure is silent.
     */
    private void uploadImage(String localFile) {
        Map<String,Object> params = new HashMap<>();
        params.put("file", new File(localFile));
        new XRequest(this, "file/upload.jhtml", "FILE", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getJSONObject("message").getString("type").equals("success")) {
                        logoUrl = object.getString("data");
                        Log.e("headImg",logoUrl);

                        updateToServer();
                    } else {
                        activity.showToast("上传图片失败");
                    }
                } catch (JSONException e) {
                    activity.showToast("上传图片失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    /**
     * Posts headImg set to logoUrl to member/update. The response is logged and parsed, but
     * nothing on screen reacts to it.
     */
    private void updateToServer() {
        Map<String, Object> params = new HashMap<>();
        params.put("headImg", logoUrl);
        new XRequest(this, "member/update.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    Log.e("headImg",result);
                    JSONObject object = new JSONObject(result);
                    object.getJSONObject("message").getString("type").equals("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }


    /**
     * Opens the album to pick an image. Its result returns to onActivityResult under request code
     * 100 and is handled in the RESULT_OK branch.
     */
    private void getToAlbum() {
        Intent intent = new Intent(MyInformationActivity.this, AlbumActiviy.class);
        intent.putExtra("type", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("aspectX", 10000);
        intent.putExtra("aspectY", 9999);
        startActivityForResult(intent, 100);
    }

    /**
     * Handles the title-bar button. Signature and nickname are sent as two separate member/update
     * posts, the nickname after the signature succeeds. The success toast and finish() follow only
     * when both succeed.
     */
    @Override
    public void onClick(View v) {
        String signature = etEditSignature.getText().toString();
        // Declared final so the nested Runnable can capture it once the signature save has
        // succeeded.
        final String nickname = etEditName.getText().toString();
        updateThen("signature", signature, new Runnable() {
            @Override
            public void run() {
                updateThen("nickName", nickname, new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(MyInformationActivity.this, "设置成功");
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Posts one field and runs next only when the body parses and message.type is success. Any
     * other type, a JSONException or a transport failure shows a toast and stops the chain, so
     * later fields are not sent. Example: if the signature save fails, the nickname is never
     * posted and the screen stays open.
     */
    private void updateThen(String param, Object object, final Runnable next) {
        Map<String, Object> params = new HashMap<>();
        params.put(param, object);
        new XRequest(this, "member/update.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    if (new JSONObject(result).getJSONObject("message").getString("type").equals("success")) {
                        next.run();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast("设置失败");
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("设置失败");
            }
        }).execute();
    }
}
