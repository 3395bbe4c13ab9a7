/*
 * Rows of the repair service's work orders: the order and an "evaluate" button (a child tap),
 * which reads "已评价" once the order is evaluated.
 */
package com.jaldenex.property.activities.repairservice;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.model.repair.WorkOrderEntity;

import java.util.ArrayList;

public class RepairHistoryNew_2Adapter extends BaseQuickAdapter<WorkOrderEntity> {

    public RepairHistoryNew_2Adapter(ArrayList<WorkOrderEntity> data, String type) {
        super(R.layout.item_repair_work_order, data);
    }

    @Override
    protected void convert(ViewHolder holder, WorkOrderEntity item) {
        holder.setText(R.id.order_text, item.getQuesDesc() + "\n" + item.getRSDate())
                .setText(R.id.button_evaluate, "0".equals(item.getEvaluateState()) ? "评价" : "已评价")
                .addOnClickListener(R.id.button_evaluate);
    }
}
