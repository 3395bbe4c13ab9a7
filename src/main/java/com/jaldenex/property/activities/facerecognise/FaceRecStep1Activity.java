/*
 * Checks the camera and storage permissions before opening the photo-capture screen, passing along
 * the FaceBaseEntity it was given. A tap on the start button either starts capture at once when
 * all three permissions are held, or requests them. The permission result then starts capture only
 * if all three were granted. The screen stores itself in a static instance field so
 * ConfimInfoActivity can finish it, and onActivityResult passes a capture result back to its own
 * caller.
 */
package com.jaldenex.property.activities.facerecognise;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldenex.property.R;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.FaceBaseEntity;

public class FaceRecStep1Activity extends XTActionBarActivity implements View.OnClickListener {

    /**
     * Request code shared by the permission request and the capture-result handling.
     */
    public static final int REQUEST_CAMERA_CODE = 1;
    public static final String TAG = FaceRecStep1Activity.class.getSimpleName();
    @Bind(R.id.action_start)
    Button actionStart;

    private FaceBaseEntity faceBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the intent is used here, and it is already available before super.onCreate.
        faceBase = (FaceBaseEntity) getIntent().getSerializableExtra("FaceBaseEntity");
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_face_rec_step1);
        ButterKnife.bind(this);
        instance = this;
        initView();
        bindListener();
    }

    /**
     * Used by ConfimInfoActivity.close to finish this screen after a successful save.
     */
    public static FaceRecStep1Activity instance;
    private void initView() {
        getXTActionBar().setTitleText(R.string.activity_title_face);
    }

    private void bindListener() {
        actionStart.setOnClickListener(this);
    }

    // 开始录制人脸识别
    private void startTakePhoto() {
        Intent intent=  new Intent(this, AutioTakePhotoActivity.class);
        // The entity is passed on unchanged so the later screens can show it and submit it.
        intent.putExtra("FaceBaseEntity",faceBase);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with this request code is forwarded. isBack defaults to true when the
        // extra is missing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    boolean isBack = data.getBooleanExtra("isBack", true);
                    String picPath = data.getStringExtra("picPath");
                    // This intent is used only as result data for setResult. The caller receives
                    // picPath and isBack as its extras.
                    Intent baseinfo = new Intent(this, BaseInfoActivity.class);
                    baseinfo.putExtra("picPath", picPath);
                    baseinfo.putExtra("isBack", isBack);
                    setResult(RESULT_OK, baseinfo);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                // grantResults follow the requested order: write storage, camera, read storage.
                // All three must be granted, and the length checks avoid an index error on an
                // interrupted request, which returns an empty array. For example, [granted,
                // granted, denied] shows the failure toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    startTakePhoto();
                } else {
                    Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // All three permissions must already be held to skip the request.
        int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int hasWritePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED &&
                hasWritePermission == PackageManager.PERMISSION_GRANTED &&
                hasReadPermission == PackageManager.PERMISSION_GRANTED) {
            startTakePhoto();
        } else {
            // The order of this array decides the order of grantResults checked in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_CODE);
        }
    }
}
