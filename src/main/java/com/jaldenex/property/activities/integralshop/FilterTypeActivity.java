/*
 * Lets the user pick shop filters in two multi-choice grids and returns them to the caller. The
 * intent supplies the top Type list and the bottom Seq list, plus preselected top rids ("isTop")
 * and bottom codes ("isBottom"). Both lists are turned into CircleTagEntity items for
 * FilterTypeAdapter, and the preselected entries are checked. Tapping have_type ends the screen
 * with RESULT_OK, carrying the checked top ids as "top" and the matching bottom codes as "bottom".
 */
package com.jaldenex.property.activities.integralshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jaldenex.property.R;
import com.jaldenex.property.adapters.FilterTypeAdapter;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.CircleTagResponseEntity;
import com.jaldenex.property.entities.IntegralShopTypeEntity;
import com.jaldenex.property.views.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class FilterTypeActivity extends XTActionBarActivity implements View.OnClickListener {

    private NoScrollGridView topGrid;
    private NoScrollGridView bottomGrid;
    private List<CircleTagResponseEntity.CircleTagEntity> topTypes = new ArrayList<>();
    private List<CircleTagResponseEntity.CircleTagEntity> bottomTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.layout_shop_dialog_filter);
        initialize();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    public static final String TAG = "FilterTypeActivity";

    private void initialize() {
        Intent intent = getIntent();
        // The "top" and "bottom" lists must be in the intent, because they are iterated below
        // without a null check; the two selection lists may be absent.
        List<IntegralShopTypeEntity.Type> passTopList = intent.getParcelableArrayListExtra("top");
        List<String> topSelected = intent.getStringArrayListExtra("isTop");

        List<IntegralShopTypeEntity.Seq> passBottomList = intent.getParcelableArrayListExtra("bottom");
        List<String> bottomSelected = intent.getStringArrayListExtra("isBottom");
        for (IntegralShopTypeEntity.Type type: passTopList) {
            CircleTagResponseEntity.CircleTagEntity entity = new CircleTagResponseEntity.CircleTagEntity();
            entity.setRid(type.getRid());
            entity.setValue(type.getValue());
            topTypes.add(entity);
        }
        // Bottom entries also keep their code, because both preselection and the returned result
        // identify bottom items by code.
        for (IntegralShopTypeEntity.Seq seq: passBottomList) {
            CircleTagResponseEntity.CircleTagEntity entity = new CircleTagResponseEntity.CircleTagEntity();
            entity.setRid(seq.getRid());
            entity.setValue(seq.getValue());
            entity.setCode(seq.getCode());
            bottomTypes.add(entity);
        }
        getXTActionBar().setTitleText("积分商城");

        topGrid = (NoScrollGridView) findViewById(R.id.gvgridView);
        bottomGrid = (NoScrollGridView) findViewById(R.id.gvgridView_other);
        // Multiple choice mode lets setItemChecked and getCheckedItemIds track several checked
        // items per grid.
        topGrid.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        bottomGrid.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        FilterTypeAdapter topAdapter = new FilterTypeAdapter(topTypes, this);
        FilterTypeAdapter bottomAdapter = new FilterTypeAdapter(bottomTypes, this);

        topGrid.setAdapter(topAdapter);
        bottomGrid.setAdapter(bottomAdapter);

        // Top items are matched by rid and bottom items by code. Example: isTop ["7"] against top
        // rids ["3","7"] checks position 1.
        if (topSelected != null) {
            for (String s: topSelected) {
                for (int i = 0; i < topTypes.size(); i++) {
                    if (topTypes.get(i).getRid().equals(s))
                        topGrid.setItemChecked(i, true);
                }
            }
        }

        if (bottomSelected != null) {
            for (String s: bottomSelected) {
                for (int i = 0; i < bottomTypes.size(); i++) {
                    if (bottomTypes.get(i).getCode().equals(s))
                        bottomGrid.setItemChecked(i, true);
                }
            }
        }

        findViewById(R.id.have_type).setOnClickListener(this);
    }

    /**
     * A null or empty array gives an empty array; otherwise each id becomes its decimal string, so
     * [12, 5] becomes ["12","5"].
     */
    public String[] longToStrings(long ids[]) {
        if (ids == null || ids.length < 1)
            return new String[] { };
        String[] strings = new String[ids.length];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(ids[i]);
        }
        return strings;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.have_type:
                Intent intent = new Intent(this, IntegralShopActivity.class);
                // The checked item ids come from the adapter's item ids and are passed back as top
                // rids.
                String[] top = longToStrings(topGrid.getCheckedItemIds());
                ArrayList<String> topRids = new ArrayList<>();
                for (String topRid: top) {
                    topRids.add(topRid);
                }
                String[] bottom = longToStrings(bottomGrid.getCheckedItemIds());
                ArrayList<String> bottomCodes = new ArrayList<>();
                // Each checked bottom id is matched to an entity's rid and replaced by that
                // entity's code. Example: id "4" on an entity with rid "4" and code "c" adds "c".
                for (int i = 0; i < bottom.length; i++) {
                    String rid = bottom[i];
                    for (CircleTagResponseEntity.CircleTagEntity entity: bottomTypes) {
                        if(entity.getRid().equals(rid)){
                            bottomCodes.add(entity.getCode());
                        }
                    }
                }
                // The result reuses the input keys "top" and "bottom", but here they hold string
                // lists, not parcelables.
                intent.putStringArrayListExtra("top", topRids);
                intent.putStringArrayListExtra("bottom", bottomCodes);
                setResult(RESULT_OK, intent);
                FilterTypeActivity.this.finish();
                break;
        }
    }
}
