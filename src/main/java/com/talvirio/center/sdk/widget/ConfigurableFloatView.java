/*
 * Shows a draggable floating ball in its own application window, with a row of menu items that a
 * tap on the ball opens or closes. On release the ball snaps to the nearer side edge. An auto-hide
 * timer then swaps the logo for an edge image and collapses the menu. openFloat rebuilds the menu:
 * a fixed first item opens the customer-center dialog, a fixed last item calls hide, and the
 * entries between them come from a server menu request. The constructor adds the window and hides
 * it at once, so the ball stays hidden until onHttpFinish calls show. Touch handling, show,
 * configuration changes and FloatHandler all edit the one shared mWmParams and push it with
 * updateViewLayout.
 */
package com.talvirio.center.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.OpenFloatBean;
import com.talvirio.center.sdk.dialog.CustomerCenterDialog;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.http.response.MenuInitResponse;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.UtilTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Window-hosted container for the ball, its red dot and the menu row. It is also its own touch
 * listener, so dragging and tapping run through this class.
 */
public class ConfigurableFloatView extends FrameLayout implements View.OnTouchListener {
    /**
     * Message code that the timer, hide() and the menu item clicks all send to FloatHandler.
     */
    private static final int HANDLER_TYPE_HIDE_LOGO = 0x064;
    /**
     * Screen size in pixels. On release, half of the width is the left/right snap threshold, and
     * the full width is the x used for a right-docked ball.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private WindowManager mWindowManager;
    /**
     * Single params object for the window. Every position or alpha change edits it and then calls
     * updateViewLayout with it.
     */
    private WindowManager.LayoutParams mWmParams;
    private Context mContext;

    private ImageView mRedPoint;
    private ImageView mIvFloatLogo;

    // 第一个按钮
    private FloatItemView mFirstItem;
    // 最后一个按钮
    private FloatItemView mLastItem;

    /**
     * Makes initDefaultItemView store the first and last items only on its first call, so repeated
     * openFloat calls reuse the same two views.
     */
    private boolean isDefaultItemViewInited = false;

    private LinearLayout mLlFloatMenu;

    // 用于标记菜单展开和收起状态
    private int mStatus = 0x000;
    // 隐藏悬浮球换行背景
    private FrameLayout mFlFloatLogo;
    /**
     * Set by timerForHide and cleared by the first hide message after it. Only that message swaps
     * the logo and collapses the menu; later periodic messages only hide the red dot.
     */
    private boolean mCanHide;

    /**
     * Finger offset inside the view at touch-down. It is subtracted from the raw finger position
     * during a drag, so the same point of the ball stays under the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;

    // 判断悬浮球是否停靠在右侧
    private boolean mIsRight;

    private CustomerCenterDialog mCustomerCenterDialog;

    private Timer mTimer;
    private TimerTask task;

    /**
     * Staging list for menu items. The response callback fills it, and onHttpFinish wraps it with
     * the first and last items before adding all of them to the menu in order.
     */
    private List<FloatItemView> mFloatItemList = new ArrayList<FloatItemView>();

    /**
     * Set once a move passes the 3 px threshold; the click listener checks it so a drag does not
     * also toggle the menu.
     */
    private boolean mDraging;

    /**
     * Beans from the most recent menu response; showRedPoint reads their red flags.
     */
    private List<OpenFloatBean> mListFoat;

    public ConfigurableFloatView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        try {
            // Any exception in this method is printed and swallowed, which leaves later fields
            // such as mTimer unset.
            mContext = context;
            // 获取WindowManager
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            // 获取格式化的屏幕宽高
            Point size = UtilTools.getScreenSize(getContext());

            DisplayMetrics metric = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(metric);
            mScreenWidth = size.x; // 屏幕宽度
            mScreenHeight = size.y; // 屏幕高度

            // An application-level window. The flags below let touches outside the ball reach the
            // windows behind it and keep key focus away from it.
            mWmParams = new WindowManager.LayoutParams();
            // 设置window type
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mWmParams.format = PixelFormat.RGBA_8888;
            // 设置Window flag
            mWmParams.flags = 0 | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            // With left-top gravity, x and y are offsets from the top-left corner, which both the
            // drag math and the edge snap assume.
            mWmParams.gravity = Gravity.LEFT | Gravity.TOP;

            // 设置悬浮窗的位置和宽高
            mWmParams.x = 0;
            // Starts at the left edge a quarter of the way down, e.g. y = 480 on a screen 1920 px
            // tall.
            mWmParams.y = mScreenHeight / 4;
            mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // createView's measure pass gives the children sizes before the window lays them out.
            addView(createView(context));

            mWindowManager.addView(this, mWmParams);
            // The timer must exist before hide or show reach timerForHide.
            mTimer = new Timer();
            // Hidden at once, so nothing is visible until show runs.
            hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereads the display size after a rotation. A right-docked ball is pinned to the new width; a
     * left-docked one keeps its old x and y. Both orientation branches do the same thing.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels; // 屏幕宽度
            mScreenHeight = dm.heightPixels; // 屏幕高度
            final int x = mWmParams.x;
            final int y = mWmParams.y;

            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    if (mIsRight) {
                        mWmParams.x = mScreenWidth; // 设置x坐标
                        mWmParams.y = y; // 设置y坐标
                    } else {
                        mWmParams.x = x; // 设置x坐标
                        mWmParams.y = y; // 设置y坐标
                    }
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    if (mIsRight) {
                        mWmParams.x = mScreenWidth; // 设置x坐标
                        mWmParams.y = y; // 设置y坐标
                    } else {
                        mWmParams.x = x; // 设置x坐标
                        mWmParams.y = y; // 设置y坐标
                    }
                    break;
                default:
                    break;
            }

            // 刷新
            mWindowManager.updateViewLayout(this, mWmParams);
        } catch (Exception e) {
            Logger.e("Exception " + e.getStackTrace() + " " + e.toString());
        }
    }

    /**
     * Inflates the ball layout with no parent and caches its parts. Touch and click are wired to
     * the same root view.
     */
    private View createView(Context context) {
        // 从layout文件获取浮动窗口视图
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootFloatView = inflater.inflate(ResourceUtils.getLayoutId(context, "dalmetro_widget_float_view_new"), null);

        try {
            // 悬浮球总的布局，可以用于自动隐藏时进行隐藏或者展示的背景布局
            mFlFloatLogo = (FrameLayout) rootFloatView.findViewById(ResourceUtils.getId(context, "pj_float_view"));
            // 悬浮球消息红点
            mRedPoint = (ImageView) rootFloatView.findViewById(ResourceUtils.getId(context, "pj_iv_redpoint"));
            // 悬浮球图片，可以用于自动隐藏时进行隐藏或者展示
            mIvFloatLogo = (ImageView) rootFloatView
                    .findViewById(ResourceUtils.getId(context, "pj_float_view_icon_imageView"));
            mLlFloatMenu = (LinearLayout) rootFloatView.findViewById(ResourceUtils.getId(context, "ll_menu"));

            // onTouch returns false, so the root's own touch handling still runs and can fire the
            // click listener below.
            rootFloatView.setOnTouchListener(this);

            rootFloatView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDraging)
                        return;
                    // 控制菜单的收缩
                    if (mLlFloatMenu.getVisibility() == View.VISIBLE) {
                        mLlFloatMenu.setVisibility(View.GONE);
                    } else {
                        // When the menu opens, each item's dot is set from its isRed flag. The
                        // cast holds because only FloatItemView instances are ever added to the
                        // menu.
                        mLlFloatMenu.setVisibility(View.VISIBLE);
                        int count = mLlFloatMenu.getChildCount();
                        for (int i = 0; i < count; i++) {
                            FloatItemView itemView = (FloatItemView) mLlFloatMenu.getChildAt(i);
                            if (itemView.isRed == 1) {
                                itemView.showRedpoint(true);
                            } else {
                                itemView.showRedpoint(false);
                            }
                        }
                    }
                }
            });
            // 测量一下，以便获取子view的宽和高
            rootFloatView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootFloatView;
    }


    /**
     * Builds a user-center item and a close item on every call, but stores them only the first
     * time; on later calls the new views are simply dropped.
     */
    private void initDefaultItemView() {
        // 默认用户中心点击事件
        FloatItemView ucItemView = new FloatItemView(mContext,
                ResourceUtils.getDrawableId(mContext, "xianyugame_float_menu_uc"), "");

        ucItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openUsercenter();
            }
        });

        // 默认最后一个关闭事件
        FloatItemView closeItemView = new FloatItemView(mContext,
                ResourceUtils.getDrawableId(mContext, "xianyugame_float_menu_close"), "");

        closeItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        if (!isDefaultItemViewInited) {
            mFirstItem = ucItemView;
            mLastItem = closeItemView;
            isDefaultItemViewInited = true;
        }
    }

    /**
     * Uses the activity held by DataCenter, not mContext, as the dialog's context.
     */
    private void openUsercenter() {
        new CustomerCenterDialog(DataCenter.getInstance().getActivity()).show();
    }

    /**
     * Drags the window, and on release snaps it to an edge, refreshes the menu layout and restarts
     * the hide timer.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Any touch cancels the pending auto-hide task; release schedules a new one.
        removeTimerTask();
        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                // Touch-down restores the full logo and full opacity, undoing any earlier
                // edge-hide.
                mIvFloatLogo.setImageResource(
                        ResourceUtils.getDrawableId(mContext, "xianyugame_ic_login_logo_landscape"));
                mWmParams.alpha = 1.0f;
                mStatus = 0x001;
                mWindowManager.updateViewLayout(this, mWmParams);
                mDraging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float mMoveStartX = event.getX();
                float mMoveStartY = event.getY();
                // 如果移动量大于3才移动
                if (Math.abs(mTouchStartX - mMoveStartX) > 3 || Math.abs(mTouchStartY - mMoveStartY) > 3) {
                    // 更新浮动窗口位置参数
                    mDraging = true;
                    // Window position is the raw finger position minus the touch-down offset; e.g.
                    // offset (20, 30) with the finger at raw (120, 430) gives x = 100, y = 400.
                    mWmParams.x = (int) (rawX - mTouchStartX);
                    mWmParams.y = (int) (rawY - mTouchStartY);
                    // 刷新
                    mWindowManager.updateViewLayout(this, mWmParams);
                    // A drag always collapses the menu.
                    mLlFloatMenu.setVisibility(View.GONE);

                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Snap example: on a 1080 px wide screen, x = 600 is at least 540, so x becomes
                // 1080 and the ball docks right; x = 300 docks left at 0.
                if (mWmParams.x >= mScreenWidth / 2) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if (mWmParams.x < mScreenWidth / 2) {
                    mIsRight = false;
                    mWmParams.x = 0;
                }
                mIvFloatLogo.setImageResource(
                        ResourceUtils.getDrawableId(mContext, "xianyugame_ic_login_logo_landscape"));

                mStatus = 0x001;
                // 悬浮球红点，请勿删除信息提示
                showRedPoint();

                // 刷新
                refreshFloatMenu(mIsRight);

                // 开启倒计时
                timerForHide();
                mWindowManager.updateViewLayout(this, mWmParams);
                // Offsets are reset so the next gesture starts from a fresh touch-down.
                mTouchStartX = mTouchStartY = 0;
                break;
            }
        }
        // Returning false leaves the event to the root view's click handling.
        return false;
    }

    /**
     * Cancels only the task; the Timer thread stays alive for the next timerForHide.
     */
    private void removeTimerTask() {
        if (null != task) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Removes the window synchronously. Nulling the manager turns a second call into a no-op.
     */
    private void removeFloatView() {
        try {
            if (mWindowManager != null) {
                mWindowManager.removeViewImmediate(this);
                mWindowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息红点展示，请勿删除信息提示
     */
    public void showRedPoint() {
        // The ball's dot is shown as soon as one bean has isRed 1, and the loop stops there. If no
        // bean is red, the last pass leaves it hidden. A null or empty list leaves the dot
        // unchanged.
        if (null != mListFoat && null != mRedPoint) {
            for (OpenFloatBean bean : mListFoat) {
                if (bean.getIsRed() == 1) {
                    mRedPoint.setVisibility(View.VISIBLE);
                    return;
                } else
                    mRedPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes the window visible at full opacity with the full logo, then restarts the 6-second
     * auto-hide countdown.
     */
    public void show() {
        try {
            this.setVisibility(View.VISIBLE);
            // 悬浮球红点，请勿删除信息提示
            showRedPoint();
            // 切换logo
            mIvFloatLogo
                    .setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_ic_login_logo_landscape"));

            mStatus = 0x001;
            mWmParams.alpha = 1.0f;
            mWindowManager.updateViewLayout(this, mWmParams);
            timerForHide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 外部控制悬浮球隐藏，供宿主引用
     */
    public void hide() {
        try {
            // Hides the window and posts one hide message. That message also swaps the logo and
            // collapses the menu only if a timer had armed mCanHide. The pending task is then
            // cancelled.
            this.setVisibility(View.GONE);
            // 悬浮球红点，请勿删除信息提示
            showRedPoint();
            android.os.Message handlerMessage = mTimerHandler.obtainMessage();
            handlerMessage.what = HANDLER_TYPE_HIDE_LOGO;
            mTimerHandler.sendMessage(handlerMessage);
            mStatus = 0x000;
            removeTimerTask();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 悬浮球展开，收起切换时刷新菜单
     */
    private void refreshFloatMenu(boolean isRight) {
        // Returns until openFloat has created the default items. The casts below need LinearLayout
        // params, which addView supplies when onHttpFinish puts the items into mLlFloatMenu.
        if (mFirstItem == null || mLastItem == null)
            return;
        if (isRight) {
            FrameLayout.LayoutParams newParamsFIVRight = (android.widget.FrameLayout.LayoutParams) mIvFloatLogo
                    .getLayoutParams();
            newParamsFIVRight.gravity = Gravity.RIGHT;
            mIvFloatLogo.setLayoutParams(newParamsFIVRight);

            FrameLayout.LayoutParams paramsFlFloatLogo = (android.widget.FrameLayout.LayoutParams) mFlFloatLogo
                    .getLayoutParams();
            paramsFlFloatLogo.gravity = Gravity.RIGHT;
            mFlFloatLogo.setLayoutParams(paramsFlFloatLogo);

            // dp values are converted to pixels for the current density; at density 3.0, 14dp is
            // 42 px and 52dp is 156 px. Right-docked, the first item gets 14dp on its left and the
            // last item 52dp on its right.
            int newDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    mContext.getResources().getDisplayMetrics());

            int newDimension2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                    mContext.getResources().getDisplayMetrics());

            LinearLayout.LayoutParams newParamsAccount = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
            newParamsAccount.leftMargin = newDimension;
            mFirstItem.setLayoutParams(newParamsAccount);

            LinearLayout.LayoutParams newParamsFb = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
            newParamsFb.rightMargin = newDimension2;
            mLastItem.setLayoutParams(newParamsFb);
        } else {
            FrameLayout.LayoutParams newParamsFIVLeft = (android.widget.FrameLayout.LayoutParams) mIvFloatLogo
                    .getLayoutParams();
            // Only the left branch resets the logo's margins.
            newParamsFIVLeft.setMargins(0, 0, 0, 0);
            newParamsFIVLeft.gravity = Gravity.LEFT;
            mIvFloatLogo.setLayoutParams(newParamsFIVLeft);

            FrameLayout.LayoutParams paramsFlFloatLogo = (android.widget.FrameLayout.LayoutParams) mFlFloatLogo
                    .getLayoutParams();
            paramsFlFloatLogo.gravity = Gravity.LEFT;
            mFlFloatLogo.setLayoutParams(paramsFlFloatLogo);
            int newDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    mContext.getResources().getDisplayMetrics());

            int newDimension2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                    mContext.getResources().getDisplayMetrics());

            // 左侧停靠时首尾按钮的边距与右侧相反
            LinearLayout.LayoutParams newParamsAccount = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
            newParamsAccount.leftMargin = newDimension2;
            mFirstItem.setLayoutParams(newParamsAccount);

            LinearLayout.LayoutParams newParamsFb = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
            newParamsFb.rightMargin = newDimension;
            mLastItem.setLayoutParams(newParamsFb);

        }

    }


    /**
     * 悬浮球自动隐藏功能计时器
     */
    private void timerForHide() {
        // Arms the auto-hide and replaces any earlier task, since a TimerTask cannot be scheduled
        // twice.
        mCanHide = true;
        if (null != task) {
            try {
                task.cancel();
                task = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on the Timer thread, so it only posts to the handler, which makes the view changes
        // on its own thread.
        task = new TimerTask() {
            @Override
            public void run() {
                android.os.Message handlerMessage = mTimerHandler.obtainMessage();
                handlerMessage.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(handlerMessage);
            }
        };

        if (mCanHide) {
            // 6秒后开始，每3秒发送一次隐藏消息
            mTimer.schedule(task, 6000, 3000);
            // Marks the ball as collapsed as soon as the countdown starts, not when the hide
            // actually happens.
            mStatus = 0x000;
        }
    }

    /**
     * Holds the view weakly, so pending messages do not keep it alive; messages that arrive after
     * the view is collected are ignored.
     */
    private static class FloatHandler extends Handler {
        private final WeakReference<ConfigurableFloatView> mFloat;

        FloatHandler(ConfigurableFloatView floatViewNew) {
            mFloat = new WeakReference<ConfigurableFloatView>(floatViewNew);
        }

        @Override
        public void handleMessage(final android.os.Message msg) {
            ConfigurableFloatView mFloatView = mFloat.get();
            if (mFloatView != null) {
                switch (msg.what) {
                    case HANDLER_TYPE_HIDE_LOGO:
                        // 隐藏红点
                        mFloatView.mRedPoint.setVisibility(View.GONE);

                        if (mFloatView.mCanHide) {
                            mFloatView.mCanHide = false;
                            if (mFloatView.mIsRight) {
                                // logo隐藏，只露出边缘
                                mFloatView.mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mFloatView.mContext, "xianyugame_float_logo_right"));
                            } else {
                                // logo隐藏，只露出边缘
                                mFloatView.mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mFloatView.mContext, "xianyugame_float_logo_left"));                         }

                            // The logo image has already changed, and this call refreshes the
                            // window layout for it.
                            mFloatView.mWindowManager.updateViewLayout(mFloatView, mFloatView.mWmParams);
                            // 刷新
                            mFloatView.refreshFloatMenu(mFloatView.mIsRight);
                            mFloatView.mLlFloatMenu.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }


    /**
     * Field initializers run after super(context) and before init, so hide() inside init can
     * already post here. Handler() binds to the looper of the thread that builds this view.
     */
    Handler mTimerHandler = new FloatHandler(this);

    /**
     * 系统悬浮球扩展
     */
    public void openFloat() {
        // Clears the menu and staging list, makes sure the default items exist, then starts the
        // request that later adds the items back and shows the ball.
        mLlFloatMenu.removeAllViews();
        mFloatItemList.clear();
        initDefaultItemView();
        loadMoreItemView();
    }

    /**
     * 系统悬浮球扩展
     */
    private void loadMoreItemView() {

        try {
            // Posts the menu request with the method name of the endpoint and the current user id.
            String url = Api.MENU_INIT;
            Map<String, String> params = new HashMap<String, String>();
            params.put("method", Api.getMethodName(url));
            params.put("userId", DataCenter.getInstance().getXyid());
            HttpUtils.post(mContext, url, params, new HttpListener() {
                @Override
                public void onHttpStart() {
                }

                @Override
                public void onHttpSuccess(JSONObject jsonObject, String msg) throws JSONException {
                    // Parses the JSON with Gson into MenuInitResponse; any null level of the
                    // response leaves mListFoat and the staging list unchanged.
                    if (jsonObject != null) {
                        final String result = jsonObject.toString();
                        Logger.i("======onSuccessopenFloat===" + result);
                        final MenuInitResponse menuInitResponse =
                                new Gson().fromJson(result, MenuInitResponse.class);
                        if (menuInitResponse != null) {
                            Logger.i("menuInitResponse = " + menuInitResponse.toString());
                            MenuInitResponse.DataBean dataBean = menuInitResponse.getData();
                            if (dataBean != null) {
                                dataBean.getFloatingWindowLogoUrl();
                                List<MenuInitResponse.DataBean.MenuListBean> itemBeanList = dataBean.getMenuList();
                                if (itemBeanList != null) {
                                    final int ItemCount = itemBeanList.size();
                                    // A fresh list replaces the previous response's beans.
                                    mListFoat = new ArrayList<OpenFloatBean>();
                                    for (int i = 0; i < ItemCount; i++) {
                                        MenuInitResponse.DataBean.MenuListBean menuItemBean = itemBeanList.get(i);
                                        if (menuItemBean != null) {
                                            final OpenFloatBean bean = new OpenFloatBean();
                                            bean.setImage(menuItemBean.getMenuIconUrl());
                                            // A menuId that is not numeric makes parseInt throw
                                            // out of this callback, and later entries are not
                                            // built.
                                            bean.setMenuID(Integer.parseInt(menuItemBean.getMenuId()));
                                            bean.setMenuName(menuItemBean.getMenuName());
                                            bean.setMenuUrl(menuItemBean.getMenuJumpUrl());
                                            mListFoat.add(bean);
                                            // The item's dot flag comes from the new bean, which
                                            // is never set here, so it holds OpenFloatBean's own
                                            // default.
                                            final FloatItemView itemView = new FloatItemView(getContext(), bean.getImage(), "", bean.getIsRed());
                                            itemView.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Clears the red flag on both the view and the bean,
                                                    // recomputes the ball's dot, posts a hide message,
                                                    // then opens the menu URL in the web view activity.
                                                    UtilTools.closeAllActivity();
                                                    itemView.setIsRed(0);
                                                    itemView.showRedpoint(false);
                                                    bean.setIsRed(0);
                                                    showRedPoint();
                                                    android.os.Message handlerMessage = mTimerHandler.obtainMessage();
                                                    handlerMessage.what = HANDLER_TYPE_HIDE_LOGO;
                                                    mTimerHandler.sendMessage(handlerMessage);
                                                    Intent intent = new Intent(mContext, H5WebViewActivity.class);
                                                    // 传入要加载的url
                                                    intent.putExtra("url", bean.getMenuUrl());
                                                    intent.putExtra("params", "?");
                                                    intent.putExtra("url_type", 5);//页面类型传5
                                                    intent.putExtra("title", bean.getMenuName());//标题
                                                    // Needed because mContext may not be an Activity,
                                                    // and starting an activity from a non-Activity
                                                    // context requires a new task.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mContext.startActivity(intent);
                                                    onFloatStatMenu(bean.getMenuID());
                                                    Logger.i("getMenuID==" + bean.getMenuID());
                                                    Logger.i("getMenuUrl==" + bean.getMenuUrl());
                                                    Logger.i("getMenuName==" + bean.getMenuName());
                                                }
                                            });
                                            mFloatItemList.add(itemView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onHttpFinish() {
                    // View changes must run on the main thread, so the menu is rebuilt through the
                    // activity from DataCenter. Final order is first item, fetched items, last
                    // item; e.g. 3 fetched entries give 5 children.
                    DataCenter.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLlFloatMenu.removeAllViews();
                            mFloatItemList.add(0, mFirstItem);
                            mFloatItemList.add(mLastItem);
                            // 按顺序添加菜单项
                            for (int i = 0; i < mFloatItemList.size(); ++i) {
                                mLlFloatMenu.addView(mFloatItemList.get(i));
                            }
                            // Shows the ball and applies the edge layout once the items have their
                            // LinearLayout params.
                            show();
                            refreshFloatMenu(mIsRight);
                        }
                    });
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 系统悬浮球扩展统计
     */
    private void onFloatStatMenu(int menuID) {
        // Builds statistics parameters for a menu click: game id, channel id, account token,
        // platform type "0", language and the menu id.
        try {
            Logger.i("======onFloatStatMenu========");
            Map<String, String> params = new HashMap<String, String>();
            params.put("gameId", String.valueOf(DataCenter.getInstance().getAppId()));
            params.put("cid", String.valueOf(DataCenter.getInstance().getChannelId()));
            params.put("token", UtilTools.getTokenByAccount(DataCenter.getInstance().getAccount()));
            params.put("platformType", "0");
            params.put("lang", "zh_CN");
            params.put("menuID", String.valueOf(menuID));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        try {
            // Hides first, removes the window, then stops the task and the timer thread, and
            // finally drops any queued handler messages, including the one hide just posted.
            hide();
            removeFloatView();
            removeTimerTask();
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerHandler != null) {
                mTimerHandler.removeCallbacksAndMessages(null);
                mTimerHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
