/*
 * One page of the current user's account that the mine tab opens by the int extra
 * "extra_user_tag": 10 bill, 11-14 orders to use / to receive / to evaluate / after sale,
 * 15 collection, 16 addresses, 17 the untitled row, 18 store apply, 19 my store. It shows the
 * records the backend holds for that tag (none for a tag it has no list of).
 */
package com.jaldenex.property.activities.login;

import android.os.Bundle;

import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.mine.MineListActivity;

public class PeoActivity extends MineListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int tag = getIntent().getIntExtra("extra_user_tag", 10);
        showList(getResources().getStringArray(R.array.mine_peo_titles)[tag - 10], String.valueOf(tag),
                RedSunApplication.getInstance().getCurrentUser().getUid());
    }
}
