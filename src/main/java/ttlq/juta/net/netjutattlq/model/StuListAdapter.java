/*
 * Lists students in stulist_item rows, with the name as text and the picture path loaded as a
 * circular image. Glide decodes the picture as a bitmap, center-crops it and hands it to a
 * BitmapImageViewTarget whose setResource wraps it in a circular RoundedBitmapDrawable. Tapping a
 * row opens KhjlActivity5 with the student's name, id and picture path and an insert type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import ttlq.juta.net.netjutattlq.KhjlActivity5;
import ttlq.juta.net.netjutattlq.R;
import ttlq.juta.net.netjutattlq.bean.GetStuListBean;

public class StuListAdapter extends BaseAdapter {
    private List<GetStuListBean.DataBean> data ;
    private Context context ;
    public StuListAdapter(List<GetStuListBean.DataBean> data, Context context){
        this.data = data ;
        this.context = context ;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        if(view == null){
            // Inflated only when nothing is recycled; the holder caches the three children so
            // later binds skip the lookups.
            view = LayoutInflater.from(context).inflate(R.layout.stulist_item,null,false) ; //加载布局
            viewHolder = new ViewHolder() ;
            viewHolder.linear = (LinearLayout) view.findViewById(R.id.linear) ;
            viewHolder.textView1 = (TextView) view.findViewById(R.id.txt);
            viewHolder.img = (ImageView) view.findViewById(R.id.img);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag() ;
        }
        //重新设置图片 名字  图片 名字
        viewHolder.textView1.setText(data.get(position).getName());
        // Copied to a final local so the anonymous target below can capture it.
        final ImageView img = viewHolder.img ;
        Glide.with(context).load(data.get(position).getPicpath()).asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                roundedBitmapDrawable.setCircular(true);
                img.setImageDrawable(roundedBitmapDrawable);
            }
        });
        // The listener is rebound each time, which keeps the captured position in step with a
        // recycled row.
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, KhjlActivity5.class);
                intent.putExtra("stuName",data.get(position).getName());
                intent.putExtra("stuid",data.get(position).getId());
                // A null path is sent as an empty string, so the stuPath extra is always present.
                if(data.get(position).getPicpath()!=null){
                    intent.putExtra("stuPath",data.get(position).getPicpath().toString());
                }else{
                    intent.putExtra("stuPath","");
                }
                intent.putExtra("type","insert");
                intent.putExtra("kcId",data.get(position).getId());
                context.startActivity(intent);
            }
        });
        return view;
    }
    private class ViewHolder{
        TextView textView1 ;
        ImageView img ;
        LinearLayout linear ;
    }
}
