/*
 * Binds HistoryTxBean.DataBean records to list rows, one row per record, reusing recycled row
 * views. Each row shows card name, amount and time from its record.
 */
package ttlq.juta.net.netjutattlq.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ttlq.juta.net.netjutattlq.R;
import ttlq.juta.net.netjutattlq.bean.HistoryTxBean;

/**
 * 提现记录：银行卡、金额、申请时间。
 */
public class HistoryAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller's later changes show after notifyDataSetChanged.
     */
    private List<HistoryTxBean.DataBean> data;
    private Context context;

    public HistoryAdapter(List<HistoryTxBean.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is offered; otherwise the old row is rebound in
        // place.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.history_adapter_item, viewGroup, false);
        }
        // All three fields are rewritten on every bind, so a recycled row keeps no text from its
        // previous record.
        HistoryTxBean.DataBean bean = data.get(i);
        ((TextView) view.findViewById(R.id.history_adapter_card)).setText(bean.getCardname());
        ((TextView) view.findViewById(R.id.history_adapter_money)).setText(bean.getMoney() + "元");
        ((TextView) view.findViewById(R.id.history_adapter_time)).setText(bean.getWdwtime());
        return view;
    }
}
