/*
 * Reads the mode, order id and student header from the intent, then fetches that order's scores
 * with getLxqp into data, keeping a matching list of tick flags in checked. In delete mode each
 * row has edit and delete buttons. The add and edit buttons start SkypScdtActivity for a result,
 * and any RESULT_OK from it reloads the list, as does a successful delete. In select mode rows
 * show check boxes, and the OK button gathers the ticked pages into the result intent. Any mode
 * string other than "select", including none, behaves as delete mode.
 */
package ttlq.juta.net.netjutattlq;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.DeleteYPParam;
import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.GetLxqpBean;
import ttlq.juta.net.netjutattlq.bean.GetLxqpParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * 上课乐谱: the scores uploaded to one lesson order, each a name and its pages (picture URLs
 * joined by ';'). Type "delete" lists them and adds, edits and deletes them through
 * SkypScdtActivity and deleteYp; type "select" (from the classroom) lets the user tick scores and
 * returns their page URLs, joined by ';', as "select_picpath".
 */
public class SkypActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The two request codes tell add and edit apart when SkypScdtActivity returns, though both
     * lead to the same reload.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_EDIT = 2;
    private LinearLayout ptgroup_back_linear;
    private ImageView img_stu;
    private TextView txt_name, txt_time, txt_tip, txt_none;
    private ListView lv;
    private Button but_add, but_ok;
    private SharedPreferences sp;
    private String type, id, kcId;
    /**
     * data and checked are parallel: checked.get(i) is the tick of data.get(i). loadData refills
     * both together, so they always have the same length.
     */
    private List<GetLxqpBean.DataBean> data = new ArrayList<>();
    private List<Boolean> checked = new ArrayList<>();
    private SkypAdapter skypAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skyp);
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");      // 订单ID
        kcId = getIntent().getStringExtra("id2");    // 课堂ID (select only)
        initViews();
        loadData();
    }

    private void initViews() {
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        img_stu = (ImageView) findViewById(R.id.img_stu);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_tip = (TextView) findViewById(R.id.txt_tip);
        txt_none = (TextView) findViewById(R.id.txt_none);
        lv = (ListView) findViewById(R.id.lv);
        but_add = (Button) findViewById(R.id.but_add);
        but_ok = (Button) findViewById(R.id.but_ok);
        ptgroup_back_linear.setOnClickListener(this);
        but_add.setOnClickListener(this);
        but_ok.setOnClickListener(this);

        // A missing name or time extra shows as "null" after the label, because string
        // concatenation writes null that way.
        txt_name.setText("学员：" + getIntent().getStringExtra("name"));
        txt_time.setText("时间：" + getIntent().getStringExtra("time"));
        String stuPath = getIntent().getStringExtra("stuPath");
        // No picture is requested for a missing or empty stuPath, so img_stu keeps its layout
        // default.
        if (stuPath != null && !stuPath.equals("")) {
            Glide.with(this).load(stuPath).into(img_stu);
        }
        // The literal is compared first, so a missing isVisText extra simply hides the tip.
        txt_tip.setVisibility("yes".equals(getIntent().getStringExtra("isVisText")) ? View.VISIBLE : View.GONE);
        if ("select".equals(type)) {
            but_add.setVisibility(View.GONE);
            but_ok.setVisibility(View.VISIBLE);
        } else {
            but_add.setVisibility(View.VISIBLE);
            but_ok.setVisibility(View.GONE);
        }
        skypAdapter = new SkypAdapter();
        lv.setAdapter(skypAdapter);
    }

    /**
     * Each call replaces the whole list and resets every tick to false. A reply with msg "成功" and
     * null data shows an empty list with txt_none.
     */
    private void loadData() {
        GetLxqpParam param = new GetLxqpParam();
        param.setMobiletype("1");
        // The scores are looked up by order id, which is the "id" extra.
        param.setOrderid(id);
        String str = Base64Tool.encodedStr(param.toString());
        HelloWordModel.getInstance(this).getLxqpData(SystemDatas.GetService_URL("getLxqp") + str + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<GetLxqpBean>() {
            @Override
            public void onResponse(Call<GetLxqpBean> call, Response<GetLxqpBean> response) {
                try {
                    if (response.body().getMsg().equals("成功")) {
                        data.clear();
                        checked.clear();
                        if (response.body().getData() != null) {
                            data.addAll(response.body().getData());
                        }
                        for (int i = 0; i < data.size(); i++) {
                            checked.add(false);
                        }
                        skypAdapter.notifyDataSetChanged();
                        txt_none.setVisibility(data.size() < 1 ? View.VISIBLE : View.GONE);
                    } else if (response.body().getRet().equals("10003")) {
                        Tools.LoginOutActivity(SkypActivity.this);
                    } else {
                        // For any other reply its msg is shown as a toast and the current list is
                        // kept.
                        ToastUtil.show(SkypActivity.this, response.body().getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<GetLxqpBean> call, Throwable t) {

            }
        });
    }

    /**
     * upmid is the score's own id as a string, built in getView from bean.getId(); the user id
     * goes along as tid.
     */
    private void deleteYp(String upmid) {
        DeleteYPParam param = new DeleteYPParam();
        param.setUpmid(upmid);
        param.setTid(sp.getString("user_id", null));
        param.setMobiletype("1");
        String str = Base64Tool.encodedStr(param.toString());
        HelloWordModel.getInstance(this).deleteYp(SystemDatas.GetService_URL("deleteYp") + str + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {
            @Override
            public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                try {
                    if (response.body().getMsg().equals("成功")) {
                        // After a delete the list is fetched again rather than edited in place, so
                        // data and checked follow the server's list.
                        ToastUtil.show(SkypActivity.this, "删除成功!");
                        loadData();
                    } else if (response.body().getRet().equals("10003")) {
                        Tools.LoginOutActivity(SkypActivity.this);
                    } else {
                        ToastUtil.show(SkypActivity.this, response.body().getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<FbkcBean> call, Throwable t) {

            }
        });
    }

    /**
     * Returns the pages of the ticked scores, in list order, joined by ';'.
     */
    private void returnSelection() {
        String result = "";
        // Example: ticked rows "a.png;;b.png" and "c.png" give "a.png;b.png;c.png"; a ';' goes
        // only between pieces, never before the first.
        for (int i = 0; i < data.size(); i++) {
            if (checked.get(i) && data.get(i).getMusicpic() != null) {
                for (String pic : data.get(i).getMusicpic().split(";")) {
                    // Pieces of one character or less are skipped, so empty pieces from a leading
                    // or doubled ';' add nothing.
                    if (pic.length() > 1) {
                        result += result.equals("") ? pic : ";" + pic;
                    }
                }
            }
        }
        // With nothing ticked, or only ticked rows without pages, the screen stays open with a
        // toast and no result is set.
        if (result.equals("")) {
            ToastUtil.show(this, "请选择乐谱!");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("select_picpath", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptgroup_back_linear:
                finish();
                break;
            case R.id.but_add:
                // A new score is added under this order, so "id" is the order id here; editing
                // sends the score's own id under the same key.
                Intent intent = new Intent(this, SkypScdtActivity.class);
                intent.putExtra("type", "new");
                intent.putExtra("id", id);
                startActivityForResult(intent, REQUEST_ADD);
                break;
            case R.id.but_ok:
                returnSelection();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SkypScdtActivity answers RESULT_OK once the server has stored the score.
        if ((requestCode == REQUEST_ADD || requestCode == REQUEST_EDIT) && resultCode == RESULT_OK) {
            loadData();
        }
    }

    /**
     * Reads the outer data and checked lists directly, so notifyDataSetChanged after loadData is
     * all it needs to redraw.
     */
    private class SkypAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A row is inflated once and its child views are cached in a ViewHolder tag. Recycled
            // rows are fully rebound below, because every view's state is set on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(SkypActivity.this).inflate(R.layout.skyp_item, parent, false);
                vh = new ViewHolder();
                vh.cb = (CheckBox) convertView.findViewById(R.id.cb);
                vh.img = (ImageView) convertView.findViewById(R.id.img);
                vh.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                vh.txt_count = (TextView) convertView.findViewById(R.id.txt_count);
                vh.but_edit = (Button) convertView.findViewById(R.id.but_edit);
                vh.but_delete = (Button) convertView.findViewById(R.id.but_delete);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final GetLxqpBean.DataBean bean = data.get(position);
            final String upmid = "" + bean.getId();
            // The page count uses the same rule as returnSelection, counting pieces longer than
            // one character. For "a.png;b.png" it shows 共2页, and a null musicpic counts 0.
            String[] pics = bean.getMusicpic() == null ? new String[0] : bean.getMusicpic().split(";");
            int count = 0;
            for (String pic : pics) {
                if (pic.length() > 1) {
                    count++;
                }
            }
            vh.txt_name.setText(bean.getMusicname());
            vh.txt_count.setText("共" + count + "页");
            if (count > 0) {
                Glide.with(SkypActivity.this).load(pics[0]).into(vh.img);
            } else {
                vh.img.setImageDrawable(null);
            }
            if ("select".equals(type)) {
                vh.cb.setVisibility(View.VISIBLE);
                vh.but_edit.setVisibility(View.GONE);
                vh.but_delete.setVisibility(View.GONE);
                // The listener is cleared before setChecked so a recycled row does not write its
                // old position's state.
                vh.cb.setOnCheckedChangeListener(null);
                vh.cb.setChecked(checked.get(position));
                // A click listener rather than a checked-change listener records the tick, so
                // setChecked above never writes into checked. The position it writes is the one
                // bound on this call.
                vh.cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box has already toggled when the click arrives, so isChecked is the
                        // new state.
                        checked.set(position, ((CheckBox) v).isChecked());
                    }
                });
            } else {
                vh.cb.setVisibility(View.GONE);
                vh.but_edit.setVisibility(View.VISIBLE);
                vh.but_delete.setVisibility(View.VISIBLE);
                vh.but_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SkypActivity.this, SkypScdtActivity.class);
                        // Editing sends "update", the score id, its name and its page string, with
                        // an empty string in place of null pages.
                        intent.putExtra("type", "update");
                        intent.putExtra("id", upmid);
                        intent.putExtra("musicname", bean.getMusicname());
                        intent.putExtra("picpath", bean.getMusicpic() == null ? "" : bean.getMusicpic());
                        startActivityForResult(intent, REQUEST_EDIT);
                    }
                });
                vh.but_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(SkypActivity.this)
                                .setTitle("提示")
                                .setMessage("确定删除该乐谱?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog closes before the request, and the outcome
                                        // arrives later through deleteYp's callback. The cancel
                                        // button only dismisses.
                                        dialog.dismiss();
                                        deleteYp(upmid);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * One holder per inflated row, kept in that row's tag.
     */
    private static class ViewHolder {
        CheckBox cb;
        ImageView img;
        TextView txt_name, txt_count;
        Button but_edit, but_delete;
    }
}
