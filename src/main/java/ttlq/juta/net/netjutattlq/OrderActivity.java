/*
 * Sends one request on create for the teacher's bought classes, keyed by the stored user_id, and
 * turns each returned item into a PublicClassBean for OrderAdapter. The empty-state text shows
 * when the reply succeeds with no items, or fails with any ret other than "10003"; that ret hands
 * over to Tools.LoginOutActivity instead. The list is fetched only in onCreate, not again when the
 * screen is shown later.
 */
package ttlq.juta.net.netjutattlq;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.GkkBean;
import ttlq.juta.net.netjutattlq.bean.MsgParam;
import ttlq.juta.net.netjutattlq.bean.PublicClassBean;
import ttlq.juta.net.netjutattlq.model.OrderAdapter;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * 我的订单: the open classes the teacher has bought; a row opens the class.
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ptgroup_back_linear;
    private ListView lv;
    private TextView txt_none;
    private SharedPreferences sp;
    private OrderAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        lv = (ListView) findViewById(R.id.lv);
        txt_none = (TextView) findViewById(R.id.txt_none);
        ptgroup_back_linear.setOnClickListener(this);

        // The parameters are Base64-encoded and placed between the getMyPubclass service path and
        // the tail from SystemDatas.data, which takes the user id, token and current time.
        MsgParam param = new MsgParam();
        param.setMobiletype("1");
        param.setTid(sp.getString("user_id", null));
        String str = Base64Tool.encodedStr(param.toString());
        // The bought classes come in the shape of the open-class list (GkkBean).
        HelloWordModel.getInstance(this).getGkkData(SystemDatas.GetService_URL("getMyPubclass") + str + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<GkkBean>() {
            @Override
            public void onResponse(Call<GkkBean> call, Response<GkkBean> response) {
                try {
                    if (response.body().getMsg().equals("成功")) {
                        // On success a null data field is treated like an empty list, so the
                        // adapter is still set and txt_none shows.
                        List<PublicClassBean> list = new ArrayList<>();
                        if (response.body().getData() != null) {
                            for (GkkBean.DataBean item : response.body().getData()) {
                                PublicClassBean bean = new PublicClassBean();
                                // Only the id, the title (as name1) and the first picture are
                                // copied; the item's other fields are not used here.
                                bean.setId(item.getId());
                                bean.setName1(item.getTitle());
                                // picture may list several pictures separated by ';': the first is shown.
                                bean.setUrl(item.getPicture() == null ? null : item.getPicture().split(";")[0]);
                                list.add(bean);
                            }
                        }
                        orderAdapter = new OrderAdapter(list, OrderActivity.this);
                        lv.setAdapter(orderAdapter);
                        // size() < 1 means no items: txt_none shows for an empty order list and
                        // hides otherwise.
                        txt_none.setVisibility(list.size() < 1 ? View.VISIBLE : View.GONE);
                    } else if (response.body().getRet().equals("10003")) {
                        Tools.LoginOutActivity(OrderActivity.this);
                    } else {
                        txt_none.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<GkkBean> call, Throwable t) {

            }
        });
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
