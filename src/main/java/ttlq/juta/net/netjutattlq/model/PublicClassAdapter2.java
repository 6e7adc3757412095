/*
 * Shows PublicClassBean items in publicclass_item rows, loading each url into the image with Glide
 * and writing name1 into both text views. A ViewHolder saved as the row's tag avoids repeated view
 * lookups on recycled rows, and tapping a row opens PublicClassActivity2 with the id as a string
 * extra.
 */
package ttlq.juta.net.netjutattlq.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import ttlq.juta.net.netjutattlq.PublicClassActivity2;
import ttlq.juta.net.netjutattlq.R;
import ttlq.juta.net.netjutattlq.bean.PublicClassBean;

public class PublicClassAdapter2 extends BaseAdapter {
    private List<PublicClassBean> data ;
    private Context context ;
    public PublicClassAdapter2(List<PublicClassBean> data , Context context){
        this.data = data ;
        this.context = context ;
    }
    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives zero rows, so getView is not called.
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
        // Children are looked up once per inflated view; a recycled view brings its holder back
        // through getTag.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.publicclass_item,null,false) ; //加载布局
            viewHolder = new ViewHolder() ;
            viewHolder.gridview_linear = (LinearLayout) view.findViewById(R.id.gridviewpickupmachine_linear) ;
            viewHolder.imageView = (ImageView) view.findViewById(R.id.girdviewpickupmachine_img) ;
            viewHolder.textView1 = (TextView) view.findViewById(R.id.gridviewpickup_text1);
            viewHolder.textView12 = (TextView) view.findViewById(R.id.gridviewpickup_text12);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag() ;
        }
        //重新设置图片 名字  图片 名字
        Glide.with(context).load(data.get(position).getUrl()).into(viewHolder.imageView);
        try {
            viewHolder.textView1.setText(data.get(position).getName1());
            viewHolder.textView12.setText(data.get(position).getName1());

        }catch (Exception e){}
        // Set anew on each bind, because the recycled view still carries a listener bound to its
        // earlier position.
        viewHolder.gridview_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转 详情
                Intent intent = new Intent(context, PublicClassActivity2.class);
                // The empty-string prefix turns the id into a String, whatever type getId returns.
                intent.putExtra("id",""+data.get(position).getId());
                context.startActivity(intent);
            }
        });
        return view;
    }
    private class ViewHolder{
        LinearLayout gridview_linear ;
        ImageView imageView ;
        TextView textView1 ;
        TextView textView12 ;
    }
}
