/*
 * Drives a photo grid: each entry of datas becomes one image cell, followed by one trailing add
 * cell while there is room. bind is shared with GridViewAddPhotoAdpter, so both grids draw cells
 * the same way, choosing between image and add cell by whether the path is null.
 */
package ttlq.juta.net.netjutattlq.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

import ttlq.juta.net.netjutattlq.R;

/**
 * 图片网格：datas 里每项的 "path"（本地路径或网址）一格，最后一格是“添加”，满 9 张不再显示添加格。
 * 点击由 GridView 的 OnItemClickListener 处理。
 */
public class GridViewAddImgesAdpter extends BaseAdapter {
    /**
     * Cap on image cells; at the cap the add cell disappears.
     */
    private static final int MAX_IMAGES = 9;
    private List<Map<String, Object>> datas;
    private Context context;

    public GridViewAddImgesAdpter(List<Map<String, Object>> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Example: 3 images give 4 cells, the last one being add; 9 images give 9 cells and no
        // add; 12 would also give 9, showing only the first nine.
        return datas.size() < MAX_IMAGES ? datas.size() + 1 : MAX_IMAGES;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no backing item, so it returns null.
        return position < datas.size() ? datas.get(position) : null;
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
        // A position past the data is the add cell, so bind receives null for it.
        bind(context, convertView, position < datas.size() ? datas.get(position).get("path") : null);
        return convertView;
    }

    // path 为 null 时显示“添加”格
    static void bind(Context context, View view, Object path) {
        ImageView img = (ImageView) view.findViewById(R.id.grid_view_add_imges_adpter_img);
        TextView add = (TextView) view.findViewById(R.id.grid_view_add_imges_adpter_add);
        if (path == null) {
            // Clearing the pending Glide load stops an image requested for a recycled cell from
            // arriving later into what is now the add cell.
            Glide.clear(img);
            img.setImageDrawable(null);
            img.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            // path is turned into a String, so any object whose toString is a file path or URL
            // will load.
            Glide.with(context).load(path.toString()).centerCrop().into(img);
        }
    }
}
