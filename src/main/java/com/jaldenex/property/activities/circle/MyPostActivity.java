/*
 * 我的发帖: the posts of the user whose id comes as extra "uid".
 */
package com.jaldenex.property.activities.circle;

import android.os.Bundle;

import com.jaldenex.property.activities.mine.MineListActivity;

public class MyPostActivity extends MineListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("我的发帖", "post", getIntent().getStringExtra("uid"));
    }
}
