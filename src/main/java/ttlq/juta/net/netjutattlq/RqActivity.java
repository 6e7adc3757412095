/*
 * Shows the signed-in user's available balance and a grid of grouped earnings for a date picked on
 * a calendar, loaded from a remote service. Startup, every return to the foreground and every
 * calendar pick post a message to the handler, which builds the request from the shared date field
 * and the stored user id and token, then enqueues a Retrofit call. A reply whose msg equals "成功"
 * sets the balance text and replaces the grid adapter, while a ret of "10003" logs the user out.
 * The button handler later parses that balance text to decide whether to open
 * ReturnofincomeActivity.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.XzBean;
import ttlq.juta.net.netjutattlq.bean.XzParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.DateUtil;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class RqActivity extends BaseActivity implements View.OnClickListener{

    private CalendarView calendarView;
    private TextView chooseDate;
    /**
     * Shared by the calendar listener and the handler; each request uses whatever value the field
     * holds when the message is dispatched.
     */
    private String date;
    private SharedPreferences sp;
    private  Button but;
    /**
     * txt_ye holds the balance as bare number text, because onClick parses it with
     * Double.parseDouble.
     */
    private TextView txt_ye,txt_history;
    private LinearLayout ptgroup_back_linear;
    GridView gridView;
    GridViewAdapter gridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rq);
        TtlqApplication.getmInstance().onActivityCreate(this);
        // The "JuTa" preferences supply the user_id and user_token read for every request.
        sp=getSharedPreferences("JuTa",MODE_PRIVATE);
        ptgroup_back_linear= (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        txt_history= (TextView) findViewById(R.id.txt_history);
        txt_ye= (TextView) findViewById(R.id.txt_ye);
        but= (Button) findViewById(R.id.but);

        gridView= (GridView) findViewById(R.id.gridview);

            but.setOnClickListener(this);
        txt_history.setOnClickListener(this);
        ptgroup_back_linear.setOnClickListener(this);

            chooseDate = (TextView) findViewById(R.id.choose_date);
            calendarView = (CalendarView) findViewById(R.id.calendar);
            calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {

                    // CalendarView months are zero-based, so one is added; month index 2 and day 5
                    // become "03" and "05" after zero-padding, giving year-03-05.
                    String monthStr = (month + 1) + "";
                    String day = dayOfMonth + "";
                    if (month + 1 < 10) {
                        monthStr = "0" + monthStr;
                    }

                    if (dayOfMonth < 10) {
                        day = "0" + day;
                    }
                     date = year + "-" + monthStr + "-" + day;
                    ToastUtil.show(RqActivity.this, date);
                    // Reloads the data for the newly picked date.
                    handler.sendEmptyMessage(291);

                }
            });
        // Sets the date before the first message so the first request carries a date.
        date = DateUtil.getNowDate();

        handler.sendEmptyMessage(291);
    }
@Override
protected void onResume() {
    super.onResume();
    // Refreshes on each return to the foreground; together with onCreate, a first start posts two
    // requests.
    handler.sendEmptyMessage(291);
}
    /**
     * Overrides dispatchMessage without checking the message, so any message sent here triggers a
     * request.
     */
    private Handler handler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            XzParam xzParam=new XzParam();
            xzParam.setMobiletype("1");
            xzParam.setTid(sp.getString("user_id",null));
            xzParam.setDate(date);
            // The parameter object's toString text is Base64-encoded and appended to the getXz
            // service URL, followed by SystemDatas.data built from user id, token and the current
            // time in milliseconds.
            String encodedStr= Base64Tool.encodedStr(xzParam.toString());

            // 发送网址对象请求
            HelloWordModel.getInstance(RqActivity.this).getXz(SystemDatas.GetService_URL("getXz")+encodedStr+SystemDatas.data(sp.getString("user_id",null),sp.getString("user_token",null),""+System.currentTimeMillis())).enqueue(new retrofit2.Callback<XzBean>() {
                @Override
                public void onResponse(Call<XzBean> call, Response<XzBean> response) {
                    // Any exception while reading the body, such as a null body or missing field,
                    // is caught and ignored, so the screen keeps its previous values.
                    try {
                        if (response.body().getMsg().equals("成功")){

                            // Only the first salary entry is shown; appending "" turns it into
                            // text.
                            txt_ye.setText(response.body().getData().getResultSalary().get(0).getSalary()+"");
                            // A null or empty list hides the grid; otherwise a new adapter
                            // replaces the old one on each response.
                            if (response.body().getData().getResultSylls()!=null&&response.body().getData().getResultSylls().size()>=1){
                                gridView.setVisibility(View.VISIBLE);
                                gridViewAdapter = new GridViewAdapter(response.body().getData().getResultSylls(), RqActivity.this,sp);
                                gridView.setAdapter(gridViewAdapter);
                                gridViewAdapter.notifyDataSetChanged();
                            }else {
                                gridView.setVisibility(View.GONE);
                            }


                        }else if (response.body().getRet().equals("10003")){
                        // Reached only when msg is not the success text and ret is "10003".
                        Tools.LoginOutActivity(RqActivity.this);
                    }  } catch (Exception e) {
                    }
                }

                // Network failures change nothing on screen.
                @Override
                public void onFailure(Call<XzBean> call, Throwable t) {

                }
            });

        }
    };
    /**
     * Renders each earnings entry as sum with "元", count with "节" and period with "min", reusing
     * views through a ViewHolder stored in the view's tag.
     */
    public class GridViewAdapter extends BaseAdapter {
        private List<XzBean.DataBean.ResultSyllsBean> data;
        private Context context;
        private SharedPreferences sp;
        public GridViewAdapter(List<XzBean.DataBean.ResultSyllsBean> data, Context context, SharedPreferences sp) {
            this.data = data;
            this.context = context;
            this.sp=sp;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // A fresh view is inflated and its three text views looked up once; recycled views
            // take the holder from their tag instead.
            if (convertView==null){
                convertView=LayoutInflater.from(context).inflate(R.layout.gridview_rq_item,null,false);
                holder=new ViewHolder();
                holder.txt_total= (TextView) convertView.findViewById(R.id.txt_total);
                holder.txt_sl= (TextView) convertView.findViewById(R.id.txt_sl);
                holder.txt_sj= (TextView) convertView.findViewById(R.id.txt_sj);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            holder.txt_total.setText(data.get(position).getSum()+"元");
            holder.txt_sl.setText(data.get(position).getCount()+"节");

              // A null period is shown as "0min".
              if (data.get(position).getPeriod() !=null){
                  holder.txt_sj.setText(data.get(position).getPeriod()+"min");
              }else{
                  holder.txt_sj.setText("0"+"min");
              }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        private  class ViewHolder{
            TextView txt_total,txt_sl,txt_sj;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ptgroup_back_linear:
                finish();
                break;
            case R.id.txt_history:
                startActivity(new Intent(RqActivity.this, HistoryActivity.class));
                break;
            case R.id.but:

                // The withdrawal screen opens only when the shown balance is at least 10.0; for
                // example "12.5" opens it and "9.99" shows the toast instead.
                if (Double.parseDouble(txt_ye.getText().toString())>=10.0){
                    Intent intent=new Intent(RqActivity.this,ReturnofincomeActivity.class);
                    // The balance text is passed on unchanged under the extra key "kyye".
                    intent.putExtra("kyye",txt_ye.getText().toString());
                    startActivity(intent);
                }else{
                    ToastUtil.show(RqActivity.this,"可用余额小于10元!");
                }

                break;
        }

    }
}
