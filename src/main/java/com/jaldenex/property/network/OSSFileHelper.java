/*
 * Uploads files through the OSS SDK to the bucket on the app's server. The upload is signed
 * with the logged-in user's id and token, and a user's file under a path is stored under their
 * id: path + uid + ".jpg".
 */
package com.jaldenex.property.network;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.UserInfoEntity;

public class OSSFileHelper {

    public static final String BUCKET = "jaldenex";
    private static OSSFileHelper instance;

    private final RedSunApplication application;
    private final OSS oss;

    private OSSFileHelper(RedSunApplication application) {
        this.application = application;
        oss = new OSSClient(application, UrlConstants.BASE_URL, new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                UserInfoEntity user = RedSunApplication.getInstance().getCurrentUser();
                return "OSS " + user.getUid() + ":" + user.getToken();
            }
        });
    }

    public static synchronized OSSFileHelper getInstance() {
        // A new application (as each test run starts one) gets a client of its own.
        if (instance == null || instance.application != RedSunApplication.getInstance()) {
            instance = new OSSFileHelper(RedSunApplication.getInstance());
        }
        return instance;
    }

    /** Uploads the file at filePath under path (an OssPath); the callback runs off the main thread. */
    public OSSAsyncTask<PutObjectResult> asyncUpload(String path, String filePath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        String key = path + RedSunApplication.getInstance().getCurrentUser().getUid() + ".jpg";
        return oss.asyncPutObject(new PutObjectRequest(BUCKET, key, filePath), callback);
    }
}
