/*
 * The web screen of the user's points (score) pages: loads the URL it is given.
 */
package com.jaldenex.property.activities.mine;

import android.content.Context;
import android.content.Intent;

import com.jaldenex.property.R;
import com.jaldenex.property.activities.common.BrowserWebViewActivity;

public class ScoreWebViewActivity extends BrowserWebViewActivity {

    public static Intent makeIntent(Context context, String url) {
        Intent intent = new Intent(context, ScoreWebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, context.getString(R.string.score_web_title));
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }
}
