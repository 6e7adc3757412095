/*
 * Binds GetPldBean.DataBean records to list rows, one row per record, reusing recycled row views.
 * Each row fills four text fields from its record, and null values show as empty text.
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
import ttlq.juta.net.netjutattlq.bean.GetPldBean;

/**
 * 学生的陪练记录：课程、老师、开始时间、课时。
 */
public class CompanionListAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller's later changes show after notifyDataSetChanged.
     */
    private List<GetPldBean.DataBean> data;
    private Context context;

    public CompanionListAdapter(List<GetPldBean.DataBean> data, Context context) {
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
        // Inflates only when there is no recycled view; a reused view keeps its layout and just
        // gets new text.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.companion_list_adapter_item, viewGroup, false);
        }
        // All four fields are set on every bind, so no text from a recycled row's earlier record
        // survives.
        GetPldBean.DataBean bean = data.get(i);
        ((TextView) view.findViewById(R.id.companion_list_adapter_course)).setText(text(bean.getCourse()));
        ((TextView) view.findViewById(R.id.companion_list_adapter_teacher)).setText(text(bean.getTeachname()));
        ((TextView) view.findViewById(R.id.companion_list_adapter_time)).setText(text(bean.getStarttime()));
        ((TextView) view.findViewById(R.id.companion_list_adapter_hours)).setText(text(bean.getClasshours()));
        return view;
    }

    /**
     * Maps null to an empty string so a missing field clears the TextView instead of showing stale
     * text.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
