/* Stand-in for umeng socialize's Platform (not served): ShareEntity only keeps it and prints it. */
package com.umeng.socialize.bean;

public class Platform {
}
