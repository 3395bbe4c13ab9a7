/*
 * Face flow photo step: asks the system camera for a photo into a file of the app's cache (shared
 * through the FileProvider) and, when one is taken, opens ConfimInfoActivity with its path and the
 * FaceBaseEntity. The button asks again.
 */
package com.jaldenex.property.activities.facerecognise;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.jaldenex.property.R;
import com.jaldenex.property.base.XTActionBarActivity;

import java.io.File;

public class AutioTakePhotoActivity extends XTActionBarActivity implements View.OnClickListener {

    /** Finished by ConfimInfoActivity once the face info is saved. */
    public static AutioTakePhotoActivity instance;

    private static final int REQUEST_CAPTURE = 1;
    private File photo;

    @Override
    public String setTag() {
        return "AutioTakePhotoActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_face_rec_step1);
        instance = this;
        getXTActionBar().setTitleText(R.string.activity_title_face);
        findViewById(R.id.action_start).setOnClickListener(this);
        onClick(null);
    }

    @Override
    public void onClick(View v) {
        photo = new File(getCacheDir(), "face_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            startActivity(new Intent(this, ConfimInfoActivity.class)
                    .putExtra("picPath", photo.getAbsolutePath())
                    .putExtra("FaceBaseEntity", getIntent().getSerializableExtra("FaceBaseEntity")));
        }
    }
}
