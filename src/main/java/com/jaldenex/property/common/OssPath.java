/*
 * Object-key prefixes of the files the app uploads to OSS.
 */
package com.jaldenex.property.common;

public class OssPath {

    public static final String FACE = "face/";
}
