/*
 * Drives a one-cell grid for a single photo: the cell is drawn by GridViewAddImgesAdpter.bind,
 * showing the first entry's "path", or the add cell when datas is empty. Entries after the first
 * are never shown.
 */
package ttlq.juta.net.netjutattlq.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

import ttlq.juta.net.netjutattlq.R;

/**
 * 单张照片的格子：没有照片时是“添加”格，有照片时显示 datas 第一项的 "path"。
 */
public class GridViewAddPhotoAdpter extends BaseAdapter {
    private List<Map<String, Object>> datas;
    private Context context;

    public GridViewAddPhotoAdpter(List<Map<String, Object>> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always one cell, whether or not a photo is present.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Ignores position, since the single cell always stands for the first entry.
        return datas.isEmpty() ? null : datas.get(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_view_add_imges_adpter_item, parent, false);
        }
        // A null path, given when the list is empty, makes bind show the add cell instead of an
        // image.
        GridViewAddImgesAdpter.bind(context, convertView, datas.isEmpty() ? null : datas.get(0).get("path"));
        return convertView;
    }
}
