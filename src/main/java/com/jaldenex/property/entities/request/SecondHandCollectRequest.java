/*
 * A request to collect a second-hand item (only declared as a field type).
 */
package com.jaldenex.property.entities.request;

public class SecondHandCollectRequest {
}
