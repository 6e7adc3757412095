/*
 * Plays a video and shows an image gallery for the item whose id comes in the intent, and sends
 * that item along with a value the user picks in PpkcActivity. onCreate reads the extras and posts
 * a message to the handler, whose dispatchMessage fetches the details. The response fills the
 * title, the ViewPager pages held in views and the NiceVideoPlayer. The add button starts
 * PpkcActivity with request code 1, and onActivityResult sends the chosen value together with
 * picPath from the details response and the intent's name. Both requests carry the user id and
 * token from the JuTa preferences.
 */
package ttlq.juta.net.netjutattlq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.GetYpZjDetailsBean;
import ttlq.juta.net.netjutattlq.bean.GetYpZjDetailsParam;
import ttlq.juta.net.netjutattlq.bean.ScYpParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ptgroup_back_linear, linear_open;
    private TextView txt_name, txt_sq;
    private SharedPreferences sp;
    private NiceVideoPlayer mNiceVideoPlayer;
    /**
     * These hold intent extras, except picPath, which holds the raw picture string from the
     * details response and stays null until that response arrives.
     */
    private String id, picPath, name, urlPath;
    private Button but_add;
    private ViewPager viewpager;
    /**
     * Gallery pages, one ImageView per image URL; MyAdapter serves them by position.
     */
    private List<View> views = new ArrayList<>();
    private String[] images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = this.getSharedPreferences("JuTa", MODE_PRIVATE);
        init();
        try {
            id = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
            urlPath = getIntent().getStringExtra("urlPath");
            // When the URL contains a semicolon, the last character is dropped, so "v.mp4;"
            // becomes "v.mp4". A missing urlPath extra throws here, and the name text is then left
            // unset.
            if (urlPath.contains(";")) {
                urlPath = urlPath.substring(0, urlPath.length() - 1);
            }
            txt_name.setText(name);
        } catch (Exception e) {
        }
        // The message code is never inspected. Sending the message only queues it, so the details
        // request starts after onCreate returns.
        handler.sendEmptyMessage(0x123);
    }

    /**
     * Created with the activity on the main thread, so its work runs there. dispatchMessage is
     * overridden, so every message runs the request after the base dispatch.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            GetYpZjDetailsParam param = new GetYpZjDetailsParam();
            param.setMobiletype("1");
            param.setMcpid(id);
            String str = Base64Tool.encodedStr(param.toString());
            // The URL is built in three parts: the service address for getYpZjDetails, then the
            // Base64 of the parameter's toString, then SystemDatas.data from the stored user id,
            // token and current time in milliseconds. Retrofit delivers these callbacks on the
            // main thread, so the views are updated directly.
            HelloWordModel.getInstance(VideoPlayActivity.this).getYpZjDetails(SystemDatas.GetService_URL("getYpZjDetails") + str + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<GetYpZjDetailsBean>() {
                @Override
                public void onResponse(Call<GetYpZjDetailsBean> call, Response<GetYpZjDetailsBean> response) {
                    // Only the first data entry is read; an error reply (no body) or an empty list
                    // leaves the screen as it is, as a failed request does.
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().getMsg().equals("成功") && response.body().getData() != null && response.body().getData().size() >= 1) {
                        if (response.body().getData().get(0).getPicture() != null) {
                            picPath = response.body().getData().get(0).getPicture().toString();
                        } else {
                            picPath = "";
                        }
                        if (response.body().getData().get(0).getMusicname() != null) {
                            txt_name.setText(response.body().getData().get(0).getMusicname().toString());
                        }
                        // The picture field is a semicolon-separated list: "a.jpg;b.jpg" gives two
                        // ImageViews loaded by Glide and two pages. A null or empty field leaves
                        // the pager without an adapter.
                        if (response.body().getData().get(0).getPicture() != null && !response.body().getData().get(0).getPicture().toString().isEmpty()) {
                            String imgspath = response.body().getData().get(0).getPicture().toString();
                            String[] imgspaths = imgspath.split(";");
                            images = new String[imgspaths.length];
                            for (int i = 0; i < imgspaths.length; i++) {
                                images[i] = imgspaths[i];
                            }
                            for (int i = 0; i < images.length; i++) {
                                ImageView imageView = new ImageView(VideoPlayActivity.this);
                                Glide.with(VideoPlayActivity.this).load(images[i]).into(imageView);
                                views.add(imageView);
                            }
                            viewpager.setAdapter(new MyAdapter());
                        }
                        // A video value shorter than five characters counts as absent, which hides
                        // the expand row and shows a no-video toast.
                        if (response.body().getData().get(0).getVideo() != null && response.body().getData().get(0).getVideo().toString().length() >= 5) {
                            // The 98000 length is a fixed value passed straight to the player
                            // library.
                            mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                            String videoUrl = response.body().getData().get(0).getVideo().toString();
                            mNiceVideoPlayer.setUp(videoUrl, null);
                            TxVideoPlayerController controller = new TxVideoPlayerController(VideoPlayActivity.this);
                            controller.setTitle(response.body().getData().get(0).getChaptname());
                            controller.setLenght(98000);
                            mNiceVideoPlayer.setController(controller);

                        } else {
                            linear_open.setVisibility(View.GONE);
                            ToastUtil.show(VideoPlayActivity.this, "暂无视频!");
                        }
                    } else if (response.body().getRet().equals("10003")) {
                        Tools.LoginOutActivity(VideoPlayActivity.this);
                    }

                }

                @Override
                public void onFailure(Call<GetYpZjDetailsBean> call, Throwable t) {

                }
            });
        }
    };

    private void init() {
        txt_name = (TextView) findViewById(R.id.txt_name);
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        linear_open = (LinearLayout) findViewById(R.id.linear_open);
        but_add = (Button) findViewById(R.id.but_add);
        txt_sq = (TextView) findViewById(R.id.txt_sq);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        but_add.setOnClickListener(this);
        linear_open.setOnClickListener(this);
        txt_sq.setOnClickListener(this);
        ptgroup_back_linear.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the PpkcActivity launch from but_add. resultCode is not checked;
        // a null data intent throws into the catch, so nothing is sent.
        if (requestCode == 1) {
            try {
                String selectkc = data.getExtras().getString("selectkc");
                if (selectkc != null) {
                    ScYpParam scYpParam = new ScYpParam();
                    scYpParam.setMobiletype("1");
                    scYpParam.setOrderid(selectkc);
                    // picPath is still null if the details response had not arrived. name is the
                    // intent extra, not the music name shown from the response.
                    scYpParam.setPicpath(picPath);
                    scYpParam.setMusicname(name);
                    scYpParam.setTid(sp.getString("user_id", null));
                    String encodedParam = Base64Tool.encodedStr(scYpParam.toString());
                    // Uses the service key inserYpKc, with the URL built the same way as the
                    // details request.
                    HelloWordModel.getInstance(VideoPlayActivity.this).insertYpKc(SystemDatas.GetService_URL("inserYpKc") + encodedParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {
                        @Override
                        public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                            if (response.body() == null) {
                                return;
                            }
                            if (response.body().getMsg().equals("成功")) {
                                final Dialog dialog = new Dialog(VideoPlayActivity.this, R.style.ActionSheetDialogStyle);
                                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 去掉背景变暗
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));// 设置window透明背景
                                View view = LayoutInflater.from(VideoPlayActivity.this).inflate(R.layout.dialog_addkc_toast, null);
                                LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);
                                linear.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is dismissed before the activity that owns
                                        // its window is finished.
                                        dialog.dismiss();
                                        VideoPlayActivity.this.finish();
                                    }
                                });
                                dialog.setContentView(view);
                                dialog.show();
                                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                                WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
                                // For example, a 1080 px wide display gives a 756 px wide dialog.
                                p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
                                dialog.getWindow().setAttributes(p); // 设置生效
                            } else if (response.body().getRet().equals("10003")) {
                                Tools.LoginOutActivity(VideoPlayActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<FbkcBean> call, Throwable t) {

                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptgroup_back_linear:
                finish();
                break;
            case R.id.linear_open:
                linear_open.setVisibility(View.GONE);
                txt_sq.setVisibility(View.VISIBLE);
                // The cast requires the player's parent to be a RelativeLayout. Expanding sets a
                // fixed height of 600 px and swaps the open row for txt_sq.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNiceVideoPlayer.getLayoutParams();
                params.height = 600;
                mNiceVideoPlayer.setLayoutParams(params);
                break;
            case R.id.txt_sq:
                linear_open.setVisibility(View.VISIBLE);
                txt_sq.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mNiceVideoPlayer.getLayoutParams();
                // Collapsing to 1 px keeps the player in the layout while taking almost no space;
                // the two controls toggle each other's visibility.
                params1.height = 1;
                mNiceVideoPlayer.setLayoutParams(params1);
                break;
            case R.id.but_add:
                Intent intent = new Intent(VideoPlayActivity.this, PpkcActivity.class);
                startActivityForResult(intent, 1);
                break;

        }
    }

    /**
     * 加载图片作为View的背景
     */
    public static void LoadImgToBackground(Activity ct, Object file, final View LoadingView) {
        // The current frame of the loaded drawable becomes the background, so an animated image
        // ends up as a still background.
        Glide.with(ct).load(file).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                LoadingView.setBackgroundDrawable(resource.getCurrent());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player held by the library's singleton manager each time the screen stops,
        // so leaving the screen ends playback.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager consumes the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * The pages are the prebuilt ImageViews in views, and each page's key object is its view.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each view is added when its page is created and removed in destroyItem, so the same
            // view is not attached twice at once.
            View view = views.get(position);
            container.addView(view);
            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override

        public boolean isViewFromObject(View arg0, Object arg1) {
            // The identity check holds because instantiateItem returns the view itself as the key.
            return arg0 == arg1;
        }
    }
}
