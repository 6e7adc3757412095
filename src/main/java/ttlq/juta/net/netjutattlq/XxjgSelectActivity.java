/*
 * Multi-select list of organizations fetched from the "getDgJgLb" service. onCreate reads the
 * names and ids already chosen from the intent, then sends a message whose handler builds and
 * enqueues the request. The reply fills map, which records for each row index whether it is
 * checked, preselecting rows whose name matches a passed-in name, and then binds NewsAdapter. The
 * adapter's checkboxes flip entries in that same map. Save joins the checked rows' names and ids
 * with commas and returns them as "selectjgname" and "selectjgid", so it needs a successful reply
 * first.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.DgOrgBean;
import ttlq.juta.net.netjutattlq.bean.MsgParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class XxjgSelectActivity extends BaseActivity implements
        OnClickListener {
    private TextView txt_xx;
    private ListView lv;
    private SharedPreferences sp;
    /**
     * Holds the last successful reply; Save reads names and ids from it by row index.
     */
    private DgOrgBean dgOrgBean;
    private NewsAdapter newsAdapter;
    /**
     * Row position as a decimal string mapped to "0" (unchecked) or "1" (checked); it must hold
     * one key per row from 0 up, because getView and Save look entries up by index.
     */
    private Map<String, String> map=new HashMap<>();

    private LinearLayout xb_back_linear;
    private TextView xb_save;
    /**
     * Replaced in onCreate by the "orgname" intent extra, read below as a comma-separated list of
     * names.
     */
    private String orgName = "";//传递过来的值，表示当前已选的教育机构名称
    private String orgId = "";//传递过来的值，表示当前已选的教育机构ID

    /**
     * dispatchMessage is overridden, so every message sent here starts a request, whatever its
     * what value.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            MsgParam msgParam = new MsgParam();
            msgParam.setMobiletype("1");
            msgParam.setTid(sp.getString("user_id", null));
            String values = Base64Tool.encodedStr(msgParam.toString());
            // The URL is the service path, plus the Base64 parameters, plus SystemDatas.data built
            // from the stored user id, token and current time in milliseconds.
            HelloWordModel
                    .getInstance(XxjgSelectActivity.this)
                    .getDxXxJg(
                            SystemDatas.GetService_URL("getDgJgLb")
                                    + values
                                    + SystemDatas.data(
                                    sp.getString("user_id", null),
                                    sp.getString("user_token", null), System.currentTimeMillis()
                                            + ""))
                    .enqueue(new retrofit2.Callback<DgOrgBean>() {
                        @Override
                        public void onResponse(Call<DgOrgBean> call,
                                               Response<DgOrgBean> response) {
                            // Any exception while handling the reply, such as a null body or a
                            // null orgname, is swallowed and leaves the list without an adapter.
                            try {
                                if (response.body().getMsg().equals("成功")) {
                                    // A null or empty list shows the empty-state text instead of
                                    // the list.
                                    if (response.body().getData()!=null && response.body().getData().size() >= 1) {
                                        dgOrgBean=response.body();
                                        // 已选机构名称，用于预先勾选
                                        String[] selectedNames=null;
                                        // Example: "A,B" gives ["A","B"], "A" gives ["A"], and ""
                                        // leaves selectedNames null, so nothing is preselected.
                                        if(!orgName.equals("") && orgName.contains(",")){
                                            selectedNames = orgName.split(",");
                                        }else if(!orgName.equals("") && orgName.length()>=1){
                                            selectedNames = new String[1];
                                            selectedNames[0] = orgName;
                                        }
                                        for (int i = 0; i < response.body().getData().size(); i++) {
                                            // Each row starts unchecked and becomes "1" only on an
                                            // exact, case-sensitive name match.
                                            map.put(i+"","0");
                                            if (selectedNames!=null) {
                                                for (int j = 0; j < selectedNames.length; j++) {
                                                    if(response.body().getData().get(i).getOrgname().equals(selectedNames[j])){
                                                        map.put(i+"","1");
                                                    }
                                                }
                                            }
                                            // The adapter is built once, after the last row's map
                                            // entry exists; for 3 rows that happens at i == 2, so
                                            // getView never meets a missing key.
                                            if (i==response.body().getData().size()-1) {
                                                newsAdapter = new NewsAdapter(response
                                                        .body().getData(),
                                                        XxjgSelectActivity.this);
                                                lv.setAdapter(newsAdapter);
                                                newsAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        txt_xx.setVisibility(View.VISIBLE);
                                        lv.setVisibility(View.GONE);
                                    }
                                } else if (response.body().getRet()
                                        .equals("10003")) {
                                    Tools.LoginOutActivity(XxjgSelectActivity.this);
                                } else {
                                    txt_xx.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        }

                        // A network failure leaves the list empty and does not show the
                        // empty-state text.
                        @Override
                        public void onFailure(Call<DgOrgBean> call,
                                              Throwable t) {
                        }
                    });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxjgselect);
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = getSharedPreferences("JuTa", Context.MODE_PRIVATE);

        orgName = getIntent().getStringExtra("orgname");
        orgId = getIntent().getStringExtra("orgid");

        lv = (ListView) findViewById(R.id.lv);
        txt_xx = (TextView) findViewById(R.id.txt_xx);
        xb_back_linear = (LinearLayout) findViewById(R.id.xb_back_linear);
        xb_save = (TextView) findViewById(R.id.xb_save);
        xb_back_linear.setOnClickListener(this);
        xb_save.setOnClickListener(this);
        // Starts loading; the handler does not read the message's what value.
        handler.sendEmptyMessage(0x123);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xb_back_linear:// 返回
                finish();
                break;
            case R.id.xb_save:// 完成
                // Builds both strings in one pass and trims the trailing comma at the last index:
                // with rows 0 and 2 of 3 checked, name goes from "A,C," to "A,C". With none
                // checked, substring(0, -1) throws, the toast appears and break leaves the for
                // loop. With an empty map the loop never runs and nothing happens.
                String id="";
                String name="";
                for (int i = 0; i < map.size(); i++) {
                    if (map.get(i+"").equals("1")) {
                        name+=dgOrgBean.getData().get(i).getOrgname()+",";
                        id+=dgOrgBean.getData().get(i).getId()+",";
                    }
                    if (i == map.size()-1) {
                        try {
                            name=name.substring(0, name.length()-1);
                            id=id.substring(0, id.length()-1);
                        } catch (Exception e) {
                            ToastUtil.show(XxjgSelectActivity.this,"至少选择一个教育机构!");
                            break;
                        }
                        try {
                            Intent intent = new Intent();
                            intent.putExtra("selectjgname", name);
                            intent.putExtra("selectjgid", id);
                            // Names and ids are appended in the same row order, so the nth name
                            // matches the nth id.
                            setResult(RESULT_OK, intent);
                            finish();
                        } catch (Exception e) {
                            ToastUtil.show(XxjgSelectActivity.this,"至少选择一个教育机构!");
                        }

                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Inner class so it can read and write the activity's map; data is the reply's list, in the
     * same order as the map keys.
     */
    public class NewsAdapter extends BaseAdapter {
        private Context context;// 运行上下文
        private List<DgOrgBean.DataBean> data;

        public NewsAdapter(List<DgOrgBean.DataBean> data,
                           Context context) {

            this.data = data;
            this.context = context;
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
        public long getItemId(int position) {
            // The position doubles as the id, matching the map keys.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder = null;
            //不存在缓存的情况下
            if (convertView == null) {
                // Inflated with a null parent, so the item root's layout parameters are not
                // applied against the list.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.dgjg_item, null, false);
                viewHolder = new ViewHolder();
                // 通过findViewById找到Item布局的文字和复选框
                viewHolder.textView1 = (TextView) convertView
                        .findViewById(R.id.gridviewpickup_text1);
                viewHolder.textView12 = (TextView) convertView
                        .findViewById(R.id.gridviewpickup_text12);
                viewHolder.checkbox = (CheckBox) convertView
                        .findViewById(R.id.checkbox);
                convertView.setTag(viewHolder);
            } else {
                // 如果缓存不为null，则通过getTag找到存放的ViewHolder对象
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (data.get(position).getOrgname() != null) {
                viewHolder.textView1.setText(data.get(position).getOrgname()
                        .toString());
            } else {
                viewHolder.textView1.setText("无名称");
            }

            // The second text view shows the organization id.
            viewHolder.textView12.setText(data.get(position).getId());
            viewHolder.checkbox.setOnCheckedChangeListener(null);// 复用的行不能触发上一行的监听

            // The checked state is restored from map while no listener is attached, so restoring a
            // recycled row changes nothing in map.
            if (map.get(position+"").equals("0")) {
                viewHolder.checkbox.setChecked(false);
            }else{
                viewHolder.checkbox.setChecked(true);
            }
            // Captured as final so the listener can reach this row's checkbox.
            final CheckBox cb = viewHolder.checkbox;
            viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // By the time this runs the box already shows its new state, so setChecked
                    // with that same state fires no second callback. The only effect is flipping
                    // the map entry, for example from "0" to "1" when an unchecked box is tapped.
                    if (map.get(position+"").equals("0")) {
                        cb.setChecked(true);
                        map.put(position+"","1");
                    }else{
                        cb.setChecked(false);
                        map.put(position+"","0");
                    }
                }
            });

            return convertView;
        }

        // view优化代码ViewHolder
        private class ViewHolder {
            CheckBox checkbox;
            TextView textView1;
            TextView textView12;

        }
    }


    /**
     * Counts non-overlapping occurrences by jumping past each match: count("a,b,c", ",") is 2 and
     * count("aaa", "aa") is 1.
     */
    public static int count(String string, String str) {
        int count = 0, start = 0;
        while((start = string.indexOf(str, start)) >= 0) {
            start += str.length();
            count++;
        }
        return count;
    }

}
