/*
 * Login with phone and password: the reply's user becomes the current user (kept in
 * LoginSession), the market is signed into with the same phone and password, the "mine updated"
 * broadcast is sent, and the screen returns RESULT_OK.
 */
package com.jaldenex.property.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.activities.mine.MineFragment2;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.common.LoginSession;
import com.jaldenex.property.entities.UserInfoEntity;
import com.jaldenex.property.entities.market.MarketUserInfoResponse;
import com.jaldenex.property.entities.request.market.LoginRequest;
import com.jaldenex.property.network.GSonRequest;
import com.jaldenex.property.network.MarketGSonRequest;
import com.jaldenex.property.service.request.MarketLoginHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs two requests in order, the app login then the market sign-in, and finishes from done()
 * after either market outcome.
 */
public class LoginActivity extends XTActionBarActivity {

    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView messageText;

    /**
     * An intent for this screen with the "from" extra set to the given value.
     */
    public static Intent guestLoginIntent(Context context, String from) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", from);
        return intent;
    }

    @Override
    public String setTag() {
        return "LoginActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_login);
        getXTActionBar().setTitleText(R.string.login);
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        messageText = (TextView) findViewById(R.id.login_message);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * The phone is trimmed but the password is not, so spaces around it count as part of the
     * password.
     */
    private void login() {
        final String phone = phoneEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        // Either field empty shows login_empty and sends nothing.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            messageText.setText(R.string.login_empty);
            return;
        }
        // Clears an earlier error before the new attempt.
        messageText.setText("");
        // The dialog stays up until done() or an app-login error removes it.
        showProgressDialog(getString(R.string.login_progress));
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        // Phone and password go as parameters, and the reply is decoded into the UserInfoEntity
        // that becomes the current user.
        performRequest(new GSonRequest<>(UrlConstants.BASE_URL + "account/login", params, UserInfoEntity.class,
                new GSonRequest.Callback<UserInfoEntity>() {
                    @Override
                    public void onResponse(UserInfoEntity user) {
                        // The user is saved before the market request starts; the market step only
                        // reuses the same phone and password.
                        LoginSession.getInstance(LoginActivity.this).saveLogin(user, phone, password);
                        loginMarket(phone, password);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An app-login failure closes the dialog and shows the message, and the
                        // screen stays open for another try.
                        removeProgressDialog();
                        messageText.setText(showErrorMsg(error));
                    }
                }));
    }

    /** The app login stands whether or not the market sign-in succeeds; the market screens retry it. */
    private void loginMarket(String phone, String password) {
        // The market request is built by MarketLoginHelper from the same credentials.
        performRequest(new MarketLoginHelper().buildRequest(this, new LoginRequest(phone, password),
                new MarketGSonRequest.Callback<MarketUserInfoResponse>() {
                    @Override
                    public void onResponse(MarketUserInfoResponse response) {
                        // Saving the market user id is what makes isMarketLogin true, since it
                        // tests that id for being non-empty.
                        LoginSession.getInstance(LoginActivity.this).saveUserId(response.getId());
                        done();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A market failure still ends the login, and no market id is saved here.
                        done();
                    }
                }));
    }

    /**
     * Both market outcomes end here, so the dialog, broadcast and result happen once per
     * successful app login.
     */
    private void done() {
        removeProgressDialog();
        // the 我的 tabs (MineFragment2, MarketMineFragment) re-read the user on this broadcast
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MineFragment2.ACTION_MINE_UPDATA));
        // RESULT_OK lets the caller that started this screen for a result carry on as logged in.
        setResult(RESULT_OK);
        finish();
    }
}
