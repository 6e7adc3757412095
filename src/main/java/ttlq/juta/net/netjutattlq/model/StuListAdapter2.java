/*
 * Lists students in stulist_item2 rows showing name, organisation name, a sex icon and a circular
 * photo. The type string given to the constructor picks where a tap leads: "0" opens
 * CompanionListActivity, and any other value opens XxkcjlActivity. The row's button and the row
 * itself both start that screen with the same id, photo path, name, sex and organisation extras.
 * Rows are recycled through a ViewHolder kept as the view's tag, and every getView call rebinds
 * the text, the icon, the image and both listeners.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import ttlq.juta.net.netjutattlq.CompanionListActivity;
import ttlq.juta.net.netjutattlq.R;
import ttlq.juta.net.netjutattlq.XxkcjlActivity;
import ttlq.juta.net.netjutattlq.bean.GetStuListBean2;

public class StuListAdapter2 extends BaseAdapter {
    private List<GetStuListBean2.DataBean> data ;
    private Context context ;
    /**
     * Read only inside the click handlers; it must be non-null by then, since equals is called on
     * it.
     */
    private String type ;
    public StuListAdapter2(List<GetStuListBean2.DataBean> data, Context context, String type){
        this.data = data ;
        this.context = context ;
        this.type = type ;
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
        // Inflated once per row view; later calls with a recycled view take the holder from its
        // tag.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.stulist_item2,null,false) ; //加载布局
            viewHolder = new ViewHolder() ;
            viewHolder.linear = (RelativeLayout) view.findViewById(R.id.linear) ;
            viewHolder.textView1 = (TextView) view.findViewById(R.id.txt);
            viewHolder.img = (ImageView) view.findViewById(R.id.img);
            viewHolder.img_sex = (ImageView) view.findViewById(R.id.img_sex);
            viewHolder.txt_orgname = (TextView) view.findViewById(R.id.txt_orgname);
            viewHolder.but = (Button) view.findViewById(R.id.but);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag() ;
        }
        //重新设置图片 名字  图片 名字
        try {
            viewHolder.textView1.setText(data.get(position).getName());
            viewHolder.txt_orgname.setText(data.get(position).getOrgname());
        }catch (Exception e){}
        try {
            // Only the string "0" selects icon_nv; null, "1" or any other value shows icon_nan.
            // Every branch sets an image, so a recycled row does not keep the previous student's
            // icon.
            if(data.get(position).getSex()==null){
                viewHolder.img_sex.setImageResource(R.drawable.icon_nan);
            }else if(data.get(position).getSex().equals("0")){
                viewHolder.img_sex.setImageResource(R.drawable.icon_nv);
            }else{
                viewHolder.img_sex.setImageResource(R.drawable.icon_nan);
            }
        }catch (Exception e){
        }
        // A final local lets the anonymous target capture it; setResource then wraps the
        // center-cropped bitmap in a circular RoundedBitmapDrawable instead of showing it square.
        final ImageView img = viewHolder.img ;
        Glide.with(context).load(data.get(position).getPicpath()).asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                roundedBitmapDrawable.setCircular(true);
                img.setImageDrawable(roundedBitmapDrawable);
            }
        });
        // The button and the row run the same code, so tapping either one opens the same screen;
        // each click tests type at the moment it happens.
        viewHolder.but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A type of "0" leads to CompanionListActivity; "1", "" or any other value leads
                // to XxkcjlActivity.
                if(type.equals("0")){
                    try {
                        Intent intent = new Intent(context, CompanionListActivity.class);
                        intent.putExtra("stuid",data.get(position).getId());
                        // A null path, name, sex or organisation goes on as a missing extra.
                        intent.putExtra("stuPath",data.get(position).getPicpath());
                        intent.putExtra("stuName",data.get(position).getName());
                        intent.putExtra("stuSex",data.get(position).getSex());
                        intent.putExtra("stuOrgName",data.get(position).getOrgname());
                        context.startActivity(intent);
                    }catch (Exception e){

                    }
                }else{
                    try{
                        // Same extras as the "0" branch; only the target activity differs.
                        Intent intent = new Intent(context, XxkcjlActivity.class);
                        intent.putExtra("stuid",data.get(position).getId());
                        intent.putExtra("stuPath",data.get(position).getPicpath());
                        intent.putExtra("stuName",data.get(position).getName());
                        intent.putExtra("stuSex",data.get(position).getSex());
                        intent.putExtra("stuOrgName",data.get(position).getOrgname());
                        context.startActivity(intent);
                    }catch (Exception e){}

                }
            }
        });
        // Listeners are set on each bind, so the captured position matches the student the
        // recycled row now shows.
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This repeats the button's branching, so a change to one handler must be copied
                // to the other to keep both taps alike.
                if(type.equals("0")){
                    try {
                        Intent intent = new Intent(context, CompanionListActivity.class);
                        intent.putExtra("stuid",data.get(position).getId());
                        intent.putExtra("stuPath",data.get(position).getPicpath());
                        intent.putExtra("stuName",data.get(position).getName());
                        intent.putExtra("stuSex",data.get(position).getSex());
                        intent.putExtra("stuOrgName",data.get(position).getOrgname());
                        context.startActivity(intent);
                    }catch (Exception e){

                    }
                }else{
                    try {
                        Intent intent = new Intent(context, XxkcjlActivity.class);
                        intent.putExtra("stuid",data.get(position).getId());
                        intent.putExtra("stuPath",data.get(position).getPicpath());
                        intent.putExtra("stuName",data.get(position).getName());
                        intent.putExtra("stuSex",data.get(position).getSex());
                        intent.putExtra("stuOrgName",data.get(position).getOrgname());
                        context.startActivity(intent);
                    }catch (Exception e){}
                }

            }
        });
        return view;
    }
    private class ViewHolder{
        TextView textView1 ;
        ImageView img ;
        RelativeLayout linear ;
        ImageView img_sex ;
        TextView txt_orgname ;
        Button but ;
    }
}
