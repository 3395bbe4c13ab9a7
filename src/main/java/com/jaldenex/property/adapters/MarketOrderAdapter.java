/*
 * Market orders: store, state, goods and total of each order, and the actions its state allows
 * (cancel, pay, track, confirm receipt, evaluate, buy again); an action shows only when its
 * listener is set.
 */
package com.jaldenex.property.adapters;

import android.content.Context;
import android.view.View;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.MarketOrderListResponse.ListBean;

import java.util.List;

/**
 * Each bind fills the row text, shows each action button only when the order status allows it and
 * its listener is set, then routes every tap through one shared listener. Visibility is decided at
 * bind time, so a listener set after rows are bound shows its button only once those rows rebind.
 */
public class MarketOrderAdapter extends BaseQuickAdapter<ListBean> {

    /**
     * A row tap passes no position, unlike the action callbacks.
     */
    public interface OnOrderClickListener {
        void onOrderClick(View view, ListBean entity);
    }

    public interface OnLogisticsClickListener {
        void onLogisticsClick(View view, ListBean entity, int position);
    }

    public interface OnCancelOrderClickListener {
        void onCancelOrderClick(View view, ListBean entity, int position);
    }

    public interface OnEvaluateClickListener {
        void onEvaluateClick(View view, ListBean entity, int position);
    }

    public interface OnBuyAgainClickListener {
        void onBuyAgainClick(View view, ListBean entity, int position);
    }

    public interface OnPayClickListener {
        void onPayClick(View view, ListBean entity, int position);
    }

    public interface OnConfirmReceiptClickListener {
        void onConfirmReceiptClick(View view, ListBean entity, int position);
    }

    /**
     * Every listener stays null until its setter is called, and a null listener keeps its button
     * hidden.
     */
    private OnOrderClickListener onOrderClickListener;
    private OnLogisticsClickListener onLogisticsClickListener;
    private OnCancelOrderClickListener onCancelOrderClickListener;
    private OnEvaluateClickListener onEvaluateClickListener;
    private OnBuyAgainClickListener onBuyAgainClickListener;
    private OnPayClickListener onPayClickListener;
    private OnConfirmReceiptClickListener onConfirmReceiptClickListener;

    public MarketOrderAdapter(Context context, List<ListBean> data) {
        super(R.layout.item_market_order, data);
    }

    public void setData(List<ListBean> data) {
        // Hands the new list to the base adapter's setNewData.
        setNewData(data);
    }

    /** The name of an order state. */
    public static String statusName(String status) {
        // String.valueOf turns a null status into "null", so the switch does not throw and falls
        // through to the default. Every code not listed, "0" included, is named 已取消.
        switch (String.valueOf(status)) {
            case "10": return "待付款";
            case "20": return "待发货";
            case "30": return "待收货";
            case "40": return "待评价";
            case "45": return "退款/售后";
            case "50": return "已完成";
            default: return "已取消";
        }
    }

    @Override
    protected void convert(final ViewHolder holder, final ListBean item) {
        StringBuilder goods = new StringBuilder();
        // Goods are joined one per line; for example, A with count 2 and B with count 1 give "A
        // ×2\nB ×1", and an empty list leaves the text empty.
        for (ListBean.Goods g : item.getGcpList()) {
            goods.append(goods.length() > 0 ? "\n" : "").append(g.getGoodsName()).append(" ×").append(g.getCount());
        }
        String s = item.getOrderStatus();
        // Status to buttons: "10" shows cancel and pay; "30" shows logistics and confirm; "40"
        // shows logistics, evaluate and buy again; "50" and "0" show buy again; "20", "45" and any
        // other code show none.
        holder.setText(R.id.store_name_tv, item.getStoreName())
                .setText(R.id.status_tv, statusName(s))
                .setText(R.id.goods_tv, goods)
                .setText(R.id.total_tv, "合计 ¥" + item.getTotalPrice())
                .setVisible(R.id.cancel_tv, onCancelOrderClickListener != null && "10".equals(s))
                .setVisible(R.id.pay_tv, onPayClickListener != null && "10".equals(s))
                .setVisible(R.id.logistics_tv, onLogisticsClickListener != null && ("30".equals(s) || "40".equals(s)))
                .setVisible(R.id.confirm_tv, onConfirmReceiptClickListener != null && "30".equals(s))
                .setVisible(R.id.evaluate_tv, onEvaluateClickListener != null && "40".equals(s))
                .setVisible(R.id.buy_again_tv, onBuyAgainClickListener != null && ("40".equals(s) || "50".equals(s) || "0".equals(s)));
        // One listener serves all six buttons and the row, and the clicked view's id picks the
        // callback.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so it reflects where
                // the row sits now.
                int position = holder.getDataPosition();
                switch (v.getId()) {
                    // The action cases call their listener without a null check. They rely on the
                    // button being shown only when that listener was set at bind time.
                    case R.id.cancel_tv:
                        onCancelOrderClickListener.onCancelOrderClick(v, item, position);
                        break;
                    case R.id.pay_tv:
                        onPayClickListener.onPayClick(v, item, position);
                        break;
                    case R.id.logistics_tv:
                        onLogisticsClickListener.onLogisticsClick(v, item, position);
                        break;
                    case R.id.confirm_tv:
                        onConfirmReceiptClickListener.onConfirmReceiptClick(v, item, position);
                        break;
                    case R.id.evaluate_tv:
                        onEvaluateClickListener.onEvaluateClick(v, item, position);
                        break;
                    case R.id.buy_again_tv:
                        onBuyAgainClickListener.onBuyAgainClick(v, item, position);
                        break;
                    // Any other view, which here is the row itself, goes to the optional row
                    // listener, so this call is guarded.
                    default:
                        if (onOrderClickListener != null) {
                            onOrderClickListener.onOrderClick(v, item);
                        }
                }
            }
        };
        // The listeners are set again on each bind because holders are recycled and the closure
        // holds this row's item.
        for (int id : new int[]{R.id.cancel_tv, R.id.pay_tv, R.id.logistics_tv, R.id.confirm_tv, R.id.evaluate_tv, R.id.buy_again_tv}) {
            holder.getView(id).setOnClickListener(listener);
        }
        holder.itemView.setOnClickListener(listener);
    }

    /**
     * None of the setters rebinds anything, so visibility changes appear on the next bind.
     */
    public void setOnOrderClickListener(OnOrderClickListener listener) {
        onOrderClickListener = listener;
    }

    public void setOnLogisticsClickListener(OnLogisticsClickListener listener) {
        onLogisticsClickListener = listener;
    }

    public void setOnCancelOrderClickListener(OnCancelOrderClickListener listener) {
        onCancelOrderClickListener = listener;
    }

    public void setOnEvaluateClickListener(OnEvaluateClickListener listener) {
        onEvaluateClickListener = listener;
    }

    public void setOnBuyAgainClickListener(OnBuyAgainClickListener listener) {
        onBuyAgainClickListener = listener;
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        onPayClickListener = listener;
    }

    public void setOnConfirmReceiptClickListener(OnConfirmReceiptClickListener listener) {
        onConfirmReceiptClickListener = listener;
    }
}
