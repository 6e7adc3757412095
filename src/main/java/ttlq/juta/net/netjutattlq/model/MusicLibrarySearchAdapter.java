/*
 * Binds music search results to rows showing a Glide-loaded cover, three text fields and two
 * buttons whose visibility follows the item's audio and video links. getView inflates
 * musiclibrary_item only when no recycled view is given, and caches the children in a ViewHolder
 * stored as the view's tag. Tapping a row opens MusicDetailsActivity with the item's id as a
 * string extra.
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
import ttlq.juta.net.netjutattlq.bean.GetSearchYpBean;

public class MusicLibrarySearchAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied; getCount, getItem and getView all read it, so it must be
     * non-null and its indices must match the positions the list view asks for.
     */
    private List<GetSearchYpBean.DataBean> data ;
    private Context context ;
    public MusicLibrarySearchAdapter(List<GetSearchYpBean.DataBean> data, Context context){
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
        // The position is returned as the id, so an item's id changes if it moves in the list.
        return i;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        // A null view means there is nothing to recycle, so the children are looked up once and
        // cached; otherwise the ViewHolder saved in the tag by an earlier call is reused.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.musiclibrary_item,null,false) ; //加载布局
            viewHolder = new ViewHolder() ;
            viewHolder.gridview_linear = (LinearLayout) view.findViewById(R.id.linear) ;
            viewHolder.imageView = (ImageView) view.findViewById(R.id.img) ;
            viewHolder.textView1 = (TextView) view.findViewById(R.id.txt_name1);
            viewHolder.textView2 = (TextView) view.findViewById(R.id.txt_name2);
            viewHolder.textView3 = (TextView) view.findViewById(R.id.txt_name3);
            viewHolder.but1 = (Button) view.findViewById(R.id.but1);
            viewHolder.but2 = (Button) view.findViewById(R.id.but2);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag() ;
        }
        //重新设置图片 名字  图片 名字
        Glide.with(context).load(data.get(position).getPicture()).into(viewHolder.imageView);
        // Any exception here stops the rest of the block, leaving later fields and button
        // visibility from a recycled row; a null publishing company shows as empty.
        try {
            viewHolder.textView1.setText(data.get(position).getMusicname());
            viewHolder.textView2.setText(data.get(position).getAuthor());
            viewHolder.textView3.setText(data.get(position).getPubcompany());
            if(data.get(position).getAudiolink()==null||data.get(position).getAudiolink().toString().length()<5){
                viewHolder.but1.setVisibility(View.GONE);
            }else{
                viewHolder.but1.setVisibility(View.VISIBLE);
            }
            if(data.get(position).getVideolink()==null||data.get(position).getVideolink().length()<5){
                viewHolder.but2.setVisibility(View.GONE);
            }else{
                viewHolder.but2.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}
        // A new listener is set on every bind and captures the final position, so a recycled row
        // opens the item it now shows.
        viewHolder.gridview_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转 详情
                Intent intent = new Intent(context, MusicDetailsActivity.class);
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
        TextView textView2 ;
        TextView textView3 ;
        Button but1 ;
        Button but2 ;
    }
}
