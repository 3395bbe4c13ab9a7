/*
 * 更换背景: shows the skins; tapping one keeps it as the user's skin and returns its name under
 * "result_skin_resource".
 */
package com.jaldenex.property.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.common.SkinConfig;

public class SkinPreviewActivity extends XTActionBarActivity {

    /**
     * List positions index this array directly. Each name is both looked up as a drawable and
     * stored as the chosen skin.
     */
    private static final String[] SKINS = {"skin_default", "mine_skin_orange", "mine_skin_blue"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_mine_list);
        getXTActionBar().setTitleText("更换背景");
        ListView listView = (ListView) findViewById(R.id.mine_list);
        // The layout resource is 0 because getView builds its own views and never inflates one.
        listView.setAdapter(new ArrayAdapter<String>(this, 0, SKINS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh ImageView is built for every row, with no reuse of convertView.
                ImageView imageView = new ImageView(getContext());
                // Each row is full width (-1 is MATCH_PARENT) and 240 pixels high, with the skin
                // image cropped to fill it.
                imageView.setLayoutParams(new AbsListView.LayoutParams(-1, 240));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(RedSunApplication.getInstance().findSkinDrawableByName(getItem(position)));
                return imageView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is saved per user, keyed by the current user's uid, before the result
                // is returned.
                SkinConfig.getInstance(SkinPreviewActivity.this, RedSunApplication.getInstance().getCurrentUser().getUid())
                        .setSkinName(SKINS[position]);
                // The caller gets the chosen skin name under "result_skin_resource", e.g.
                // "mine_skin_blue" for the third row.
                setResult(RESULT_OK, new Intent().putExtra("result_skin_resource", SKINS[position]));
                finish();
            }
        });
    }

    @Override
    public String setTag() {
        return "SkinPreviewActivity";
    }
}
