/*
 * First-launch guide. On the first run it records "isFirst" in the "JuTa" prefs and shows two
 * BGABanner pagers: a background one with four guide images and a foreground one carrying the
 * enter and skip views, both of which lead to LoginActivity. On later runs it forwards straight to
 * WelcomeActivity and finishes without ever setting a layout.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

public class GuideActivity extends BaseActivity{
    private BGABanner mBackgroundBanner;
    private BGABanner mForegroundBanner;
    private static final String TAG = GuideActivity.class.getSimpleName();
    private SharedPreferences sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("JuTa", Context.MODE_PRIVATE);
        TtlqApplication.getmInstance().onActivityCreate(this);
        // Any non-null value means the guide ran before. The flag is written before the guide is
        // displayed, so leaving partway through still skips it next time.
        if (null != sp.getString("isFirst", null)) {
            startActivity(new Intent(GuideActivity.this, WelcomeActivity.class));
            finish();
        } else {
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("isFirst", "no");
            edit.apply();

            initView();
            setListener();
            processLogic();
        }

    }

    private void initView() {
        setContentView(R.layout.activity_guide);
        mBackgroundBanner = (BGABanner) findViewById(R.id.banner_guide_background);
        mForegroundBanner = (BGABanner) findViewById(R.id.banner_guide_foreground);
    }

    private void setListener() {
        // Both the enter button and the skip text run the same delegate: open LoginActivity and
        // close the guide.
        mForegroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    private void processLogic() {
        // Size bounds used when decoding the four local guide drawables.
        BGALocalImageSize localImageSize = new BGALocalImageSize(720, 1280, 320, 640);
        // 设置数据源
        mBackgroundBanner.setData(localImageSize, ImageView.ScaleType.CENTER_CROP, R.drawable.guide_11, R.drawable.guide_12, R.drawable.guide_13, R.drawable.guide_14);
        // Four pages with resource id 0, so the foreground pager has as many pages as the
        // background one.
        mForegroundBanner.setData(localImageSize, ImageView.ScaleType.CENTER_CROP, 0, 0, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the forwarding path no layout is set and mBackgroundBanner stays null, so this call
        // throws and the catch absorbs it.
        try{
            mBackgroundBanner.setBackgroundResource(android.R.color.white);
        }catch (Exception e){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
        // Pairs with the onActivityCreate call made in onCreate.
        TtlqApplication.getmInstance().onActivityDestroy(this);
    }
}
