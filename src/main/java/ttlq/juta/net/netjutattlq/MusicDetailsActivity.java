/*
 * Shows one album's details and chapters for the album id passed in the intent, and lets the user
 * mark one chapter and add its picture to a chosen course. Work is driven through the handler:
 * message 0x123, sent once from onCreate, loads the album header and chapter list, and message
 * 0x1234, sent on each non-blank edit of the search box, loads matching chapters into a second
 * list. Both adapters read and write the activity's selections map, keyed by chapter name, so a
 * mark made in one list shows in the other for the same name. The add button opens PpkcActivity
 * for a result, and onActivityResult posts the marked pictures with the returned order id, then
 * shows a dialog whose tap closes this screen. Every request URL is a service path, then the
 * Base64 of a parameter object's toString, then SystemDatas.data built from the stored user id,
 * token and current time in milliseconds.
 */
package ttlq.juta.net.netjutattlq;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.GetYpDetailsBean;
import ttlq.juta.net.netjutattlq.bean.GetYpDetailsParam;
import ttlq.juta.net.netjutattlq.bean.GetYpDetailsSearchBean;
import ttlq.juta.net.netjutattlq.bean.GetYpDetailsSearchParam;
import ttlq.juta.net.netjutattlq.bean.ScYpParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

/*
* 功能描述: 音频明细
* */
public class MusicDetailsActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ptgroup_back_linear; //返回键
    /**
     * Preferences file "JuTa"; supplies user_id and user_token for every request URL, and user_id
     * as the tid of the insert request.
     */
    private SharedPreferences sp;
    /**
     * Sent as mid in both the chapter request and the search request.
     */
    private String id; //获取专辑ID
    private TextView txt_name; //专辑名称
    private TextView txt_name2; //播放的专辑名称
    private TextView txt_zz; //作者
    private TextView txt_jg; //机构
    /**
     * but1 and but2 are shown only when the album's audio or video link, as a string, has at least
     * 5 characters.
     */
    private Button but,but1,but2; //添加教案 试听 熟视
    private ImageView img;
    /**
     * lv shows the full chapter list and lv2 the search results; EdittextStart and EdittextEnd
     * keep exactly one of them visible.
     */
    private ListView lv,lv2;

    /**
     * Rebuilt on each successful chapter load that has at least one chapter; null before that.
     */
    private MusicDetailsYpAdapter musicDetailsYpAdapter; //适配器
    /**
     * Rebuilt on each successful search reply; null until the first one arrives.
     */
    private MusicDetailsYpSearchAdapter musicDetailsYpSearchAdapter;
    private EditText edit; //搜索框
    /**
     * Chapter names in list order, replaced by each MusicDetailsYpAdapter constructor; the search
     * adapter's click handler reads it by index while looping up to selections.size().
     */
    private List<String> list_name; //专辑集合

    /**
     * Values are "1" or "2". The chapter adapter constructor sets each current name to "1", and
     * either adapter's click handler toggles entries; nothing here clears the map, so keys from
     * earlier loads or search marks stay.
     */
    HashMap<String, String> selections = new HashMap<>(); //按章节名保存的选中状态

    /**
     * Set from the first library entry of the last successful chapter load, so it stays null until
     * then; the search adapter uses it as the fallback picture for the player.
     */
    private String urlPath; //默认的专辑图片路径


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musicdetails);
        TtlqApplication.getmInstance().onActivityCreate(this);
        // A missing extra leaves id null, which then goes into setMid for every request.
        id = getIntent().getStringExtra("id"); //获取专辑ID
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        initViews();
        // 291 is 0x123 in decimal, so this queues the chapter load; handler is a field, so it
        // already exists when onCreate runs.
        handler.sendEmptyMessage(291);
    }



    /**
     * Built with no Looper argument on the main thread, so every message, and therefore each
     * request setup and its reading of edit, runs on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The base call runs the default handleMessage, which does nothing here; the switch
            // below does the work.
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Reads the trimmed search text when the message is handled. Each edit that leaves
                // non-blank text queues its own request, and whichever reply arrives last sets the
                // adapter on lv2.
                case 0x1234: //获取音频详情  搜索接口！
                    GetYpDetailsSearchParam getYpDetailsSearchParam = new GetYpDetailsSearchParam();
                    getYpDetailsSearchParam.setMobiletype("1");
                    getYpDetailsSearchParam.setMid(id);
                    getYpDetailsSearchParam.setName(edit.getText().toString().trim());
                    // The param's toString is Base64-encoded and appended straight after the
                    // service path, and the user id, token and millisecond timestamp follow it.
                    String baseGetYpDetailsSearchStr = Base64Tool.encodedStr(getYpDetailsSearchParam.toString());
                    HelloWordModel.getInstance(MusicDetailsActivity.this).getYpDetailsSearch(
                            SystemDatas.GetService_URL("getYpDetailsSearch")
                                    + baseGetYpDetailsSearchStr
                                    + SystemDatas.data(sp.getString("user_id", null),
                                    sp.getString("user_token", null),
                                    System.currentTimeMillis() + "")
                    ).enqueue(new retrofit2.Callback<GetYpDetailsSearchBean>() {
                        @Override
                        public void onResponse(Call<GetYpDetailsSearchBean> call, Response<GetYpDetailsSearchBean> response) {
                            // Success is detected by the message text "成功"; the ret code "10003"
                            // sends the user to log out, and any other reply, or an error reply
                            // with no body, leaves the list unchanged.
                            if (response.body() == null) {
                                return;
                            }
                            if (response.body().getMsg().equals("成功")) {
                                // The album name shown in txt_name and urlPath are passed as they
                                // stand now; both still hold their initial values if no chapter
                                // load has succeeded yet.
                                musicDetailsYpSearchAdapter = new MusicDetailsYpSearchAdapter(response.body().getData(), MusicDetailsActivity.this,txt_name.getText().toString(),urlPath);
                                lv2.setAdapter(musicDetailsYpSearchAdapter);//绑定数据
                                musicDetailsYpSearchAdapter.notifyDataSetChanged(); //更新
                            } else if (response.body().getRet().equals("10003")) {
                                Tools.LoginOutActivity(MusicDetailsActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<GetYpDetailsSearchBean> call, Throwable t) {
                        }
                    });
                    break;
                // Loads the album header (first entry of the library list) and its chapter list
                // together.
                case 0x123: //获取音频明细章节
                    GetYpDetailsParam getYpDetailsParam = new GetYpDetailsParam();
                    getYpDetailsParam.setMobiletype("1");
                    getYpDetailsParam.setMid(id);
                    String baseGetYpDetailsStr = Base64Tool.encodedStr(getYpDetailsParam.toString());
                    HelloWordModel.getInstance(MusicDetailsActivity.this).getYpDetails(
                            SystemDatas.GetService_URL("getYpDetails")
                                    + baseGetYpDetailsStr
                                    + SystemDatas.data(sp.getString("user_id", null),
                                    sp.getString("user_token", null),
                                    System.currentTimeMillis() + "")
                    ).enqueue(new retrofit2.Callback<GetYpDetailsBean>() {
                        @Override
                        public void onResponse(Call<GetYpDetailsBean> call, Response<GetYpDetailsBean> response) {
                            // Any exception in this block, for example from a null body or from
                            // get(0) on an empty library list, is caught and dropped. The screen
                            // keeps whatever was set before the failing step.
                            try {
                                if (response.body().getMsg().equals("成功")) {
                                    // An empty chapter list leaves lv with its previous adapter,
                                    // or none, but the header fields below are still filled from
                                    // the library entry.
                                    if (response.body().getData() != null &&
                                            response.body().getData().getResultMuschapteList().size() >= 1
                                            ) {
                                        musicDetailsYpAdapter = new MusicDetailsYpAdapter(response.body().getData().getResultMuschapteList(),
                                                MusicDetailsActivity.this,txt_name.getText().toString(),
                                                response.body().getData().getResultMuslibraryList().get(0).getPicture()
                                        );
                                        lv.setAdapter(musicDetailsYpAdapter);//绑定数据
                                        musicDetailsYpAdapter.notifyDataSetChanged(); //更新
                                    }
                                    // Saved for later searches; the chapter adapter above got the
                                    // same picture directly as its fallback.
                                    urlPath = response.body().getData().getResultMuslibraryList().get(0).getPicture(); //默认的图片路径
                                    Glide.with(MusicDetailsActivity.this).load(
                                            response.body().getData().getResultMuslibraryList().get(0).getPicture()
                                    ).into(img);
                                    txt_name.setText(response.body().getData().getResultMuslibraryList().get(0).getMusicname()); //专辑名字
                                    txt_name2.setText(response.body().getData().getResultMuslibraryList().get(0).getMusicname());//播放的专辑名称
                                    txt_zz.setText(response.body().getData().getResultMuslibraryList().get(0).getAuthor());//作者
                                    txt_jg.setText(response.body().getData().getResultMuslibraryList().get(0).getPubcompany());//机构

                                    // A link must exist and its string form must have at least 5
                                    // characters. For example a 4-character value hides the
                                    // button, while a 5-character one shows it.
                                    if (
                                            response.body().getData().getResultMuslibraryList().get(0).getAudiolink()!=null
                                            &&
                                            response.body().getData().getResultMuslibraryList().get(0).getAudiolink().toString().length()>=5
                                            ) {
                                        but1.setVisibility(View.VISIBLE);
                                    }else {
                                        but1.setVisibility(View.GONE);

                                    }
                                    if (
                                            response.body().getData().getResultMuslibraryList().get(0).getVideolink()!=null
                                            &&
                                            response.body().getData().getResultMuslibraryList().get(0).getVideolink().toString().length()>=5
                                            ) {
                                        but2.setVisibility(View.VISIBLE);
                                    }else {
                                        but2.setVisibility(View.GONE);
                                    }

                                } else if (response.body().getRet().equals("10003")) {
                                    Tools.LoginOutActivity(MusicDetailsActivity.this);
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(Call<GetYpDetailsBean> call, Throwable t) {
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 初始化
     */
    private void initViews() {
        but = (Button) findViewById(R.id.but);
        but1 = (Button) findViewById(R.id.but1);
        but2 = (Button) findViewById(R.id.but2);
        txt_zz = (TextView) findViewById(R.id.txt_zz);
        txt_jg = (TextView) findViewById(R.id.txt_jg);
        img = (ImageView) findViewById(R.id.img);
        lv = (ListView) findViewById(R.id.lv);
        lv2 = (ListView) findViewById(R.id.lv2);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name2 = (TextView) findViewById(R.id.txt_name2);
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        edit = (EditText) findViewById(R.id.edit);
        // Only the back area and the add button get this activity as their click listener.
        ptgroup_back_linear.setOnClickListener(this);

        but.setOnClickListener(this);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // temp holds the text as it was before the edit; the checks below read the new text.
                temp = s;
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The cursor positions are read after the edit, so editStart is the position just
                // past the new text.
                editStart = edit.getSelectionStart();
                editEnd = edit.getSelectionEnd();
                // The limit counts trimmed text, so spaces at either end do not count. Over 30
                // characters, the character just before the cursor is removed, and for typing at
                // the end that is the one just entered. setText then runs this watcher again from
                // inside itself, so the nested call re-checks the shortened text.
                if (editable.toString().trim().length() > 30) {
                    Toast.makeText(MusicDetailsActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    edit.setText(editable);
                    edit.setSelection(tempSelection);
                }
                // Any non-blank text switches to the search list and queues a search; blank text
                // switches back to the chapter list.
                if (editable.toString().trim().length() >= 1) {
                    EdittextStart();
                } else {
                    EdittextEnd();
                }
            }
        });
    }

    /**
     * 点击搜索框 切换listview
     */
    private String zt="1"; /*1 表示大标题listview    2 小标题listview*/
    private void EdittextStart() {
        lv.setVisibility(View.GONE);
        lv2.setVisibility(View.VISIBLE);
        // zt is set before the search is queued, so the add button reads the search adapter even
        // while that adapter is still null or holds results for the previous query.
        zt="2";
        handler.sendEmptyMessage(0x1234);
    }
    private void EdittextEnd() {
        // Clearing the box returns to the chapter list. The search adapter is kept, but the add
        // button will no longer read it.
        zt="1";
        lv.setVisibility(View.VISIBLE);
        lv2.setVisibility(View.GONE);
        // This runs when the box is cleared; the chapter adapter is null while no chapter has loaded.
        if (musicDetailsYpAdapter != null) {
            musicDetailsYpAdapter.notifyDataSetChanged(); //更新
        }
    }

    /**
     * temp, editStart and editEnd are written only by the search box watcher.
     */
    private CharSequence temp;//监听前的文本
    private int editStart;//光标开始位置
    private int editEnd;//光标结束位置


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptgroup_back_linear:
                finish();
                break;

            // Opens the course picker only when the active list has a marked chapter; request code
            // 1 is the one onActivityResult handles.
            case R.id.but: //添加教案
                // If the active adapter has not been built yet, the exception is caught, and the
                // tap does nothing and shows no toast.
                try {
                    if (zt.equals("1")) {
                        // When nothing is marked, selectedPictures returns the literal "", which
                        // is the same interned object as the "" here, so the reference comparison
                        // sends the user to the toast.
                        if (musicDetailsYpAdapter.selectedPictures() != null && musicDetailsYpAdapter.selectedPictures() != "") {
                            Intent it = new Intent(MusicDetailsActivity.this,PpkcActivity.class);
                            startActivityForResult(it,1);
                        }else {
                            ToastUtil.show(MusicDetailsActivity.this,"请先选择章节!");
                        }
                    }else {
                        if (musicDetailsYpSearchAdapter.selectedPictures() != null && musicDetailsYpSearchAdapter.selectedPictures() != "") {
                            Intent it = new Intent(MusicDetailsActivity.this,PpkcActivity.class);
                            startActivityForResult(it,1);
                        }else {
                            ToastUtil.show(MusicDetailsActivity.this,"请先选择章节!");
                        }
                    }
                }catch (Exception e){}

                break;
        }
    }

    /**
     * 接口回调
     * @param requestCode 请求状态码
     * @param resultCode 响应状态码(自定义的)
     * @param data Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, from the add button, is handled.
        switch (requestCode) {
            case 1:
                try {
                    // If the picker returns no Intent, data is null, the exception is caught, and
                    // nothing is sent. Whether the insert is sent depends on the "selectkc" extra
                    // alone, not on resultCode.
                    Bundle bd = data.getExtras();
                    String orderId = bd.getString("selectkc");
                    if (orderId != null) {
                        String pix = null;
                        // zt still names the list that was active when the picker opened, because
                        // the search box cannot change while the picker is in front.
                        if (zt.equals("1")) {
                            pix = musicDetailsYpAdapter.selectedPictures();
                        }else {
                            pix = musicDetailsYpSearchAdapter.selectedPictures();
                        }
                        ScYpParam scYpParam = new ScYpParam();
                        scYpParam.setMobiletype("1");
                        scYpParam.setOrderid(orderId);
                        // picpath is the semicolon-ended list of picture paths from selectedPictures, for
                        // example "a.jpg;".
                        scYpParam.setPicpath(pix);
                        // The album name comes from the header, so it is whatever the last chapter
                        // load put there.
                        scYpParam.setMusicname(txt_name.getText().toString());
                        scYpParam.setTid(sp.getString("user_id", null));
                        String baseStr = Base64Tool.encodedStr(scYpParam.toString());
                        // The service path key is used exactly as spelled.
                        HelloWordModel.getInstance(MusicDetailsActivity.this)
                                .insertYpKc(SystemDatas.GetService_URL("inserYpKc")
                                                + baseStr
                                                + SystemDatas.data(sp.getString("user_id", null),
                                                sp.getString("user_token", null), System.currentTimeMillis() + ""))
                                .enqueue(new retrofit2.Callback<FbkcBean>() {
                                    @Override
                                    public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                        if (response.body() == null) {
                                            return;
                                        }
                                        if (response.body().getMsg().equals("成功")) {
                                            final Dialog dialog = new Dialog(MusicDetailsActivity.this, R.style.ActionSheetDialogStyle);
                                            // The dialog dims nothing behind it and has a
                                            // transparent window, so only the inflated layout is
                                            // visible.
                                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            View inflate = LayoutInflater.from(MusicDetailsActivity.this).inflate(R.layout.dialog_addkc_toast, null);
                                            LinearLayout linear = (LinearLayout) inflate.findViewById(R.id.linear);
                                            // Tapping the dialog content closes both the dialog
                                            // and this screen.
                                            linear.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            });
                                            dialog.setContentView(inflate);
                                            dialog.show();
                                            // The width is applied after show, as 70% of the
                                            // display width truncated to an int. For example, 1080
                                            // px gives 756 px.
                                            Display defaultDisplay = getWindowManager().getDefaultDisplay();
                                            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                                            attributes.width = (int) (defaultDisplay.getWidth() * 0.7);
                                            dialog.getWindow().setAttributes(attributes);
                                        } else if (response.body().getRet().equals("10003")) {
                                            Tools.LoginOutActivity(MusicDetailsActivity.this);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<FbkcBean> call, Throwable t) {
                                    }
                                });
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    /*
    * 音频搜索适配器
    * */
    public class MusicDetailsYpSearchAdapter extends BaseAdapter{
        private List<GetYpDetailsSearchBean.DataBean> data;
        private Context context;
        private String name;
        /**
         * Fallback picture given to the player when a result has no picture of at least 2
         * characters.
         */
        private String urlPath;

        public MusicDetailsYpSearchAdapter(List<GetYpDetailsSearchBean.DataBean> data, Context context,String name,String urlPath) {
            this.data = data;
            this.context = context;
            this.name = name;
            this.urlPath = urlPath;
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
            return position;
        }

        @Override
        public View getView( final int position,  View view, ViewGroup parent) {
            ViewHolder holder;
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.musicdetailsyp_item,null,false);
                holder = new ViewHolder();
                holder.rela = (RelativeLayout) view.findViewById(R.id.rela);
                holder.textView1 = (TextView) view.findViewById(R.id.gridviewpickup_text1);
                holder.img = (ImageView) view.findViewById(R.id.img);
                holder.but1 = (Button) view.findViewById(R.id.but1);
                holder.but2 = (Button) view.findViewById(R.id.but2);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }

            try{
                holder.textView1.setText(data.get(position).getChaptname());
                // Here a link only needs to be non-null, unlike the header buttons, which need at
                // least 5 characters.
                if (data.get(position).getAudiolink() != null) {
                    holder.but1.setVisibility(View.VISIBLE);
                }else {
                    holder.but1.setVisibility(View.GONE);

                }
                if (data.get(position).getVideolink() != null) {
                    holder.but2.setVisibility(View.VISIBLE);
                }else {
                    holder.but2.setVisibility(View.GONE);
                }
            }catch (Exception e){}

            // The state value "1" means not selected and "2" means selected. A result whose name
            // is not in the map (the chapters have not loaded) shows as not selected.
            if(!"2".equals(selections.get(data.get(position).getChaptname()))){
                holder.img.setImageResource(R.drawable.icon_xz_n);
            }else{
                holder.img.setImageResource(R.drawable.icon_xz_s);
            }
            // The listener is attached again on every bind, so a recycled row always acts on its
            // current position.
            final ImageView itemImg = holder.img;
            itemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if("2".equals(selections.get(data.get(position).getChaptname()))){
                        selections.put(data.get(position).getChaptname(), "1");
                        itemImg.setImageResource(R.drawable.icon_xz_n);
                    }else{
                        // k counts "2" values while walking list_name up to selections.size(), and
                        // the decision is made on the last pass. A new mark is placed only if no
                        // other name is marked. With an empty map the loop does not run, so the
                        // tap changes nothing.
                        int  k =0;
                        for(int i  = 0 ; i < selections.size(); i ++){
                            if(selections.get(list_name.get(i)).equals("2")) {
                                k = k + 1;
                            }

                            if(i==selections.size()-1){
                                if(k>=1){
                                    ToastUtil.show(context,"最多可以选择1张章节图片!");
                                }else{
                                    selections.put(data.get(position).getChaptname(), "2");
                                    itemImg.setImageResource(R.drawable.icon_xz_s);
                                }
                            }
                        }
                    }
                }
            });

            // A row tap opens VideoPlayActivity with the chapter id as a string, the chapter name
            // and a picture path.
            holder.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent musicDetailsYpDetails_intent = new Intent(context, VideoPlayActivity.class);
                    musicDetailsYpDetails_intent.putExtra("id", data.get(position).getId() + ""); //章节id
                    musicDetailsYpDetails_intent.putExtra("name", data.get(position).getChaptname());//专辑名称
                    // A picture of fewer than 2 characters, such as a single character, falls back
                    // to the album picture.
                    if (data.get(position).getPicture() != null && data.get(position).getPicture().toString().length() >= 2) {
                        musicDetailsYpDetails_intent.putExtra("urlPath", data.get(position).getPicture().toString());//视频图片
                    }else {
                        musicDetailsYpDetails_intent.putExtra("urlPath", urlPath);//视频图片
                    }
                    context.startActivity(musicDetailsYpDetails_intent);
                }
            });

            return view;
        }

        /**
         * Walks the results in list order and appends "path;" for each marked one that has a
         * picture. A marked result with no picture resets the string to "", which drops any paths
         * gathered before it.
         */
        public String  selectedPictures(){
            String str = "";
            // 选中状态按章节名保存在 selections 中
            for(int i  = 0 ; i < data.size(); i ++){
                if("2".equals(selections.get(data.get(i).getChaptname()))) {
                    if (data.get(i).getPicture() != null) {
                        str = str + data.get(i).getPicture().toString()+";";
                    }else {
                        str="";
                    }
                }
            }
            return str;
        }
        /**
         * Caches the row's child views so that a recycled row is not searched again with
         * findViewById.
         */
        private class ViewHolder{
            RelativeLayout rela;
            TextView textView1;
            ImageView img;
            Button but1;
            Button but2;
        }
    }


    /*
    * 音频适配器
    * */
    public class MusicDetailsYpAdapter extends BaseAdapter{
        private List<GetYpDetailsBean.DataBean.ResultMuschapteListBean> data;
        private Context context;
        private String name;
        private String urlPath;

        public MusicDetailsYpAdapter(List<GetYpDetailsBean.DataBean.ResultMuschapteListBean> data, Context context,String name,String urlPath) {
            this.data = data;
            this.context = context;
            this.name = name;
            this.urlPath = urlPath;
            // list_name is replaced and every chapter name is set to "1", so marks from before a
            // reload are cleared for names that still exist. Duplicate names share one map entry.
            list_name = new ArrayList<>();
            for(int i  =  0; i < data.size();i++){
                selections.put(data.get(i).getChaptname(),"1");
                list_name.add(data.get(i).getChaptname());
            }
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
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.musicdetailsyp_item,null,false);
                holder = new ViewHolder();
                holder.rela = (RelativeLayout) view.findViewById(R.id.rela);
                holder.textView1 = (TextView) view.findViewById(R.id.gridviewpickup_text1);
                holder.img = (ImageView) view.findViewById(R.id.img);
                holder.but1 = (Button) view.findViewById(R.id.but1);
                holder.but2 = (Button) view.findViewById(R.id.but2);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }

            try{
                holder.textView1.setText(data.get(position).getChaptname());
                if (data.get(position).getAudiolink() != null) {
                    holder.but1.setVisibility(View.VISIBLE);
                }else {
                    holder.but1.setVisibility(View.GONE);

                }
                if (data.get(position).getVideolink() != null) {
                    holder.but2.setVisibility(View.VISIBLE);
                }else {
                    holder.but2.setVisibility(View.GONE);
                }
            }catch (Exception e){}


            // The constructor put every chapter name in data, so this lookup finds a value. Any
            // value other than "1" shows the row as marked.
            if(selections.get(data.get(position).getChaptname()).equals("1")){
                holder.img.setImageResource(R.drawable.icon_xz_n);
            }else{
                holder.img.setImageResource(R.drawable.icon_xz_s);
            }
            final ImageView itemImg = holder.img;
            // Tapping a marked row unmarks it. Tapping an unmarked row marks it only when no other
            // chapter is marked; otherwise a toast is shown.
            itemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(selections.get(data.get(position).getChaptname()).equals("2")){
                        selections.put(data.get(position).getChaptname(), "1");
                        itemImg.setImageResource(R.drawable.icon_xz_n);
                    }else{
                        int  k =0;
                        // The loop runs selections.size() times but indexes data, so it relies on the
                        // map holding exactly one entry per chapter in data.
                        for(int i  = 0 ; i < selections.size(); i ++){
                            if(selections.get(data.get(i).getChaptname()).equals("2")) {
                                k = k + 1;
                            }

                            // Example: with three chapters and the second marked, k is 1 by i = 1,
                            // and at i = 2 the toast shows instead of a new mark.
                            if(i==selections.size()-1){
                                if(k>=1){
                                    ToastUtil.show(context,"最多可以选择1张章节图片!");
                                }else{
                                    selections.put(data.get(position).getChaptname(), "2");
                                    itemImg.setImageResource(R.drawable.icon_xz_s);
                                }
                            }
                        }
                    }
                }
            });

            // Same player launch as the search list, except that here the picture is used directly
            // as a String.
            holder.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent musicDetailsYpDetails_intent = new Intent(context, VideoPlayActivity.class);
                    musicDetailsYpDetails_intent.putExtra("id", data.get(position).getId() + ""); //章节id
                    musicDetailsYpDetails_intent.putExtra("name", data.get(position).getChaptname());//专辑名称
                    if (data.get(position).getPicture() != null && data.get(position).getPicture().length() >= 2) {
                        musicDetailsYpDetails_intent.putExtra("urlPath", data.get(position).getPicture());//视频图片
                    }else {
                        musicDetailsYpDetails_intent.putExtra("urlPath", urlPath);//视频图片
                    }
                    context.startActivity(musicDetailsYpDetails_intent);
                }
            });

            return view;
        }

        /**
         * Same rule as the search adapter: paths are appended in chapter order, and a marked
         * chapter with no picture empties the result.
         */
        public String  selectedPictures(){
            String str = "";
            // 选中状态按章节名保存在 selections 中
            for(int i  = 0 ; i < data.size(); i ++){
                if("2".equals(selections.get(data.get(i).getChaptname()))) {
                    if (data.get(i).getPicture() != null) {
                        str = str + data.get(i).getPicture().toString()+";";
                    }else {
                        str="";
                    }
                }
            }
            return str;
        }
        /**
         * Holds the child views found when the row was inflated, so later binds reuse them.
         */
        private class ViewHolder{
            RelativeLayout rela;
            TextView textView1;
            ImageView img;
            Button but1;
            Button but2;
        }
    }



}
