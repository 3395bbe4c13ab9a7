/*
 * The user's points and level.
 */
package com.jaldenex.property.entities;

/**
 * The values are kept as Strings with no setters; comparing integralnum or integraltotal with
 * either threshold needs parsing first, and a field the reply leaves out stays null.
 */
public class GetIntegralEntity {

    private String integralnum;
    private String integraltotal;
    private String integrallastthreshold;
    private String integralnextthreshold;
    private String currentlevel;

    public String getIntegralnum() {
        return integralnum;
    }

    public String getIntegraltotal() {
        return integraltotal;
    }

    public String getIntegrallastthreshold() {
        return integrallastthreshold;
    }

    public String getIntegralnextthreshold() {
        return integralnextthreshold;
    }

    public String getCurrentlevel() {
        return currentlevel;
    }
}
