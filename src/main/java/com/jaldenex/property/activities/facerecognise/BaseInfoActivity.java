/*
 * Face flow step 1: the person's name, sex, birthday, education and profession. Next opens the
 * photo step with them in a FaceBaseEntity; an empty name is refused.
 */
package com.jaldenex.property.activities.facerecognise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.jaldenex.property.R;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.FaceBaseEntity;
import com.jaldenex.property.entities.request.SaveFaceInfoRequestEntity;

/**
 * Collects the person's details and passes them on as a FaceBaseEntity. No server call happens
 * here.
 */
public class BaseInfoActivity extends XTActionBarActivity {

    /** Finished by ConfimInfoActivity once the face info is saved. */
    public static BaseInfoActivity instance;

    @Override
    public String setTag() {
        return "BaseInfoActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_base_info);
        instance = this;
        getXTActionBar().setTitleText("基本信息");
        findViewById(R.id.base_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    /**
     * Validates the name, builds the request entity and display labels, then opens the next step.
     * It stops at the first missing field.
     */
    private void next() {
        String name = ((EditText) findViewById(R.id.base_name)).getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is refused and the screen stays.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名", Toast.LENGTH_SHORT);
            return;
        }
        Spinner education = (Spinner) findViewById(R.id.base_education);
        Spinner profession = (Spinner) findViewById(R.id.base_profession);
        SaveFaceInfoRequestEntity entity = new SaveFaceInfoRequestEntity();
        entity.setName(name);
        // Sex code "1" when the male button is checked, "2" otherwise. That includes no selection,
        // where getCheckedRadioButtonId returns -1.
        entity.setSex(((RadioGroup) findViewById(R.id.base_sex)).getCheckedRadioButtonId() == R.id.base_male ? "1" : "2");
        // Birthday is taken as typed (trimmed), without any format check.
        entity.setBirthday(((EditText) findViewById(R.id.base_birthday)).getText().toString().trim());
        // Education and profession are stored as zero-based spinner positions. MyFaceInfoActivity
        // turns them back into labels by indexing R.array.estate_education and estate_profession,
        // so the spinners' entries must keep those arrays' order.
        entity.setEducation(String.valueOf(education.getSelectedItemPosition()));
        entity.setProfession(String.valueOf(profession.getSelectedItemPosition()));
        FaceBaseEntity faceBase = new FaceBaseEntity();
        faceBase.setEntity(entity);
        // The shown labels travel next to the codes, so later steps can display them without the
        // arrays. A spinner with no selection gives the string "null".
        faceBase.setEduName(String.valueOf(education.getSelectedItem()));
        faceBase.setProName(String.valueOf(profession.getSelectedItem()));
        // The entity goes under the key "FaceBaseEntity", the key the photo step reads back and
        // forwards with the picture.
        startActivity(new Intent(this, FaceRecStep1Activity.class).putExtra("FaceBaseEntity", faceBase));
    }
}
