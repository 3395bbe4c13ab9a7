/*
 * LoginActivity against the backend stand-in: the right password signs in (app and market); a wrong
 * or empty one is refused.
 */
package com.jaldenex.property.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginStoresUserAndSignsIntoMarket() {
        // TestSupport.login submits the form and returns the login activity; success finishes it
        // with RESULT_OK and sets the application's user, community and market user id.
        LoginActivity activity = TestSupport.login("13800000001", "123456");
        RedSunApplication app = RedSunApplication.getInstance();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(app.isLogin());
        assertEquals("u1001", app.getCurrentUser().getUid());
        assertEquals("c01", app.getCurrentCommunity().getCommunityId());
        // The market user id shows that the login also signed the account into the market.
        assertEquals("m2001", app.getMarketUserInfoId());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity activity = TestSupport.login("13800000001", "wrong");
        // A refused password keeps the login screen open, leaves the application logged out and
        // shows the reason in login_message.
        assertFalse(activity.isFinishing());
        assertFalse(RedSunApplication.getInstance().isLogin());
        assertEquals("手机号或密码错误", ((TextView) activity.findViewById(R.id.login_message)).getText().toString());
    }

    @Test
    public void emptyPasswordIsRefusedOnScreen() {
        LoginActivity activity = TestSupport.login("13800000001", "");
        assertFalse(RedSunApplication.getInstance().isLogin());
        // The empty case is compared with the login_empty string resource rather than with a
        // literal, unlike the wrong-password message.
        assertEquals(activity.getString(R.string.login_empty), ((TextView) activity.findViewById(R.id.login_message)).getText().toString());
    }
}
