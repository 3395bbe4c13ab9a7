/*
 * The face registration flow from the guide to the success dialog, against the backend stand-in.
 */
package com.jaldenex.property.activities.facerecognise;

import static com.jaldenex.property.activities.activity.EstateTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.entities.FaceBaseEntity;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceFlowTest {

    /**
     * Casts the found view to TextView, so an id that names another kind of view throws
     * ClassCastException instead of returning text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 100 times, sleeping 100 ms each round (about ten seconds in all), until the
     * latest dialog exists and contains a view with the given id, draining Volley every round; on
     * timeout it returns without failing, so the caller's next lookup on the dialog is what fails.
     */
    private static void waitFor(int id) throws InterruptedException {
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(id) == null); i++) {
            TestSupport.waitForVolley();
            Thread.sleep(100);
        }
    }

    @Test
    public void aFailedUploadCanBeRetried() throws Exception {
        TestSupport.server();
        // A real 64x64 JPEG is written into the app's cache directory, so the confirm screen gets
        // a readable file at the path passed as picPath.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "retry.jpg");
        try (OutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Gson's lenient parsing accepts the unquoted keys and value here, giving an entity that
        // carries only a name.
        ConfimInfoActivity confirm = start(ConfimInfoActivity.class, new Intent().putExtra("picPath", photo.getPath())
                .putExtra("FaceBaseEntity", new com.google.gson.Gson().fromJson("{entity:{name:李华}}", FaceBaseEntity.class)));
        // a guest's photo has no place in the bucket: the upload fails
        confirm.findViewById(R.id.action_sure).performClick();
        // The sure button is expected to stay unclickable while the upload runs; the loop waits up
        // to about ten seconds for it to become clickable again, which is how the test knows the
        // failure was handled.
        for (int i = 0; i < 100 && !confirm.findViewById(R.id.action_sure).isClickable(); i++) {
            TestSupport.waitForVolley();
            Thread.sleep(100);
        }
        // After the failed upload the latest dialog is expected to be closed.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // once logged in the retry uploads and reaches the save, which refuses the guest's record
        TestSupport.login("13800000002", "654321");
        confirm.findViewById(R.id.action_sure).performClick();
        // ShadowToast.getTextOfLatestToast returns null until a toast is shown, so this waits, up
        // to about ten seconds, for the first toast of the retry.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestSupport.waitForVolley();
            Thread.sleep(100);
        }
        assertEquals("请先登录并填写姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoResultOfTheCaptureGoesBackToTheCaller() {
        // With all three permissions granted beforehand, the start button goes straight to the
        // capture screen instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FaceRecStep1Activity step1 = start(FaceRecStep1Activity.class, null);
        step1.findViewById(R.id.action_start).performClick();
        // The capture screen is started for a result; handing RESULT_OK with a picPath back must
        // make step 1 finish and return the same path to its own caller.
        ShadowActivity.IntentForResult capture = shadowOf(step1).getNextStartedActivityForResult();
        shadowOf(step1).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("picPath", "/face.jpg"));
        assertTrue(step1.isFinishing());
        assertEquals("/face.jpg", shadowOf(step1).getResultIntent().getStringExtra("picPath"));
    }

    @Test
    public void registersAFaceFromTheGuideToTheSuccessDialog() throws Exception {
        TestSupport.login("13800000001", "123456");
        FaceMainActivity guide = start(FaceMainActivity.class, null);
        // The guide's start button shows the first-time label here; after a successful
        // registration the same screen shows the re-enter label, checked near the end.
        assertEquals("开始录入人脸", text(guide, R.id.action_start));
        guide.findViewById(R.id.action_start).performClick();

        // Each step is started from the intent the previous one launched, so extras travel through
        // the flow as they do in the app.
        BaseInfoActivity base = start(BaseInfoActivity.class, shadowOf(guide).getNextStartedActivity());
        base.findViewById(R.id.base_next).performClick();
        // With the name left empty, the next button only shows a toast and starts nothing.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(base).getNextStartedActivity());
        ((TextView) base.findViewById(R.id.base_name)).setText("张明");
        ((TextView) base.findViewById(R.id.base_birthday)).setText("1990-01-01");
        ((Spinner) base.findViewById(R.id.base_education)).setSelection(4);
        // The name, birthday and education set above are the values checked later on the confirm
        // and info screens.
        base.findViewById(R.id.base_next).performClick();

        FaceRecStep1Activity step1 = start(FaceRecStep1Activity.class, shadowOf(base).getNextStartedActivity());
        step1.findViewById(R.id.action_start).performClick();
        // The start button requests permissions with request code 1; answering with the first of
        // the three denied is enough to get the failure toast.
        assertEquals(1, shadowOf(step1).getLastRequestedPermission().requestCode);
        step1.onRequestPermissionsResult(1, shadowOf(step1).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clearing the recorded intents drops anything the denied attempt started, so the next
        // getNextStartedActivity returns the camera screen.
        shadowOf(step1).clearNextStartedActivities();
        step1.findViewById(R.id.action_start).performClick();

        AutioTakePhotoActivity camera = start(AutioTakePhotoActivity.class, shadowOf(step1).getNextStartedActivity());
        // The camera screen launches the system capture itself while it is created, with
        // EXTRA_OUTPUT naming the Uri where the photo is to be written.
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Writing a JPEG to that Uri through the content resolver plays the camera app's part of
        // saving the shot before RESULT_OK is delivered.
        try (OutputStream out = camera.getContentResolver().openOutputStream(
                (Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        ConfimInfoActivity confirm = start(ConfimInfoActivity.class, shadowOf(camera).getNextStartedActivity());
        assertEquals("张明", text(confirm, R.id.name_tv));
        assertEquals("男", text(confirm, R.id.sex_tv));
        assertEquals("本科", text(confirm, R.id.education_tv));
        // Tapping sure uploads and saves asynchronously; waitFor holds until the success dialog
        // with its ok button is showing.
        confirm.findViewById(R.id.action_sure).performClick();
        waitFor(R.id.ok_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        // Idling the main looper runs the work posted by the ok button, after which all five
        // screens of the flow, the guide included, are expected to be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirm.isFinishing() && camera.isFinishing() && step1.isFinishing() && base.isFinishing() && guide.isFinishing());

        assertEquals("重新录入人脸", text(start(FaceMainActivity.class, null), R.id.action_start));
        // the saved info shows the labels of the codes and the uploaded photo
        MyFaceInfoActivity info = start(MyFaceInfoActivity.class, null);
        // The info text puts one field per line and shows labels for education and occupation
        // codes.
        assertEquals("姓名：张明\n性别：男\n出生日期：1990-01-01\n学历：本科\n职业：职员", text(info, R.id.mine_text));
        // The photo view is reached as the second child of the list's parent rather than by id, so
        // a change of that layout's order breaks this lookup.
        android.widget.ImageView photo = (android.widget.ImageView) ((android.view.ViewGroup) info.findViewById(R.id.mine_list).getParent()).getChildAt(1);
        // Image loading is asynchronous: this polls about five seconds, idling the main looper
        // every 50 ms, until a drawable is set; a 64 px intrinsic width matches the bitmap that
        // was uploaded.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(64, photo.getDrawable().getIntrinsicWidth());
    }
}
