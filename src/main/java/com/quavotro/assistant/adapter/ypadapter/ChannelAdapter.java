/*
 * Drives a two-section channel grid in a RecyclerView: a header, the user's own channels, a second
 * header, then the other channels, all mapped onto one flat position range. Own channels can be
 * reordered by dragging, which a touch listener starts and onItemMove finishes, and a click on one
 * goes to an outside listener. A click on another channel moves it between the backing lists at
 * once, may fly a bitmap copy of it toward the end of the own section, and sends a request to the
 * server. The RecyclerView is told of the move only after a successful reply, through a Handler; a
 * refused or failed reply puts the lists back.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.HomeChannelActivity;
import com.quavotro.assistant.model.info.BaseEntity;
import com.quavotro.assistant.model.info.ChannelEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.ToastUtil;
import com.quavotro.assistant.weight.OnDragVHListener;
import com.quavotro.assistant.weight.OnItemMoveListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    /**
     * 按下后小于这个时间的ACTION_MOVE不触发拖拽
     */
    private static final long SPACE_TIME = 100;

    /**
     * 点击轨迹动画时间
     */
    private static final long ANIM_TIME = 360;

    /**
     * 我的频道标题所占的数量
     */
    private static final int COUNT_PRE_MY_HEADER = 1;

    /**
     * 我的频道和其他频道头占的数量
     */
    private static final int COUNT_PRE_OTHER_HEADER = 2;

    /**
     * 这是是我的频道头
     */
    public static final int TYPE_MY_CHANNEL_HEADER = 0;

    /**
     * 这是是我的频道
     */
    public static final int TYPE_MY = 1;

    /**
     * 这是是其他频道头
     */
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;

    /**
     * 这是是其他频道
     */
    public static final int TYPE_OTHER = 3;
    /**
     * One adapter field shared by the touch listeners of every own-channel holder: the time of the
     * latest ACTION_DOWN, or 0 after an up or cancel.
     */
    private long startTime;

    private ItemTouchHelper mItemTouchHelper;
    private LayoutInflater mInflater;
    private Context mcontext;
    /**
     * Both lists are kept by reference and changed in place by the move, drag and roll-back code,
     * so the caller's lists change along with the adapter.
     */
    private List<ChannelEntity> mMyChannelItems, mOtherChannelItems;
    /**
     * The entity taken from the other list by the latest processItemRemoveAdd; setCommit receives
     * it as a parameter, so a later click that overwrites this field leaves a request already sent
     * unchanged.
     */
    private ChannelEntity item;

    /**
     * The context must be a HomeChannelActivity, since setCommit casts it to one; the helper is
     * used only to start drags.
     */
    public ChannelAdapter(Context context, ItemTouchHelper helper,
                          List<ChannelEntity> mMyChannelItems, List<ChannelEntity> mOtherChannelItems) {
        mInflater = LayoutInflater.from(context);
        mItemTouchHelper = helper;
        this.mMyChannelItems = mMyChannelItems;
        this.mOtherChannelItems = mOtherChannelItems;
        this.mcontext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 own and 5 other channels: position 0 is the first header, 1 to 3 are own
        // channels, 4 is the second header and 5 to 9 are other channels.
        if (position == 0) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position == mMyChannelItems.size() + 1) {
            return TYPE_OTHER_CHANNEL_HEADER;
        } else if ((position > 0 && position < mMyChannelItems.size() + 1)) {
            return TYPE_MY;
        }
        return TYPE_OTHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
                View view = mInflater.inflate(R.layout.item_my_channel_header, parent, false);
                return new MyChannelHeaderViewHolder(view);
            case TYPE_OTHER_CHANNEL_HEADER:
                View view1 = mInflater.inflate(R.layout.item_other_channel_header, parent, false);
                return new RecyclerView.ViewHolder(view1) {
                };
            case TYPE_MY:
                View view2 = mInflater.inflate(R.layout.adapter_other, parent, false);
                final MyViewHolder myHolder = new MyViewHolder(view2);
                myHolder.im_otherimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position minus the one header gives the own-list index; the
                        // listener is called with no null check, so it must be set through
                        // setOnMyChannelItemClickListener before any own channel is clicked.
                        int position = myHolder.getAdapterPosition();
                        mChannelItemClickListener.onItemClick(v, position - COUNT_PRE_MY_HEADER);
                    }
                });
                myHolder.im_otherimage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A move more than SPACE_TIME ms after the down starts a drag, so a quick
                        // tap stays a click; returning false lets the click listener still receive
                        // the touch.
                        switch (MotionEventCompat.getActionMasked(event)) {
                            case MotionEvent.ACTION_DOWN:
                                startTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                startTime = 0;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (System.currentTimeMillis() - startTime > SPACE_TIME)
                                    mItemTouchHelper.startDrag(myHolder);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                return myHolder;
            case TYPE_OTHER:
                View view3 = mInflater.inflate(R.layout.adapter_other, parent, false);
                final OtherViewHolder otherHolder = new OtherViewHolder(view3);
                otherHolder.im_otherimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerView recyclerView = (RecyclerView) parent;
                        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

                        currentPiosition = otherHolder.getAdapterPosition();
                        View currentView = manager.findViewByPosition(currentPiosition); //获取当前子view

                        /**
                         * 获得将要移动到view
                         */
                        View preTargetView = manager.findViewByPosition(mMyChannelItems.size() - COUNT_PRE_MY_HEADER + 1);
                        // preTargetView sits at the position equal to the own count, which is the
                        // last own channel, or the first header when that list is empty; its
                        // corner is the base of the flight target.
                        int targetX, targetY;
                        // When that view is off screen there is no target, so the else branch
                        // moves the item without animation.
                        if (recyclerView.indexOfChild(preTargetView) >= 0) {//不在view可见范围则为-1
                            targetX = preTargetView.getLeft();
                            targetY = preTargetView.getTop();
                            // lastPoi is the own count plus 1: the second header's position now,
                            // and the moved item's position once it has landed.
                            final int lastPoi = mMyChannelItems.size() - COUNT_PRE_MY_HEADER + COUNT_PRE_OTHER_HEADER;
                            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                            int spanCount = gridLayoutManager.getSpanCount();
                            // When the own count is a multiple of spanCount, the target is the
                            // corner of position lastPoi, where the second header sits now. With 4
                            // columns and 4 own channels, lastPoi is 5 and (5 - 1) % 4 is 0. In
                            // any other case the target is one cell width right of the last own
                            // channel.
                            if ((lastPoi - 1) % spanCount == 0) {
                                View targetView = manager.findViewByPosition(lastPoi);
                                targetX = targetView.getLeft();
                                targetY = targetView.getTop();
                            } else {
                                targetX = targetX + preTargetView.getWidth();
                            /*
                             * 当最后一显示View为总View的最后一个
                             */
                                if (gridLayoutManager.findLastVisibleItemPosition() == getItemCount() - 1) {
                               /*
                                 * 其他频道的最后一个位于行首，即最后一行只有一个
                                 */
                                    if ((getItemCount() - 1 - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER) % spanCount == 0) {
                                        // Reached when the list is scrolled to its end and the
                                        // last other channel is alone at column 0. With 4 columns,
                                        // 3 own and 5 others, 10 - 1 - 3 - 2 = 4 and 4 % 4 = 0.
                                        // The y target is then shifted down, by the first child's
                                        // hidden part while position 0 is visible, or otherwise by
                                        // one cell height.
                                        int firstVisiblePostion = gridLayoutManager.findFirstVisibleItemPosition();
                                        if (firstVisiblePostion == 0) {
                                        /*
                                         * 当第一个可见的不是完整显示时，
                                         * 按第一个子view相对paddingTop的偏移修正y
                                         */
                                            if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                                                View firstView = recyclerView.getChildAt(0);
                                                // A partly hidden first child has a negative top, so
                                                // -top - paddingTop is the hidden height; a top of
                                                // -30 with padding 10 gives 20.
                                                int top = -firstView.getTop() - recyclerView.getPaddingTop();
                                                targetY += top;
                                            }
                                        } else {
                                            targetY = targetY + preTargetView.getHeight();
                                        }
                                    }
                                } else {
                                    System.out.println("current--No");
                                }
                            }

                        /*
                         * 当为当前可显示范围的最后一个View，且他的位置不在行尾，延迟更新
                         */
                            if (currentPiosition == gridLayoutManager.findLastVisibleItemPosition()) {
                                // With 4 columns, 3 own channels and a click on the last visible
                                // position 7: (7 - 3 - 2) % 4 = 2 and (4 - 1) % 4 = 3, neither is
                                // 0, so the delayed path is taken.
                                if ((currentPiosition - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER) % spanCount != 0 && (lastPoi - 1) % spanCount != 0) {
                                    moveOtherToMyWithDelay(otherHolder);
                                } else {
                                    moveOtherToMy(otherHolder);
                                }
                            } else {
                                moveOtherToMy(otherHolder);
                            }
                            // The lists have already changed but nothing has been notified, so
                            // currentView and the target still hold pre-move layout coordinates.
                            startAnimation(recyclerView, currentView, targetX, targetY);
                        } else {
                            moveOtherToMy(otherHolder);
                        }
                    }
                });
                return otherHolder;
        }

        // Not reached, since getItemViewType yields only the four types handled above.
        return null;
    }

    /**
     * A Handler made with no Looper binds to the thread that builds the adapter, so
     * notifyItemMoved runs there. what 1 notifies at once, and what 2 waits ANIM_TIME, the
     * flight's length, through delayHandler; any other what does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final int poisation = msg.getData().getInt("poisation");
            if (msg.what == 1) {
                // The entity was appended to the own list, so its new position is the own count
                // (own index plus one header); with 4 own channels after the move, that is
                // position 4.
                notifyItemMoved(poisation, mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
            } else if (msg.what == 2) {
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemMoved(poisation, mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
                    }
                }, ANIM_TIME);
            }
        }
    };

    /**
     * Called after the item has been moved in the lists. The view is told of the move only when
     * the reply type is "success"; otherwise the lists are put back.
     */
    private void setCommit(final ChannelEntity item, final int poisation, final String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", item.getCode());
        new XRequest((HomeChannelActivity) mcontext, "member/application/add.jhtml", "POST", map).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                BaseEntity info = new Gson().fromJson(result, BaseEntity.class);
                if (info.getMessage().getType().equals("success")) {
                    ToastUtil.showToast(mcontext, info.getMessage().getContent());
                    final Message message1 = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putInt("poisation", poisation);
                    message1.setData(bundle);
                    // "1" gives an immediate notify and "2" a delayed one; any other type leaves
                    // what at 0, which the handler ignores.
                    if (type.equals("1")) {
                        message1.what = 1;
                    } else if (type.equals("2")) {
                        message1.what = 2;
                    }
                    handler.sendMessage(message1);
                } else {
                    ToastUtil.showToast(mcontext, info.getMessage().getContent());
                    // The view was never told of the move, so restoring only the lists brings data
                    // and screen back in line.
                    moveBack(item, poisation);
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                ToastUtil.showToast(mcontext, "检查网络");
                moveBack(item, poisation);
            }
        }).execute();
    }

    /**
     * Not opened: the item goes back from the end of my channels to its place among the others.
     */
    private void moveBack(ChannelEntity item, int poisation) {
        mMyChannelItems.remove(item);
        // The index is taken after the removal, so it equals the item's original index. With 3 own
        // channels and a click at position 6 it was 1; after the add and remove there are 3 own
        // again, and 6 - 3 - 2 = 1.
        mOtherChannelItems.add(poisation - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers carry no data, so only the two item holders are bound; other channels always
        // show the new icon.
        if (holder instanceof MyViewHolder) {
            MyViewHolder h = (MyViewHolder) holder;
            h.item_text.setText(mMyChannelItems.get(position - COUNT_PRE_MY_HEADER).getName());
            h.im_otherimage.setImageResource(mMyChannelItems.get(position - COUNT_PRE_MY_HEADER).getDrawable());

        } else if (holder instanceof OtherViewHolder) {
            ((OtherViewHolder) holder).im_otherimage.setImageResource(mOtherChannelItems.get(position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER).getDrawable());
            ((OtherViewHolder) holder).icon_new.setVisibility(View.VISIBLE);
            ((OtherViewHolder) holder).item_text.setText(mOtherChannelItems.get(position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER).getName());
        }
    }

    @Override
    public int getItemCount() {
        // Both headers are always counted, so even two empty lists give 2 positions.
        return mMyChannelItems.size() + mOtherChannelItems.size() + COUNT_PRE_OTHER_HEADER;
    }

    /**
     * 开始动画
     */
    private void startAnimation(RecyclerView recyclerView, final View currentView, float targetX, float targetY) {
        // The copy is drawn in the RecyclerView's parent while the real cell is hidden; the end
        // listener removes it and shows the cell again.
        final ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
        final ImageView mirrorView = addMirrorView(viewGroup, recyclerView, currentView);

        // The deltas are the target minus the cell's current left and top, all in RecyclerView
        // coordinates.
        Animation animation = getTranslateAnimator(targetX - currentView.getLeft(), targetY - currentView.getTop());
        currentView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewGroup.removeView(mirrorView);
                if (currentView.getVisibility() == View.INVISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 移动到我的频道直接需要更新数据
     */
    private void moveOtherToMy(OtherViewHolder otherHolder) {
        // The lists have already changed by this point. setCommit reports to the server and
        // notifies only on success, and it is skipped when processItemRemoveAdd returns -1.
        int position = processItemRemoveAdd(otherHolder);
        if (position != -1) {
            setCommit(item, position, "1");
        }
    }

    /**
     * 移动到我的频道需要更新数据，但有延迟
     */
    private void moveOtherToMyWithDelay(OtherViewHolder otherHolder) {
        int position = processItemRemoveAdd(otherHolder);
        if (position != -1) {
            setCommit(item, position, "2");
        }
    }

    /**
     * Moves the entity to the end of the own list and returns the clicked adapter position, or
     * returns -1 when nothing moved. Index 0 of the other list never moves and shows a toast
     * instead, as does a holder whose position is already -1.
     */
    private int processItemRemoveAdd(OtherViewHolder otherHolder) {
        int position = otherHolder.getAdapterPosition();
        int startPosition = position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
        if (startPosition > mOtherChannelItems.size() - 1) {
            position = -1;
        } else if (startPosition > 0) {
            item = mOtherChannelItems.get(startPosition);
            mOtherChannelItems.remove(startPosition);
            mMyChannelItems.add(item);

        } else {
            ToastUtil.showToast(mcontext, "请先开通店铺");
            position = -1;
        }
        return position;
    }

    /**
     * 添加拷贝View，用于动画
     */
    private ImageView addMirrorView(ViewGroup parent, RecyclerView recyclerView, View view) {
        // The old cache is dropped so the snapshot shows the current drawing, and the bitmap is
        // copied so it stays usable after the cache is turned off.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parenLocations = new int[2];
        recyclerView.getLocationOnScreen(parenLocations);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The left margin is the cell's screen x, and the top margin is its screen y less the
        // RecyclerView's.
        params.setMargins(locations[0], locations[1] - parenLocations[1], 0, 0);
        parent.addView(mirrorView, params);
        return mirrorView;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both arguments are adapter positions inside the own section, and subtracting the header
        // gives list indices; dragging from 3 to 1 moves own index 2 to index 0.
        ChannelEntity item = mMyChannelItems.get(fromPosition - COUNT_PRE_MY_HEADER);
        mMyChannelItems.remove(fromPosition - COUNT_PRE_MY_HEADER);
        mMyChannelItems.add(toPosition - COUNT_PRE_MY_HEADER, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Set on each other-channel click and read only within that same click.
     */
    private int currentPiosition;

    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvBtnEdit;

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            tvBtnEdit = (TextView) itemView.findViewById(R.id.tv_btn_edit);

        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        private TextView item_text;
        private ImageView im_otherimage;

        public MyViewHolder(View itemView) {
            super(itemView);
            im_otherimage = (ImageView) itemView.findViewById(R.id.im_otherimage);
            item_text = (TextView) itemView.findViewById(R.id.text_item);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemFinish() {
        }
    }

    class OtherViewHolder extends RecyclerView.ViewHolder {
        private ImageView im_otherimage;
        private TextView item_text;
        private ImageView icon_new;

        public OtherViewHolder(View itemView) {
            super(itemView);
            im_otherimage = (ImageView) itemView.findViewById(R.id.im_otherimage);
            item_text = (TextView) itemView.findViewById(R.id.text_item);
            icon_new = (ImageView) itemView.findViewById(R.id.icon_new);
        }
    }

    /**
     * 生成移动位置的动画
     */
    private TranslateAnimation getTranslateAnimator(float x, float y) {
        // Start offsets are 0 relative to the view and end offsets are absolute pixel deltas;
        // fill-after holds the copy at the target until the end listener removes it.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, y);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    private OnMyChannelItemClickListener mChannelItemClickListener;


    /**
     * Runs the delayed notify for what 2, bound like handler to the constructing thread's Looper.
     */
    private Handler delayHandler = new Handler();

    public interface OnMyChannelItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener mChannelItemClickListener) {
        this.mChannelItemClickListener = mChannelItemClickListener;
    }
}
