/*
 * Collects sign-up data for one activity and sends it to the server: a note plus any number of
 * name and phone rows that the user adds and removes. Rows are inflated into personContainer and
 * mirrored in personLayouts, and the two must stay in step because the count text, the delete
 * controls and buildRequestEntity all read personLayouts. On submit, buildRequestEntity checks and
 * packs the rows with the rid taken from the launching intent. obtainRegisterFromServer then sends
 * it, and when the server returns a rid other than "0" it closes this screen and opens
 * ActDetailActivity.
 */
package com.jaldenex.property.activities.activity;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.RidResponse;
import com.jaldenex.property.entities.request.EstateActivityRegisterRequestEntity;
import com.jaldenex.property.requests.actregister.ActRegisterRequestFactory;
import com.jaldenex.property.network.GSonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名
 */

public class ActRegisterActivity extends XTActionBarActivity {

    @Override
    public String setTag() {
        return "ActRegisterActivity";
    }

    private TextView personCountView;  //报名人数textview
    private LinearLayout personContainer;  //报名人员添加容器
    private TextView addPersonButton;  //添加按钮
    private Button submitButton;  //提交报名
    /**
     * Always holds at least one row, because the delete handler never removes the last entry.
     */
    private List<LinearLayout> personLayouts = new ArrayList<>();  //添加的人员显示layout集合
    /**
     * Read from the "rid" extra in onCreate and sent unchanged as the activity id.
     */
    private String rid;  // 活动id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_act_register);
        initActionBar();
        personCountView = (TextView) findViewById(R.id.textView_title_person);
        personContainer = (LinearLayout) findViewById(R.id.linearLayout_person_add);
        addPersonButton = (TextView) findViewById(R.id.textView_add);
        addPersonButton.setOnClickListener(addPersonClickListener);
        submitButton = (Button) findViewById(R.id.button_submit);
        submitButton.setOnClickListener(submitClickListener);  //报名提交
        //设置layout过渡动画
        LayoutTransition layoutTransition = new LayoutTransition();
        // Animates the container's size change as rows are added or removed.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        personContainer.setLayoutTransition(layoutTransition);

        // Inflated with a null parent, so addView gives the row the container's default layout
        // params instead of any set on the row XML's root.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_act_register_person, null);
        personContainer.addView(layout);  //添加第一条layout
        personLayouts.add(layout);  //集合中也添加第一条
        // A single row has nothing to delete, so its delete control starts hidden and unbound; the
        // add handler reveals it once a second row exists.
        layout.findViewById(R.id.linearLayout_del).setVisibility(View.GONE);  //隐藏删除按钮
        // Fills the count format string with the row count as text, e.g. "1" at start.
        personCountView.setText(String.format(getString(R.string.estate_activity_title_person), "" + personLayouts.size()));  //设定报名人数显示
        rid = getIntent().getStringExtra("rid");
    }

    private EditText findNoteView(){
        // Looks the note field up on each call instead of caching it; it is read only when the
        // request is built.
        return (EditText)findViewById(R.id.editText_note);  //备注输入框
    }

    public void initActionBar() {
        getXTActionBar().setTitleText("活动报名");
        getXTActionBar().setLeftImage(R.drawable.ic_back);
    }

    /**
     * 提交请求
     */
    public void obtainRegisterFromServer(EstateActivityRegisterRequestEntity requestEntity) {
        ActRegisterRequestFactory registerRequestFactory = new ActRegisterRequestFactory();
        performRequest(registerRequestFactory.createRequest(this, requestEntity,
                new GSonRequest.Callback<RidResponse>() {
                    @Override
                    public void onResponse(RidResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(RidResponse ridResponse) {
                        // A null response or a rid of "0" counts as failure and keeps the screen
                        // open, so the user can submit again.
                        if (ridResponse!=null&&!ridResponse.getRid().equals("0")){
                            showToast("成功", Toast.LENGTH_LONG);
                            // finish() only schedules closing, so the following startActivity
                            // still runs and opens the detail screen of the same activity.
                            finish();
                            Intent intent = new Intent();
                            intent.setClass(ActRegisterActivity.this, ActDetailActivity.class);
                            intent.putExtra("rid", rid);
                            startActivity(intent);
                        }else {
                            showToast("失败", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showErrorMsg(error);
                    }
                }));
    }

    private View.OnClickListener addPersonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each new row is appended to both the container and personLayouts so their orders
            // match.
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_act_register_person, null);
            personContainer.addView(layout);  //添加一条layout
            personLayouts.add(layout);  //集合中也添加一条
            //报名人数改变
            personCountView.setText(String.format(getString(R.string.estate_activity_title_person), personLayouts.size() + ""));
            // Once there are two or more rows, every row's delete control is shown and bound to
            // the shared listener, including the first row, which was hidden and unbound until
            // now.
            if (personLayouts.size() > 1) {  //添加布局大于1代表可以删除，显示删除按钮即可
                for (LinearLayout personLayout : personLayouts) {
                    personLayout.findViewById(R.id.linearLayout_del).setVisibility(View.VISIBLE);
                    personLayout.findViewById(R.id.linearLayout_del).setOnClickListener(deletePersonClickListener);
                }
            }
        }
    };

    private View.OnClickListener deletePersonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //删除集合中对应布局的人员
            if (personLayouts.size() > 1) {
                for (LinearLayout layout : personLayouts) {
                    // Matches the tapped control to its row by parent, so the delete control must
                    // be a direct child of the row's root layout.
                    if (v.getParent() == layout) {
                        personLayouts.remove(layout);
                        personContainer.removeView(layout);
                        // Stops looping right after removing from the list being iterated, which
                        // avoids a ConcurrentModificationException.
                        break;
                    }
                }
            }
            // When one row is left, its delete control is hidden again, the same state onCreate
            // sets.
            if (personLayouts.size() == 1) {  //如果集合中只有一个，隐藏删除按钮
                personLayouts.get(0).findViewById(R.id.linearLayout_del).setVisibility(View.GONE);
            }
            personCountView.setText(String.format(getString(R.string.estate_activity_title_person), personLayouts.size() + ""));  //人数显示改变
        }
    };

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EstateActivityRegisterRequestEntity requestEntity = buildRequestEntity();
            // A null entity means the check failed and a Snackbar was already shown, so nothing is
            // sent.
            if (requestEntity != null) {
                //生成请求参数再发起请求
                obtainRegisterFromServer(requestEntity);
            }
        }
    };

    private EstateActivityRegisterRequestEntity buildRequestEntity() {
        EstateActivityRegisterRequestEntity requestEntity = new EstateActivityRegisterRequestEntity();
        List<EstateActivityRegisterRequestEntity.PersonBean> personBeen = new ArrayList<>();
        EstateActivityRegisterRequestEntity.PersonBean personBean;  //报名人员实体类
        EditText editText;  //输入框
        String name;  //姓名
        String tel;  //电话号码
        // Counts of filled fields across all rows; only these totals are checked, not each row.
        int nameCount = 0;  //已填写名字的人数
        int telCount = 0;  //已填写电话的人数
        //循环布局获取所有人员数据并封装进 PersonBean 集合中
        for (LinearLayout layout : personLayouts) {
            personBean = new EstateActivityRegisterRequestEntity.PersonBean();
            editText = (EditText) layout.findViewById(R.id.editText_owner_name);
            name = editText.getText().toString();
            editText = (EditText) layout.findViewById(R.id.editText_owner_tel);
            tel = editText.getText().toString();
            personBean.setName(name);
            personBean.setTel(tel);
            personBeen.add(personBean);
            // TextUtils.isEmpty treats only a zero-length string as empty, so a name made of
            // spaces still counts as filled.
            if (!TextUtils.isEmpty(name)) {
                nameCount++;
            }
            if (!TextUtils.isEmpty(tel)) {
                telCount++;
            }
        }

        // Passes when at least one row has a name and at least one row, possibly another one, has
        // a phone. For example, row 1 with only a name and row 2 with only a phone passes, and
        // both rows are sent with their blanks.
        if (nameCount == 0 || telCount == 0) {  //名字全部为空或者电话全部为空都判定为输入不完整
            //输入不完整提示
            Snackbar.make(submitButton, "信息全不能为空，请输入有效信息！", Snackbar.LENGTH_LONG).show();
            requestEntity = null;
        } else {  //验证合格封装参数实体类
            // List, note and rid are set only after the check passes; on failure the entity is
            // dropped and null is returned.
            requestEntity.setList(personBeen);
            requestEntity.setNote(findNoteView().getText().toString());
            requestEntity.setRid(rid);
        }
        return requestEntity;
    }
}
