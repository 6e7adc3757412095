/*
 * Shows music library entries with a cover picture, the name, the author and the publisher. Each
 * entry's audio and video buttons are visible only when the matching link has at least five
 * characters. Tapping the item's linear layout opens MusicDetailsActivity with the entry's id as a
 * string. Rows are inflated once and reused through a ViewHolder kept in the view's tag.
 */
package ttlq.juta.net.netjutattlq.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import ttlq.juta.net.netjutattlq.MusicDetailsActivity;
import ttlq.juta.net.netjutattlq.R;
import ttlq.juta.net.netjutattlq.bean.GetYpListBean;

public class MusicLibraryAdapter extends BaseAdapter {

    private Context context;

    private List<GetYpListBean.DataBean> data;

    public MusicLibraryAdapter(List<GetYpListBean.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list must be non-null.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the layout_* attributes on the item's root
            // element are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.musiclibrary_item, null, false);
            viewHolder = new ViewHolder();

            viewHolder.gridview_linear = (LinearLayout) convertView.findViewById(R.id.linear);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.textView1 = (TextView) convertView.findViewById(R.id.txt_name1);
            viewHolder.textView2 = (TextView) convertView.findViewById(R.id.txt_name2);
            viewHolder.textView3 = (TextView) convertView.findViewById(R.id.txt_name3);
            viewHolder.but1 = (Button) convertView.findViewById(R.id.but1);
            viewHolder.but2 = (Button) convertView.findViewById(R.id.but2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Loading into the row's ImageView replaces any request still pending for the view's
        // earlier position.
        Glide.with(context).load(data.get(position).getPicture()).into(viewHolder.imageView);

        // An exception here is swallowed, so the remaining texts and button visibilities keep the
        // reused row's earlier state.
        try {
            viewHolder.textView1.setText(data.get(position).getMusicname());
            viewHolder.textView2.setText(data.get(position).getAuthor());
            viewHolder.textView3.setText(data.get(position).getPubcompany());
            // For example, "abcd" (four characters) or a null link hides the button, while "a.mp3"
            // (five characters) shows it.
            if (data.get(position).getAudiolink() != null && data.get(position).getAudiolink().length() >= 5) {
                viewHolder.but1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.but1.setVisibility(View.GONE);
            }
            // The video button follows the same five-character rule as the audio button.
            if (data.get(position).getVideolink() != null && data.get(position).getVideolink().length() >= 5) {
                viewHolder.but2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.but2.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        // The listener sits on the whole item layout, so a tap anywhere in it opens the details
        // page.
        viewHolder.gridview_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MusicDetailsActivity.class);
                // Prefixing "" turns the id into a string; for example, an id of 7 becomes "7",
                // and a null id becomes "null".
                intent.putExtra("id", "" + data.get(position).getId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the item layout, cover, three texts and two buttons so getView finds them through the
     * tag.
     */
    private class ViewHolder {

        LinearLayout gridview_linear;

        ImageView imageView;

        TextView textView1;

        TextView textView2;

        TextView textView3;

        Button but1;

        Button but2;


    }
}
