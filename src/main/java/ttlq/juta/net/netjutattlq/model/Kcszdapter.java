/*
 * Lists duration and price options, one row each, and tracks one chosen row in selected. Clicking
 * a row stores its index and redraws the list, so exactly one radio button is checked.
 * selectedPeriodAndPrice reads the choice back for the caller.
 */
package ttlq.juta.net.netjutattlq.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import ttlq.juta.net.netjutattlq.R;
import ttlq.juta.net.netjutattlq.bean.KsfszBean;

/**
 * 添加课程时的时长/价格列表，点一行即选中它。
 */
public class Kcszdapter extends BaseAdapter {
    private List<KsfszBean.DataBean> data;
    private Context context;
    /**
     * Index of the chosen row; -1 means nothing is chosen yet.
     */
    private int selected = -1;

    public Kcszdapter(List<KsfszBean.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * 选中行的 "时长;价格"，没选时为 null。
     */
    public String selectedPeriodAndPrice() {
        // Also guards against an index left over after the list shrank.
        if (selected < 0 || selected >= data.size()) {
            return null;
        }
        // Example: period "60" and price "100" give "60;100".
        return data.get(selected).getPeriod() + ";" + data.get(selected).getPrice();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.kcszdapter_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.kcszdapter_period)).setText("时长：" + data.get(i).getPeriod());
        ((TextView) view.findViewById(R.id.kcszdapter_price)).setText("价格：" + data.get(i).getPrice());
        ((RadioButton) view.findViewById(R.id.kcszdapter_check)).setChecked(i == selected);
        // Set anew on every bind with the final i, so a recycled row always selects the row it now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = i;
                // Redraws every row so the previously checked radio button is unchecked.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
