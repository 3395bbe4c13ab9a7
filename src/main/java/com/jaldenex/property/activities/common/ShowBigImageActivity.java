/*
 * Shows one picture over the whole screen, from a local file (Uri) or from the server (URL).
 * A tap on it closes the screen.
 */
package com.jaldenex.property.activities.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jaldenex.property.R;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.image.ImageLoadUtil;

/**
 * Takes a local Uri or a remote URL through its intent factories. A local Uri wins when present.
 */
public class ShowBigImageActivity extends XTActionBarActivity {

    /**
     * The keys are private, so callers must build the intent with makeShowLocalImageIntent or
     * makeShowRemoteImageIntent.
     */
    private static final String EXTRA_URI = "extra_image_uri";
    private static final String EXTRA_URL = "extra_image_url";
    private static final String TAG = ShowBigImageActivity.class.getSimpleName();

    public static Intent makeShowLocalImageIntent(Context context, Uri uri) {
        return new Intent(context, ShowBigImageActivity.class).putExtra(EXTRA_URI, uri);
    }

    public static Intent makeShowRemoteImageIntent(Context context, String url) {
        return new Intent(context, ShowBigImageActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_show_big_image);
        getXTActionBar().setTitleText(R.string.show_big_image_title);
        getXTActionBar().setLeftImage(R.drawable.ic_back);
        ImageView imageView = (ImageView) findViewById(R.id.big_image);
        // Each factory sets only one of the two extras. A non-null Uri means a local file, and
        // anything else falls through to the URL path.
        Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
        if (uri != null) {
            // setImageURI decodes the file on the main thread.
            imageView.setImageURI(uri);
        } else {
            // A remote picture is loaded asynchronously through ImageLoadUtil into the same view.
            ImageLoadUtil.loadImage(getIntent().getStringExtra(EXTRA_URL), imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole picture is the close button.
                finish();
            }
        });
    }
}
