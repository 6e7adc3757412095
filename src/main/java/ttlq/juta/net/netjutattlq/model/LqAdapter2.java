/*
 * Lists booked lessons, each row showing the student's photo, name and date with time range, with
 * two buttons. The first button opens SkypActivity with type "delete" and the order's details, but
 * only while the classflag is "0" or "1"; otherwise it shows a toast that the course has ended.
 * The second asks the server through the "isEnterClass" service whether the class can be entered.
 * When ret is "00000", it opens MgrActivity with the row's fields plus the photo, meeting id and
 * order id from the first element of the reply's data. Requests take the user id and token from
 * the "JuTa" preferences.
 */
package ttlq.juta.net.netjutattlq.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.MgrActivity;
import ttlq.juta.net.netjutattlq.R;
import ttlq.juta.net.netjutattlq.SkypActivity;
import ttlq.juta.net.netjutattlq.bean.EnterClassBean;
import ttlq.juta.net.netjutattlq.bean.EnterClassParam;
import ttlq.juta.net.netjutattlq.bean.KclbBean;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class LqAdapter2 extends BaseAdapter {

    private Context context;

    private List<KclbBean.DataBean> data;

    /**
     * Read at click time, so each request carries the user id and token stored at that moment.
     */
    private SharedPreferences sp;

    public LqAdapter2(List<KclbBean.DataBean> data, Context context) {

        this.data = data;

        this.context = context;

        sp = context.getSharedPreferences("JuTa", Context.MODE_PRIVATE);

    }

    @Override
    public int getCount() {

        // A null list is shown as zero rows instead of failing.
        return data == null ? 0 : data.size();

    }

    @Override
    public Object getItem(int position) {

        return data.get(position);


    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        if (convertView == null) {

            // Inflating with a null parent means the layout_* attributes on the item's root
            // element are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.lq_item2, null, false);

            viewHolder = new ViewHolder();

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.girdviewpickupmachine_img);

            viewHolder.textView1 = (TextView) convertView.findViewById(R.id.txt1);

            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);

            viewHolder.but = (Button) convertView.findViewById(R.id.but);

            viewHolder.but2 = (Button) convertView.findViewById(R.id.but2);


            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }


        // When the photo is null, a reused row shows the layout's default picture instead of the
        // previous row's image.
        if (data.get(position).getStupic() != null) {


            final ImageView img = viewHolder.imageView;

            // The photo is decoded as a centre-cropped bitmap, and setResource wraps it in a
            // circular RoundedBitmapDrawable instead of showing it square.
            Glide.with(context).load(data.get(position).getStupic().toString()).asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    img.setImageDrawable(circularBitmapDrawable);

                }

            });

        } else {

            // Clearing first cancels any load still pending for the position this view showed
            // before, so a late result cannot replace the default picture.
            Glide.clear(viewHolder.imageView);

            viewHolder.imageView.setImageResource(R.drawable.photo);

        }

        // Any exception while setting the texts is swallowed, leaving the row's texts as they
        // were.
        try {

            // For example, a date of "Mon", a start of "9:00" and an end of "9:45" give "Mon
            // 9:00-9:45". Both click handlers build the same string for their time extra.
            viewHolder.textView1.setText(data.get(position).getDate() + " " + data.get(position).getStarttime() + "-" + data.get(position).getEndtime());

            if (data.get(position).getStudentname() != null) {

                viewHolder.txt_name.setText(data.get(position).getStudentname().toString());

            } else {

                // An empty name clears a reused row's previous name.
                viewHolder.txt_name.setText("");

            }

        } catch (Exception e) {

        }


        viewHolder.but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The single | evaluates both comparisons, so a null classflag throws. A value
                // such as "2" reaches the toast instead of opening the page.
                if(data.get(position).getClassflag().equals("0")|data.get(position).getClassflag().equals("1")){

                    Intent intent = new Intent(context, SkypActivity.class);
                    intent.putExtra("type", "delete");
                    // The order id is converted with toString, so every row reaching this branch
                    // must have one.
                    intent.putExtra("id", data.get(position).getOrderid().toString());
                    intent.putExtra("time", data.get(position).getDate() + " " + data.get(position).getStarttime() + "-" + data.get(position).getEndtime());
                    if (data.get(position).getStudentname() != null) {
                        intent.putExtra("name", data.get(position).getStudentname().toString());
                    } else {
                        intent.putExtra("name", "");
                    }
                    // stuPath is an empty string when the row has no photo.
                    if (data.get(position).getStupic()!= null) {
                        intent.putExtra("stuPath", data.get(position).getStupic().toString());
                    } else {
                        intent.putExtra("stuPath", "");
                    }
                    context.startActivity(intent);

                }else{

                    ToastUtil.show(context,"课程已结束!");

                }

            }
        });


        viewHolder.but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EnterClassParam ecp = new EnterClassParam();

                ecp.setMobiletype("1");

                // The row id is the class id that the server checks.
                ecp.setCid(data.get(position).getId());

                String base64Data = Base64Tool.encodedStr(ecp.toString());

                // The URL is the "isEnterClass" service address, then the Base64 of the
                // parameters, then SystemDatas.data built from the user id, token and the current
                // time in milliseconds.
                HelloWordModel.getInstance(context).enterClass(SystemDatas.GetService_URL("isEnterClass") + base64Data + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + ""))
                        .enqueue(new Callback<EnterClassBean>() {
                            @Override
                            public void onResponse(Call<EnterClassBean> call, Response<EnterClassBean> response) {

                                // An HTTP error has no body and is ignored like a failed call.
                                if (response.body() == null) {

                                    return;

                                }

                                // Only ret "00000" opens the class; "10003" logs the user out and
                                // any other code shows the server's message.
                                if (response.body().getRet().equals("00000")) {

                                    Intent intent = new Intent(context, MgrActivity.class);

                                    // The student id comes from the row and must be non-null for
                                    // toString.
                                    intent.putExtra("stuid", data.get(position).getStudentid().toString());

                                    intent.putExtra("id", data.get(position).getId());

                                    intent.putExtra("time", data.get(position).getDate() + " " + data.get(position).getStarttime() + "-" + data.get(position).getEndtime());

                                    if (data.get(position).getStudentname() != null) {

                                        intent.putExtra("name", data.get(position).getStudentname().toString());

                                    } else {

                                        intent.putExtra("name", "");

                                    }

                                    // The photo, meeting id and order id come from the reply's
                                    // first data element, not from the row, so a successful reply
                                    // must carry at least one element. Each missing value is sent
                                    // as an empty string.
                                    if (response.body().getData().get(0).getStupic() != null) {

                                        intent.putExtra("stuPath", response.body().getData().get(0).getStupic().toString());

                                    } else {

                                        intent.putExtra("stuPath", "");

                                    }

                                    if (response.body().getData().get(0).getMeetid() != null) {

                                        intent.putExtra("meetId", response.body().getData().get(0).getMeetid().toString());

                                    } else {

                                        intent.putExtra("meetId", "");

                                    }


                                    if (response.body().getData().get(0).getOrderid() != null) {

                                        intent.putExtra("orderId", response.body().getData().get(0).getOrderid().toString());

                                    } else {

                                        intent.putExtra("orderId", "");

                                    }

                                    context.startActivity(intent);

                                } else if (response.body().getRet().equals("10003")) {

                                    Tools.LoginOutActivity(context);

                                } else {

                                    ToastUtil.show(context, response.body().getMsg());

                                }

                            }

                            // A network failure is ignored, and nothing tells the user the class
                            // did not open.
                            @Override
                            public void onFailure(Call<EnterClassBean> call, Throwable t) {

                            }

                        });


            }
        });


        return convertView;

    }


    /**
     * Caches the row's two buttons, photo and texts so getView finds them through the tag.
     */
    private class ViewHolder {

        Button but;
        Button but2;
        ImageView imageView;
        TextView textView1;
        TextView txt_name;

    }


}
