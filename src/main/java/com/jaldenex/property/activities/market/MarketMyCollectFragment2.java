/*
 * The collected-stores tab of MarketMyCollectActivity: MarketMyCollectFragment1's list and select
 * mode over the user's collected stores; a store opens its home.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;

import com.jaldenex.property.entities.market.MarketCollectResponse;

public class MarketMyCollectFragment2 extends MarketMyCollectFragment1 {

    public static MarketMyCollectFragment2 newInstance(String tabName, String type) {
        return withArguments(new MarketMyCollectFragment2(), tabName, type);
    }

    @Override
    String followType() {
        return "1";
    }

    @Override
    void open(MarketCollectResponse.ListBean item) {
        Intent intent = new Intent(getActivity(), MarketStoreHomeActivity.class);
        intent.putExtra(MarketStoreHomeActivity.EXTRA_STORE_ID, item.getId());
        startActivity(intent);
    }
}
