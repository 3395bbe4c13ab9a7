/*
 * Shows the person's details and the captured photo handed over by the previous screen, and
 * submits them. initView reads the "picPath" and "FaceBaseEntity" intent extras and fills the
 * views, so it must run after ButterKnife.bind. submitFace starts two things at once: an
 * asynchronous upload whose success callback records the object key and raises a shared counter,
 * and a background task that waits for that counter before sending the save request. On success
 * the local photo is deleted and a dialog is shown; its OK button or the back key finishes this
 * screen and the earlier screens of the flow through their static instance fields.
 */
package com.jaldenex.property.activities.facerecognise;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.activities.common.ShowBigImageActivity;
import com.jaldenex.property.api.face.FaceRidApi;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.common.OssPath;
import com.jaldenex.property.entities.FaceBaseEntity;
import com.jaldenex.property.entities.request.SaveFaceInfoRequestEntity;
import com.jaldenex.property.image.ImageUtils;
import com.jaldenex.property.image.SkinUtil;
import com.jaldenex.property.network.BaseResponseWrapper;
import com.jaldenex.property.network.GSonRequest;
import com.jaldenex.property.network.OSSFileHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class ConfimInfoActivity extends XTActionBarActivity implements View.OnClickListener {

    public static final String TAG = ConfimInfoActivity.class.getSimpleName();

    @Bind(R.id.flow_line_view)
    ImageView flowLineView;
    @Bind(R.id.show_img)
    ImageView showImg;
    @Bind(R.id.fragmet_layout)
    FrameLayout fragmetLayout;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.sex_tv)
    TextView sexTv;
    @Bind(R.id.birthday_tv)
    TextView birthdayTv;
    @Bind(R.id.education_tv)
    TextView educationTv;
    @Bind(R.id.profession_tv)
    TextView professionTv;
    @Bind(R.id.action_sure)
    Button actionSure;

    /**
     * Entity from the previous screen. Its inner entity supplies the name, sex and birthday and
     * also becomes the save request; the education and profession names come from the outer
     * object.
     */
    private FaceBaseEntity faceBase;
    /**
     * Local path of the captured photo. It is decoded for the preview, opened full-size on tap,
     * compressed for upload, and deleted when the user backs out or the save succeeds.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_confim_info);
        ButterKnife.bind(this);
        initView();
        bindListener();
    }

    private void initView() {
        getXTActionBar().setTitleText("确认信息");
        path = getIntent().getStringExtra("picPath");
        faceBase = (FaceBaseEntity) getIntent().getSerializableExtra("FaceBaseEntity");
        // The save request is taken from the passed entity here, so submitFace only has to add the
        // face URL before sending it.
        saveRequest = faceBase.getEntity();
        showView();
        // decodeFile returns null when the file cannot be decoded, and setImageBitmap(null) then
        // leaves the preview empty.
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        fragmetLayout.setVisibility(View.VISIBLE);
        showImg.setImageBitmap(bitmap);
        actionSure.setText(R.string.action_confim);
    }

    private void showView() {
        nameTv.setText(faceBase.getEntity().getName());
        // The sex code "1" shows 男. Any other value, including null, shows 女.
        sexTv.setText("1".equals(faceBase.getEntity().getSex()) ? "男" : "女");
        birthdayTv.setText(faceBase.getEntity().getBirthday());
        educationTv.setText(faceBase.getEduName());
        professionTv.setText(faceBase.getProName());
    }

    private void bindListener() {
        showImg.setOnClickListener(this);
        actionSure.setOnClickListener(this);
        getXTActionBar().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the unsent photo before leaving, so backing out through the action bar
                // leaves no captured file behind.
                SkinUtil.deleteFile(path);
                finish();
            }
        });
    }

    // Keeps the central 70% of the width and the top 70% of the height
    private Bitmap cropToFace(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = (int) (bitmap.getHeight() * 0.7);
        // Example for a 1000×800 bitmap: h = 560, the x offset is 300 / 2 = 150, and the width is
        // 700. Columns 150–849 and rows 0–559 are kept.
        return Bitmap.createBitmap(bitmap, (int) (w * 0.3) / 2, 0, (int) (w * 0.7), h, null, false);
    }

    /**
     * Shows the custom success layout in a dialog that an outside touch does not close.
     * setContentView comes after show because AlertDialog installs its own content when it is
     * first shown, and that would replace a layout set earlier.
     */
    private void showSuccessDialog() {
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_success_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // A default ColorDrawable is transparent. It replaces the standard dialog frame, so only
        // the custom layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContentView(contentView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Clears the flags that stop the window from taking focus and input, and asks for the soft
        // keyboard to start hidden and to resize the window if it opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((TextView) contentView.findViewById(R.id.ok_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                close();
            }
        });

        // The back key is treated like OK: the dialog is dismissed and the whole flow is closed.
        // Returning false lets normal key handling continue as well.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    close();
                }
                return false;
            }
        });

    }

    /**
     * Finishes this screen, then the earlier flow screens through their static instance fields.
     * FaceMainActivity and FaceRecStep1Activity set theirs in onCreate.
     */
    private void close(){
        finish();
        AutioTakePhotoActivity.instance.finish();
        FaceRecStep1Activity.instance.finish();
        BaseInfoActivity.instance.finish();
        FaceMainActivity.instance.finish();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * Tapping the photo opens it full-size from its file path. The confirm button starts the
     * submission.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_img:
                startActivity(ShowBigImageActivity.makeShowLocalImageIntent(this, Uri.parse(path)));
                break;
            case R.id.action_sure:
                submitFace();
                break;
        }
    }

    private FaceRidApi requestApi;
    SaveFaceInfoRequestEntity saveRequest;

    /**
     * Set to 0 by each submit, then to 1 in the upload success callback or -1 in the failure one;
     * the background task in submitFace waits while it reads 0. Being atomic, the value written on
     * the callback's thread is seen by the waiting thread.
     */
    final AtomicInteger uploadDone=new AtomicInteger(0);
    /**
     * Object key of the uploaded photo, set on the save request as its face URL.
     */
    private String uploadedKey;

    private void submitFace() {
        requestApi = new FaceRidApi();
        uploadDone.set(0);
        // The button stays unclickable while a submission runs. Upload failure or save failure
        // makes it clickable again.
        actionSure.setClickable(false);
        showProgressDialog("提交中...",false);
        // The upload is asynchronous, so the AsyncTask below is what orders the save after it. The
        // compressed copy of the photo is stored under the FACE path.
        OSSFileHelper.getInstance().asyncUpload(OssPath.FACE, ImageUtils.compressImage(path,512), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                uploadedKey=request.getObjectKey();
                uploadDone.addAndGet(1);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // On upload failure the wait below ends, and on the main thread the progress is
                // hidden and the button re-enabled, so the user can try again.
                uploadDone.set(-1);
                actionSure.post(new Runnable() {
                    @Override
                    public void run() {
                        removeProgressDialog();
                        actionSure.setClickable(true);
                    }
                });
            }

        });

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                //阻塞，直到上传结束
                while (uploadDone.get()==0) {

                }
                if (uploadDone.get()!=1) {
                    return null;
                }

                    // The key from the upload becomes the face URL sent along with the person's
                    // details.
                    saveRequest.setFaceurl(uploadedKey);
                    // Of the two callbacks, the success one ends the flow through onSaveSuccess.
                    // The error one hides the progress, shows the error and re-enables the button
                    // for a retry.
                    performRequest(requestApi.saveFaceInfo(ConfimInfoActivity.this, saveRequest, new GSonRequest.Callback<BaseResponseWrapper.EmptyEntity>() {
                        @Override
                        public void onResponse(BaseResponseWrapper.EmptyEntity entity) {
                            onSaveSuccess(entity);
                        }

                        @Override
                        public void onErrorResponse(VolleyError resultError) {
                            removeProgressDialog();
                            showErrorMsg(resultError);
                            actionSure.setClickable(true);
                        }
                    }));
                return null;
            }

            // Hides the progress, deletes the local photo now that it has been uploaded and saved,
            // then shows the success dialog.
            private void onSaveSuccess(BaseResponseWrapper.EmptyEntity result) {
                removeProgressDialog();
                SkinUtil.deleteFile(path);
                showSuccessDialog();
            }
        }.execute();


    }

    /**
     * Back deletes the photo and finishes, returning true so the key is treated as handled. Every
     * other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SkinUtil.deleteFile(path);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
