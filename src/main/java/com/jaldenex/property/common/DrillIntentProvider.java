/*
 * Makes the Intent that opens the detail screen of one item, given its id.
 */
package com.jaldenex.property.common;

import android.content.Intent;

public interface DrillIntentProvider {
    Intent makeDrillIntent(String id);
}
