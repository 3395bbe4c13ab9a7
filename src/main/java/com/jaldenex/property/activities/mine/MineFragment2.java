/*
 * Builds the account tab: a bounce list whose two header views show the avatar, level progress,
 * post and comment counts, points, balance and order badges, followed by a navigation list in
 * which null entries render as gray dividers. onCreateView inflates the layout once and reuses it,
 * reading screen metrics, user state and nav items before initView, because the skin cropping and
 * the adapter depend on them. When the user is logged in, it requests points and balance from the
 * account API, and the balance reply also decides which store entry is appended to the list.
 * Clicks route by view id or list position to other screens, most of them gated on login, and a
 * local broadcast or an edit-info result reloads everything.
 */
package com.jaldenex.property.activities.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.circle.MyCommentsActivity;
import com.jaldenex.property.activities.circle.MyPostActivity;
import com.jaldenex.property.activities.common.ShowBigImageActivity;
import com.jaldenex.property.activities.facerecognise.MyFaceInfoActivity;
import com.jaldenex.property.activities.login.LoginActivity;
import com.jaldenex.property.activities.login.PeoActivity;
import com.jaldenex.property.activities.secondhandmarket.MySecondhandActivity;
import com.jaldenex.property.api.account.AccountApi;
import com.jaldenex.property.api.face.FaceRidApi;
import com.jaldenex.property.base.BaseFragment;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.base.XTBaseActivity;
import com.jaldenex.property.common.SkinConfig;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.GetBalanceEntity;
import com.jaldenex.property.entities.GetIntegralEntity;
import com.jaldenex.property.entities.RidResponse;
import com.jaldenex.property.entities.ShareEntity;
import com.jaldenex.property.entities.UserInfoEntity;
import com.jaldenex.property.entities.request.BalanceRequestEntity;
import com.jaldenex.property.network.GSonRequest;
import com.jaldenex.property.image.AnalyticsUtil;
import com.jaldenex.property.image.ImageLoadUtil;
import com.jaldenex.property.image.ShareUtil;
import com.jaldenex.property.image.SkinUtil;
import com.jaldenex.property.views.BounceListView;
import com.jaldenex.property.views.CircleProgressImageView;
import com.xitaiinfo.xtlibs.BaseListAdapter;
import com.xitaiinfo.xtlibs.utils.ViewUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的Fragment
 */
public class MineFragment2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**账单*/
    public static final int BILL_TYPE = 10;
    /**待使用 */
    public static final int AWAIT_USE_TYPE = 11;
    /**待收货 */
    public static final int AWAIT_RECEIVE_TYPE = 12;
    /**待评价 */
    public static final int AWAIT_EVALUATION_TYPE = 13;
    /**售后 */
    public static final int AFTER_SALE_TYPE = 14;

    /**
     * Codes 15 to 19 are sent under EXTRA_USER_TAG to PeoActivity from list rows in onItemClick.
     * Codes 10 to 14 above are sent from the bill link and the order badges in onClick.
     */
    public static final int STORE_TYPE = 15;
    public static final int ADDRESS_TYPE = 16;
    public static final int SECKILL_TYPE = 17;
    public static final int STORE_APPLY_TYPE = 18;
    public static final int MY_STORE_TYPE = 19;


    /**
     * Intent extra key under which the int type codes travel to PeoActivity.
     */
    private static final String EXTRA_USER_TAG = "extra_user_tag";

    /**
     * Request codes that onActivityResult matches: a skin choice re-applies both bitmaps, and an
     * edit-info result reloads the header.
     */
    private static final int REQUEST_SKIN = 4;
    private static final int REQUEST_EDIT_INFO = 5;

    private static final String TAG = MineFragment2.class.getSimpleName();

    /**
     * Action for local broadcasts. MineUpdateReceiver reacts to it by reloading user state and
     * re-requesting points and balance.
     */
    public static final String ACTION_MINE_UPDATA = "action_mine_updata" ;

    private BounceListView navListView;
    private ImageView topBgImage;

    private TextView loginButton;
    private TextView userNameText;
    private CircleProgressImageView avatarView;
    private TextView sendCommentNumText;
    private View sendCommentNumLayout;
    private TextView followCommentNumText;
    private View followCommentNumLayout;
    private TextView integralText;
    private TextView settingText;
    private TextView editText;

    private View rootLayout;

    private DialogPlus skinDialog;

    /**
     * Backs NavAdapter directly, so a change here plus notifyDataSetChanged updates the list.
     * onItemClick maps clicks by index plus two, because the two header views take positions 0 and
     * 1.
     */
    private List<NavItem> navItems;
    private NavAdapter navAdapter;

    /**
     * Top strip cropped from the skin image. initActionBar reuses it while it is not recycled, and
     * otherwise crops it again from the current skin.
     */
    private Bitmap statusBarBitmap;
    private int statusBarHeight;
    private DisplayMetrics displayMetrics;
    private int screenWidth;
    private int headerOffset = 265;

    private View rootView;

    private SkinConfig skinConfig;

    private TextView lookBillText;

    private View awaitUseLayout,awaitReceiveLayout,awaitEvaluationLayout,scoreLayout,awaitAfterSaleLayout,balanceLayout;
    private TextView balanceText,awaitUseNumText,awaitReceiveNumText,awaitEvaluationNumText;
    private AccountApi userInfoRequester;

    /**
     * 用户角色
     */
    private String userRole;
    /**
     * Built once in initNavItems and appended by addItem. requestBalance finds them with contains,
     * which relies on these exact instances, so they must not be recreated.
     */
    private NavItem storeApplyItem,myStoreItem;
    private Context context;

    private UserInfoEntity userInfoEntity;
    private MineUpdateReceiver updateReceiver;
    /**
     * Snapshot taken in loadUserState. It only changes when that method runs again, on first view
     * creation or on an update broadcast.
     */
    private boolean isLoggedIn;//是否登录
    private String userPhone;
    private FaceRidApi ridRequester;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is kept here because the adapter, the toasts and the post and comment
        // screens in onClick use it.
        this.context = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is cached, so setup runs only on the first call. Later calls only
        // re-request points and balance when logged in.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);

            readScreenMetrics();
            loadUserState();
            initNavItems();
            initView();
        }

        //登录状态下 加载积分信息
        if (isLoggedIn) {
            //获取积分
            requestIntegral();
            //获取账户余额
            requestBalance();
        }

        // The cached root may still be attached to the container from an earlier creation. A view
        // cannot have two parents, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the current user on every start so that the post and comment counters reflect
        // changes made on other screens.
        userInfoEntity = RedSunApplication.getInstance().getCurrentUser();
        sendCommentNumText.setText(userInfoEntity.getSendcommentnum());
        followCommentNumText.setText(userInfoEntity.getFollowcommentnum());
        AnalyticsUtil.trackEvent(getActivity(), "mine", null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        }
    }

    private void readScreenMetrics() {
        // Assumes the host is an XTActionBarActivity. This height is the row count that the skin
        // methods split between the status-bar strip and the header background.
        statusBarHeight = ((XTActionBarActivity) getActivity()).getSystemBarConfig().getStatusBarHeight();
        displayMetrics = getActivity().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
    }


    private void loadUserState() {
        isLoggedIn = RedSunApplication.getInstance().isLogin();
        userInfoEntity = RedSunApplication.getInstance().getCurrentUser();
        // Skin settings are looked up per user id, so loadUserState must run before initView
        // applies the skin.
        skinConfig = SkinConfig.getInstance(getActivity(), userInfoEntity.getUid());
        userPhone = userInfoEntity.getPhone();

    }

    @Override
    public void onResume() {
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(),"mine");
        super.onResume();

        showIntegral(RedSunApplication.getInstance().getCurrentUser());
        // The receiver is registered only once, on the first resume, and unregistered in
        // onDestroy. Pauses and resumes in between therefore do not stack registrations.
        if (updateReceiver == null) {
            updateReceiver = new MineUpdateReceiver(this);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, new IntentFilter(ACTION_MINE_UPDATA));
        }
    }

    /**
     * Runs from onViewCreated. On first creation statusBarBitmap is still null, so the strip is
     * cut from the configured skin.
     */
    private void initActionBar() {
        ((XTActionBarActivity) getActivity()).hideXTActionBar();
        //设置statusBar
        if (statusBarBitmap != null && !statusBarBitmap.isRecycled()) {
            ((XTActionBarActivity) getActivity()).setStatusBarDrawable(new BitmapDrawable(statusBarBitmap));
        } else {
            applyStatusBarSkin(skinConfig.getSkinName());
        }
    }
    /**请求个人账户余额信息*/
    private void requestBalance() {
        // Created lazily and shared with requestIntegral. Whichever of the two runs first builds
        // it.
        if (userInfoRequester == null) {
            userInfoRequester = new AccountApi();
        }
        BalanceRequestEntity entity = new BalanceRequestEntity();
        entity.setUserphone(userPhone);
        Request request = userInfoRequester.getBalance(getContext(), entity, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleBalance((GetBalanceEntity) response);
                    }

                    //账户余额 获取成功
                    public void handleBalance(GetBalanceEntity response) {
                        if (response != null) {
                            userRole = response.getUserrole();
                            // The balance string is parsed and redrawn with two decimals: "12.5"
                            // becomes 12.5 and then "￥12.50". The empty error listener leaves the
                            // balance and badges unchanged on failure.
                            double doubleCost = Double.parseDouble(response.getBalance());
                            DecimalFormat format = new DecimalFormat("0.00");
                            balanceText.setText(String.format("￥%s", format.format(doubleCost)));
                            //待使用
                            setBadgeText(awaitUseNumText, response.getNotusednum());
                            //待收货
                            setBadgeText(awaitReceiveNumText, response.getNotreceivednum());
                            //待评价
                            setBadgeText(awaitEvaluationNumText, response.getNotreviewednum());


                            // If a store entry is already in the list and the user role differs
                            // from the title two places from the end, the last two entries are
                            // dropped and re-added for the role. The second remove uses the
                            // already shrunk size, so it takes the trailing null. With no store
                            // entry yet, addItem simply appends.
                            if (navItems.contains(storeApplyItem)
                                    || navItems.contains(myStoreItem)) {
                                if (!userRole.equals(navItems.get(navItems.size() - 2).getTitle())) {
                                    navItems.remove(navItems.size() - 2);
                                    navItems.remove(navItems.size() - 1);
                                    addItem();
                                }
                            } else {
                                addItem();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        ((XTBaseActivity) getActivity()).performRequest(request);
    }

    /**
     * Empty and "0" counts hide the badge entirely. Any other value is shown verbatim: "3" shows
     * "3".
     */
    private void setBadgeText(TextView badgeText,String content){
        if (TextUtils.isEmpty(content)||"0".equals(content)){
            badgeText.setVisibility(View.GONE);
        }else {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(content);
        }
    }

    /**
     * Appends a store row plus a trailing divider. "member" gets the apply row, and "merchant" or
     * "pending" gets the my-store row. Any other role appends nothing, but the adapter is still
     * notified.
     */
    private void addItem() {
        if ("member".equals(userRole)) {
            navItems.add(storeApplyItem);
            navItems.add(null);
        } else if ("merchant".equals(userRole)
                || "pending".equals(userRole)) {
            navItems.add(myStoreItem);
            navItems.add(null);

        }
        navAdapter.notifyDataSetChanged();
    }



    //请求个人积分
    private void requestIntegral() {
        // The request below takes no user argument, only the activity.
        Log.i(TAG, "getIntegral: " + userInfoEntity.getIntegralnum());

        if (userInfoRequester == null) {
            userInfoRequester = new AccountApi();
        }

        Request request = userInfoRequester.getIntegral(getActivity(), new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleIntegral((GetIntegralEntity) response);
                    }

                    public void handleIntegral(GetIntegralEntity response) {
                        if (response != null) {
                            integralText.setText(response.getIntegralnum());
                            // Level progress is the points above the last threshold divided by the
                            // next threshold, as a percent. For total 350, last 200 and next 500,
                            // (350 - 200) / 500 * 100 gives 30.
                            int progress = (int) ((Float.parseFloat(response.getIntegraltotal()) - Float.parseFloat(response.getIntegrallastthreshold()))
                                    / Float.parseFloat(response.getIntegralnextthreshold()) * 100);
                            avatarView.setProgress(progress);
                            avatarView.setLevelText(response.getCurrentlevel());
                            userInfoEntity.setIntegraltotal(String.valueOf(response.getIntegraltotal()));
                            userInfoEntity.setIntegralnum(String.valueOf(response.getIntegralnum()));
                            // Writes the fresh totals back to the application's user, so that
                            // showIntegral on later resumes and the reload after editing show
                            // these values.
                            RedSunApplication.getInstance().setUserInfo(userInfoEntity);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        ((XTBaseActivity) getActivity()).performRequest(request);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has filled the fields, so the action bar and header can be set
        // up here. It also runs again when the cached root is reused.
        initActionBar();
        refreshUserInfo();
    }


    private void initNavItems() {
        // Index plus two gives the click position: family 2, second hand 4, collection 5, face 6,
        // consume 7, rule 9, share 10, address 11, untitled row 13. The store row appended later
        // lands at 15. Nulls at indexes 1, 6, 10 and 12 become dividers.
        navItems = new ArrayList<>();
        navItems.add(new NavItem(R.drawable.mine_house_family, getString(R.string.mine_nav_item_home)));
        navItems.add(null);
        navItems.add(new NavItem(R.drawable.mine_second_hand, getString(R.string.mine_nav_item_second_hand)));
        navItems.add(new NavItem(R.drawable.ic_mine_shop, getString(R.string.mine_nav_item_collection)));
        navItems.add(new NavItem(R.drawable.mine_face, getString(R.string.mine_nav_item_face)));
        navItems.add(new NavItem(R.drawable.mine_consume, getString(R.string.mine_nav_item_consume)));
        navItems.add(null);
        navItems.add(new NavItem(R.drawable.mine_consume_rule, getString(R.string.mine_nav_item_consume_rule)));
        navItems.add(new NavItem(R.drawable.mine_consume_share, getString(R.string.mine_nav_app_share)));
        navItems.add(new NavItem(R.drawable.mine_addr_receive, getString(R.string.mine_nav_item_address_manage)));
        navItems.add(null);
        // The empty title makes the adapter hide this row's text, so only the icon shows.
        navItems.add(new NavItem(R.drawable.mine_kill, ""));
        navItems.add(null);
        storeApplyItem = new NavItem(R.drawable.mine_store_apply, getString(R.string.mine_nav_item_store_apply));
        myStoreItem = new NavItem(R.drawable.mine_store_apply, getString(R.string.mine_nav_item_my_store));

    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View header = inflater.inflate(R.layout.view_mine_top, null);
        View headerMiddle = inflater.inflate(R.layout.view_mine_header_middle, null);

        navListView = (BounceListView) rootView.findViewById(R.id.nav_listView);
        rootLayout = rootView.findViewById(R.id.mine_root_layout);
        topBgImage = (ImageView) rootView.findViewById(R.id.mine_top_bg);
        editText = (TextView) rootView.findViewById(R.id.mine_edit_tv);
        settingText = (TextView) rootView.findViewById(R.id.mine_setting_tv);

        avatarView = (CircleProgressImageView) header.findViewById(R.id.user_avatar_iv);
        userNameText = (TextView) header.findViewById(R.id.user_name_tv);
        //登录按钮
        loginButton = (TextView) header.findViewById(R.id.login_in_btn);

        sendCommentNumLayout = header.findViewById(R.id.user_send_comment_num_ly);
        sendCommentNumText = (TextView) header.findViewById(R.id.user_send_comment_num_tv);

        followCommentNumLayout = header.findViewById(R.id.user_follow_comment_num_ly);
        followCommentNumText = (TextView) header.findViewById(R.id.user_follow_comment_num_tv);

        integralText = (TextView) headerMiddle.findViewById(R.id.user_score_tv);
        lookBillText = (TextView) headerMiddle.findViewById(R.id.mine_middle_look_bill);

        //我的积分点击
        scoreLayout = headerMiddle.findViewById(R.id.user_score_layout);
        //待使用
        awaitUseLayout = headerMiddle.findViewById(R.id.mine_await_use_layout);
        awaitUseNumText = (TextView) headerMiddle.findViewById(R.id.mine_await_use_num);
        //待收货
        awaitReceiveLayout = headerMiddle.findViewById(R.id.mine_await_receive_layout);
        awaitReceiveNumText = (TextView) headerMiddle.findViewById(R.id.mine_await_receive_num);
        //待评价
        awaitEvaluationLayout = headerMiddle.findViewById(R.id.mine_await_evaluation_layout);
        awaitEvaluationNumText = (TextView) headerMiddle.findViewById(R.id.mine_await_evaluation_num);
        //售后
        awaitAfterSaleLayout = headerMiddle.findViewById(R.id.mine_await_after_sale_layout);

        //账户余额
        balanceLayout = headerMiddle.findViewById(R.id.mine_account_balance_layout);
        balanceText = (TextView) headerMiddle.findViewById(R.id.account_balance_tv);

        // Adding the headers before setAdapter shifts every list position by two. The middle
        // header is added as not selectable, so its own child views take the clicks.
        navListView.addHeaderView(header);
        navListView.addHeaderView(headerMiddle, null, false);
        navAdapter = new NavAdapter(navItems, context);

        navListView.setAdapter(navAdapter);
        navListView.setOnItemClickListener(this);
        navListView.setOnItemLongClickListener(this);
        navListView.setDividerHeight(0);

        avatarView.setOnClickListener(this);
        editText.setOnClickListener(this);
        settingText.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);

        //账单
        lookBillText.setOnClickListener(this);
        //待使用
        awaitUseLayout.setOnClickListener(this);
        //待收货
        awaitReceiveLayout.setOnClickListener(this);
        //待评价
        awaitEvaluationLayout.setOnClickListener(this);
        //售后
        awaitAfterSaleLayout.setOnClickListener(this);

        loginButton.setOnClickListener(this);

        // Must follow readScreenMetrics and loadUserState, because the crop uses statusBarHeight
        // and the skin name comes from skinConfig.
        applyBackgroundSkin(skinConfig.getSkinName());
    }

    private void showIntegral(UserInfoEntity userInfo) {
        integralText.setText(userInfo.getIntegralnum());

    }

    private void refreshUserInfo() {
        if (isLoggedIn) {

            loginButton.setVisibility(View.GONE);
            userNameText.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);

            userNameText.setText(userInfoEntity.getNickname());
            // Only the exact value "男" picks the male icon. Any other value, including null, gets
            // the female icon.
            int drawableEnd = "男".equals(userInfoEntity.getSex()) ? R.drawable.ic_male : R.drawable
                    .ic_female;
            userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableEnd, 0);

            integralText.setText(userInfoEntity.getIntegralnum());
            // Same progress formula as the points reply, applied here to cached user values, so
            // the ring shows before the request returns.
            int progress = (int) ((Float.parseFloat(userInfoEntity.getIntegraltotal()) - Float.parseFloat
                    (userInfoEntity.getIntegrallastthreshold()))
                    / Float.parseFloat(userInfoEntity.getIntegralnextthreshold()) * 100);
            avatarView.setProgress(progress);
            avatarView.setLevelText(userInfoEntity.getCurrentlevel());
            ImageLoadUtil.displayImage(avatarView, userInfoEntity.getHeadphoto(), 80f);

            // An empty count falls back to "0". The layouts only get click listeners in the
            // logged-in branch, so the count rows do nothing for guests.
            sendCommentNumText.setText(TextUtils.isEmpty(userInfoEntity.getSendcommentnum()) ? "0" : userInfoEntity
                    .getSendcommentnum());
            sendCommentNumLayout.setOnClickListener(this);
            followCommentNumText.setText(TextUtils.isEmpty(userInfoEntity.getFollowcommentnum()) ? "0" :
                    userInfoEntity.getFollowcommentnum());
            followCommentNumLayout.setOnClickListener(this);
        } else {

            loginButton.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);

        }

    }

    /**
     * Computes a center-crop matrix. The drawable is scaled until it covers the padded view area,
     * and the overflow on one axis is centered with a negative offset.
     */
    private Matrix computeFitMatrix(ImageView imageView) {
        Matrix matrix = new Matrix();
        float scale, dx = 0, dy = 0;
        Drawable drawable = imageView.getDrawable();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        ViewUtil.measureView(imageView);

        int width = imageView.getMeasuredWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getMeasuredHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Compares aspect ratios without division. A 200x100 drawable in a 100x100 view gives
        // 20000 > 10000, so scale = 1 and dx = (100 - 200) * 0.5 = -50.
        if (drawableWidth * height > width * drawableHeight) {
            scale = height / (float) drawableHeight;
            dx = (width - drawableWidth * scale) * 0.5f;
        } else {
            scale = width / (float) drawableWidth;
            dy = (height - drawableHeight * scale) * 0.5f;
        }
        matrix.setScale(scale, scale);
        // Adding 0.5 before the int cast rounds offsets to whole pixels for positive values, so
        // -50.0 stays at -50.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        return matrix;
    }

    private void applyStatusBarSkin(String skin) {
        //截取皮肤图顶部作为状态栏背景
        if (SkinUtil.isStatusBarTintSupported()) {
            Bitmap skinBitmap = null;
            try {
                int drawableId = RedSunApplication.getInstance().findSkinDrawableByName(skin);
                skinBitmap = BitmapFactory.decodeResource(getResources(), drawableId);
                if (skinBitmap != null) {
                    // Keeps the full width and only the top statusBarHeight rows of the skin.
                    // Together with the header background, which starts below those rows, the skin
                    // looks continuous behind the status bar.
                    statusBarBitmap = Bitmap.createBitmap(skinBitmap, 0, 0, skinBitmap.getWidth(), statusBarHeight);
                    ((XTActionBarActivity) getActivity()).setStatusBarDrawable(new BitmapDrawable(statusBarBitmap));
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            } finally {
                if (skinBitmap != null) {
                    // The decoded full-size bitmap is recycled in finally, on success and on error
                    // alike, so only the cropped strip stays referenced.
                    skinBitmap.recycle();
                }
            }
        }
    }

    private void applyBackgroundSkin(String skin) {
        if (SkinUtil.isStatusBarTintSupported()) {
            Bitmap skinBitmap = null;
            try {
                int drawableId = RedSunApplication.getInstance().findSkinDrawableByName(skin);
                skinBitmap = BitmapFactory.decodeResource(getResources(), drawableId);
                if (skinBitmap != null) {
                    // Skips the top statusBarHeight rows that applyStatusBarSkin uses. A 1080x600
                    // skin with a 75 px status bar yields a 1080x525 header image.
                    Bitmap croppedBitmap = Bitmap.createBitmap(skinBitmap, 0, statusBarHeight, skinBitmap.getWidth(),
                            skinBitmap.getHeight() - statusBarHeight);
                    topBgImage.setImageBitmap(croppedBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (skinBitmap != null) {
                    skinBitmap.recycle();
                }

            }
        } else {
            // Without status-bar tinting the whole image goes to the header, and nothing is
            // cropped or recycled.
            try {
                int drawableId = RedSunApplication.getInstance().findSkinDrawableByName(skin);
                Bitmap skinBitmap = BitmapFactory.decodeResource(getResources(), drawableId);
                if (skinBitmap != null) {
                    topBgImage.setImageBitmap(skinBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the two header views, so position 2 is navItems index 0. Any row tapped
        // while logged out opens the guest login instead.
        if (isLoggedIn) {
            switch (position) {
                case 2:
                    //我的家人
                    startActivityOfClass(MyFamilyActivity.class);
                    break;
                case 4:
                    startActivity(new Intent(getActivity(), MySecondhandActivity.class));
                    break;
                case 5:
                    //我的收藏
                    openPeoActivity(EXTRA_USER_TAG, STORE_TYPE);

                    break;
                case 6:
                    //我的人脸
                    requestFaceInfo();
                    break;
                case 7:
                    //消费记录
                    startActivity(new Intent(getActivity(), IntegralDetailActivity.class));
                    break;
                case 9: {
                    //积分消费规则

                    String url = String.format(UrlConstants.SCORE_RULE_URL + "?userid=%s", RedSunApplication
                            .getInstance().getCurrentUser().getUid());

                    startActivity(ScoreWebViewActivity.makeIntent(getActivity(), url));
                }
                break;
                case 10: {
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setId("");
                    shareEntity.setContent("样例家园客户端");
                    shareEntity.setTitle("样例家园");
                    ShareUtil.share(getContext(), shareEntity, 6);
                    break;
                }
                case 11:
                    openPeoActivity(EXTRA_USER_TAG, ADDRESS_TYPE);

                    break;
                case 13:
                    openPeoActivity(EXTRA_USER_TAG, SECKILL_TYPE);
                    break;
                case 15:
                    // The store row behaves by role: members open PeoActivity with code 18,
                    // pending users get a toast, merchants open with code 19, and any other role,
                    // including a null role before the balance reply arrives, gets a failure
                    // toast.
                    if ("member".equals(userRole)) {
                        openPeoActivity(EXTRA_USER_TAG, STORE_APPLY_TYPE);
                    } else if ("pending".equals(userRole)) {
                        Toast.makeText(context, getString(R.string.mine_nav_store_apply), Toast.LENGTH_SHORT).show();
                    } else if ("merchant".equals(userRole)) {
                        openPeoActivity(EXTRA_USER_TAG, MY_STORE_TYPE);
                    } else {
                        Toast.makeText(context, "请求失败！稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } else {
            //未登录情况
            startActivity(LoginActivity.guestLoginIntent(getActivity(), "guest"));
        }

    }

    private void requestFaceInfo() {
        if (ridRequester == null) {
            ridRequester = new FaceRidApi();
        }
        Request request = ridRequester
                .getRid(getActivity(), new GSonRequest.Callback() {

                    @Override
                    public void onResponse(Object response) {
                        handleRid((RidResponse) response);
                    }

                    //人脸注册的ID 获取成功
                    public void handleRid(RidResponse response) {
                        // A non-empty face registration id opens the face info screen, otherwise a
                        // message is shown. The empty error callback leaves the tap without
                        // visible effect on failure.
                        if (!TextUtils.isEmpty(response.getRid())) {
                            startActivity(new Intent(getActivity(), MyFaceInfoActivity.class));
                        } else {
                            Toast.makeText(context, R.string.message_no, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });

        ((XTBaseActivity) getActivity()).performRequest(request);
    }

    private void startActivityOfClass(Class cls) {
        startActivity(new Intent(getActivity(), cls));

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the top header, so a long press anywhere on it offers the skin change.
        // Returning false leaves the event unconsumed.
        switch (position) {
            case 0:
                showSkinDialog();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 显示背景图切换的对话框
     */
    private void showSkinDialog() {
        // The dialog is built once and reused. Its two buttons route back to onClick, which
        // dismisses it before acting.
        if (skinDialog == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_change_skin_dialog, null);
            skinDialog = DialogPlus.newDialog(getActivity())
                    .setContentHolder(new ViewHolder(contentView)).setCancelable(true).create();
            View dialogView = skinDialog.getHolderView();
            dialogView.findViewById(R.id.change_skin_btn).setOnClickListener(this);
            dialogView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        }
        skinDialog.show();
    }

    @Override
    public void onClick(View v) {

        // Settings and the skin dialog buttons work regardless of login state. Every other id
        // falls through to the branch that demands login first.
        if (v.getId() == R.id.change_skin_btn ||
                v.getId() == R.id.cancel_btn ||
                v.getId() == R.id.mine_setting_tv) {
            switch (v.getId()) {
                case R.id.mine_setting_tv:
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                    break;
                case R.id.change_skin_btn:
                    skinDialog.dismiss();
                    startActivityForResult(new Intent(getActivity(), SkinPreviewActivity.class), REQUEST_SKIN);
                    break;
                case R.id.cancel_btn:
                    skinDialog.dismiss();
                    break;
                case R.id.login_in_btn:
                    //登录按钮
                    startActivity(LoginActivity.guestLoginIntent(getActivity(), "guest"));
                    break;
            }
        } else {
            if (isLoggedIn) {
                switch (v.getId()) {
                    case R.id.user_avatar_iv: {
                        String avatarPath = RedSunApplication
                                .getInstance()
                                .getCurrentUser()
                                .getHeadphoto();
                        if (!TextUtils.isEmpty(avatarPath)) {
                            String avatarUrl = UrlConstants.IMAGE_BASE_URL + avatarPath;
                            // Looks for the avatar in the image loader's disk cache under the full
                            // URL. A cached file opens as a local image, otherwise the viewer
                            // loads the remote URL.
                            File imageOnDisk = DiskCacheUtils.findInCache(avatarUrl,
                                    ImageLoader.getInstance().getDiskCache());
                            Intent intent;
                            if (imageOnDisk != null && imageOnDisk.exists()) {
                                Uri uri = Uri.fromFile(imageOnDisk);
                                intent = ShowBigImageActivity.makeShowLocalImageIntent(getActivity(), uri);
                            } else {
                                intent = ShowBigImageActivity.makeShowRemoteImageIntent(getActivity(), avatarUrl);
                            }
                            startActivity(intent);
                        }
                    }
                    break;
                    case R.id.mine_edit_tv: {
                        // Passes the current profile fields to the editor and waits for
                        // REQUEST_EDIT_INFO, so the header is refreshed when it returns with
                        // RESULT_OK.
                        startActivityForResult(EditInfoActivity.makeIntent(getActivity(), userInfoEntity.getPhone(), userInfoEntity.getSex(), userInfoEntity.getNickname()
                                , userInfoEntity.getHeadphoto(), userInfoEntity.getIdcard()), REQUEST_EDIT_INFO);
                    }
                    break;
                    case R.id.mine_middle_look_bill:
                        //查看账单
                        Intent billIntent = new Intent(getActivity(), PeoActivity.class);
                        billIntent.putExtra(EXTRA_USER_TAG, BILL_TYPE);

                        startActivity(billIntent);

                        break;
                    case R.id.mine_await_receive_layout: {
                        //待收货
                        Intent intent = new Intent(getActivity(), PeoActivity.class);
                        intent.putExtra(EXTRA_USER_TAG, AWAIT_RECEIVE_TYPE);
                        startActivity(intent);
                    }
                    break;
                    case R.id.mine_await_evaluation_layout: {
                        //待评价
                        Intent intent = new Intent(getActivity(), PeoActivity.class);
                        intent.putExtra(EXTRA_USER_TAG, AWAIT_EVALUATION_TYPE);
                        startActivity(intent);
                    }
                    break;
                    case R.id.mine_await_after_sale_layout: {
                        //售后
                        Intent intent = new Intent(getActivity(), PeoActivity.class);
                        intent.putExtra(EXTRA_USER_TAG, AFTER_SALE_TYPE);
                        startActivity(intent);
                    }
                    break;
                    case R.id.user_score_layout:
                        //我的积分
                        startActivity(new Intent(getActivity(), IntegralDetailActivity.class));
                        break;

                    case R.id.user_send_comment_num_ly:
                        //我的发帖
                        Intent sendIntent = new Intent(getActivity(), MyPostActivity.class);
                        sendIntent.putExtra("uid", userInfoEntity.getUid());
                        // Starts through the activity kept in onAttach, passing the user id so the
                        // post and comment screens list this user's items.
                        context.startActivity(sendIntent);
                        break;
                    case R.id.user_follow_comment_num_ly:
                        Intent followIntent = new Intent(getActivity(), MyCommentsActivity.class);
                        followIntent.putExtra("uid", userInfoEntity.getUid());
                        context.startActivity(followIntent);
                        break;
                    case R.id.mine_await_use_layout: {
                        Intent intent = new Intent(getActivity(), PeoActivity.class);
                        intent.putExtra(EXTRA_USER_TAG, AWAIT_USE_TYPE);
                        startActivity(intent);
                    }
                    break;
                }
            } else {
                //未登录
                startActivity(LoginActivity.guestLoginIntent(getActivity(), "guest"));

            }
        }

    }


    private void openPeoActivity(String key, int value) {
        Intent intent = new Intent(getActivity(), PeoActivity.class);
        intent.putExtra(key, value);
        startActivity(intent);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only RESULT_OK results are handled. A cancelled skin preview or edit leaves the current
        // skin and header as they are.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SKIN:
                    if (data != null) {
                        String resourceName = data.getStringExtra("result_skin_resource");
                        // Both the status-bar strip and the header background are cut from the
                        // same newly chosen skin, so the two stay aligned.
                        applyStatusBarSkin(resourceName);
                        applyBackgroundSkin(resourceName);
                    }
                    break;
                case REQUEST_EDIT_INFO:
                    //同步用户信息
                    userInfoEntity = RedSunApplication.getInstance().getCurrentUser();
                    refreshUserInfo();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Renders navItems. Null items become gray divider rows and the rest become icon-and-title
     * rows, with view recycling keyed on getItemViewType.
     */
    private static class NavAdapter extends BaseListAdapter<NavItem> {

        private static final int VIEW_TYPE_NAV = 1;
        private static final int VIEW_TYPE_DIVIDER = 2;
        private static final int VIEW_TYPE_SPACE = 3;

        protected NavAdapter(List<NavItem> data, Context context) {
            super(data, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView always has the same view type as this position, so the
            // divider and row branches can safely reuse what they receive.
            switch (getItemViewType(position)) {
                case VIEW_TYPE_DIVIDER:
                    if (convertView == null) {
                        TextView textView = new TextView(getContext());
                        textView.setBackgroundColor(getContext().getResources().getColor(R.color.gray));
                        // Full width, wrap-content height. The single space gives the divider one
                        // line of text height.
                        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                        textView.setText(" ");
                        convertView = textView;
                    }
                    break;
                case VIEW_TYPE_NAV:
                    // No break here: a newly inflated or recycled row falls through to the default
                    // branch, which binds the title and icon.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_mine_nav_item, parent,
                                false);
                    }
                default:
                    TextView textView = (TextView) findView(convertView, R.id.item_name);
                    ImageView imageView = (ImageView) findView(convertView, R.id.item_icon);
                    NavItem navItem = (NavItem) getItem(position);
                    if (navItem != null) {

                        if (!TextUtils.isEmpty(navItem.getTitle())) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(navItem.getTitle());
                        } else {
                            textView.setVisibility(View.GONE);
                            textView.setText("");
                        }
                        // An icon id of -1 hides the image. An empty title likewise hides the text
                        // and clears it, so a recycled row shows no stale label.
                        if (navItem.getIconRes() != -1) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setBackgroundResource(navItem.getIconRes());
                        } else {
                            imageView.setVisibility(View.GONE);
                        }

                    }
                    break;
            }
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // Reads the raw data list, so a null entry in navItems is what marks a divider.
            NavItem navItem = getDataList().get(position);
            if (navItem == null) {
                return VIEW_TYPE_DIVIDER;
            } else {
                return VIEW_TYPE_NAV;
            }

        }

        @Override
        public int getViewTypeCount() {
            // Types 1 and 2 both fall within the range 0 to 2 that this count allows.
            return 3;
        }
    }


    /**
     * Keeps only a weak reference to the fragment, so a registered receiver does not keep a
     * destroyed fragment alive. A cleared reference makes the broadcast a no-op.
     */
    private static class MineUpdateReceiver extends BroadcastReceiver {

        private WeakReference<MineFragment2> fragmentRef;

        public MineUpdateReceiver(MineFragment2 mineFragment2) {
            this.fragmentRef = new WeakReference<>(mineFragment2);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Log.i("BroadcastReceiver我的",action);
            if (ACTION_MINE_UPDATA.equals(action)) {

                MineFragment2 mineFragment2 = fragmentRef.get();
                if (mineFragment2 != null) {
                    // The state reload must come first, because the refresh and both requests read
                    // isLoggedIn, userInfoEntity and userPhone from it.
                    mineFragment2.loadUserState();
                    mineFragment2.refreshUserInfo();
                    if (mineFragment2.isLoggedIn) {
                        mineFragment2.requestIntegral();
                        mineFragment2.requestBalance();
                    }
                }
            }
        }
    }

    /**
     * Row data: a drawable id and a title. The adapter hides the icon when the id is -1 and the
     * text when the title is empty.
     */
    private class NavItem {

        private int iconRes;
        private String title;

        public NavItem(@DrawableRes int iconRes, String title) {
            this.iconRes = iconRes;
            this.title = title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
