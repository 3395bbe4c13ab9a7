/*
 * Creating a work order: its two tabs swap their fragments.
 */
package com.jaldenex.property.activities.repair.macro;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.RadioButton;

import com.jaldenex.property.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateWorkOrderActivityTest {

    @Test
    public void switchingTabsSwapsTheFragments() {
        // setupActivity creates, starts, resumes and shows the activity in one call.
        CreateWorkOrderActivity activity = Robolectric.setupActivity(CreateWorkOrderActivity.class);
        // Idling the main looper lets pending fragment transactions commit before the content
        // container is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof RequiredInfoFragment);
        ((RadioButton) activity.findViewById(R.id.radioAdditional)).setChecked(true);
        // Checking the radio button runs the activity's change handling; idling commits the swap
        // it queues.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AdditionalInfoFragment);
        ((RadioButton) activity.findViewById(R.id.radioRequired)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the fragment's type is checked, so this passes whether the required tab is
        // recreated or reused.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof RequiredInfoFragment);
    }
}
