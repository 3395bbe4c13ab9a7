/*
 * Builds the "mine" screen of the shopping side of the app. A grid carries two header views with
 * the profile, a points progress ring and order badges. It also shows favorite, coupon and history
 * counts, plus a column of navigation tiles. The view tree is inflated once and cached in
 * rootView. The lifecycle methods then fill it from the application's current user and from
 * network calls whose Volley callbacks write straight into the cached views. When the app user is
 * logged in but the market session is not, onStart runs loginToMarket, and its success triggers
 * loadMarketUserData. The coupon badge adds two separately loaded counts, and a local broadcast
 * makes the screen reload user state, header and points.
 */
package com.jaldenex.property.activities.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.DrawableRes;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.circle.MyCommentsActivity;
import com.jaldenex.property.activities.circle.MyPostActivity;
import com.jaldenex.property.activities.common.BrowserWebViewActivity3;
import com.jaldenex.property.activities.common.ShowBigImageActivity;
import com.jaldenex.property.activities.facerecognise.MyFaceInfoActivity;
import com.jaldenex.property.activities.login.LoginActivity;
import com.jaldenex.property.activities.login.PeoActivity;
import com.jaldenex.property.activities.mine.EditInfoActivity;
import com.jaldenex.property.activities.mine.IntegralDetailActivity;
import com.jaldenex.property.activities.mine.MyFamilyActivity;
import com.jaldenex.property.activities.mine.SaveCenterActivity;
import com.jaldenex.property.activities.mine.SettingsActivity;
import com.jaldenex.property.activities.mine.SkinPreviewActivity;
import com.jaldenex.property.activities.secondhandmarket.MySecondhandActivity;
import com.jaldenex.property.api.account.AccountApi;
import com.jaldenex.property.api.face.FaceRidApi;
import com.jaldenex.property.api.market.RequestHelper;
import com.jaldenex.property.base.BaseFragment;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.base.XTBaseActivity;
import com.jaldenex.property.common.LoginSession;
import com.jaldenex.property.common.SkinConfig;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.GetBalanceEntity;
import com.jaldenex.property.entities.GetIntegralEntity;
import com.jaldenex.property.entities.GetStoreCouponEntity;
import com.jaldenex.property.entities.RidResponse;
import com.jaldenex.property.entities.UserInfoEntity;
import com.jaldenex.property.entities.market.MarketMyUserInfoResponse;
import com.jaldenex.property.entities.market.MarketUserInfoResponse;
import com.jaldenex.property.entities.request.BalanceRequestEntity;
import com.jaldenex.property.entities.request.market.LoginRequest;
import com.jaldenex.property.network.GSonRequest;
import com.jaldenex.property.network.MarketGSonRequest;
import com.jaldenex.property.network.MyRequestQueue;
import com.jaldenex.property.image.AnalyticsUtil;
import com.jaldenex.property.image.ImageLoadUtil;
import com.jaldenex.property.image.SkinUtil;
import com.jaldenex.property.views.BounceListView;
import com.jaldenex.property.views.CircleProgressImageView;
import com.jaldenex.property.widgets.gallery.HeaderGridView;
import com.xitaiinfo.xtlibs.BaseListAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements all three listener interfaces so that one instance handles view clicks, item clicks
 * and item long clicks for both the list and the grid that initView wires up.
 */
public class MarketMineFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public static final int REQUEST_LOGIN_IN = 100;
    private static final String USER_TAG_EXTRA = "extra_user_tag";
    private static final String TAG = MarketMineFragment.class.getSimpleName();
    public static final String EXTRA_CURRENT_POSITION = "extra_current_position";
    public static final String ACTION_MINE_UPDATE = "action_mine_updata";
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
     * skin-picker result from a profile-edit result.
     */
    private static final int REQUEST_SKIN = 4;
    private static final int REQUEST_EDIT_INFO = 5;
    /**
     * TYPE_10 and TYPE_11 double as grid positions in onItemClick's switch, next to the literal
     * positions 8 and 9.
     */
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;
    public static final int TYPE_18 = 18;
    public static final int TYPE_19 = 19;
    private DisplayMetrics displayMetrics;
    private DialogPlus skinDialog;
    /**
     * Snapshot of the application's login flag, taken only in loadUserState (on first view
     * creation and on the update broadcast). onStart and the security-center click ask the
     * application directly instead.
     */
    private boolean isLoggedIn = false;
    private View rootView;
    /**
     * Market-side user id; sent as the user_id POST parameter for user info and appended as
     * store_id to the coupon web page URLs.
     */
    private String marketUserId;
    private int screenWidth;
    private MyRequestQueue requestQueue;
    private TextView userNameTv;
    private TextView loginInBtn;
    private TextView scoreTv;
    private ImageView topBgIv;
    private TextView sendCommentNumTv;    //发表的评论数
    private TextView followCommentNumTv;   //跟贴的评论数
    private View sendCommentLayout;
    private View followCommentLayout;
    private TextView lookBillTv;
    private View scoreLayout;
    private View awaitPayLayout;
    private TextView awaitPayNumTv;
    private View awaitReceiveLayout;
    private TextView awaitReceiveNumTv;
    private View awaitEvalLayout;
    private TextView awaitEvalNumTv;
    private View afterSaleLayout;
    private View orderLayout;
    private View collectLayout;
    private View couponLayout;
    private View viewListLayout;
    private TextView couponCenterTv;
    private TextView receiveAddrTv;
    private TextView secureCenterTv;
    private TextView helpCenterTv;
    private TextView miscTv;
    private View rootLayout;
    private BounceListView navListView;
    private HeaderGridView gridView;
    private NavItemAdapter navAdapter;
    private ImageView settingIv;
    private ImageView editIv;
    private CircleProgressImageView avatarIv;
    private RelativeLayout haveLoginLayout;
    private TextView collectCountTv;
    private TextView couponCountTv;
    private TextView viewListCountTv;
    /**
     * Filled in initView with the same view ids as the awaitPay, awaitReceive and awaitEval
     * "NumTv" fields, so each pair points at one TextView. That means loadBalance and bindUserData
     * write to the same three badges.
     */
    private TextView awaitPayCountTv;
    private TextView awaitReceiveCountTv;
    private TextView awaitEvalCountTv;
    private TextView afterSaleCountTv;
    private List<NavItem> navItems;
    private int statusBarHeight;
    /**
     * Strip of status-bar height cut from the top of the current skin by applySkinStatusBar;
     * initActionBar reuses it while it is not recycled instead of decoding the skin again.
     */
    private Bitmap skinBitmap;
    private SkinConfig skinManager;
    private String userRole;
    private NavItem memberItem;
    private NavItem merchantItem;
    private RequestHelper requestHelper = new RequestHelper();
    private AccountApi userApi;
    private FaceRidApi faceApi;
    private MineUpdateReceiver updateReceiver;
    /**
     * Phone number taken from the market user data; the dial dialog in onItemClick builds its tel:
     * URI from it.
     */
    private String dialPhone;
    private Context mContext;
    private int defaultSkinHeight = 265;
    private UserInfoEntity userInfoEntity;
    private String userphone;
    /**
     * Market coupon count set by bindUserData; storeCouponCount comes from loadCouponCount. Both
     * responses write their sum to the same badge, so whichever arrives last shows both. For
     * example, market "2" and store "3" show 5.
     */
    private int couponCount;
    private int storeCouponCount;
    private Gson gson;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Host activity kept as a Context for toasts and for starting activities from network
        // callbacks.
        mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tree is built only on the first call for this fragment instance; later calls reuse
        // it, so everything inside this block runs once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_market_mine, container, false);
            // Order matters: statusBarHeight must exist before initView crops the background with
            // it. loadUserState sets skinManager and userInfoEntity, which initView reads.
            // initNavItems must create the list that initView hands to the adapter.
            initStatusBarAndMetrics();
            loadUserState();
            initNavItems();
            initView();
        }

        // Unlike the block above, the points refresh runs on every view creation while the login
        // snapshot is true.
        if (isLoggedIn) {
            loadIntegral();
        }

        // A View may have only one parent, and the cached root can still be attached to a
        // container from an earlier creation. Returning it attached would make the new container's
        // addView throw, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reads the application's current user and market id on every start, so the comment
        // counts here show raw values, while refreshUserHeader substitutes "0" for empty ones.
        userInfoEntity = RedSunApplication.getInstance().getCurrentUser();
        marketUserId = RedSunApplication.getInstance().getMarketUserInfoId();
        sendCommentNumTv.setText(userInfoEntity.getSendcommentnum());
        followCommentNumTv.setText(userInfoEntity.getFollowcommentnum());
        AnalyticsUtil.trackEvent(getActivity(), "mine", null, null);
        // For a logged-in app user this either logs into the market first or loads market data
        // directly. For a logged-out user no market request is sent and the counters keep whatever
        // they last showed.
        boolean marketLogin = RedSunApplication.getInstance().isMarketLogin();
        if (RedSunApplication.getInstance().isLogin()) {
            loadCouponCount();
            if (!marketLogin) {
                loginToMarket();
            } else {
                loadMarketUserData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onResume; the receiver lives in the process-wide
        // LocalBroadcastManager until it is removed here.
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        }
    }

    private void initStatusBarAndMetrics() {
        // The cast requires the host activity to be an XTActionBarActivity. statusBarHeight
        // becomes both the height of the status-bar strip and the top offset of the background
        // crop.
        statusBarHeight = ((XTActionBarActivity) getActivity()).getSystemBarConfig().getStatusBarHeight();
        displayMetrics = getActivity().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
    }

    private void loadUserState() {
        // Sets the fields that refreshUserHeader, loadBalance and the skin code read. The update
        // receiver calls this again before refreshing the header, so those reads see the new user.
        isLoggedIn = RedSunApplication.getInstance().isLogin();
        userInfoEntity = RedSunApplication.getInstance().getCurrentUser();
        // The skin configuration is fetched per user id, so the skin name used below belongs to
        // the current user.
        skinManager = SkinConfig.getInstance(getActivity(), userInfoEntity.getUid());
        userphone = userInfoEntity.getPhone();
    }

    @Override
    public void onResume() {
        // Records an analytics event on every resume, separate from the event sent in onStart.
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "mine");
        super.onResume();
        // Shows the locally cached points right away; a later loadIntegral response overwrites
        // this text with the server value.
        showIntegral(RedSunApplication.getInstance().getCurrentUser());
        // The null check keeps a single registration for the fragment's life even though onResume
        // runs many times.
        if (updateReceiver == null) {
            updateReceiver = new MineUpdateReceiver(this);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, new IntentFilter(ACTION_MINE_UPDATE));
        }
    }

    /**
     * Hides the action bar and paints the status bar with the top strip of the skin. A new strip
     * is cut only when none is cached or the cached one has been recycled.
     */
    private void initActionBar() {
        ((XTActionBarActivity) getActivity()).hideXTActionBar();
        if (skinBitmap != null && !skinBitmap.isRecycled()) {
            ((XTActionBarActivity) getActivity()).setStatusBarDrawable(new BitmapDrawable(skinBitmap));
        } else {
            applySkinStatusBar(skinManager.getSkinName());
        }
    }

    /**
     * Logs into the market with the phone and password stored in LoginSession. On success the
     * returned id is saved and loadMarketUserData runs; on failure only a log line is written, so
     * the counters stay as they were.
     */
    private void loginToMarket() {
        LoginSession session = LoginSession.getInstance(getActivity());
        // init is called on the session each time before it is read here, and again in the
        // callback before it is written.
        session.init();
        String phone = session.getPhone();
        String password = session.getPassword();
        LoginRequest request = new LoginRequest(phone, password);
        Request apiRequest = requestHelper.send(getActivity(), request, new MarketGSonRequest.Callback<MarketUserInfoResponse>() {
            @Override
            public void onResponse(MarketUserInfoResponse response) {
                Log.i(TAG, "onResponse: " + response.toString());
                LoginSession session = LoginSession.getInstance(getActivity());
                session.init();
                session.saveUserId(response.getId());
                loadMarketUserData();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: " + error);
            }
        });
        ((XTBaseActivity) getActivity()).performRequest(apiRequest);
    }

    /**
     * Fetches the store coupon count and shows it added to couponCount from the market data; an
     * empty count counts as 0.
     */
    private void loadCouponCount() {
        if (userApi == null) {
            userApi = new AccountApi();
        }
        Request apiRequest = userApi.getStoreCoupon(getActivity(), new Response.Listener<GetStoreCouponEntity>() {
            @Override
            public void onResponse(GetStoreCouponEntity response) {
                Log.i(TAG, "onResponse: " + response);
                if (response != null) {
                    String couponcount = response.getCouponcount();
                    // An empty value becomes "0" before parsing, e.g. "" gives 0 and the badge
                    // shows couponCount alone; any other text must be a decimal integer for
                    // parseInt.
                    storeCouponCount = Integer.parseInt(TextUtils.isEmpty(couponcount) ? "0" : couponcount);
                    couponCountTv.setText(String.valueOf(couponCount + storeCouponCount));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: " + error);
            }
        });
        ((XTBaseActivity) getActivity()).performRequest(apiRequest);
    }

    /**
     * Posts user_id to the market user-info URL and binds the parsed result. A network error, a
     * null parse or missing data all end in bindUserData(null), which zeroes the counters. A
     * logged-out snapshot zeroes them without any request.
     */
    private void loadMarketUserData() {
        if (isLoggedIn) {
            marketUserId = RedSunApplication.getInstance().getMarketUserInfoId();
            requestQueue = MyRequestQueue.getInstance(getActivity().getApplicationContext());
            // A fresh Gson is stored in the field because the response callback below parses with
            // it.
            gson = new Gson();
            String userInfoUrl = UrlConstants.Market.USER_INFO_URL;
            Log.i(TAG, "obtainCartList: " + userInfoUrl);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, userInfoUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    MarketMyUserInfoResponse myUserInfoResponse = gson.fromJson(response, MarketMyUserInfoResponse.class);
                    System.out.println("-------------------------------------");
                    // Gson returns null for an empty body, so both that case and a body without
                    // data fall to the zeroing path.
                    if (myUserInfoResponse == null || myUserInfoResponse.getData() == null) {
                        bindUserData(null);
                    } else {
                        Log.i(TAG, "onResponse: " + myUserInfoResponse.getData());
                        MarketMyUserInfoResponse.DataBase data = myUserInfoResponse.getData();
                        bindUserData(data);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i(TAG, "onErrorResponse: " + error);
                    // Shows a toast with the error text, then still zeroes the counters so stale
                    // numbers are not left on screen.
                    Toast.makeText(mContext, showErrorMsg(error), Toast.LENGTH_SHORT).show();;
                    bindUserData(null);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", marketUserId);
                    Log.i(TAG, "getParams: " + map.toString());
                    return map;
                }
            };
            requestQueue.addToRequestQueue(stringRequest);
        } else {
            bindUserData(null);
        }
    }

    /**
     * Writes the market counters into the header. With data, favorites are goods plus stores, e.g.
     * goods "4" and stores "" show 4+0 = 4. History is shown as received. The three order badges
     * hide on empty or "0". Null data shows "0" in the three counters and hides the badges.
     */
    private void bindUserData(MarketMyUserInfoResponse.DataBase data) {

        if (data != null) {
            dialPhone = data.getPhone();
            Integer goodsCount = Integer.parseInt(TextUtils.isEmpty(data.getGoodsCount()) ? "0" : data.getGoodsCount());
            Integer storeCount = Integer.parseInt(TextUtils.isEmpty(data.getStoreCount()) ? "0" : data.getStoreCount());
            collectCountTv.setText(String.valueOf(goodsCount + storeCount));
            // Stored in the field, not just displayed, because the store-coupon response adds its
            // own count to this one.
            couponCount = Integer.parseInt(TextUtils.isEmpty(data.getCoupons()) ? "0" : data.getCoupons());
            couponCountTv.setText(String.valueOf(couponCount + storeCouponCount));
            viewListCountTv.setText(data.getHistory());
            setCountOrHide(awaitPayCountTv, data.getDfk());
            setCountOrHide(awaitReceiveCountTv, data.getDsh());
            setCountOrHide(awaitEvalCountTv, data.getDpj());
        } else {
            collectCountTv.setText("0");
            couponCountTv.setText("0");
            viewListCountTv.setText("0");
            setCountOrHide(awaitPayCountTv, "");
            setCountOrHide(awaitReceiveCountTv, "");
            setCountOrHide(awaitEvalCountTv, "");
        }
    }

    /**
     * Looks up the balance and role by phone. It then sets the three order badges from the unused,
     * not-received and not-reviewed counts, and rebuilds the role-specific navigation entry at the
     * end of navItems.
     */
    private void loadBalance() {
        if (userApi == null) {
            userApi = new AccountApi();
        }

        BalanceRequestEntity request = new BalanceRequestEntity();
        request.setUserphone(userphone);

        Request apiRequest = userApi.getBalance(getContext(), request, new Response.Listener<GetBalanceEntity>() {
            @Override
            public void onResponse(GetBalanceEntity response) {
                if (response != null) {
                    userRole = response.getUserrole();
                    double balance = Double.parseDouble(response.getBalance());
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    setCountOrHide(awaitPayNumTv, response.getNotusednum());
                    setCountOrHide(awaitReceiveNumTv, response.getNotreceivednum());
                    setCountOrHide(awaitEvalNumTv, response.getNotreviewednum());
                    // addItem always appends the role entry together with a trailing null divider,
                    // so the last two slots form that pair. When the role differs from the text of
                    // the second-to-last item, the pair is removed and addItem appends the one for
                    // the new role.
                    if (navItems.contains(memberItem) || navItems.contains(merchantItem)) {
                        if (!userRole.equals(navItems.get(navItems.size() - 2).getText())) {
                            // The entry at size-2 goes first; the divider then becomes the last
                            // element at the new size-1. For example, with size 10, index 8 is
                            // removed, size becomes 9, and index 8 (the divider) is removed next.
                            navItems.remove(navItems.size() - 2);
                            navItems.remove(navItems.size() - 1);
                            addItem();
                        }
                    } else {
                        addItem();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ((XTBaseActivity) getActivity()).performRequest(apiRequest);
    }

    /**
     * Hides the badge for null, empty or "0", e.g. "0" gives GONE and "12" gives VISIBLE with
     * "12". A hidden badge keeps its old text until it is shown again.
     */
    private void setCountOrHide(TextView view, String num) {
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(num);
        }
    }

    /**
     * "member" appends memberItem, and "merchant" or "pending" append merchantItem, each followed
     * by a null the adapter renders as a divider. Any other role appends nothing, but the adapter
     * is still notified.
     */
    private void addItem() {
        if ("member".equals(userRole)) {
            navItems.add(memberItem);
            navItems.add(null);
        } else if ("merchant".equals(userRole) || "pending".equals(userRole)) {
            navItems.add(merchantItem);
            navItems.add(null);
        }
        navAdapter.notifyDataSetChanged();
    }

    /**
     * Loads points and level, updates the score text and avatar ring, then writes the totals back
     * into the user entity. That entity is pushed to the application, so showIntegral and
     * refreshUserHeader later read the same numbers.
     */
    private void loadIntegral() {
        Log.i(TAG, "getIntegral: " + userInfoEntity.getIntegralnum());
        if (userApi == null) {
            userApi = new AccountApi();
        }
        Request apiRequest = userApi.getIntegral(getActivity(), new Response.Listener<GetIntegralEntity>() {
            @Override
            public void onResponse(GetIntegralEntity response) {
                if (response != null) {
                    scoreTv.setText(response.getIntegralnum());
                    // Progress is (total - last threshold) / next threshold * 100, truncated by
                    // the int cast. For example, total 150, last 100 and next 200 give
                    // (150-100)/200*100 = 25, and 25.9 would become 25.
                    int progress = (int) ((Float.parseFloat(response.getIntegraltotal())
                            - Float.parseFloat(response.getIntegrallastthreshold()))
                            / Float.parseFloat(response.getIntegralnextthreshold()) * 100.0F);
                    avatarIv.setProgress(progress);
                    avatarIv.setLevelText(response.getCurrentlevel());
                    userInfoEntity.setIntegraltotal(String.valueOf(response.getIntegraltotal()));
                    userInfoEntity.setIntegralnum(String.valueOf(response.getIntegralnum()));
                    RedSunApplication.getInstance().setUserInfo(userInfoEntity);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ((XTBaseActivity) getActivity()).performRequest(apiRequest);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView on every view creation, so the cached views and skinManager
        // already exist when the status bar and header are applied here.
        initActionBar();
        refreshUserHeader();
    }

    /**
     * Four labelled entries come first, then four placeholders with the search icon and a
     * single-space label. The adapter treats " " as non-empty text and shows it. memberItem is
     * built here but enters the list only through addItem.
     */
    private void initNavItems() {
        navItems = new ArrayList<>();
        navItems.add(new NavItem(R.mipmap.mine_market_house_family, getString(R.string.mine_nav_item_home)));
        navItems.add(new NavItem(R.mipmap.mine_market_second_hand, getString(R.string.mine_nav_item_second_hand)));
        navItems.add(new NavItem(R.mipmap.mine_market_face, getString(R.string.mine_nav_item_face)));
        navItems.add(new NavItem(R.drawable.mine_store_apply2, getString(R.string.mine_nav_item_store_apply)));
        navItems.add(new NavItem(R.mipmap.ic_search_white, " "));
        navItems.add(new NavItem(R.mipmap.ic_search_white, " "));
        navItems.add(new NavItem(R.mipmap.ic_search_white, " "));
        navItems.add(new NavItem(R.mipmap.ic_search_white, " "));
        memberItem = new NavItem(R.drawable.mine_store_apply, getString(R.string.mine_nav_item_store_apply));
    }

    /**
     * Inflates the two grid headers without a parent and finds every header view. It registers
     * this fragment as the click handler throughout, then paints the top background from the
     * current skin.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View headerView = inflater.inflate(R.layout.view_market_mine_top, null);
        View gridTopView = inflater.inflate(R.layout.view_market_mine_middle, null);
        // These four views belong to the fragment layout itself; everything after them is looked
        // up inside the two inflated headers.
        navListView = (BounceListView) rootView.findViewById(R.id.nav_listView);
        gridView = (HeaderGridView) rootView.findViewById(R.id.grid_view);
        rootLayout = rootView.findViewById(R.id.mine_root_layout);
        topBgIv = (ImageView) rootView.findViewById(R.id.mine_top_bg);
        editIv = (ImageView) rootView.findViewById(R.id.mine_edit_tv);
        settingIv = (ImageView) rootView.findViewById(R.id.mine_setting_tv);
        haveLoginLayout = (RelativeLayout) headerView.findViewById(R.id.have_login_layout);
        avatarIv = (CircleProgressImageView) headerView.findViewById(R.id.user_avatar_iv);
        userNameTv = (TextView) headerView.findViewById(R.id.user_name_tv);
        loginInBtn = (TextView) headerView.findViewById(R.id.login_in_btn);
        sendCommentLayout = headerView.findViewById(R.id.user_send_comment_num_ly);
        sendCommentNumTv = (TextView) headerView.findViewById(R.id.user_send_comment_num_tv);
        followCommentLayout = headerView.findViewById(R.id.user_follow_comment_num_ly);
        followCommentNumTv = (TextView) headerView.findViewById(R.id.user_follow_comment_num_tv);
        scoreTv = (TextView) gridTopView.findViewById(R.id.user_score_tv);
        lookBillTv = (TextView) gridTopView.findViewById(R.id.mine_middle_look_bill);
        scoreLayout = gridTopView.findViewById(R.id.user_score_layout);
        awaitPayLayout = gridTopView.findViewById(R.id.mine_await_pay_layout);
        awaitPayNumTv = (TextView) gridTopView.findViewById(R.id.mine_await_pay_num);
        awaitReceiveLayout = gridTopView.findViewById(R.id.mine_await_receive_layout);
        awaitReceiveNumTv = (TextView) gridTopView.findViewById(R.id.mine_await_receive_num);
        awaitEvalLayout = gridTopView.findViewById(R.id.mine_await_evaluation_layout);
        awaitEvalNumTv = (TextView) gridTopView.findViewById(R.id.mine_await_evaluation_num);
        afterSaleLayout = gridTopView.findViewById(R.id.mine_await_after_sale_layout);
        orderLayout = gridTopView.findViewById(R.id.mine_order_layout);
        collectLayout = gridTopView.findViewById(R.id.mine_collect_layout);
        couponLayout = gridTopView.findViewById(R.id.mine_coupon_layout);
        viewListLayout = gridTopView.findViewById(R.id.mine_view_list_layout);
        couponCenterTv = (TextView) gridTopView.findViewById(R.id.coupon_center_tv);
        receiveAddrTv = (TextView) gridTopView.findViewById(R.id.receive_addr_tv);
        secureCenterTv = (TextView) gridTopView.findViewById(R.id.secure_center_tv);
        helpCenterTv = (TextView) gridTopView.findViewById(R.id.help_center_tv);

        collectCountTv = (TextView) gridTopView.findViewById(R.id.mine_collect_tv);
        couponCountTv = (TextView) gridTopView.findViewById(R.id.mine_coupon_tv);
        viewListCountTv = (TextView) gridTopView.findViewById(R.id.mine_view_list_tv);

        awaitPayCountTv = (TextView) gridTopView.findViewById(R.id.mine_await_pay_num);
        awaitReceiveCountTv = (TextView) gridTopView.findViewById(R.id.mine_await_receive_num);
        awaitEvalCountTv = (TextView) gridTopView.findViewById(R.id.mine_await_evaluation_num);
        afterSaleCountTv = (TextView) gridTopView.findViewById(R.id.mine_after_sale_num);

        // The adapter is built on the same navItems list object, so addItem's changes show up
        // after notifyDataSetChanged.
        navAdapter = new NavItemAdapter(navItems, mContext);
        navListView.setOnItemClickListener(this);
        navListView.setOnItemLongClickListener(this);
        navListView.setDividerHeight(0);

        // Headers are added before setAdapter, and both header views sit above the navigation
        // tiles in the grid.
        gridView.addHeaderView(headerView);
        gridView.addHeaderView(gridTopView, null, false);
        gridView.setAdapter(navAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        avatarIv.setOnClickListener(this);
        editIv.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        lookBillTv.setOnClickListener(this);
        awaitPayLayout.setOnClickListener(this);
        awaitReceiveLayout.setOnClickListener(this);
        awaitEvalLayout.setOnClickListener(this);
        afterSaleLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        viewListLayout.setOnClickListener(this);
        couponCenterTv.setOnClickListener(this);
        receiveAddrTv.setOnClickListener(this);
        secureCenterTv.setOnClickListener(this);
        helpCenterTv.setOnClickListener(this);
        loginInBtn.setOnClickListener(this);
        // Needs statusBarHeight and skinManager, which onCreateView set before calling this
        // method.
        applySkinBackground(skinManager.getSkinName());
    }

    private void showIntegral(UserInfoEntity userInfo) {
        scoreTv.setText(userInfo.getIntegralnum());
    }

    /**
     * Switches between the login button and the profile block. When logged in it fills name, sex
     * icon, points, progress ring, level, avatar and comment counts. The comment layouts get their
     * click listeners only here, so they stay inert for a logged-out user.
     */
    private void refreshUserHeader() {
        if (isLoggedIn) {
            loginInBtn.setVisibility(View.GONE);
            haveLoginLayout.setVisibility(View.VISIBLE);
            userNameTv.setText(userInfoEntity.getNickname());
            // The sex value is compared with a fixed string to pick the male icon; any other
            // value, including null, gets the female icon.
            int drawableId = "男".equals(userInfoEntity.getSex()) ? R.drawable.ic_male : R.drawable.ic_female;
            userNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
            scoreTv.setText(userInfoEntity.getIntegralnum());
            //设置进度条
            int progress = (int) ((Float.parseFloat(userInfoEntity.getIntegraltotal())
                    - Float.parseFloat(userInfoEntity.getIntegrallastthreshold()))
                    / Float.parseFloat(userInfoEntity.getIntegralnextthreshold()) * 100.0F);
            // Same progress formula as the loadIntegral response, here applied to the cached user
            // entity.
            avatarIv.setProgress(progress);
            avatarIv.setLevelText(userInfoEntity.getCurrentlevel());
            ImageLoadUtil.displayImage(avatarIv, userInfoEntity.getHeadphoto(), 80.0F);
            // Empty comment counts are shown as "0" rather than left blank.
            sendCommentNumTv.setText(TextUtils.isEmpty(userInfoEntity.getSendcommentnum()) ? "0" : userInfoEntity.getSendcommentnum());
            sendCommentLayout.setOnClickListener(this);
            followCommentNumTv.setText(TextUtils.isEmpty(userInfoEntity.getFollowcommentnum()) ? "0" : userInfoEntity.getFollowcommentnum());
            followCommentLayout.setOnClickListener(this);
        } else {
            loginInBtn.setVisibility(View.VISIBLE);
            haveLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only where status-bar tinting is supported. It decodes the skin drawable found by name
     * and cuts the top statusBarHeight rows across the full width, e.g. a 1080x600 skin with a
     * 72-pixel bar gives a 1080x72 strip. The strip is kept in skinBitmap and painted into the
     * status bar.
     */
    private void applySkinStatusBar(String skinName) {
        if (SkinUtil.isStatusBarTintSupported()) {
            Bitmap srcBitmap = null;
            try {
                int resId = RedSunApplication.getInstance().findSkinDrawableByName(skinName);
                srcBitmap = BitmapFactory.decodeResource(getResources(), resId);
                if (srcBitmap != null) {
                    skinBitmap = Bitmap.createBitmap(srcBitmap, 0, 0,
                            srcBitmap.getWidth(), statusBarHeight);
                    ((XTActionBarActivity) getActivity()).setStatusBarDrawable(new BitmapDrawable(skinBitmap));
                }
            } catch (Exception e) {
                // Any failure, such as an unknown skin name, is logged and leaves the status bar
                // as it was.
                Log.e(TAG, e.getMessage(), e);
            } finally {
                // The full decoded source is recycled; only the cut strip is kept.
                if (srcBitmap != null) {
                    srcBitmap.recycle();
                }
            }
        }
    }


    /**
     * The local skinBitmap shadows the field and holds the full decoded image. With tinting, the
     * top statusBarHeight rows are dropped, so the header image starts where the status-bar strip
     * ends. A 1080x600 skin with a 72-pixel bar shows rows 72 to 599, a 1080x528 bitmap.
     */
    private void applySkinBackground(String skinName) {
        Bitmap skinBitmap = null;
        if (SkinUtil.isStatusBarTintSupported()) {
            try {
                int resId = RedSunApplication.getInstance().findSkinDrawableByName(skinName);
                skinBitmap = BitmapFactory.decodeResource(getResources(), resId);
                if (skinBitmap != null) {
                    Bitmap croppedBitmap = Bitmap.createBitmap(skinBitmap, 0, statusBarHeight,
                            skinBitmap.getWidth(), skinBitmap.getHeight() - statusBarHeight);
                    topBgIv.setImageBitmap(croppedBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The decoded source is recycled once the cropped copy has been handed to the
                // ImageView.
                if (skinBitmap != null) {
                    skinBitmap.recycle();
                }
            }
        } else {
            // Without tinting there is no status-bar strip, so the whole image is shown, and it is
            // not recycled because the ImageView displays it.
            try {
                int resId = RedSunApplication.getInstance().findSkinDrawableByName(skinName);
                skinBitmap = BitmapFactory.decodeResource(getResources(), resId);
                if (skinBitmap != null) {
                    topBgIv.setImageBitmap(skinBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serves both the grid and the list. A logged-out user goes to guest login for any position; a
     * logged-in user triggers something only at positions 8 to 11, and every other position does
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(TAG, "onItemClick: position==" + position);
        if (isLoggedIn) {
            switch (position) {
                case 8:
                    startActivityOfClass(MyFamilyActivity.class);
                    break;
                case 9:
                    Intent intent = new Intent(getActivity(), MySecondhandActivity.class);
                    startActivity(intent);
                    break;
                case TYPE_10:
                    openFaceRecognise();
                    break;
                case TYPE_11:
                    // Shows a confirm dialog; the positive button starts ACTION_DIAL, which opens
                    // the dialer with dialPhone filled in rather than placing the call.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("")
                            .setNegativeButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + (TextUtils.isEmpty(dialPhone) ? "" : dialPhone)));
                                    startActivity(intent);
                                }
                            })
                            .show();
                    break;
            }
        } else {
            startActivity(LoginActivity.guestLoginIntent(getActivity(), "guest"));
        }
    }

    /**
     * Asks the server for a face record id. A non-empty id opens the face-info screen; an empty
     * one shows the "message_no" toast, and a request error shows a toast with the error text.
     */
    private void openFaceRecognise() {
        if (faceApi == null) {
            faceApi = new FaceRidApi();
        }

        Request apiRequest = faceApi.getRid(getActivity(), new GSonRequest.Callback<RidResponse>() {
            @Override
            public void onResponse(RidResponse response) {
                if (!TextUtils.isEmpty(response.getRid()))
                    startActivity(new Intent(getActivity(), MyFaceInfoActivity.class));
                else
                    Toast.makeText(mContext, R.string.message_no, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, showErrorMsg(error), Toast.LENGTH_SHORT).show();
            }
        });
        ((XTBaseActivity) getActivity()).performRequest(apiRequest);
    }

    private void startActivityOfClass(Class activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }

    /**
     * Only position 0 opens the skin dialog. Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            showSkinDialog();
        }
        return false;
    }

    /**
     * The dialog is built on first use and reused afterwards. Its change and cancel buttons route
     * back into onClick, so skinDialog is non-null whenever those ids arrive.
     */
    private void showSkinDialog() {
        if (skinDialog == null) {
            View skinView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_change_skin_dialog, null);
            skinDialog = DialogPlus.newDialog(getActivity()).setContentHolder(new ViewHolder(skinView)).setCancelable(true).create();
            View holderView = skinDialog.getHolderView();
            holderView.findViewById(R.id.change_skin_btn).setOnClickListener(this);
            holderView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        }
        skinDialog.show();
    }

    /**
     * The skin dialog buttons and the settings icon work regardless of login. Every other id needs
     * the isLoggedIn snapshot, otherwise it opens guest login. The login button, visible only
     * while logged out, is not among the first three ids, so it reaches the else branch and opens
     * guest login there.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_skin_btn
                || v.getId() == R.id.cancel_btn || v.getId() == R.id.mine_setting_tv) {
            switch (v.getId()) {
                case R.id.change_skin_btn:
                    skinDialog.dismiss();
                    // The dialog closes before the picker starts; the chosen skin comes back
                    // through onActivityResult under REQUEST_SKIN.
                    startActivityForResult(new Intent(getActivity(), SkinPreviewActivity.class),
                            REQUEST_SKIN);
                    break;
                case R.id.mine_setting_tv:
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                    break;
                case R.id.login_in_btn:
                    startActivity(LoginActivity.guestLoginIntent(getActivity(), "guest"));
                    break;
                case R.id.cancel_btn:
                    skinDialog.dismiss();
                    break;
            }
        } else {
            if (isLoggedIn) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.user_avatar_iv:
                        // The full URL is IMAGE_BASE_URL plus headphoto, looked up in the image
                        // loader's disk cache. A cached file that still exists is shown from its
                        // local URI, otherwise the remote URL is passed. With no head photo
                        // nothing opens.
                        String headphoto = RedSunApplication.getInstance().getCurrentUser().getHeadphoto();
                            if (!TextUtils.isEmpty(headphoto)) {
                                String imageUrl = UrlConstants.IMAGE_BASE_URL + headphoto;
                                File imageFile = DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache());
                                if (imageFile != null && imageFile.exists()) {
                                    Uri imageUri = Uri.fromFile(imageFile);
                                    intent = ShowBigImageActivity.makeShowLocalImageIntent(getActivity(), imageUri);
                                } else {
                                    intent = ShowBigImageActivity.makeShowRemoteImageIntent(getActivity(), imageUrl);
                                }

                                startActivity(intent);
                            }
                        break;
                    case R.id.mine_edit_tv:
                        // Started for a result so that onActivityResult can re-read the current
                        // user and redraw the header after an edit.
                        intent = EditInfoActivity.makeIntent(getActivity(), userInfoEntity.getPhone(), userInfoEntity.getSex(), userInfoEntity.getNickname(), userInfoEntity.getHeadphoto(), userInfoEntity.getIdcard());
                        startActivityForResult(intent, REQUEST_EDIT_INFO);
                        break;
                    case R.id.user_score_layout:
                        intent = new Intent(getActivity(), IntegralDetailActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.mine_middle_look_bill:
                        // Each order entry passes a tab index under EXTRA_CURRENT_POSITION: 0 for
                        // the bill link and the order layout, 1, 3 and 4 for the three badges.
                        // MarketMyOrderActivity decides what each index selects.
                        openOrderActivity(EXTRA_CURRENT_POSITION, 0);
                        break;
                    case R.id.mine_await_pay_layout:
                        openOrderActivity(EXTRA_CURRENT_POSITION, 1);
                        break;
                    case R.id.mine_await_receive_layout:
                        openOrderActivity(EXTRA_CURRENT_POSITION, 3);
                        break;
                    case R.id.mine_await_evaluation_layout:
                        openOrderActivity(EXTRA_CURRENT_POSITION, 4);
                        break;
                    case R.id.mine_await_after_sale_layout:
                        intent = new Intent(getActivity(), MarketAfterSaleActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case R.id.mine_order_layout:
                        openOrderActivity(EXTRA_CURRENT_POSITION, 0);
                        break;
                    case R.id.mine_collect_layout:
                        intent = new Intent(getActivity(), MarketMyCollectActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.mine_coupon_layout:
                        // The coupon page gets marketUserId both as the store_id query value and
                        // as the mycoupon_useid extra.
                        String url1 = UrlConstants.MY_TICKET + "?store_id=" + marketUserId;
                        Log.i(TAG, "onClick: url====" + url1);
                        intent = new Intent();
                        intent.setClass(getActivity(), BrowserWebViewActivity3.class);
                        intent.putExtra("webview.title", "");
                        intent.putExtra("webview.url", url1);
                        intent.putExtra("mycoupon_useid", marketUserId);
                        startActivity(intent);
                        break;
                    case R.id.mine_view_list_layout:
                        intent = new Intent(getActivity(), MarketViewHistoryActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.coupon_center_tv:
                        String url = UrlConstants.COUPON_CENTER_URL + "?store_id=" + marketUserId;
                        Log.i(TAG, "onClick: url2==" + url);
                        intent = new Intent();
                        intent.setClass(getActivity(), BrowserWebViewActivity3.class);
                        intent.putExtra("webview.title", "");
                        intent.putExtra("webview.url", url);
                        startActivity(intent);
                        break;
                    case R.id.receive_addr_tv:
                        intent = new Intent(getActivity(), MarketReceiveAddressActivity.class);
                        startActivity(intent);

                        break;
                    case R.id.secure_center_tv:
                        // Checks the application's live login state instead of the isLoggedIn
                        // snapshot that got the click this far.
                        if (RedSunApplication.getInstance().isLogin()) {
                            startActivity(new Intent(getActivity(), SaveCenterActivity.class));
                        } else {
                            startActivity(LoginActivity.guestLoginIntent(getActivity(), "guest"));
                        }
                        break;
                    case R.id.help_center_tv:
                        intent = new Intent(getActivity(), MarketHelpCenterActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.user_send_comment_num_ly:    //发表的评论
                        intent = new Intent(getActivity(), MyPostActivity.class); //我发表的跟贴
                        intent.putExtra("uid", userInfoEntity.getUid());
                        mContext.startActivity(intent);
                        break;
                    case R.id.user_follow_comment_num_ly: //跟贴的评论
                        intent = new Intent(getActivity(), MyCommentsActivity.class);
                        intent.putExtra("uid", userInfoEntity.getUid());
                        mContext.startActivity(intent);
                        break;
                }
            } else {
                startActivity(LoginActivity.guestLoginIntent(getActivity(), "guest"));
            }
        }
    }

    /**
     * Same pattern as openOrderActivity but targets PeoActivity, putting the tab index under the
     * given extra name.
     */
    private void openPeoActivity(String extraName, int currentTab) {
        Intent intent = new Intent(getActivity(), PeoActivity.class);
        intent.putExtra(extraName, currentTab);
        startActivity(intent);
    }

    private void openOrderActivity(String extraName, int currentTab) {
        Intent intent = new Intent(getActivity(), MarketMyOrderActivity.class);
        intent.putExtra(extraName, currentTab);
        startActivity(intent);
    }

    /**
     * Any result other than RESULT_OK is ignored. A skin result with data reapplies both the
     * status-bar strip and the background using the returned skin name. An edit result re-reads
     * the current user and redraws the header.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SKIN:
                if (data != null) {
                    String skinResource = data.getStringExtra("result_skin_resource");
                    applySkinStatusBar(skinResource);
                    applySkinBackground(skinResource);
                }
                break;
            case REQUEST_EDIT_INFO:
                userInfoEntity = RedSunApplication.getInstance().getCurrentUser();
                refreshUserHeader();
                break;
        }
    }

    /**
     * Renders navItems with two row kinds: a null entry becomes a divider and any other entry
     * becomes an icon-and-label row. View types 1 and 2 fit below VIEW_TYPE_COUNT (3), as
     * AdapterView requires type values from 0 to count-1, so a new type needs the count raised.
     */
    private static class NavItemAdapter extends BaseListAdapter<NavItem> {
        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_DIVIDER = 2;
        private static final int VIEW_TYPE_COUNT = 3;

        protected NavItemAdapter(List<NavItem> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // VIEW_TYPE_ITEM inflates a row when no recycled view is given, then falls through
            // without a break into default, which binds text and icon.
            switch (getItemViewType(position)) {
                case VIEW_TYPE_ITEM:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_mine_nav_v_item, parent, false);
                    }
                default:
                    TextView itemName = (TextView) findView(convertView, R.id.item_name);
                    ImageView iconIv = (ImageView) findView(convertView, R.id.item_icon);
                    NavItem item = (NavItem) getItem(position);
                    if (item != null) {
                        // Labels such as " " are not empty and stay visible. An icon of -1 hides
                        // the image.
                        if (!TextUtils.isEmpty(item.getText())) {
                            itemName.setVisibility(View.VISIBLE);
                            itemName.setText(item.getText());
                        } else {
                            itemName.setVisibility(View.GONE);
                            itemName.setText("");
                        }
                        if (item.getIconRes() != -1) {
                            iconIv.setVisibility(View.VISIBLE);
                            iconIv.setBackgroundResource(item.getIconRes());
                        } else {
                            iconIv.setVisibility(View.GONE);
                        }
                    }
                    return convertView;
                case VIEW_TYPE_DIVIDER:
                    // A recycled divider keeps its setup, because the list hands back views only
                    // for positions of the same type, so the gray single-space TextView is
                    // configured only on creation.
                    if (convertView == null) {
                        convertView = new TextView(getContext());
                        convertView.setBackgroundColor(getContext().getResources().getColor(R.color.gray));
                        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        ((TextView) convertView).setText(" ");
                    }
                    return convertView;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Reads the backing list directly, so a null slot appended by addItem becomes a
            // divider row.
            NavItem item = getDataList().get(position);
            return item == null ? VIEW_TYPE_DIVIDER : VIEW_TYPE_ITEM;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }
    }

    /**
     * Plain holder for one navigation tile's icon resource and label.
     */
    private class NavItem {
        private int iconRes;
        private String text;

        public NavItem(@DrawableRes int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Holds the fragment weakly, so the registration in the process-wide LocalBroadcastManager
     * does not keep the fragment alive. A broadcast that arrives after the fragment has been
     * collected is ignored.
     */
    private static class MineUpdateReceiver extends BroadcastReceiver {
        private WeakReference<MarketMineFragment> fragmentRef;

        public MineUpdateReceiver(MarketMineFragment fragment) {
            fragmentRef = new WeakReference<MarketMineFragment>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("BroadcastReceiver我的", action);
            if (ACTION_MINE_UPDATE.equals(action)) {
                MarketMineFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    // loadUserState runs first so that refreshUserHeader and loadIntegral use the
                    // refreshed login flag and user entity.
                    fragment.loadUserState();
                    fragment.refreshUserHeader();
                    fragment.loadIntegral();
                }
            }
        }
    }
}
