/*
 * Constants shared by the app.
 */
package com.jaldenex.property.common;

public class AppConstants {

    public static final String CACHE_DIR_NAME = "jaldenex";
}
