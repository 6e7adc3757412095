/*
 * Loads a list for the stored user once, at creation, and shows it in a ListView through
 * HistoryAdapter, or shows txt_jl in its place. onCreate reads user_id and user_token from the
 * "JuTa" preferences and Base64-encodes a HistoryTxParam as the query. It appends the
 * SystemDatas.data suffix and enqueues the Retrofit call, whose callback either fills lv or swaps
 * the visibility of the two views. The back bar finishes the activity.
 */
package ttlq.juta.net.netjutattlq;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.HistoryTxBean;
import ttlq.juta.net.netjutattlq.bean.HistoryTxParam;
import ttlq.juta.net.netjutattlq.model.HistoryAdapter;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * 提现纪录
 */
public class HistoryActivity extends BaseActivity implements View.OnClickListener {

    private TextView txt_jl;
    private ListView lv;
    private LinearLayout ptgroup_back_linear;
    private SharedPreferences sp;
    private HistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        TtlqApplication.getmInstance().onActivityCreate(this);
        // The "JuTa" preferences hold user_id and user_token. A missing key yields null, which is
        // passed on as is into the parameter and the URL suffix.
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        initViews();
        HistoryTxParam historyTxParam = new HistoryTxParam();
        historyTxParam.setMobiletype("1");
        historyTxParam.setTid(sp.getString("user_id", null));
        // The request parameters travel as the Base64 form of HistoryTxParam.toString(), appended
        // to the service path.
        String encodedParam = Base64Tool.encodedStr(historyTxParam.toString());
        String userId = sp.getString("user_id", null);
        long timestamp = System.currentTimeMillis();
        String token = sp.getString("user_token", null);
        // The URL is built from the service path, then the encoded parameters, then the
        // SystemDatas.data suffix made from the user id, the token and the millisecond timestamp.
        // Retrofit on Android delivers the callbacks on the main thread, so they can touch the
        // views directly.
        HelloWordModel.getInstance(this).getHistoryTx(SystemDatas.GetService_URL("historytx") + encodedParam + SystemDatas.data(userId, token, timestamp + "")).enqueue(new Callback<HistoryTxBean>() {
            @Override
            public void onResponse(Call<HistoryTxBean> call, final Response<HistoryTxBean> response) {
                try {
                    // Success is detected by the message text "成功", not by ret; any exception
                    // here, such as a null body, shows txt_jl like any other reply.
                    if (response.body().getMsg().equals("成功")) {
                        // A new HistoryAdapter is built over the returned data list each time a
                        // reply arrives.
                        historyAdapter = new HistoryAdapter(response.body().getData(), HistoryActivity.this);
                        lv.setAdapter(historyAdapter);
                        historyAdapter.notifyDataSetChanged();
                    } else if (response.body().getRet().equals("10003")) {
                        Tools.LoginOutActivity(HistoryActivity.this);
                    } else {
                        txt_jl.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    txt_jl.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                }
            }

            // A network failure also shows txt_jl and hides the list.
            @Override
            public void onFailure(Call<HistoryTxBean> call, Throwable t) {
                txt_jl.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        txt_jl = (TextView) findViewById(R.id.txt_jl);
        lv = (ListView) findViewById(R.id.lv);
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        ptgroup_back_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptgroup_back_linear:
                finish();
                break;
        }
    }
}
