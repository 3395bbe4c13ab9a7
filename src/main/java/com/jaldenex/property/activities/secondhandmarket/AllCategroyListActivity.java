/*
 * Shows every second-hand category in a non-scrolling grid and opens a search screen for the
 * tapped category within a given area. The category list arrives as a serialized extra under
 * EXTRA_CATEGROY_ALL and the area id under "extra_area_id". Both are read from the launching
 * intent, and the area id is forwarded on each tap.
 */
package com.jaldenex.property.activities.secondhandmarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldenex.property.R;
import com.jaldenex.property.adapters.CategoryGridAdapter;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.SecondCategoryResponse;
import com.jaldenex.property.views.NoScrollGridView;

public class AllCategroyListActivity extends XTActionBarActivity {

    public static final String TAG = AllCategroyListActivity.class.getSimpleName();

    public static final String EXTRA_CATEGROY_ALL = "extra_categroy_all";

    @Bind(R.id.grid_view)
    NoScrollGridView mGridView;

    private SecondCategoryResponse categoryResponse;

    private CategoryGridAdapter categoryAdapter;
    private String areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Reads the area id from the launching intent. It may be null and is forwarded unchanged.
        areaId = getIntent().getStringExtra("extra_area_id");
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_categroy_all_list);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        // The caller must supply this extra; without it, the getRtypes calls below throw a
        // NullPointerException.
        categoryResponse = (SecondCategoryResponse) getIntent().getSerializableExtra(EXTRA_CATEGROY_ALL);
        getXTActionBar().setTitleText(R.string.activity_title_categroy);
        categoryAdapter = new CategoryGridAdapter(categoryResponse.getRtypes(), this, categoryResponse.getRtypes().size(), "");
        mGridView.setAdapter(categoryAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the tapped category from the adapter and forwards its row id as
                // "extra_type_id" alongside the same area id.
                SecondCategoryResponse.ListBean listBean = (SecondCategoryResponse.ListBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(AllCategroyListActivity.this, SecondHandSearchActivity.class);
                intent.putExtra("extra_area_id", areaId);
                intent.putExtra("extra_type_id", listBean.getRowId());
                startActivity(intent);
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
