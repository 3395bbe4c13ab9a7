/*
 * Lets the user pick one category from a list carried in the launching intent and returns the
 * choice to the caller. The Ninfo extra "extra_catagroy_entity" supplies the flea types shown in a
 * vertical RecyclerView with dividers. Tapping one sets RESULT_OK with the name under
 * EXTRA_CATEGROY_ITEM_NAME and the row id under EXTRA_CATEGROY_ITEM_ID, then finishes.
 */
package com.jaldenex.property.activities.secondhandmarket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.library.listener.OnItemClickListener;
import com.jaldenex.property.R;
import com.jaldenex.property.activities.opendoor.ListDividerDecoration;
import com.jaldenex.property.adapters.CategoryListAdapter;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.SecondBaseDataResponse;

import java.util.ArrayList;

public class CategroyListActivity extends XTActionBarActivity {

    public static final String TAG = CategroyListActivity.class.getSimpleName();

    public static final String EXTRA_CATEGROY_ITEM_NAME = "extra_categroy_item_name";

    /**
     * The key's value ends in "_name_id", so callers must read the result through this constant
     * rather than a literal.
     */
    public static final String EXTRA_CATEGROY_ITEM_ID = "extra_categroy_item_name_id";

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private CategoryListAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_categroy_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getXTActionBar().setTitleText(R.string.activity_title_categroy);
        SecondBaseDataResponse.Ninfo ninfo = (SecondBaseDataResponse.Ninfo) getIntent().getSerializableExtra("extra_catagroy_entity");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);//分割线
        recyclerView.addItemDecoration(dividerDecoration);
        // The list starts empty so the view always has an adapter, and data replaces it only when
        // the extra is present.
        categoryAdapter = new CategoryListAdapter(new ArrayList<SecondBaseDataResponse.Ninfo.FleaTypes>());
        recyclerView.setAdapter(categoryAdapter);
        recyclerView.setHasFixedSize(true);
        // Without the extra the list stays empty, and nothing can be picked.
        if (ninfo != null) {
            categoryAdapter.setNewData(ninfo.getFleatypes());
        }

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.github.library.BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped item from the adapter and casts it to FleaTypes.
                SecondBaseDataResponse.Ninfo.FleaTypes fleaTypes = (SecondBaseDataResponse.Ninfo.FleaTypes) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_CATEGROY_ITEM_NAME, fleaTypes.getName());
                intent.putExtra(EXTRA_CATEGROY_ITEM_ID, fleaTypes.getRowid());
                // The result goes back to the screen that started this one for a result. Finishing
                // right away closes the picker on the first tap.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
