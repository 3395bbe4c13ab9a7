/*
 * Base of every screen: sends Volley requests tagged with the screen, turns errors into messages
 * and shows toasts and a progress dialog.
 */
package com.jaldenex.property.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jaldenex.property.network.MyRequestQueue;

/**
 * Requests sent through performRequest are tagged with the screen, so onDestroy can cancel them
 * all at once.
 */
public class XTBaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    /**
     * Uses the activity as the tag, which is what cancelAll(this) in onDestroy matches.
     */
    public void performRequest(Request request) {
        request.setTag(this);
        MyRequestQueue.getInstance(this).addToRequestQueue(request);
    }

    public String showErrorMsg(VolleyError error) {
        String msg = errorMessage(error);
        showToast(msg, Toast.LENGTH_SHORT);
        return msg;
    }

    /**
     * Order matters: connection and timeout errors are checked before the HTTP status. A 500 reply
     * gives "服务器错误(500)" (server error); a null error gives "请求失败" (request failed).
     */
    static String errorMessage(VolleyError error) {
        if (error instanceof NoConnectionError) {
            return "网络连接失败";
        } else if (error instanceof TimeoutError) {
            return "网络超时";
        } else if (error != null && error.networkResponse != null) {
            return "服务器错误(" + error.networkResponse.statusCode + ")";
        } else if (error != null && error.getMessage() != null) {
            return error.getMessage();
        }
        return "请求失败";
    }

    public void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    /**
     * Any earlier dialog is closed first, so only one is ever held; the dialog is indeterminate.
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        removeProgressDialog();
        progressDialog = ProgressDialog.show(this, null, msg, true, cancelable);
    }

    public void removeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * The dialog is dismissed before the activity goes away, and every request tagged with this
     * activity is cancelled.
     */
    @Override
    protected void onDestroy() {
        removeProgressDialog();
        MyRequestQueue.getInstance(this).cancelAll(this);
        super.onDestroy();
    }
}
