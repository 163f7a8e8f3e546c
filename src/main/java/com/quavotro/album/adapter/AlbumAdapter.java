/*
 * Fills a three-column grid of square image cells and gives each cell its look and tap behaviour
 * according to the album mode held in type. convert loads the image path and then hands the cell
 * to one handler per mode, which sizes the cell, shows either the photo or a camera tile, and
 * attaches a click listener. In modes 1 to 5, position 0 is always the camera tile, whatever path
 * sits there. Selections live in the static mSelectedImage list, shared by every adapter instance
 * and cleared when one is constructed. After each selection change, the list is passed to the
 * optional OnPictureSelectedListener. Camera taps may go through requestPermission before a
 * capture intent is sent.
 */
package com.quavotro.album.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavotro.album.R;
import com.quavotro.album.activity.AlbumActiviy;
import com.quavotro.album.activity.ImageBrowserActivity;
import com.quavotro.album.utils.DensityUtil;
import com.quavotro.album.utils.PhotoHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AlbumAdapter extends CommonAdapter<String> {

  /**
   * Static, so its contents outlive any one adapter. Handlers read it while binding so recycled
   * cells show the right checked state. Insertion order is kept, so the listener sees paths in the
   * order they were picked.
   */
  public static List<String> mSelectedImage = new LinkedList<String>();

  private ViewHolder lastHolder;// 单选时上一次选中的条目
  /**
   * Values 0 to 5 each pick a handler in convert. Any other value binds only the image and
   * attaches no tap behaviour.
   */
  private int type = 0;// 相册类型
  /**
   * Limits multi-select only. The click handler refuses a new pick when the list size equals this
   * value.
   */
  private int maxPicCount = 8;
  /**
   * Crop output size passed to PhotoHelper. Its product with outputY also chooses between the big
   * and small crop calls.
   */
  private int outputX = 200;
  private int outputY = 200;
  /**
   * Crop aspect ratio, forwarded unchanged to PhotoHelper.
   */
  private int aspectX = 1;
  private int aspectY = 1;
  private OnPictureSelectedListener listener;
  /**
   * Used for the camera permission check, the rationale dialog and the permission request.
   */
  private AlbumActiviy activity;

  public AlbumAdapter(Context context, List<String> mDatas, int itemLayoutId) {
    super(context, mDatas, itemLayoutId);

    if (mSelectedImage != null) {
      mSelectedImage.clear();
    }
    // The cast throws ClassCastException unless the adapter is built with an AlbumActiviy as its
    // context.
    activity = (AlbumActiviy) context;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * These fields are read only when a mode-1 photo is tapped, so a call made after binding still
   * applies to later taps.
   */
  public void config(int outputX, int outputY, int aspectX, int aspectY) {
    this.outputX = outputX;
    this.outputY = outputY;
    this.aspectX = aspectX;
    this.aspectY = aspectY;
  }

  public void setMaxPicCount(int maxPicCount) {
    this.maxPicCount = maxPicCount;
  }

  public void setOnPictureSelectedListener(OnPictureSelectedListener listener) {
    this.listener = listener;
  }

  @Override
  public void convert(ViewHolder holder, final String item, final int position) {

    // A null or empty path skips image loading but still goes through the mode handler.
    if (!TextUtils.isEmpty(item)) {
      holder.setImageByUrl(R.id.img, item);
    }
    switch (type) {
      case 0:
        handlePictureBrowse(holder, item, position);
        break;
      case 1:
        handlePictureBrowseCaptureCrop(holder, item, position);
        break;
      case 2:
        handleSingleChooseCapture(false, holder, item, position);
        break;
      case 3:
        handleSingleChooseCapture(true, holder, item, position);
        break;
      case 4:
        handleMutlChooseCapture(false, holder, item, position);
        break;
      case 5:
        handleMutlChooseCapture(true, holder, item, position);
        break;
    }
  }

  /**
   * 0:照片浏览
   * <p>
   *
   * @param holder
   * @param item
   * @param position
   */

  private void handlePictureBrowse(ViewHolder holder, final String item, final int position) {

    final ImageView    img         = holder.getView(R.id.img);
    final ImageButton  ibtnSelect  = holder.getView(R.id.ibtn_select);
    final ImageView    imgCamera   = holder.getView(R.id.img_camera);
    final TextView     txvCamera  = holder.getView(R.id.txv_camera);
    RelativeLayout relativeItem = holder.getView(R.id.relative_item);

    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeItem.getLayoutParams();
    // Three columns across the screen, less 22dp of spacing. For example, with a 1080px screen and
    // dip2px returning 66, the height is (1080 - 66) / 3 = 338px. Integer division drops any
    // remainder.
    int heightMax = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 22)) / 3;//计算图片的高度，图片是方形的
    params.height = heightMax;
    relativeItem.setLayoutParams(params);

    relativeItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
    img.setVisibility(View.VISIBLE);
    ibtnSelect.setVisibility(View.GONE);
    imgCamera.setVisibility(View.GONE);
    txvCamera.setVisibility(View.GONE);

    // The browser gets a one-element list holding only this photo, so the starting index is always
    // 0.
    relativeItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        ArrayList<String> photos = new ArrayList<String>();
        photos.add(item);

        Intent intent = new Intent();
        intent.setClass(mContext, ImageBrowserActivity.class);
        intent.putExtra("position", 0);
        intent.putStringArrayListExtra("photos", photos);
        mContext.startActivity(intent);
      }
    });
  }

  /**
   * 1:照片浏览，带拍照，点击照片后裁剪
   *
   * @param holder
   * @param item
   * @param position
   */

  private void handlePictureBrowseCaptureCrop(ViewHolder holder, final String item, final int position) {
    final ImageView  img        = holder.getView(R.id.img);
    final ImageButton ibtnSelect = holder.getView(R.id.ibtn_select);
    final ImageView    imgCamera  = holder.getView(R.id.img_camera);
    final TextView    txvCamera = holder.getView(R.id.txv_camera);

    RelativeLayout relativeItem = holder.getView(R.id.relative_item);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeItem.getLayoutParams();
    int heightMax = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 22)) / 3;//计算图片的高度，图片是方形的
    params.height = heightMax;
    relativeItem.setLayoutParams(params);
    // Position 0 becomes the camera tile. The path bound at that position is hidden, because img
    // is set to GONE.
    if (position == 0) {
      relativeItem.setBackgroundColor(mContext.getResources().getColor(R.color.bg_grid_item));
      img.setVisibility(View.GONE);
      ibtnSelect.setVisibility(View.GONE);
      imgCamera.setVisibility(View.VISIBLE);
      txvCamera.setVisibility(View.VISIBLE);
    } else {
      relativeItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
      img.setVisibility(View.VISIBLE);
      ibtnSelect.setVisibility(View.GONE);
      imgCamera.setVisibility(View.GONE);
      txvCamera.setVisibility(View.GONE);
    }

    relativeItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (position == 0) {

          // Without camera permission, the tap only starts the permission flow and sends no
          // capture intent.
          if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
          }else{
            // The output name is the current time in milliseconds followed by "_.jpg".
            PhotoHelper.dispatchTakePictureIntent((Activity) mContext, System.currentTimeMillis() + "_.jpg");
          }



        } else {

          // For example, 300 x 300 = 90000 is more than 40000, so the big crop is used. The
          // default 200 x 200 = 40000 is not more, so the small crop is used.
          if (outputX*outputY>200*200){
            PhotoHelper.cropAlubmBig((Activity) mContext, item, outputX, outputY, aspectX, aspectY);
          }else{
            PhotoHelper.cropAlubmSmall((Activity) mContext, item, outputX, outputY, aspectX, aspectY);
          }

        }
      }

    });
  }
  /**
   * Checks the permission again. If the platform asks for a rationale, it shows a dialog whose
   * confirm button requests the permission and whose cancel button does nothing. Otherwise it
   * requests the permission directly. If the permission is already granted, it launches the
   * capture with a timestamped name.
   */
  public void requestPermission(){
      if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {

          DialogInterface.OnClickListener listenerYes = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // 200 is the request code the activity receives back in its permission result
              // callback.
              ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 200);
            }
          };
          DialogInterface.OnClickListener listenerNo = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
          };

          new AlertDialog.Builder(activity)
                  .setMessage("请允许访问摄像头，否则无法拍照")
                  .setPositiveButton("确定", listenerYes)
                  .setNegativeButton("取消", listenerNo).create().show();
        }else {
          ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 200);
        }
      }else{
        PhotoHelper.dispatchTakePictureIntent((Activity) mContext, System.currentTimeMillis() + "_.jpg");
      }
  }

  /**
   * 单选,带拍照.
   *
   * @param holder
   * @param item
   * @param position
   */
  private void handleSingleChooseCapture(final boolean crop, final ViewHolder holder, final String item, final int position) {
    // A recycled holder that was the last selection may now show a different path. Clearing the
    // reference keeps a later pick from restyling this cell. It is set again below if this cell's
    // path is selected.
    if (holder == lastHolder) {
      lastHolder = null;
    }
    final ImageView  img        = holder.getView(R.id.img);
    final ImageButton ibtnSelect = holder.getView(R.id.ibtn_select);
    final ImageView    imgCamera  = holder.getView(R.id.img_camera);
    final TextView    txvCamera = holder.getView(R.id.txv_camera);

    final RelativeLayout relativeItem = holder.getView(R.id.relative_item);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeItem.getLayoutParams();
    int heightMax = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 22)) / 3;//计算图片的高度，图片是方形的
    params.height = heightMax;
    relativeItem.setLayoutParams(params);

    if (position == 0) {
      relativeItem.setBackgroundColor(mContext.getResources().getColor(R.color.bg_grid_item));
      img.setVisibility(View.GONE);
      ibtnSelect.setVisibility(View.GONE);
      imgCamera.setVisibility(View.VISIBLE);
      txvCamera.setVisibility(View.VISIBLE);
      // This camera tile checks no permission. It passes a timestamped name when crop is set, and
      // an empty name otherwise.
      relativeItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (crop) {
            PhotoHelper.dispatchTakePictureIntent((Activity) mContext, System.currentTimeMillis() + "_.jpg");
          } else {
            PhotoHelper.dispatchTakePictureIntent((Activity) mContext, "");
          }

        }
      });
    } else {
      relativeItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));

      relativeItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Tapping the chosen photo again deselects it, leaving the list empty.
          if (mSelectedImage.contains(item)) {
            mSelectedImage.remove(item);
            ibtnSelect.setVisibility(View.GONE);
            relativeItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
          } else {
            // Only one photo may be chosen, so the previous cell is unstyled directly through its
            // holder. The list is then cleared so it never holds more than one path.
            if (lastHolder != null) {
              lastHolder.getView(R.id.txv_camera).setVisibility(View.GONE);
              lastHolder.getView(R.id.img_camera).setVisibility(View.GONE);
              lastHolder.getView(R.id.ibtn_select).setVisibility(View.GONE);
              lastHolder.getView(R.id.relative_item).setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            mSelectedImage.clear();

            mSelectedImage.add(item);
            ibtnSelect.setVisibility(View.VISIBLE);
            ibtnSelect.setImageResource(R.mipmap.ic_select);
            relativeItem.setBackgroundColor(mContext.getResources().getColor(R.color.bg_head));
            lastHolder = holder;
          }

          // The listener receives the shared list itself, so later taps change what it holds.
          if (listener != null) {
            listener.onPictureSelect(position, mSelectedImage);
          }
        }
      });

      // Views are recycled, so the default unselected look is restored on every bind before the
      // selected check below.
      img.setVisibility(View.VISIBLE);
      ibtnSelect.setVisibility(View.GONE);
      imgCamera.setVisibility(View.GONE);
      txvCamera.setVisibility(View.GONE);
      // Remembering this holder lets a tap on another photo unstyle this cell.
      if (mSelectedImage.contains(item)) {
        lastHolder = holder;
        ibtnSelect.setVisibility(View.VISIBLE);
        ibtnSelect.setImageResource(R.mipmap.ic_select);
        relativeItem.setBackgroundColor(mContext.getResources().getColor(R.color.bg_head));
      }
    }
  }

  /**
   * 多选,带拍照.
   *
   * @param holder
   * @param item
   * @param position
   */
  private void handleMutlChooseCapture(final boolean crop, ViewHolder holder,final String item, final int position) {
    final ImageView    img        = holder.getView(R.id.img);
    final ImageButton ibtnSelect = holder.getView(R.id.ibtn_select);
    final ImageView    imgCamera  = holder.getView(R.id.img_camera);
    final TextView    txvCamera = holder.getView(R.id.txv_camera);
    final RelativeLayout relativeItem = holder.getView(R.id.relative_item);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeItem.getLayoutParams();

    int heightMax = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 22)) / 3;//计算图片的高度，图片是方形的
    params.height = heightMax;
    relativeItem.setLayoutParams(params);

    if (position == 0) {
      relativeItem.setBackgroundColor(mContext.getResources().getColor(R.color.bg_grid_item));

      img.setVisibility(View.GONE);
      ibtnSelect.setVisibility(View.GONE);
      imgCamera.setVisibility(View.VISIBLE);
      txvCamera.setVisibility(View.VISIBLE);
      relativeItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Unlike the mode 2 and 3 camera tile, this one checks the camera permission first.
          if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
          }else {
              if (crop) {
                PhotoHelper.dispatchTakePictureIntent((Activity) mContext, System.currentTimeMillis() + "_.jpg");
              } else {
                PhotoHelper.dispatchTakePictureIntent((Activity) mContext, "");
              }
          }
        }
      });
    } else {
      relativeItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));

      relativeItem.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {

          if (mSelectedImage.contains(item)) {
            mSelectedImage.remove(item);
            ibtnSelect.setVisibility(View.GONE);
            relativeItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
          } else {
            // For example, with maxPicCount 8 and eight paths already chosen, a ninth tap shows
            // the toast and returns. The list stays unchanged and the listener is not notified.
            if (mSelectedImage.size() == maxPicCount) {
              Toast.makeText(mContext, "您最多只能选择" + maxPicCount + "张图片", Toast.LENGTH_SHORT).show();
              return;
            }
            mSelectedImage.add(item);
            ibtnSelect.setVisibility(View.VISIBLE);
            ibtnSelect.setImageResource(R.mipmap.ic_select);
            relativeItem.setBackgroundColor(mContext.getResources().getColor(R.color.bg_head));
          }
          // Called after every add or remove, but not when a pick is refused at the limit.
          if (listener != null) {
            listener.onPictureSelect(position, mSelectedImage);
          }
        }
      });

      // Reset on every bind because a recycled view may still carry another path's selected
      // styling.
      img.setVisibility(View.VISIBLE);
      ibtnSelect.setVisibility(View.GONE);
      imgCamera.setVisibility(View.GONE);
      txvCamera.setVisibility(View.GONE);

      // Multi-select keeps no holder reference. The checked state is rebuilt from the shared list
      // each time the cell is bound.
      if (mSelectedImage.contains(item)) {
        ibtnSelect.setVisibility(View.VISIBLE);
        ibtnSelect.setImageResource(R.mipmap.ic_select);
        relativeItem.setBackgroundColor(mContext.getResources().getColor(R.color.bg_head));
      }
    }
  }

}
