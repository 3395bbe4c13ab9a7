/*
 * Called when the user asks a screen to load its data again, from its empty or error view.
 */
package com.jaldenex.property.base;

public interface PageLoadCallback {
    void onReload();
}
