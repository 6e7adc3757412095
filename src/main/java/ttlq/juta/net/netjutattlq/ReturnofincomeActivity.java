/*
 * This activity lets the user ask to withdraw part of an available balance to a bank card. The
 * balance arrives as the "kyye" extra. Tapping the card row opens a dialog that fetches the user's
 * cards and lists them through BankCardAdapter. Choosing a card stores its label and number in
 * selectCard and selectCardId and shows the label. The submit button checks the input in a fixed
 * order, disables itself and posts to handler, which sends the insertTx request and closes the
 * screen on success.
 */
package ttlq.juta.net.netjutattlq;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.GetBankCardBean;
import ttlq.juta.net.netjutattlq.bean.GetBankCardParam;
import ttlq.juta.net.netjutattlq.bean.InsertTxParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.CheckPhoneNumberUtils;
import ttlq.juta.net.netjutattlq.utils.DateUtil;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class ReturnofincomeActivity extends BaseActivity implements View.OnClickListener{

    private EditText returnofincome_edit;
    private RelativeLayout returnofincome_relati;
    private ImageView returnofincome_back;
    private LinearLayout returnofincome_backl;
    private Button returnofincome_but;
    private TextView returnofincome_txt1;
    private SharedPreferences sp;
    /**
     * At submit time this is parsed with Double.parseDouble as the upper limit for the amount; the
     * empty default is replaced in onCreate.
     */
    private String ye="";
    private String bankcardNo="",bankcardId="";
    /**
     * Both this and selectCardId are set only when a card row in the dialog is tapped. They are
     * sent as cardname and cardid, the name being the displayed label such as "bankname(1234)".
     */
    private String selectCard;//选择的银行卡名字
    private String selectCardId;//选择的银行卡号
    /**
     * Kept as a field so that the adapter's row listener and the dialog's own buttons can dismiss
     * it; each tap on the card row replaces it with a new dialog.
     */
    private Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnofincome);
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = getSharedPreferences("JuTa", Context.MODE_PRIVATE);
        ye = getIntent().getStringExtra("kyye");
        returnofincome_back = findViewById(R.id.returnofincome_back);
        returnofincome_backl = findViewById(R.id.returnofincome_backl);
        returnofincome_txt1 = findViewById(R.id.returnofincome_txt1);
        returnofincome_edit = findViewById(R.id.returnofincome_edit);
        returnofincome_relati = findViewById(R.id.returnofincome_relati);
        returnofincome_but = findViewById(R.id.returnofincome_but);
        returnofincome_relati.setOnClickListener(this);
        returnofincome_back.setOnClickListener(this);
        returnofincome_but.setOnClickListener(this);
        returnofincome_backl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.returnofincome_relati://选择银行卡
                // Each opening builds a new dialog and fetches the cards again, so a card added
                // through AddCardActivity appears the next time the dialog is opened.
                dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                // A transparent background lets the dialog layout's own shape show instead of the
                // default window frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_bankcard,null);
                ImageView img = inflate.findViewById(R.id.img);
                RelativeLayout rela = inflate.findViewById(R.id.rela);
                ListView lv = inflate.findViewById(R.id.lv);


                GetBankCardParam getBankCardParam = new GetBankCardParam();
                getBankCardParam.setMobiletype("1");
                getBankCardParam.setTid(sp.getString("user_id", null));

                String encodedParam = Base64Tool.encodedStr(getBankCardParam.toString());

                HelloWordModel.getInstance(ReturnofincomeActivity.this).getBankCard(SystemDatas.GetService_URL("getBankCard") + encodedParam + SystemDatas.data(sp.getString("user_id", null),
                        sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<GetBankCardBean>() {
                    @Override
                    public void onResponse(Call<GetBankCardBean> call, Response<GetBankCardBean> response) {
                        // The try also covers a null body; the exception is swallowed and the list
                        // stays empty.
                        try {
                            if (response.body().getMsg().equals("成功")) {
                                // An adapter is attached only when at least one card comes back;
                                // with no cards the list has no adapter and shows nothing.
                                if (response.body().getData() != null && response.body().getData().size() >= 1) {
                                    BankCardAdapter adapter = new BankCardAdapter(response.body().getData(), ReturnofincomeActivity.this);
                                    lv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (response.body().getRet().equals("10003")) {
                                Tools.LoginOutActivity(ReturnofincomeActivity.this);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<GetBankCardBean> call, Throwable t) {
                    }
                });

                // Opening AddCardActivity closes the dialog. The new card shows only after the
                // user taps the card row again, since that refetches the list.
                rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ReturnofincomeActivity.this, AddCardActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.setContentView(inflate);
                dialog.show();

                Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值

                // Example: on a 1080-pixel-wide display the dialog becomes (int)(1080 * 0.8) = 864
                // pixels wide. The size is applied after show() so the window already exists.
                p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
                dialog.getWindow().setAttributes(p);     //设置生效

                break;

            case R.id.returnofincome_but://提交审请
                // The checks run in order: card chosen, amount entered, numeric and under 10,
                // non-numeric, then balance. "8" triggers the minimum message. "abc" fails
                // isNumber, so the next branch shows the digits-only message. Exactly "10" is
                // accepted, since only values below 10 are rejected.
                if (returnofincome_txt1.getText().toString().trim() == null | returnofincome_txt1.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请选择银行卡!", Toast.LENGTH_SHORT).show();
                } else if (returnofincome_edit.getText().toString().trim() == null | returnofincome_edit.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入提现金额!", Toast.LENGTH_SHORT).show();
                } else if (CheckPhoneNumberUtils.isNumber(returnofincome_edit.getText().toString().trim()) && Double.parseDouble(returnofincome_edit.getText().toString().trim()) < 10) {
                    Toast.makeText(this, "提现金额必须大于10!", Toast.LENGTH_SHORT).show();
                } else if (!(CheckPhoneNumberUtils.isNumber(returnofincome_edit.getText().toString().trim()))) {
                    Toast.makeText(this, "请输入纯数字!", Toast.LENGTH_SHORT).show();
                } else {
                    Double tx = Double.parseDouble(returnofincome_edit.getText().toString().trim());
                    Double ky = Double.parseDouble(ye);

                    // Example: with a balance of "50", an amount of 50 passes and 50.01 is
                    // rejected.
                    if (tx > ky) {
                        Toast.makeText(this, "提现金额必须小于剩余金额!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The button is greyed and disabled before the request is posted, so
                        // repeated taps cannot submit twice. Nothing in this class enables it
                        // again.
                        returnofincome_but.setBackgroundColor(getResources().getColor(R.color.colorGray));
                        returnofincome_but.setClickable(false);
                        returnofincome_but.setEnabled(false);
                        // handler does not look at the message code, so any message it receives
                        // triggers a withdrawal request.
                        handler.sendEmptyMessage(0x123);
                    }
                }


                break;
            case R.id.returnofincome_back:
            case R.id.returnofincome_backl:
                finish();
                break;

        }
    }

    /**
     * The work is done in dispatchMessage after the default dispatch, on the main thread. The
     * amount is re-read from the edit text at that moment, and the card comes from the last row
     * tapped.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);



            InsertTxParam insertTxParam=new InsertTxParam();
            insertTxParam.setMobiletype("1");
            insertTxParam.setTid(sp.getString("user_id",null));
            insertTxParam.setFlag("0");
            insertTxParam.setMoney(returnofincome_edit.getText().toString().trim());
            insertTxParam.setCardid(selectCardId);
            insertTxParam.setCardname(selectCard);
            // Both time fields get the same current timestamp from DateUtil, taken from two calls
            // in a row.
            insertTxParam.setPaymtime(DateUtil.getNowTimeWithSeconds());
            insertTxParam.setWdwtime(DateUtil.getNowTimeWithSeconds());

            String encodedParam= Base64Tool.encodedStr(insertTxParam.toString());

            HelloWordModel.getInstance(ReturnofincomeActivity.this).insertTx(SystemDatas.GetService_URL("insertTx")+encodedParam+SystemDatas.data(sp.getString("user_id",null),
                    sp.getString("user_token",null), System.currentTimeMillis()+"")).enqueue(new retrofit2.Callback<FbkcBean>() {
                @Override
                public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {

                    try{
                        // On success the screen closes after the toast. On ret "10003" the user is
                        // sent through Tools.LoginOutActivity. Any exception, including a null
                        // body, is swallowed.
                        if (response.body().getMsg().equals("成功")){
                            ToastUtil.show(ReturnofincomeActivity.this,"发起提现成功,请等待审核!");
                            finish();
                        }else if (response.body().getRet().equals("10003")) {
                            Tools.LoginOutActivity(ReturnofincomeActivity.this);
                        }

                    }catch (Exception r){

                    }


                }

                @Override
                public void onFailure(Call<FbkcBean> call, Throwable t) {

                }
            });



        }
    };

    /**
     * BankCardAdapter wraps the card list returned by the server and uses the list position as the
     * item id. Inner, not static, so its rows can write the activity's selection fields and
     * dismiss its dialog.
     */
    public class BankCardAdapter extends BaseAdapter {

        private List<GetBankCardBean.DataBean> data;
        private Context context;

        public BankCardAdapter(List<GetBankCardBean.DataBean> data, Context context) {
            this.data = data;
            this.context = context;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            if (view == null) {
                // A row layout is inflated only when no recycled view is offered. Its views are
                // cached in a ViewHolder stored as the tag.
                view = LayoutInflater.from(context).inflate(R.layout.bankcard_item, null, false);
                vh = new ViewHolder();
                vh.txt1 = view.findViewById(R.id.text1);
                vh.img = view.findViewById(R.id.img);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            Glide.with(context).load(data.get(position).getPicpath()).into(vh.img);
            // The label is the bank name followed by the last four characters of the card number.
            // For example, "6222001234" gives "(1234)". A card number shorter than four characters
            // makes substring throw.
            vh.txt1.setText(data.get(position).getBankname() + "(" + data.get(position).getCardid().substring(data.get(position).getCardid().length() - 4, data.get(position).getCardid().length()) + ")");

            // A new click listener is set on every bind, replacing the old one, so a recycled row
            // always reports the position it currently shows.
            TextView textView = vh.txt1;
            vh.txt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored card name is the full displayed label, not just the bank name,
                    // and that label is what is sent as cardname.
                    selectCard = textView.getText().toString();
                    selectCardId = data.get(position).getCardid();
                    returnofincome_txt1.setText(selectCard);
                    dialog.dismiss();
                }
            });

            return view;
        }

        private class ViewHolder {
            TextView txt1;
            ImageView img;
        }
    }

}
