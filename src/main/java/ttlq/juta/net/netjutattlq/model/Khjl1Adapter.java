/*
 * Binds student course records to rows of khjl1_item, each with a circular photo, the name, the
 * class hours and the course text, plus a button that opens WebViewActivity. getView inflates a
 * row only when no recycled view is given and keeps its child views in a ViewHolder stored as the
 * view's tag, so reused rows skip the lookups. The adapter reads the caller's list by position on
 * every call and never copies it.
 */
package ttlq.juta.net.netjutattlq.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import ttlq.juta.net.netjutattlq.R;
import ttlq.juta.net.netjutattlq.WebViewActivity;
import ttlq.juta.net.netjutattlq.bean.GetStuKcListBean;

public class Khjl1Adapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, so edits the caller makes to this list show once the list view is told
     * the data changed.
     */
    private List<GetStuKcListBean.DataBean> data;


    public Khjl1Adapter(List<GetStuKcListBean.DataBean> data, Context context) {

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
            convertView = LayoutInflater.from(context).inflate(R.layout.khjl1_item, null, false);

            viewHolder = new ViewHolder();

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.girdviewpickupmachine_img);

            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);

            viewHolder.textView1 = (TextView) convertView.findViewById(R.id.txt1);

            viewHolder.textView2 = (TextView) convertView.findViewById(R.id.txt2);

            viewHolder.textView3 = (TextView) convertView.findViewById(R.id.txt3);

            viewHolder.but = (Button) convertView.findViewById(R.id.but);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }


        {

            final ImageView img = viewHolder.imageView;

            // The photo is decoded as a centre-cropped bitmap, and setResource wraps it in a
            // circular RoundedBitmapDrawable instead of showing it square. Because the target is
            // bound to the ImageView, a new load into a recycled row replaces the earlier request.
            Glide.with(context).load(data.get(position).getStupic()).asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    img.setImageDrawable(circularBitmapDrawable);

                }

            });

        }


        // Each text is set only when its value is non-null, so a null field leaves the text the
        // reused row showed before.
        if(data.get(position).getClasshours()!=null){
            viewHolder.textView1.setText(data.get(position).getClasshours().toString());
        }

        if(data.get(position).getStuname()!=null){
            viewHolder.txt_name.setText(data.get(position).getStuname().toString());
        }

        if(data.get(position).getCourse()!=null){
            viewHolder.textView2.setText(data.get(position).getCourse().toString());
        }




        // The listener is replaced on every bind, and the final position it captures makes each
        // click use the row currently shown.
        viewHolder.but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, WebViewActivity.class);
                if(data.get(position).getH5URL()!=null){
                    // The row id is appended as an orgid query; for example, an H5URL of "h5/page"
                    // and an id of 42 give "h5/page?orgid=42". With no URL the address extra is an
                    // empty string.
                    intent.putExtra("address", data.get(position).getH5URL()+"?orgid="+data.get(position).getId());
                }else{
                    intent.putExtra("address", "");
                }


                context.startActivity(intent);


            }
        });


        return convertView;

    }


    /**
     * Caches the row's child views so getView finds them through the tag without searching the
     * layout again.
     */
    private class ViewHolder {

        ImageView imageView;

        TextView txt_name;

        TextView textView1;

        TextView textView2;

        TextView textView3;

        Button but;


    }


}
