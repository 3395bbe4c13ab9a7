/*
 * 我的评论: the comments of the user whose id comes as extra "uid".
 */
package com.jaldenex.property.activities.circle;

import android.os.Bundle;

import com.jaldenex.property.activities.mine.MineListActivity;

public class MyCommentsActivity extends MineListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("我的评论", "comment", getIntent().getStringExtra("uid"));
    }
}
