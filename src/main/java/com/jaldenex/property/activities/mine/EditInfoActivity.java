/*
 * 编辑资料: shows the profile it is given; "保存" saves the nickname and sex on the backend and in
 * RedSunApplication's user, and returns RESULT_OK.
 */
package com.jaldenex.property.activities.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.UserInfoEntity;
import com.jaldenex.property.image.ImageLoadUtil;
import com.jaldenex.property.network.GSonRequest;

import java.util.HashMap;
import java.util.Map;

public class EditInfoActivity extends XTActionBarActivity {

    /**
     * The extra keys set here are the ones onCreate reads back. Phone, ID card and avatar are only
     * displayed, while nickname and sex pre-fill the editable fields.
     */
    public static Intent makeIntent(Context context, String phone, String sex, String nickname, String headphoto, String idcard) {
        return new Intent(context, EditInfoActivity.class).putExtra("phone", phone).putExtra("sex", sex)
                .putExtra("nickname", nickname).putExtra("headphoto", headphoto).putExtra("idcard", idcard);
    }

    /**
     * The two editable inputs, read by save.
     */
    private EditText nicknameEdit;
    private RadioGroup sexGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_edit_info);
        getXTActionBar().setTitleText("编辑资料");
        Intent intent = getIntent();
        // The avatar is loaded from the "headphoto" URL at size 80f.
        ImageLoadUtil.displayImage((ImageView) findViewById(R.id.edit_info_avatar), intent.getStringExtra("headphoto"), 80f);
        ((TextView) findViewById(R.id.edit_info_phone)).setText("手机号：" + intent.getStringExtra("phone"));
        ((TextView) findViewById(R.id.edit_info_idcard)).setText("身份证号：" + intent.getStringExtra("idcard"));
        nicknameEdit = (EditText) findViewById(R.id.edit_info_nickname);
        nicknameEdit.setText(intent.getStringExtra("nickname"));
        sexGroup = (RadioGroup) findViewById(R.id.edit_info_sex);
        // Only the exact value "男" checks male. Any other value, including a missing extra, checks
        // female.
        sexGroup.check("男".equals(intent.getStringExtra("sex")) ? R.id.edit_info_male : R.id.edit_info_female);
        findViewById(R.id.edit_info_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Sends uid, token, nickname and sex for the current user. Only after the backend accepts them
     * does it copy the same values into the stored user, set RESULT_OK and close.
     */
    private void save() {
        final UserInfoEntity user = RedSunApplication.getInstance().getCurrentUser();
        final Map<String, String> profile = new HashMap<>();
        profile.put("uid", user.getUid());
        profile.put("token", user.getToken());
        profile.put("nickname", nicknameEdit.getText().toString());
        // The radio choice maps back to "男" for male and "女" otherwise, matching what onCreate
        // accepts.
        profile.put("sex", sexGroup.getCheckedRadioButtonId() == R.id.edit_info_male ? "男" : "女");
        showProgressDialog("保存中");
        // The reply is parsed as a plain Object and not read, so only success or failure matters.
        performRequest(new GSonRequest<>(UrlConstants.BASE_URL + "mine/user/update", profile, Object.class,
                new GSonRequest.Callback<Object>() {
                    @Override
                    public void onResponse(Object saved) {
                        removeProgressDialog();
                        // The local user takes the values that were sent, taken from the same map,
                        // so the app's copy matches the backend without another fetch.
                        user.setNickname(profile.get("nickname"));
                        user.setSex(profile.get("sex"));
                        RedSunApplication.getInstance().setUserInfo(user);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog is closed and the screen stays open with the edits
                        // intact for another try.
                        removeProgressDialog();
                        showErrorMsg(error);
                    }
                }));
    }

    @Override
    public String setTag() {
        return "EditInfoActivity";
    }
}
