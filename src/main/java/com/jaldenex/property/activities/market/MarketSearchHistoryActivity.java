/*
 * Runs the market search screen. The user types a keyword or taps a saved one, chooses goods or
 * stores with a two-button radio group, and is sent to MarketProdListActivity or
 * MarketStoreListActivity. searchType holds that choice: it starts as "0" for goods,
 * onCheckedChanged sets it, and both the search button and history taps read it. History is read
 * from SearchHistoryStore into list in onCreate, shown by SearchHistoryAdapter, and written back
 * through the store on every save. The search button also acts as cancel: when the box is empty,
 * it hides the keyboard and closes the screen.
 */
package com.jaldenex.property.activities.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.library.listener.OnItemClickListener;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.adapters.SearchHistoryAdapter;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.common.CommunityToken;
import com.jaldenex.property.common.SearchHistoryStore;
import com.jaldenex.property.views.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class MarketSearchHistoryActivity extends XTActionBarActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, PageLoadCallback {

    @Bind(R.id.goback_iv)
    ImageView gobackIv;
    @Bind(R.id.attention_search_edit)
    ClearEditText mSearchEditText;
    @Bind(R.id.search_friend_tv)
    TextView mSearchTextView;
    @Bind(R.id.attention_search_bar)
    RelativeLayout attentionSearchBar;
    @Bind(R.id.delete_iv)
    TextView deleteIv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.btn_prod)
    RadioButton btnProd;
    @Bind(R.id.btn_store)
    RadioButton btnStore;
    @Bind(R.id.segment_text)
    RadioGroup radioGroup;
    @Bind(R.id.left_textview)
    TextView leftTextview;
    @Bind(R.id.right_textview)
    TextView rightTextview;

    /**
     * Set to "-1" when the current community's flag is "N"; otherwise it stays null.
     */
    private String communityFlag;

    private SearchHistoryAdapter adapter;

    /**
     * In-memory history that the adapter shows and saveSearchHistory updates; it may be null,
     * which both saveSearchHistory and onRestart check.
     */
    private List<String> list;

    // 用来控制键盘隐藏和显示
    private InputMethodManager inputMethodManager;

    private static final String TAG = MarketSearchHistoryActivity.class.getSimpleName();

    /**
     * Value sent as extra_from with every goods search started here.
     */
    public static final String FROM = "search";

    /**
     * Selects which list a search opens: "0" for goods and "1" for stores.
     */
    private String searchType = "0";

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when there is no saved state or its isConflict flag is false; otherwise
        // no layout, views, adapter or listeners are set up.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("isConflict", false)) {
            setXTContentView(R.layout.activity_market_search_history);

            ButterKnife.bind(this);
            inputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // History must be loaded before initView, because initView hands list to the adapter.
            list = SearchHistoryStore.getInstance(this).getHistory();
            initActionBar();
            initView();
            bindListener();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (list != null) {
            adapter.setNewData(list);
        }
    }

    private void initActionBar() {
        // The layout's own search bar takes the place of the action bar.
        hideXTActionBar();
        setStatusBarResource(R.color.market_theme_color);
    }

    private void initView() {
        CommunityToken currentCommunity = RedSunApplication.getInstance().getCurrentCommunity();
        if (currentCommunity != null && currentCommunity.getCommunityFlag().equals("N")) {
            communityFlag = "-1";
        }
        // Lays out saved keywords four to a row in a vertical staggered grid.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new SearchHistoryAdapter(new ArrayList<String>());
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
    }

    private void bindListener() {
        radioGroup.setOnCheckedChangeListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.github.library.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A tapped keyword fills the box, the cursor moves to its end, and a search runs
                // with the current searchType, just as the search button does.
                String key = adapter.getItem(position);
                mSearchEditText.setText(key);
                mSearchEditText.setSelection(key.length());
                saveSearchHistory(key);
                if ("0".equals(searchType)) {
                    saveSearchHistory(key);
                    Intent intent = new Intent(MarketSearchHistoryActivity.this, MarketProdListActivity.class);
                    intent.putExtra("extra_key_word", key);
                    intent.putExtra("extra_search_type", searchType);
                    intent.putExtra("extra_from", FROM);
                    startActivity(intent);
                } else if ("1".equals(searchType)) {
                    saveSearchHistory(key);
                    Intent intent = new Intent(MarketSearchHistoryActivity.this, MarketStoreListActivity.class);
                    intent.putExtra("extra_key_word", key);
                    startActivity(intent);
                }
            }
        });
        mSearchTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty text means the button shows the cancel label set by the TextWatcher, so it
                // hides the keyboard and closes the screen instead of searching.
                String keyword = mSearchEditText.getText().toString();
                if (keyword.length() <= 0) {
                    hideSoftKeyboard();
                    finish();
                } else {
                    if ("0".equals(searchType)) {
                        saveSearchHistory(keyword);
                        Intent intent = new Intent(MarketSearchHistoryActivity.this, MarketProdListActivity.class);
                        intent.putExtra("extra_key_word", keyword);
                        intent.putExtra("extra_search_type", searchType);
                        intent.putExtra("extra_from", FROM);
                        startActivity(intent);
                    } else if ("1".equals(searchType)) {
                        saveSearchHistory(keyword);
                        Intent intent = new Intent(MarketSearchHistoryActivity.this, MarketStoreListActivity.class);
                        intent.putExtra("extra_key_word", keyword);
                        startActivity(intent);
                    }
                }
            }

        });
        // 根据搜索编辑框是否有文字来改变搜索按钮的文字
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps the button label in step with the text: empty text shows the cancel label,
                // and any text shows the search label.
                if (s.length() <= 0) {
                    mSearchTextView.setText("取消");
                } else {
                    mSearchTextView.setText("搜索");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        deleteIv.setOnClickListener(this);
        gobackIv.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 隐藏软键盘
     */
    void hideSoftKeyboard() {
        // Skips the call when the window's soft input mode is already the hidden state.
        // HIDE_NOT_ALWAYS does not hide a keyboard that was opened with SHOW_FORCED.
        if (MarketSearchHistoryActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            inputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onClick(View view) {
        // goback_iv closes the screen, and delete_iv clears the stored history.
        switch (view.getId()) {
            case R.id.goback_iv:
                finish();
                break;
            case R.id.delete_iv:
                clearSearchHistory();
                break;
            default:
                break;
        }

    }


    /**
     * 保存搜索历史记录
     */
    private void saveSearchHistory(String key) {
        // A null list starts a new one holding key. A key already present moves to the front, so
        // saving c in [a, b, c] gives [c, a, b], while a new key goes to the end, so saving d in
        // [a, b] gives [a, b, d]. Each change is written back through SearchHistoryStore.
        if (list == null) {
            list = new ArrayList<>();
            list.add(key);
            SearchHistoryStore.getInstance(this).save(list);
        } else {
            if (list.contains(key)) {
                list.remove(key);
                list.add(0, key);
            } else {
                list.add(key);
            }
            SearchHistoryStore.getInstance(this).save(list);
        }
    }

    /**
     * 清空所有搜索历史
     */
    private void clearSearchHistory() {
        SearchHistoryStore.getInstance(this).save(null);
        list = null;
        adapter.setNewData(null);
    }

    private void initEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the goods/stores group changes searchType. Choosing stores gives leftTextview the
        // theme color, choosing goods gives it to rightTextview, and the other one turns light
        // gray.
        if (group == radioGroup) {
            switch (checkedId) {
                case R.id.btn_store:
                    Log.i(TAG, "onCheckedChanged: " + "店铺");
                    searchType = "1";
                    leftTextview.setBackgroundColor(getResources().getColor(R.color.market_theme_color));
                    rightTextview.setBackgroundColor(getResources().getColor(R.color.gray_light));
                    break;
                case R.id.btn_prod:
                    Log.i(TAG, "onCheckedChanged: " + "商品");
                    searchType = "0";
                    leftTextview.setBackgroundColor(getResources().getColor(R.color.gray_light));
                    rightTextview.setBackgroundColor(getResources().getColor(R.color.market_theme_color));
                    break;
            }
        }
    }
}
