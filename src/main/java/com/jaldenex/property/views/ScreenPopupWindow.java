/*
 * The goods filter popup: one store type and one price range ("min-max", either side may be
 * empty) to choose. "确定" hands the choice to the ItemCallBack as a ScreenEntity (null when
 * nothing is chosen); "重置" clears the choice and hands null.
 */
package com.jaldenex.property.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaldenex.property.R;
import com.jaldenex.property.entities.ScreenEntity;
import com.jaldenex.property.entities.market.MarketProdScreenResponse;

import java.util.List;

/**
 * A focusable popup four fifths of the screen wide, holding two radio groups that setData fills.
 * Each option's id is its list index plus one, and chosen() maps the checked id back to the list
 * entry. The reset and confirm buttons report through the ItemCallBack.
 */
public class ScreenPopupWindow extends PopupWindow {

    public interface ItemCallBack {
        void itemCallBack(ScreenEntity screenEntity);
    }

    private final RadioGroup typeGroup;
    private final RadioGroup priceGroup;
    private ItemCallBack itemCallBack;
    private List<MarketProdScreenResponse.BaseBean.ListBean> storeTypes;
    private List<String> priceRange;

    public ScreenPopupWindow(Context context) {
        // Integer width math: 1080 px gives 864. The final true makes the window focusable.
        super(LayoutInflater.from(context).inflate(R.layout.popup_screen, null),
                context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        View root = getContentView();
        typeGroup = (RadioGroup) root.findViewById(R.id.screen_type_group);
        priceGroup = (RadioGroup) root.findViewById(R.id.screen_price_group);
        root.findViewById(R.id.screen_reset_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeGroup.clearCheck();
                priceGroup.clearCheck();
                // There is no null check, so setItemCallBack must be called before either button
                // is tapped.
                itemCallBack.itemCallBack(null);
            }
        });
        root.findViewById(R.id.screen_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCallBack.itemCallBack(chosen());
            }
        });
    }

    public void setItemCallBack(ItemCallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    /** Shows the offered types and ranges; the same lists again keep the current choice. */
    public void setData(List<MarketProdScreenResponse.BaseBean.ListBean> storeTypes, List<String> priceRange) {
        // Lists are compared by reference. The same list object keeps the current buttons and
        // check, even if its contents changed. A different list with equal contents rebuilds the
        // buttons and drops the check.
        if (storeTypes != this.storeTypes) {
            this.storeTypes = storeTypes;
            typeGroup.removeAllViews();
            // A null list leaves the group empty.
            for (int i = 0; storeTypes != null && i < storeTypes.size(); i++) {
                addOption(typeGroup, i, storeTypes.get(i).getName());
            }
        }
        if (priceRange != this.priceRange) {
            this.priceRange = priceRange;
            priceGroup.removeAllViews();
            for (int i = 0; priceRange != null && i < priceRange.size(); i++) {
                addOption(priceGroup, i, priceRange.get(i));
            }
        }
    }

    private void addOption(RadioGroup group, int index, String text) {
        RadioButton button = new RadioButton(group.getContext());
        // Ids start at 1. RadioGroup reports -1 when nothing is checked, and chosen() turns that
        // into index -2.
        button.setId(index + 1);
        button.setText(text);
        group.addView(button);
    }

    private ScreenEntity chosen() {
        // For example, the second type checked gives id 2, so type is 1; nothing checked gives -1,
        // so type is -2.
        int type = typeGroup.getCheckedRadioButtonId() - 1;
        int price = priceGroup.getCheckedRadioButtonId() - 1;
        if (type < 0 && price < 0) {
            return null;
        }
        // storeTypes and priceRange are the lists the buttons were built from, because setData
        // rebuilds a group whenever it replaces its list.
        String brandId = type < 0 ? null : storeTypes.get(type).getId();
        String min = null, max = null;
        if (price >= 0) {
            // The limit of 2 splits at the first '-' only: "100-200" gives 100 and 200, "-50"
            // gives null and 50, "300-" gives 300 and null, and "500" gives 500 and null.
            String[] bounds = priceRange.get(price).split("-", 2);
            min = bounds[0].trim().isEmpty() ? null : bounds[0].trim();
            max = bounds.length < 2 || bounds[1].trim().isEmpty() ? null : bounds[1].trim();
        }
        // With only a type chosen, min and max are null; with only a price chosen, brandId is
        // null.
        return new ScreenEntity(brandId, min, max);
    }
}
