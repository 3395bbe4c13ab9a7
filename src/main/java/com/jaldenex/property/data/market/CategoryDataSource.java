/*
 * Source of market categories; MarketCategoryFragment only declares a field of this type.
 */
package com.jaldenex.property.data.market;

public class CategoryDataSource {
}
