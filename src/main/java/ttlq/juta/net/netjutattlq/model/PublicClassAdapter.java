/*
 * Binds public-class entries to publicclass_item rows. The image comes from the first entry of the
 * picture field, cropped and passed through GlideRoundTransform; the title fills one text view,
 * and the pay type chooses a free or paid label for the other. Tapping a row opens
 * PublicClassActivity2 with the video link, the id and a yes/no flag for whether a purchase is
 * needed. Rows are recycled through a tagged ViewHolder.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import ttlq.juta.net.netjutattlq.PublicClassActivity2;
import ttlq.juta.net.netjutattlq.R;
import ttlq.juta.net.netjutattlq.bean.GkkBean;
import ttlq.juta.net.netjutattlq.utils.GlideRoundTransform;

public class PublicClassAdapter extends BaseAdapter {
    private List<GkkBean.DataBean> data ;
    private Context context ;
    public PublicClassAdapter(List<GkkBean.DataBean> data , Context context){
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
        if(data.get(position).getPicture() != null && data.get(position).getPicture().contains(";")){
            String[] array = data.get(position).getPicture().split(";");
            // CenterCrop runs before the rounding transform, so the corners are rounded on the
            // already-cropped bitmap.
            Glide.with(context).load(array[0]).transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context,5)}).into(viewHolder.imageView);
        }else{
            Glide.with(context).load(data.get(position).getPicture()).transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context,4)}).into(viewHolder.imageView);
        }
        try {
            viewHolder.textView1.setText(data.get(position).getTitle());
            // A pay type of 0 shows 免费 and any other value shows 付费; the click handler applies the
            // same test to set isNeedBuy, so the label and the flag agree.
            if(data.get(position).getPaytype()==0){
                viewHolder.textView12.setText("免费");
            }else{
                viewHolder.textView12.setText("付费");
            }
        }catch (Exception e){}
        viewHolder.gridview_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转 详情
                Intent intent = new Intent(context, PublicClassActivity2.class);
                // A missing link is sent as an empty string, so the receiver always finds a
                // videoLink extra.
                if(data.get(position).getVideolink()!=null){
                    intent.putExtra("videoLink",data.get(position).getVideolink().toString());
                }else{
                    intent.putExtra("videoLink","");
                }
                // The id is put without string conversion, so the extra's type follows getId's
                // return type.
                intent.putExtra("id",data.get(position).getId());
                if(data.get(position).getPaytype()==0){
                    intent.putExtra("isNeedBuy","no");
                }else{
                    intent.putExtra("isNeedBuy","yes");
                }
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
