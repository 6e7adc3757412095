/*
 * Shows one teacher's profile and that teacher's lessons for a chosen day in a seven-day strip,
 * and lets the user recommend a lesson to a student. onCreate reads the teacher id, message id and
 * student id from the intent, builds the day strip in initViews, then posts 0x1234 to load the
 * profile. Choosing a day goes through SetBackground, which stores the date in selectedDate and
 * posts 0x123 to reload the lesson list; initViews does this once for today's cell. The inner
 * adapter draws each lesson, and tapping its icon or label sends a recommendation that, on
 * success, posts 0x123 again. Every request carries a Base64-encoded parameter object plus the
 * user id and token kept in the "JuTa" preferences.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.GetTjlsDetailsParam;
import ttlq.juta.net.netjutattlq.bean.KclbBean;
import ttlq.juta.net.netjutattlq.bean.KclbParam;
import ttlq.juta.net.netjutattlq.bean.TeachertjKcParam;
import ttlq.juta.net.netjutattlq.bean.TjlsDetailsBean;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.DateUtil;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class TjlsDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Lesson list for the selected day; it is hidden in favour of txt_wk whenever there are no
     * lessons or the load fails.
     */
    private ListView lv;
    private ImageView img;
    private TextView txt_jg, txt_sex, txt_jj, txt_zhpj, txt_name2, txt_name3;
    /**
     * Holds a yyyy-MM-dd string taken from arrDate or from DateUtil.getNowDate, and is sent as the
     * date of both the profile request and the lesson request.
     */
    public String selectedDate;//查询时间;
    /**
     * txt7 and txt1 to txt6 show day-of-month numbers and the txt_rq fields the matching weekday
     * names; txt7 is today (index 0), and txt1 to txt6 are one to six days later.
     */
    private TextView txt7, txt1, txt2, txt3, txt4, txt5, txt6, txt_rq7, txt_rq1, txt_rq2, txt_rq3, txt_rq4, txt_rq5, txt_rq6; //日期;
    private TextView txt_wk;//无课时显示；
    //查询日期相关；
    String[] arrDate = new String[7];
    /**
     * Filled by print(): arrDate holds yyyy-MM-dd, arrWeek the short weekday name and arrDate_RQ
     * the two-digit day, and index i in all three is the day i days after today. All three stay
     * null until print() runs.
     */
    String[] arrWeek = new String[7];
    String[] arrDate_RQ = new String[7];
    /**
     * The seven day cells in index order 0 to 6, so a cell's position here matches the index its
     * click passes to SetBackground.
     */
    private TextView[] txt_sz;//设置颜色背景
    /**
     * Replaced by a new adapter on every lesson load instead of being updated in place.
     */
    private LqAdapter1_Tjlsxq lqAdapter1;
    private SharedPreferences sp;
    private LinearLayout ptgroup_back_linear;
    /**
     * Teacher id from the "id" intent extra, sent as tid in both handler requests; null if the
     * extra is missing.
     */
    private String id;
    /**
     * onCreate overwrites this with the "Sid" extra, so it is null, not the empty string set here,
     * when the extra is absent.
     */
    private String sid = "";//学生id;
    /**
     * Also overwritten in onCreate, from the "MsgId" extra, and sent as messageid with each
     * recommendation.
     */
    private String msgId = "";//消息id;

    /**
     * Two message codes share this handler. 0x1234 loads the profile once from onCreate, and 0x123
     * reloads the lesson list for the date held in selectedDate. Both run on the thread that created
     * the handler, so views can be touched directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // super runs handleMessage, which this handler does not override, so all of the work
            // is in the switch below.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0x1234:
                    GetTjlsDetailsParam param = new GetTjlsDetailsParam();
                    param.setMobiletype("1");
                    // Fallback for the case where no day has been chosen yet. initViews already
                    // sets selectedDate before 0x123 is first sent, so this only matters if
                    // selectedDate is reset to null somewhere else.
                    if (selectedDate == null) {
                        selectedDate = DateUtil.getNowDate();
                    }
                    param.setDate(selectedDate);
                    param.setTid(id);
                    // The parameter object's toString is Base64-encoded and placed between the
                    // endpoint's service URL and the trailer built from user id, token and the
                    // current time in milliseconds.
                    String detailsEncodedStr = Base64Tool.encodedStr(param.toString());
                    HelloWordModel.getInstance(TjlsDetailActivity.this).getTjlsDetails(SystemDatas.GetService_URL("getTjLsDetails") + detailsEncodedStr + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), "" + System.currentTimeMillis())).enqueue(new retrofit2.Callback<TjlsDetailsBean>() {
                        @Override
                        public void onResponse(Call<TjlsDetailsBean> call, Response<TjlsDetailsBean> response) {
                            try {
                                // Any null on the chain from body() down, including a null body,
                                // throws into the empty catch and leaves the profile views
                                // unchanged.
                                if (response.body().getMsg().equals("成功")) {
                                    if (response.body().getData().getResultTeachList().getPicpath() != null) {
                                        // Glide loads the picture as a bitmap and center-crops it;
                                        // setResource then wraps it in a circular
                                        // RoundedBitmapDrawable before it reaches img.
                                        Glide.with(TjlsDetailActivity.this).load(response.body().getData().getResultTeachList().getPicpath().toString())
                                                .asBitmap()
                                                .centerCrop()
                                                .into(new BitmapImageViewTarget(img) {
                                                    @Override
                                                    protected void setResource(Bitmap resource) {
                                                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                                        circularBitmapDrawable.setCircular(true);
                                                        img.setImageDrawable(circularBitmapDrawable);
                                                    }
                                                });
                                    }
                                    if (response.body().getData().getResultTeachList().getName() != null && !response.body().getData().getResultTeachList().getName().equals("")) {
                                        txt_name2.setText(response.body().getData().getResultTeachList().getName());
                                    } else {
                                        txt_name2.setText("暂无姓名");
                                    }
                                    if (response.body().getData().getResultTeachList().getOrgname() != null && !response.body().getData().getResultTeachList().getOrgname().equals("")) {
                                        txt_jg.setText(response.body().getData().getResultTeachList().getOrgname().toString());
                                    } else {
                                        txt_jg.setText("暂无机构");
                                    }
                                    // Concatenating with "" turns a null sex into "null", so only
                                    // the value "1" gives 男 and everything else, null included,
                                    // gives 女.
                                    if ((response.body().getData().getResultTeachList().getSex() + "").equals("1")) {
                                        txt_sex.setText("男");
                                    } else {
                                        txt_sex.setText("女");
                                    }
                                    if (response.body().getData().getResultTeachList().getIntroduct() != null) {
                                        txt_jj.setText(response.body().getData().getResultTeachList().getIntroduct().toString());
                                    } else {
                                        txt_jj.setText("暂无简介");
                                    }
                                    // Uses the name as returned, without the 暂无姓名 fallback that
                                    // txt_name2 gets above.
                                    txt_name3.setText(response.body().getData().getResultTeachList().getName() + "老师的课表");
                                    // Shown as returned, with no fallback text.
                                    txt_zhpj.setText(response.body().getData().getResultTeachList().getEvaluate());
                                } else {
                                    // Ret 10003 sends the user out through Tools.LoginOutActivity;
                                    // any other failure code leaves the views as they were.
                                    if (response.body().getRet().equals("10003")) {
                                        Tools.LoginOutActivity(TjlsDetailActivity.this);

                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        // A network failure leaves the profile views at whatever they showed
                        // before.
                        @Override
                        public void onFailure(Call<TjlsDetailsBean> call, Throwable t) {

                        }
                    });
                    break;
                // Every outcome that does not log the user out replaces the adapter or hides lv, so
                // the previous day's lessons never stay visible. An empty or missing list, or a
                // failed call, shows txt_wk instead of lv.
                case 0x123:    //查询所选日期课表的handler
                    KclbParam kclbParam = new KclbParam();
                    kclbParam.setMobiletype("1");
                    if (selectedDate == null) {
                        selectedDate = DateUtil.getNowDate();
                    }

                    kclbParam.setDate(selectedDate);
                    kclbParam.setTid(id);
                    // Same encoding scheme as the profile request, against the getKclb endpoint.
                    String kclbEncodedStr = Base64Tool.encodedStr(kclbParam.toString());
                    HelloWordModel.getInstance(TjlsDetailActivity.this).getKclb(SystemDatas.GetService_URL("getKclb") + kclbEncodedStr + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), "" + System.currentTimeMillis()))
                            .enqueue(new retrofit2.Callback<KclbBean>() {
                                @Override
                                public void onResponse(Call<KclbBean> call, Response<KclbBean> response) {
                                    try {
                                        if (response.body().getMsg().equals("成功")) {
                                            // This requires at least one lesson. A null list goes
                                            // to the else branch, where the new adapter counts it as
                                            // empty.
                                            if (response.body().getData() != null && response.body().getData().size() >= 1) {
                                                // A fresh adapter holding this day's list is set on
                                                // lv each time.
                                                lqAdapter1 = new LqAdapter1_Tjlsxq(response.body().getData(), TjlsDetailActivity.this);
                                                lv.setAdapter(lqAdapter1);
                                                lqAdapter1.notifyDataSetChanged();
                                                lv.setVisibility(View.VISIBLE);
                                                txt_wk.setVisibility(View.GONE);
                                            } else {
                                                // The adapter is still replaced, so rows from the
                                                // previously chosen day are dropped even though lv
                                                // is hidden.
                                                lqAdapter1 = new LqAdapter1_Tjlsxq(response.body().getData(), TjlsDetailActivity.this);
                                                lv.setAdapter(lqAdapter1);
                                                lqAdapter1.notifyDataSetChanged();
                                                lv.setVisibility(View.GONE);
                                                txt_wk.setVisibility(View.VISIBLE);
                                            }

                                        } else {
                                            if (response.body().getRet().equals("10003")) {
                                                Tools.LoginOutActivity(TjlsDetailActivity.this);

                                            } else {
                                                // The data here may be null; the adapter's getCount
                                                // reports 0 for it.
                                                lqAdapter1 = new LqAdapter1_Tjlsxq(response.body().getData(), TjlsDetailActivity.this);
                                                lv.setAdapter(lqAdapter1);
                                                lqAdapter1.notifyDataSetChanged();
                                                lv.setVisibility(View.GONE);
                                                txt_wk.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Reached for a null body or message; lv is hidden but
                                        // keeps whichever adapter it had.
                                        lv.setVisibility(View.GONE);
                                        txt_wk.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onFailure(Call<KclbBean> call, Throwable t) {
                                    // A network failure is shown the same way as a day with no
                                    // lessons.
                                    lv.setVisibility(View.GONE);
                                    txt_wk.setVisibility(View.VISIBLE);
                                }
                            });
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tjlsdetails);
        // Registers this activity with the application object before any views are used.
        TtlqApplication.getmInstance().onActivityCreate(this);
        // Same preferences file the adapter opens; user_id and user_token from it go into every
        // request.
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        id = getIntent().getStringExtra("id");
        msgId = getIntent().getStringExtra("MsgId");
        sid = getIntent().getStringExtra("Sid");
        // initViews must run first: it finds the views the handler writes to and posts 0x123,
        // which is therefore queued ahead of the 0x1234 sent next.
        initViews();
        handler.sendEmptyMessage(0x1234);
    }

    /**
     * Finds the views, wires the click listeners, selects today's cell and labels the seven-day
     * strip.
     */
    private void initViews() {
        lv = (ListView) findViewById(R.id.lv);
        img = (ImageView) findViewById(R.id.img);
        txt_wk = (TextView) findViewById(R.id.txt_wk);
        txt_jg = (TextView) findViewById(R.id.txt_jg);
        txt_sex = (TextView) findViewById(R.id.txt_sex);
        txt_jj = (TextView) findViewById(R.id.txt_jj);
        txt_zhpj = (TextView) findViewById(R.id.txt_zhpj);
        txt_name2 = (TextView) findViewById(R.id.txt_name2);
        txt_name3 = (TextView) findViewById(R.id.txt_name3);
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        ptgroup_back_linear.setOnClickListener(this);
        txt7 = (TextView) findViewById(R.id.txt7);
        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt4 = (TextView) findViewById(R.id.txt4);
        txt5 = (TextView) findViewById(R.id.txt5);
        txt6 = (TextView) findViewById(R.id.txt6);
        txt_sz = new TextView[]{
                txt7, txt1, txt2, txt3, txt4, txt5, txt6
        };
        txt_rq7 = (TextView) findViewById(R.id.txt_rq7);
        txt_rq1 = (TextView) findViewById(R.id.txt_rq1);
        txt_rq2 = (TextView) findViewById(R.id.txt_rq2);
        txt_rq3 = (TextView) findViewById(R.id.txt_rq3);
        txt_rq4 = (TextView) findViewById(R.id.txt_rq4);
        txt_rq5 = (TextView) findViewById(R.id.txt_rq5);
        txt_rq6 = (TextView) findViewById(R.id.txt_rq6);
        txt7.setOnClickListener(this);
        txt1.setOnClickListener(this);
        txt2.setOnClickListener(this);
        txt3.setOnClickListener(this);
        txt4.setOnClickListener(this);
        txt5.setOnClickListener(this);
        txt6.setOnClickListener(this);
        // SetBackground below replaces this value at once.
        selectedDate = DateUtil.getNowDate();

        // This call comes before print(), so arrDate is still all null and selectedDate becomes
        // null; when the queued 0x123 message runs, its fallback uses today's date. Later clicks
        // happen after print() and get real dates.
        SetBackground("0", txt7);
        print();
        // The empty catch keeps a failure here from stopping activity creation; the cells then
        // keep their layout text.
        try {
            txt7.setText(arrDate_RQ[0]);
            txt1.setText(arrDate_RQ[1]);
            txt2.setText(arrDate_RQ[2]);
            txt3.setText(arrDate_RQ[3]);
            txt4.setText(arrDate_RQ[4]);
            txt5.setText(arrDate_RQ[5]);
            txt6.setText(arrDate_RQ[6]);
            txt_rq7.setText(arrWeek[0]);
            txt_rq1.setText(arrWeek[1]);
            txt_rq2.setText(arrWeek[2]);
            txt_rq3.setText(arrWeek[3]);
            txt_rq4.setText(arrWeek[4]);
            txt_rq5.setText(arrWeek[5]);
            txt_rq6.setText(arrWeek[6]);
        } catch (Exception e) {
        }
    }

    //打印出日期和星期
    public void print() {
        Calendar c = Calendar.getInstance();
        int today_Date = c.get(Calendar.DATE);
        //打印七天的数据
        for (int i = 0; i < 7; i++) {
            // Sets the day-of-month to today plus i; the default lenient Calendar turns a day past
            // the month's end into a day of a later month when getTime is called. On the 30th of a
            // 31-day month, i of 1 gives the 31st and i of 2 gives the 1st of the next month.
            c.set(Calendar.DATE, today_Date + i);
            // "EE" yields the short weekday name in the device's default locale, which the split
            // takes from after the space.
            SimpleDateFormat st = new SimpleDateFormat("yyyy-MM-dd EE");
            st.format(c.getTime());
            String[] datas_Time = st.format(c.getTime()).split(" ");
            arrDate[i] = datas_Time[0];//yyyy-MM-dd
            arrWeek[i] = datas_Time[1];//星期
            //转化format 输出dd类型
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            String dateString = dayFormat.format(c.getTime());
            arrDate_RQ[i] = dateString;
        }
    }

    @Override
    public void onClick(View v) {
        // The back control closes the screen; each day cell passes its index in txt_sz, with txt7
        // being index 0 for today.
        switch (v.getId()) {
            case R.id.ptgroup_back_linear:
                finish();
                break;
            case R.id.txt1:
                SetBackground("1", txt1);
                break;
            case R.id.txt2:
                SetBackground("2", txt2);
                break;
            case R.id.txt3:
                SetBackground("3", txt3);
                break;
            case R.id.txt4:
                SetBackground("4", txt4);
                break;
            case R.id.txt5:
                SetBackground("5", txt5);
                break;
            case R.id.txt6:
                SetBackground("6", txt6);
                break;
            case R.id.txt7:
                SetBackground("0", txt7);
                break;
        }
    }

    /**
     * Resets every day cell to white text on rounded20, highlights the chosen one in orange on
     * rounded19, then maps n to a date and posts 0x123. For n "3", selectedDate becomes
     * arrDate[3], the day three days after today. n must parse to 0 through 6.
     */
    private void SetBackground(String n, TextView txt) {
        for (int i = 0; i < txt_sz.length; i++) {
            txt_sz[i].setTextColor(getResources().getColor(R.color.white));
            txt_sz[i].setBackground(getResources().getDrawable(R.drawable.rounded20));
        }
        txt.setTextColor(getResources().getColor(R.color.colorOrange3));
        txt.setBackground(getResources().getDrawable(R.drawable.rounded19));
        selectedDate = arrDate[Integer.parseInt(n)];
        handler.sendEmptyMessage(0x123);
    }

    /**
     * Renders each lesson as a time range plus a booking icon and label; both send a
     * recommendation of that lesson for the student sid.
     */
    public class LqAdapter1_Tjlsxq extends BaseAdapter {
        private Context context;
        /**
         * Opened from the passed context on the same "JuTa" file as the activity, for the user id
         * and token of recommendation requests.
         */
        private SharedPreferences sp;

        public LqAdapter1_Tjlsxq(List<KclbBean.DataBean> data, Context context) {
            this.data = data;
            this.context = context;
            sp = context.getSharedPreferences("JuTa", Context.MODE_PRIVATE);
        }

        /**
         * The list handed in by the handler; it may be null when the server returned none.
         */
        private List<KclbBean.DataBean> data;

        @Override
        public int getCount() {
            // A null list counts as empty.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            // position must lie within data.
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated only when ListView offers no recycled view; a recycled one already
            // carries its ViewHolder as its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.lq_item1, null, false);
                holder = new ViewHolder();
                holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
                holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
                holder.textView1 = (TextView) convertView.findViewById(R.id.txt1);
                holder.textView2 = (TextView) convertView.findViewById(R.id.txt2);
                holder.textView3 = (TextView) convertView.findViewById(R.id.txt3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // A null orderflag throws into the empty catch after this time text is set, so the
                // icon and label keep whatever that view showed before.
                holder.textView1.setText(data.get(position).getStarttime() + "-" + data.get(position).getEndtime());
                ImageView img2 = holder.img2;
                TextView textView3 = holder.textView3;
                // orderflag "1" marks the lesson as booked, shown in orange with icon_yuyue_s; any
                // other value shows the bookable state.
                if (data.get(position).getOrderflag().equals("1")) {
                    holder.img1.setImageResource(R.drawable.icon_yuyue_s);
                    holder.textView2.setText("已预约");
                    holder.textView2.setTextColor(context.getColor(R.color.colorOrange3));
                } else {
                    holder.img1.setImageResource(R.drawable.icon_yuyue_n);
                    holder.textView2.setText("预   约");
                    holder.textView2.setTextColor(context.getColor(R.color.colorFont3));
                }
            } catch (Exception e) {

            }
            // Listeners are set on every getView call, so a recycled row's icon and label act on
            // the lesson at the current position, not the one it showed before.
            holder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recommendation needs a student id of at least two characters. A missing
                    // "Sid" extra leaves sid null, which asks for a student too.
                    if (sid != null && sid.length() >= 2) {
                        TeachertjKcParam param = new TeachertjKcParam();
                        param.setMobiletype("1");
                        param.setSid(sid);
                        // The lesson's id goes out as syllabusid, together with the student and
                        // message ids.
                        param.setSyllabusid(data.get(position).getId());
                        param.setMessageid(msgId);
                        String encodedStr = Base64Tool.encodedStr(param.toString());
                        HelloWordModel.getInstance(context).insertTeacherTjKc(SystemDatas.GetService_URL("insertTeacherTjKc") + encodedStr + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), "" + System.currentTimeMillis())).enqueue(new Callback<FbkcBean>() {
                            @Override
                            public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                // An empty body, as Retrofit gives for a non-2xx response, shows a
                                // failure toast.
                                if (response.body() == null) {
                                    ToastUtil.show(TjlsDetailActivity.this, "推荐失败!");
                                    return;
                                }
                                try {
                                    // contains is used here, so any message that includes 成功
                                    // counts as success.
                                    if (response.body().getMsg().contains("成功")) {
                                        ToastUtil.show(TjlsDetailActivity.this, "推荐成功!");
                                        // Reloads the lessons for the same selectedDate so the new
                                        // booking state is shown.
                                        handler.sendEmptyMessage(0x123);
                                    } else {
                                        // Any other failure code shows nothing.
                                        if (response.body().getRet().equals("10003")) {
                                            Tools.LoginOutActivity(TjlsDetailActivity.this);
                                        }
                                    }
                                } catch (Exception e) {
                                    // This catch runs when the message or ret is null.
                                    ToastUtil.show(TjlsDetailActivity.this, response.body().getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<FbkcBean> call, Throwable t) {
                                // A network failure shows the same failure toast as an empty body.
                                ToastUtil.show(TjlsDetailActivity.this, "推荐失败!");
                            }
                        });
                    } else {
                        ToastUtil.show(TjlsDetailActivity.this, "请先选择学生!");
                    }
                }
            });
            // The label repeats the icon's recommendation flow with the same checks and handling.
            holder.textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sid != null && sid.length() >= 2) {
                        TeachertjKcParam param = new TeachertjKcParam();
                        param.setMobiletype("1");
                        param.setSid(sid);
                        param.setSyllabusid(data.get(position).getId());
                        param.setMessageid(msgId);
                        String encodedStr = Base64Tool.encodedStr(param.toString());

                        HelloWordModel.getInstance(context).insertTeacherTjKc(SystemDatas.GetService_URL("insertTeacherTjKc") + encodedStr + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), "" + System.currentTimeMillis())).enqueue(new Callback<FbkcBean>() {
                            @Override
                            public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                if (response.body() == null) {
                                    ToastUtil.show(TjlsDetailActivity.this, "推荐失败!");
                                    return;
                                }
                                try {
                                    if (response.body().getMsg().contains("成功")) {
                                        ToastUtil.show(TjlsDetailActivity.this, "推荐成功!");
                                        handler.sendEmptyMessage(0x123);
                                    } else {
                                        if (response.body().getRet().equals("10003")) {
                                            Tools.LoginOutActivity(TjlsDetailActivity.this);
                                        }
                                    }
                                } catch (Exception e) {
                                    ToastUtil.show(TjlsDetailActivity.this, response.body().getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<FbkcBean> call, Throwable t) {
                                ToastUtil.show(TjlsDetailActivity.this, "推荐失败!");
                            }
                        });
                    } else {
                        ToastUtil.show(TjlsDetailActivity.this, "请先选择学生!");
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's views so recycled rows skip findViewById; img2 and textView3 are looked
         * up but not written in getView.
         */
        private class ViewHolder {
            ImageView img1, img2;
            TextView textView1, textView2, textView3;
        }

    }
}
