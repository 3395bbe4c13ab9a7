/*
 * The address of the repair service.
 */
package com.jaldenex.property.activities.repairservice;

import com.jaldenex.property.api.UrlConstants;

public class Contants {

    public static String repairIp = UrlConstants.BASE_URL + "repairservice/invoke";
}
