/*
 * Shows one picture full screen. The image path or URL comes from the "picpath" intent extra and
 * is loaded into the ImageView with Glide. Tapping the image, or pressing Back or Home, closes the
 * screen.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ttlq.juta.net.netjutattlq.utils.ToastUtil;

public class PhotoActivity extends BaseActivity {
    private ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        img = (ImageView) findViewById(R.id.image_photo);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that is the only case in which
        // the error toast appears instead of a load.
        String pic = intent.getStringExtra("picpath");

        if (pic != null) {
            Glide.with(this)
                    .load(pic)
                    .into(img);
        } else {
            ToastUtil.show(this, "获取错误");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The single | on booleans evaluates both comparisons but gives the same result as ||.
        // super.onKeyDown still runs afterwards, so the key is passed on as well.
        if (keyCode == KeyEvent.KEYCODE_HOME | keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
