/*
 * Builds the "mine" tab: a list whose header shows the signed-in user's name, sex icon, avatar
 * with level progress and post/comment counts, and whose rows are navigation entries separated by
 * divider rows. onCreateView inflates everything once and keeps the view for reuse. onStart and a
 * local broadcast receiver reload the current user from the application object and redraw the
 * header. Row clicks, header clicks and a long press on the header either open other screens or,
 * for signed-out users, open guest login. A chosen skin image is split so its top strip tints the
 * status bar and the rest fills the header background.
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
 * 我的界面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Intent extra key under which one of the ORDER_TYPE_ or NAV_TYPE_ codes below is passed to
     * PeoActivity by startPeoActivity.
     */
    private static final String EXTRA_USER_TAG = "extra_user_tag";
    /**
     * Local broadcast action; UpdateReceiver listens for it and reloads and redraws the user
     * header when it arrives.
     */
    final public static String ACTION_MINE_UPDATE = "action_mine_updata";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to apply a new
     * skin or reload edited user info.
     */
    private static final int REQUEST_SKIN_CHANGE = 4;
    private static final int REQUEST_EDIT_INFO = 5;
    /**
     * Codes sent as the EXTRA_USER_TAG value so PeoActivity can tell which order list or section
     * was chosen.
     */
    public static final int ORDER_TYPE_BILL = 10;
    public static final int ORDER_TYPE_TO_RECEIVE = 12;
    public static final int ORDER_TYPE_TO_EVALUATE = 13;
    public static final int ORDER_TYPE_AFTER_SALE = 14;
    public static final int NAV_TYPE_STORE = 15;
    public static final int NAV_TYPE_ADDRESS = 16;
    public static final int NAV_TYPE_SECKILL = 17;
    public static final int NAV_TYPE_MEMBER = 18;
    public static final int NAV_TYPE_MERCHANT = 19;
    public static final int ORDER_TYPE_TO_USE = 11;

    private static final String TAG = MineFragment.class.getSimpleName();

    /**
     * Backing list for NavAdapter; initView hands this same list to the adapter, so adding to or
     * removing from it here and then calling notifyDataSetChanged changes the rows shown. A null
     * entry renders as a divider row.
     */
    private List<NavItem> navItems;
    private CircleProgressImageView avatarView;
    private TextView userNameText;
    private TextView integralNumText;
    private TextView sendCommentNumText;
    private View sendCommentNumLayout;
    private TextView followCommentNumText;
    private View followCommentNumLayout;
    private View balanceLayout;
    private TextView notUsedText;
    private View notUsedLayout;
    private TextView notReceivedText;
    private View notReceivedLayout;
    private TextView notReviewedText;
    private View notReviewedLayout;
    private TextView integralTitleText;
    private View integralLayout;
    private TextView balanceText;
    private BounceListView navListView;
    private TextView editText;
    private TextView settingText;
    private TextView loginButton;
    private ImageView topBgImage;
    private View rootView;
    private View rootLayout;
    /**
     * Login state read in loadUserInfo; click handlers check it to choose between opening a screen
     * and sending the user to guest login.
     */
    private boolean loggedIn;
    private DialogPlus dialog;
    private SkinConfig skinConfig;
    private int screenWidth;
    private DisplayMetrics displayMetrics;
    private int headerHeight = 265;
    /**
     * Status bar height in pixels, taken from the host activity; it decides where the skin image
     * is split between the status bar strip and the header background.
     */
    private int statusBarHeight;
    /**
     * Cropped top strip of the skin image, kept so initActionBar can reuse it instead of decoding
     * the skin again.
     */
    private Bitmap statusBarBitmap;
    private NavAdapter navAdapter;
    private AccountApi accountApi;
    private UserInfoEntity userInfoEntity;
    /**
     * Role string from the balance response; addItem and onItemClick compare it with "member",
     * "merchant" and "pending".
     */
    private String userRole;
    private Context mContext;
    private NavItem memberNavItem, merchantNavItem;
    /**
     * Created and registered at most once in onResume and unregistered in onDestroy.
     */
    private UpdateReceiver updateReceiver;
    private String userphone;
    private FaceRidApi faceRidApi;

    @Override
    public void onAttach(Activity activity) {
        // Keeps the attaching activity as the context for the adapter, toasts and the post/comment
        // screens.
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is built only on the first call and reused afterwards. The order
        // matters: screen metrics supply statusBarHeight and loadUserInfo supplies skinConfig,
        // both of which initView needs to crop the header skin, and initNavItems must fill
        // navItems before initView wraps it in the adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            initScreenMetrics();
            loadUserInfo();
            initNavItems();
            initView();
        }
        if (loggedIn) {

        }
        // A reused view may still be attached to the container from an earlier creation; it is
        // detached here because Android lets a view have only one parent, and adding it again
        // would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reads the current user on every start so the post and follow counts show the latest
        // values held by the application object.
        userInfoEntity = RedSunApplication.getInstance().getCurrentUser();
        sendCommentNumText.setText(userInfoEntity.getSendcommentnum());
        followCommentNumText.setText(userInfoEntity.getFollowcommentnum());
        AnalyticsUtil.trackEvent(getActivity(), "mine", null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onResume; the null check covers a fragment destroyed
        // before it was ever resumed.
        if (updateReceiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }

    private void initScreenMetrics() {
        // Casts the host to XTActionBarActivity, so the fragment needs such an activity as host or
        // this line throws ClassCastException.
        statusBarHeight = ((XTActionBarActivity) getActivity()).getSystemBarConfig().getStatusBarHeight();
        displayMetrics = getActivity().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
    }

    private void loadUserInfo() {
        // Refreshes login state and user from the application object; the skin config is looked up
        // per user id, so each user can have a separate skin.
        loggedIn = RedSunApplication.getInstance().isLogin();
        userInfoEntity = RedSunApplication.getInstance().getCurrentUser();
        skinConfig = SkinConfig.getInstance(getActivity(), userInfoEntity.getUid());
        userphone = userInfoEntity.getPhone();
    }

    @Override
    public void onResume() {
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "mine");
        super.onResume();
        // The null check means repeated resumes register the receiver only once, so the broadcast
        // is not delivered twice.
        if (updateReceiver == null) {
            updateReceiver = new UpdateReceiver(this);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, new IntentFilter(ACTION_MINE_UPDATE));
        }
    }

    private void initActionBar() {
        ((XTActionBarActivity) getActivity()).hideXTActionBar();
        // Decodes the skin again only when there is no cached strip or it has been recycled;
        // otherwise the cached strip is wrapped in a new drawable for the status bar.
        if (statusBarBitmap == null || statusBarBitmap.isRecycled()) {
            loadStatusBarSkin(skinConfig.getSkinName());
        } else {
            ((XTActionBarActivity) getActivity()).setStatusBarDrawable(new BitmapDrawable(statusBarBitmap));
        }
    }

    /**
     * Fetches balance, order counts and user role for the stored phone number; the response fills
     * the balance and counters and adds the nav row that matches the role.
     */
    private void requestBalance() {
        if (accountApi == null) accountApi = new AccountApi();
        BalanceRequestEntity rq = new BalanceRequestEntity();
        rq.setUserphone(userphone);
        Request req = accountApi.getBalance(getContext(), rq, new Response.Listener<GetBalanceEntity>() {
                    @Override
                    public void onResponse(GetBalanceEntity response) {
                        handleBalance(response);
                    }

                    private void handleBalance(GetBalanceEntity getBalanceEntity) {
                        if (getBalanceEntity == null) return;
                        userRole = getBalanceEntity.getUserrole();
                        // Parses the balance as a double and formats it with two decimals, so
                        // "12.5" is shown as "￥12.50". A missing or non-numeric value makes
                        // parseDouble throw.
                        double balance = Double.parseDouble(getBalanceEntity.getBalance());
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        balanceText.setText(String.format("￥%s", decimalFormat.format(balance)));
                        // Badge counts that are empty or "0" are hidden instead of showing a zero.
                        setTextOrHide(notUsedText, getBalanceEntity.getNotusednum());
                        setTextOrHide(notReceivedText, getBalanceEntity.getNotreceivednum());
                        setTextOrHide(notReviewedText, getBalanceEntity.getNotreviewednum());
                        // If a role row is already found in the list, the role is compared with
                        // the title of the second-to-last entry. When they differ, the last two
                        // entries are removed and addItem appends the rows for the current role.
                        // Example: with 6 entries, remove(4) leaves 5 and remove(4) again takes
                        // the former last entry. If no role row is found, the role row is simply
                        // appended.
                        if (navItems.contains(memberNavItem) || navItems.contains(merchantNavItem)) {
                            if (!userRole.equals(navItems.get(navItems.size() - 2).getTitle())) {
                                navItems.remove(navItems.size() - 2);
                                navItems.remove(navItems.size() - 1);
                                addItem();
                            }
                        } else {
                            addItem();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        ((XTBaseActivity) getActivity()).performRequest(req);
    }

    /**
     * Hides the badge for null, empty or "0" and otherwise shows the given text unchanged.
     */
    private void setTextOrHide(TextView textView, String num) {
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(num);
        }
    }

    /**
     * Appends a role row and a following divider for "member", or for "merchant" and "pending"
     * alike; any other role appends nothing. It always notifies the adapter, so removals made by
     * the caller are shown too.
     */
    private void addItem() {
        if ("member".equals(userRole)) {
            navItems.add(memberNavItem);
            navItems.add(null);
        } else if ("merchant".equals(userRole) || "pending".equals(userRole)) {
            navItems.add(merchantNavItem);
            navItems.add(null);
        }
        navAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the user's points and level, updates the avatar ring and counter, and writes the new
     * totals back into the shared user object so other screens see them.
     */
    private void requestIntegral() {
        Log.i(TAG, "getIntegral: " + userInfoEntity.getIntegralnum());
        if (accountApi == null) accountApi = new AccountApi();
        Request req = accountApi.getIntegral(getActivity(), new Response.Listener<GetIntegralEntity>() {
                    @Override
                    public void onResponse(GetIntegralEntity response) {
                        handleIntegral(response);
                    }

                    private void handleIntegral(GetIntegralEntity getIntegralEntity) {
                        if (getIntegralEntity == null) return;
                        integralNumText.setText(getIntegralEntity.getIntegralnum());
                        // Progress is (total − last threshold) / next threshold × 100, truncated
                        // to an int. Example: total 150, last 100, next 200 gives 50 / 200 = 0.25
                        // and a progress of 25.
                        float sub = Float.parseFloat(getIntegralEntity.getIntegraltotal()) - Float.parseFloat(getIntegralEntity.getIntegrallastthreshold());
                        float div = sub / Float.parseFloat(getIntegralEntity.getIntegralnextthreshold());
                        int progress = (int) (div * 100);
                        avatarView.setProgress(progress);
                        avatarView.setLevelText(getIntegralEntity.getCurrentlevel());
                        userInfoEntity.setIntegraltotal(String.valueOf(getIntegralEntity.getIntegraltotal()));
                        userInfoEntity.setIntegralnum(String.valueOf(getIntegralEntity.getIntegralnum()));
                        // Saves the updated user object in the application so later reads of the
                        // current user get the new point values.
                        RedSunApplication.getInstance().setUserInfo(userInfoEntity);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        ((XTBaseActivity) getActivity()).performRequest(req);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the header views already exist when the status
        // bar and user info are set up.
        initActionBar();
        refreshUserInfoView();
    }

    /**
     * Two entries with their dividers: home at list index 0 and share at index 2. Because the list
     * view has a header, list index i is click position i + 1, so home is position 1 and share is
     * position 3 in onItemClick.
     */
    private void initNavItems() {
        navItems = new ArrayList<>();
        navItems.add(new NavItem(R.drawable.mine_house_family, getString(R.string.mine_nav_item_home)));
        navItems.add(null);
        navItems.add(new NavItem(R.drawable.mine_consume_share, getString(R.string.mine_nav_app_share)));
        navItems.add(null);
    }

    private void initView() {
        // The top section is inflated on its own and added as a list header, so it scrolls with
        // the rows and takes position 0.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_mine_top, null);
        navListView = (BounceListView) rootView.findViewById(R.id.nav_listView);
        rootLayout = rootView.findViewById(R.id.mine_root_layout);
        topBgImage = (ImageView) rootView.findViewById(R.id.mine_top_bg);
        editText = (TextView) rootView.findViewById(R.id.mine_edit_tv);
        settingText = (TextView) rootView.findViewById(R.id.mine_setting_tv);
        avatarView = (CircleProgressImageView) view.findViewById(R.id.user_avatar_iv);
        userNameText = (TextView) view.findViewById(R.id.user_name_tv);
        loginButton = (TextView) view.findViewById(R.id.login_in_btn);
        sendCommentNumLayout = view.findViewById(R.id.user_send_comment_num_ly);
        sendCommentNumText = (TextView) view.findViewById(R.id.user_send_comment_num_tv);
        followCommentNumLayout = view.findViewById(R.id.user_follow_comment_num_ly);
        followCommentNumText = (TextView) view.findViewById(R.id.user_follow_comment_num_tv);
        navListView.addHeaderView(view);
        navAdapter = new NavAdapter(navItems, mContext);
        navListView.setAdapter(navAdapter);
        navListView.setOnItemClickListener(this);
        navListView.setOnItemLongClickListener(this);
        navListView.setDividerHeight(0);
        avatarView.setOnClickListener(this);
        editText.setOnClickListener(this);
        settingText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        sendCommentNumLayout.setOnClickListener(this);
        followCommentNumLayout.setOnClickListener(this);
        // Needs statusBarHeight and skinConfig, so initScreenMetrics and loadUserInfo must have
        // run first.
        loadTopBgSkin(skinConfig.getSkinName());
    }

    private void updateUserInfo(UserInfoEntity userInfo) {
    }

    /**
     * Shows either the login button or the user's name, sex icon, level ring and avatar, using the
     * userInfoEntity field as it stands. Callers reload that field from the application first when
     * it may be stale.
     */
    private void refreshUserInfoView() {
        if (loggedIn) {
            loginButton.setVisibility(View.GONE);
            userNameText.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            userNameText.setText(userInfoEntity.getNickname());
            // A sex value equal to the literal compared here picks the male icon; any other value,
            // including null, picks the female icon.
            int id = "男".equals(userInfoEntity.getSex()) ? R.drawable.ic_male : R.drawable.ic_female;
            userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
            // Same progress formula as in requestIntegral, using the values cached in the user
            // object; parseFloat throws if any of the three values is missing or not a number.
            float sub = Float.parseFloat(userInfoEntity.getIntegraltotal()) - Float.parseFloat(userInfoEntity.getIntegrallastthreshold());
            float div = sub / Float.parseFloat(userInfoEntity.getIntegralnextthreshold());
            int progress = (int) (div * 100);
            avatarView.setProgress(progress);
            avatarView.setLevelText(userInfoEntity.getCurrentlevel());
            ImageLoadUtil.displayImage(avatarView, userInfoEntity.getHeadphoto(), 80.0F);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a matrix that scales the drawable to fill the padded view area while keeping its
     * aspect ratio, then centres it. Example: a 200×100 drawable in a 100×100 area has 200·100 >
     * 100·100, so the scale is 100/100 = 1 and dx = (100 − 200)·0.5 = −50, which crops the left
     * and right edges equally.
     */
    private Matrix createCenterCropMatrix(ImageView imageView) {
        Matrix matrix = new Matrix();
        Drawable d = imageView.getDrawable();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Measures the view first, so the size used here is valid even before layout has run.
        ViewUtil.measureView(imageView);
        int vw = imageView.getMeasuredWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getMeasuredHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float scale;
        float dx = 0, dy = 0;
        // Comparing cross products avoids dividing: a drawable wider than the view in proportion
        // scales to the view height, otherwise to the view width.
        if (dw * vh > vw * dh) {
            scale = (float) vh / (float) dh;
            dx = (vw - dw * scale) * 0.5f;
        } else {
            scale = (float) vw / (float) dw;
            dy = (vh - dh * scale) * 0.5f;
        }
        matrix.setScale(scale, scale);
        // The offsets are rounded to whole pixels before translating.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        return matrix;
    }

    /**
     * Used only when status bar tinting is supported. The top statusBarHeight rows of the skin
     * image become the status bar background, and the image below them is drawn by loadTopBgSkin,
     * so the two together show the whole skin.
     */
    private void loadStatusBarSkin(String skinResourceName) {
        if (!SkinUtil.isStatusBarTintSupported()) return;
        int resId = 0;
        Bitmap originSkinBitmap = null;
        try {
            resId = RedSunApplication.getInstance().findSkinDrawableByName(skinResourceName);
            // Any failure, such as an unknown skin name or a skin shorter than statusBarHeight,
            // which makes createBitmap throw, is logged. The status bar then keeps its current
            // drawable.
            originSkinBitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (originSkinBitmap != null) {
                statusBarBitmap = Bitmap.createBitmap(originSkinBitmap, 0, 0, originSkinBitmap.getWidth(), statusBarHeight);
                ((XTActionBarActivity) getActivity()).setStatusBarDrawable(new BitmapDrawable(statusBarBitmap));
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            // The full decoded image is only needed for cropping, so it is recycled in finally
            // whether or not the crop worked. statusBarBitmap keeps just the strip.
            if (originSkinBitmap != null) originSkinBitmap.recycle();
        }
    }

    /**
     * With tinting, shows the skin below the status bar strip, so the header background continues
     * where the tinted status bar ends. Without tinting, the whole image is shown.
     */
    private void loadTopBgSkin(String skinResourceName) {
        if (SkinUtil.isStatusBarTintSupported()) {
            int resId = 0;
            Bitmap originSkinBitmap = null;
            try {
                resId = RedSunApplication.getInstance().findSkinDrawableByName(skinResourceName);
                originSkinBitmap = BitmapFactory.decodeResource(getResources(), resId);
                if (originSkinBitmap != null) {
                    // Starts statusBarHeight rows down and takes the remaining height. Example: a
                    // 1080×600 skin with a 60 px status bar gives a 1080×540 header image.
                    Bitmap bitmap = Bitmap.createBitmap(originSkinBitmap, 0, statusBarHeight, originSkinBitmap.getWidth(), originSkinBitmap.getHeight() - statusBarHeight);
                    topBgImage.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (originSkinBitmap != null) originSkinBitmap.recycle();
            }
        } else {
            // Without tinting, the decoded image is handed to the ImageView as it is and is not
            // recycled, because the view keeps drawing it.
            try {
                int resId = RedSunApplication.getInstance().findSkinDrawableByName(skinResourceName);
                Bitmap originSkinBitmap;
                originSkinBitmap = BitmapFactory.decodeResource(getResources(), resId);
                if (originSkinBitmap != null) {
                    topBgImage.setImageBitmap(originSkinBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the list header as 0, so list index i is position i + 1. Signed-out
        // users are sent to guest login for any row, including the header and dividers.
        if (loggedIn) {
            switch (position) {
                case 1:
                    startActivityByClass(MyFamilyActivity.class);
                    break;
                case 3:
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setId("");
                    shareEntity.setContent("样例社区客户端");
                    shareEntity.setTitle("样例社区");
                    // Shares a fixed title and content through ShareUtil, passing the literal 6 as
                    // its third argument.
                    ShareUtil.share(getContext(), shareEntity, 6);
                    break;
                case 6:
                    openFaceInfo();
                    break;
                case 7:
                    startActivity(new Intent(getActivity(), IntegralDetailActivity.class));
                    break;
                case 9:
                    // Opens the score web page with the current user's id appended as the userid
                    // query parameter.
                    String url = String.format(UrlConstants.SCORE_URL + "?userid=%s", RedSunApplication.getInstance().getCurrentUser().getUid());
                    startActivity(ScoreWebViewActivity.makeIntent(getActivity(), url));
                    break;
                case 11:
                    startPeoActivity(EXTRA_USER_TAG, NAV_TYPE_ADDRESS);
                    break;
                case 13:
                    startPeoActivity(EXTRA_USER_TAG, NAV_TYPE_SECKILL);
                    break;
                case 15:
                    // The action depends on the role from the balance response. Members and
                    // merchants open their section in PeoActivity, "pending" shows an "application
                    // under review" style message, and any other role, including none yet, shows a
                    // failure toast.
                    if ("member".equals(userRole)) {
                        startPeoActivity(EXTRA_USER_TAG, NAV_TYPE_MEMBER);
                    } else if ("pending".equals(userRole)) {
                        Toast.makeText(mContext, getString(R.string.mine_nav_store_apply), Toast.LENGTH_SHORT).show();
                    } else if ("merchant".equals(userRole)) {
                        startPeoActivity(EXTRA_USER_TAG, NAV_TYPE_MERCHANT);
                    } else {
                        Toast.makeText(mContext, "请求失败！稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } else {
            startActivity(LoginActivity.guestLoginIntent(getActivity(), "guest"));
        }

    }

    /**
     * Asks the server for the user's face record id. An empty id shows a message, and otherwise
     * the face info screen opens; request errors are ignored.
     */
    private void openFaceInfo() {
        if (faceRidApi == null) faceRidApi = new FaceRidApi();
        Request req = faceRidApi.getRid(getActivity(), new GSonRequest.Callback<RidResponse>() {
            @Override
            public void onResponse(RidResponse response) {
                handleRid(response);
            }

            private void handleRid(RidResponse ridResponse) {
                if (TextUtils.isEmpty(ridResponse.getRid())) {
                    Toast.makeText(mContext, R.string.message_no, Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getActivity(), MyFaceInfoActivity.class));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ((XTBaseActivity) getActivity()).performRequest(req);
    }

    private void startActivityByClass(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header, so a long press on the header opens the skin dialog.
        // Returning false leaves the long press unconsumed.
        if (position == 0) showSkinDialog();
        return false;
    }

    private void showSkinDialog() {
        // The dialog is built once and then reused; its two buttons send clicks back to onClick
        // through this fragment.
        if (dialog == null) {
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_change_skin_dialog, null);
            dialog = DialogPlus.newDialog(getActivity())
                    .setContentHolder(new ViewHolder(dialogView))
                    .setCancelable(true)
                    .create();
            View view = dialog.getHolderView();
            view.findViewById(R.id.change_skin_btn).setOnClickListener(this);
            view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Skin dialog buttons and settings work whether or not the user is signed in. Every other
        // id is handled only when signed in, and a signed-out user is sent to guest login instead.
        if (v.getId() == R.id.change_skin_btn || v.getId() == R.id.cancel_btn || v.getId() == R.id.mine_setting_tv) {
            switch (v.getId()) {
                case R.id.change_skin_btn:
                    dialog.dismiss();
                    startActivityForResult(new Intent(getActivity(), SkinPreviewActivity.class), REQUEST_SKIN_CHANGE);
                    break;
                case R.id.cancel_btn:
                    dialog.dismiss();
                    break;
                case R.id.login_in_btn:
                    startActivity(LoginActivity.guestLoginIntent(getActivity(), "guest"));
                    break;
                case R.id.mine_setting_tv:
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                    break;
            }
        } else if (loggedIn) {
            switch (v.getId()) {
                case R.id.user_avatar_iv:
                    // Shows the full-size avatar. If the image loader's disk cache already holds a
                    // file for this URL, that local file is opened to avoid another download;
                    // otherwise the remote URL is passed.
                    String headPhoto = RedSunApplication.getInstance().getCurrentUser().getHeadphoto();
                    if (!TextUtils.isEmpty(headPhoto)) {
                        String url = UrlConstants.IMAGE_BASE_URL + headPhoto;
                        Intent intent;
                        File cacheImage = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
                        if (cacheImage != null && cacheImage.exists()) {
                            Uri imageUri = Uri.fromFile(cacheImage);
                            intent = ShowBigImageActivity.makeShowLocalImageIntent(getActivity(), imageUri);
                        } else {
                            intent = ShowBigImageActivity.makeShowRemoteImageIntent(getActivity(), url);
                        }
                        startActivity(intent);
                    }
                    break;
                case R.id.mine_edit_tv:
                    // Passes the current profile fields to the edit screen; when it returns
                    // RESULT_OK, onActivityResult reloads the user and redraws the header.
                    startActivityForResult(EditInfoActivity.makeIntent(getActivity(), userInfoEntity.getPhone(), userInfoEntity.getSex(), userInfoEntity.getNickname(), userInfoEntity.getHeadphoto(), userInfoEntity.getIdcard()), REQUEST_EDIT_INFO);
                    break;
                case R.id.mine_middle_look_bill:
                    startPeoActivity(EXTRA_USER_TAG, ORDER_TYPE_BILL);
                    break;
                case R.id.mine_await_use_layout:
                    startPeoActivity(EXTRA_USER_TAG, ORDER_TYPE_TO_USE);
                    break;
                case R.id.mine_await_receive_layout:
                    startPeoActivity(EXTRA_USER_TAG, ORDER_TYPE_TO_RECEIVE);
                    break;
                case R.id.mine_await_evaluation_layout:
                    startPeoActivity(EXTRA_USER_TAG, ORDER_TYPE_TO_EVALUATE);
                    break;
                case R.id.mine_await_after_sale_layout:
                    startPeoActivity(EXTRA_USER_TAG, ORDER_TYPE_AFTER_SALE);
                    break;
                case R.id.user_score_layout:
                    startActivity(new Intent(getActivity(), IntegralDetailActivity.class));
                    break;
                case R.id.user_send_comment_num_ly:
                    Intent intent = new Intent(getActivity(), MyPostActivity.class);
                    intent.putExtra("uid", userInfoEntity.getUid());
                    mContext.startActivity(intent);
                    break;
                case R.id.user_follow_comment_num_ly:
                    Intent followIntent = new Intent(getActivity(), MyCommentsActivity.class);
                    followIntent.putExtra("uid", userInfoEntity.getUid());
                    mContext.startActivity(followIntent);
                    break;
            }
        } else {
            startActivity(LoginActivity.guestLoginIntent(getActivity(), "guest"));
        }
    }

    /**
     * Opens PeoActivity with one int extra under the given key; callers pass EXTRA_USER_TAG and
     * one of the type codes.
     */
    private void startPeoActivity(String extrakey, int value) {
        Intent intent = new Intent(getActivity(), PeoActivity.class);
        intent.putExtra(extrakey, value);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled skin preview, leave the screen
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SKIN_CHANGE:
                    // The new skin is applied to both the status bar strip and the header
                    // background so the two halves of the image stay matched.
                    if (data != null) {
                        String skinResource = data.getStringExtra("result_skin_resource");
                        loadStatusBarSkin(skinResource);
                        loadTopBgSkin(skinResource);
                    }
                    break;
                case REQUEST_EDIT_INFO:
                    // The edit screen is expected to update the user held by the application, so
                    // it is read again before redrawing.
                    userInfoEntity = RedSunApplication.getInstance().getCurrentUser();
                    refreshUserInfoView();
                    break;
            }
        }
    }


    /**
     * Adapter over navItems with two kinds of row: null entries become dividers and NavItem
     * entries become icon-and-title rows.
     */
    private static class NavAdapter extends BaseListAdapter<NavItem> {

        private static final int VIEW_TYPE_NAV = 1;
        private static final int VIEW_TYPE_DIVIDER = 2;
        private static final int VIEW_TYPE_EXTRA = 3;

        protected NavAdapter(List<NavItem> data, Context ctx) {
            super(data, ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A nav row inflates its layout when it has no recycled view and then falls through
            // into default, which binds the title and icon. Dividers skip binding.
            switch (getItemViewType(position)) {
                case VIEW_TYPE_NAV:
                    if (view == null) {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.view_mine_nav_item, parent, false);
                    }
                default:
                    TextView itemText = (TextView) findView(view, R.id.item_name);
                    ImageView imageView = (ImageView) findView(view, R.id.item_icon);
                    NavItem item = (NavItem) getItem(position);
                    if (item != null) {
                        // Rows with an empty title hide the text view, and an icon id of -1 hides
                        // the icon. Both are set explicitly in each case because recycled views
                        // may still hold another row's state.
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            itemText.setVisibility(View.VISIBLE);
                            itemText.setText(item.getTitle());
                        } else {
                            itemText.setVisibility(View.GONE);
                            itemText.setText("");
                        }
                        if (item.getIconRes() != -1) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setBackgroundResource(item.getIconRes());
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                    break;

                case VIEW_TYPE_DIVIDER:
                    if (view == null) {
                        // A divider is a gray TextView holding one space, so WRAP_CONTENT gives it
                        // the height of one text line.
                        view = new TextView(getContext());
                        view.setBackgroundColor(getContext().getResources().getColor(R.color.gray));
                        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                        ((TextView) view).setText(" ");
                    }
                    break;
            }
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            // Only types 1 and 2 are returned; a view type count of 3 keeps both below the count,
            // as ListView requires.
            return getDataList().get(position) == null ? VIEW_TYPE_DIVIDER : VIEW_TYPE_NAV;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }
    }

    /**
     * Row model: a drawable id, where -1 means no icon, and a title, where empty means no text.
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

    /**
     * Static with a weak reference, so a registered receiver does not keep the fragment from being
     * garbage collected; it does nothing if the fragment is gone.
     */
    private static class UpdateReceiver extends BroadcastReceiver {
        private WeakReference<MineFragment> fragmentRef;

        public UpdateReceiver(MineFragment fragment) {
            this.fragmentRef = new WeakReference<MineFragment>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("BroadcastReceiver我的", action);
            if (ACTION_MINE_UPDATE.equals(action)) {
                MineFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    // Reloads login state and user from the application before redrawing, so a
                    // login or logout elsewhere shows up here.
                    fragment.loadUserInfo();
                    fragment.refreshUserInfoView();
                }
            }
        }
    }

}
