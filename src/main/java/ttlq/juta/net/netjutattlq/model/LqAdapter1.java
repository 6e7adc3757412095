/*
 * Lists time slots, each row showing its start-end time, whether it is booked and, for unbooked
 * slots, two controls that delete the slot on the server. A delete builds a DeleteKcParam from the
 * slot id and the stored user id, Base64-encodes its toString, and sends it with the user id,
 * token and current time through HelloWordModel's deleteKc call. When the reply's message is "成功",
 * the adapter posts FirstEvent("refresh") on EventBus so a subscriber can reload the list, shows a
 * toast and disables the row's delete controls; a ret of "10003" logs the user out through
 * Tools.LoginOutActivity.
 */
package ttlq.juta.net.netjutattlq.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.R;
import ttlq.juta.net.netjutattlq.bean.DeleteKcParam;
import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.FirstEvent;
import ttlq.juta.net.netjutattlq.bean.KclbBean;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class LqAdapter1 extends BaseAdapter {

    private Context context;

    private List<KclbBean.DataBean> data;

    /**
     * Read at click time, so each request carries the user id and token stored at that moment.
     */
    private SharedPreferences sp;

    public LqAdapter1(List<KclbBean.DataBean> data, Context context) {

        this.data = data;

        this.context = context;

        // "JuTa" is the private preferences file holding user_id and user_token.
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

            convertView = LayoutInflater.from(context).inflate(R.layout.lq_item1, null, false);

            viewHolder = new ViewHolder();


            viewHolder.img1 = (ImageView) convertView.findViewById(R.id.img1);

            viewHolder.img2 = (ImageView) convertView.findViewById(R.id.img2);

            viewHolder.textView1 = (TextView) convertView.findViewById(R.id.txt1);

            viewHolder.textView2 = (TextView) convertView.findViewById(R.id.txt2);

            viewHolder.textView3 = (TextView) convertView.findViewById(R.id.txt3);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        // For example, a start of "09:00" and an end of "10:00" give "09:00-10:00". String
        // concatenation prints a null part as "null".
        viewHolder.textView1.setText(data.get(position).getStarttime() + "-" + data.get(position).getEndtime());

        // Copied into final locals so the response callbacks can disable the controls of the row
        // that was bound.
        final ImageView img = viewHolder.img2;

        final TextView txt3 = viewHolder.textView3;

        // Only the exact string "1" marks the slot as booked; any other value shows the bookable
        // layout with delete controls. A null flag throws here, so each slot must carry one.
        if (data.get(position).getOrderflag().equals("1")) {

            viewHolder.img1.setImageResource(R.drawable.icon_yuyue_s);

            viewHolder.textView2.setText("已预约");

            viewHolder.textView2.setTextColor(context.getColor(R.color.colorOrange3));

            // Clearing the listeners keeps a recycled row that now shows a booked slot from
            // deleting it.
            viewHolder.img2.setOnClickListener(null);

            viewHolder.textView3.setOnClickListener(null);

        } else {

            viewHolder.img1.setImageResource(R.drawable.icon_yuyue_n);

            viewHolder.textView2.setText("预   约");

            viewHolder.textView2.setTextColor(context.getColor(R.color.colorFont3));

            // Delete listeners are attached only to unbooked rows; booked rows clear them. A row
            // disabled by an earlier delete is enabled again for the slot it now shows.
            viewHolder.img2.setEnabled(true);

            viewHolder.textView3.setEnabled(true);

            // The icon and the text run the same delete, so a change to the request must be made
            // in both listeners.
            viewHolder.img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DeleteKcParam dep = new DeleteKcParam();

                    dep.setMobiletype("1");

                    dep.setCourseid(data.get(position).getId());

                    // If no user id is stored, getString returns null and the request carries a
                    // null tid.
                    dep.setTid(sp.getString("user_id", null));

                    String base64KCStr = Base64Tool.encodedStr(dep.toString());

                    // The URL is the "deleteKc" service address, then the encoded parameters, then
                    // SystemDatas.data built from the user id, token and the current time in
                    // milliseconds as a decimal string.
                    HelloWordModel.getInstance(context).deleteKc(SystemDatas.GetService_URL("deleteKc") + base64KCStr + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {
                        @Override
                        public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {

                            // An HTTP error gives a null body, and the resulting exception is
                            // swallowed here, so such a reply changes nothing on screen.
                            try {

                                // Success is judged by the message text, not by the ret code.
                                if (response.body().getMsg().equals("成功")) {

                                    EventBus.getDefault().post(new FirstEvent("refresh"));

                                    ToastUtil.show(context, "删除成功");

                                    // Both delete controls are disabled after success so the same
                                    // slot is not sent twice from this row, until it is bound again.
                                    img.setEnabled(false);

                                    img.setClickable(false);

                                    txt3.setEnabled(false);

                                    txt3.setClickable(false);

                                } else {

                                    // Any ret other than "10003" on a failed delete is ignored
                                    // without a message.
                                    if (response.body().getRet().equals("10003")) {

                                        Tools.LoginOutActivity(context);

                                    }

                                }

                            } catch (Exception e) {

                            }

                        }

                        // A network failure shows nothing and leaves the controls enabled, so the
                        // user can tap again.
                        @Override
                        public void onFailure(Call<FbkcBean> call, Throwable t) {


                        }
                    });


                }
            });

            // Mirrors the icon's listener; both send the same request for this slot.
            viewHolder.textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DeleteKcParam dep = new DeleteKcParam();

                    dep.setMobiletype("1");

                    dep.setCourseid(data.get(position).getId());

                    dep.setTid(sp.getString("user_id", null));

                    String base64KCStr = Base64Tool.encodedStr(dep.toString());

                    HelloWordModel.getInstance(context).deleteKc(SystemDatas.GetService_URL("deleteKc") + base64KCStr + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {
                        @Override
                        public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {

                            try {

                                if (response.body().getMsg().equals("成功")) {

                                    EventBus.getDefault().post(new FirstEvent("refresh"));

                                    ToastUtil.show(context, "删除成功");

                                    img.setEnabled(false);

                                    img.setClickable(false);

                                    txt3.setEnabled(false);

                                    txt3.setClickable(false);

                                } else {

                                    if (response.body().getRet().equals("10003")) {

                                        Tools.LoginOutActivity(context);

                                    }

                                }

                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onFailure(Call<FbkcBean> call, Throwable t) {


                        }
                    });


                }
            });

        }

        return convertView;

    }


    /**
     * Caches the row's two icons and three texts; img2 and textView3 are the delete controls.
     */
    private class ViewHolder {


        ImageView img1;
        ImageView img2;

        TextView textView1;

        TextView textView2;

        TextView textView3;


    }


}
