/*
 * Loads the URL from the "address" extra into a WebView with JavaScript on. The Back key first
 * steps back through the pages visited in the view and falls through to the default handling only
 * when none are left. Tapping the ptgroup_back_linear row closes the screen at once, without
 * stepping back through the pages.
 */
package ttlq.juta.net.netjutattlq;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * Shows the web page whose URL is the "address" extra; links open inside the same view.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ptgroup_back_linear;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        ptgroup_back_linear.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, following a link would hand the URL to another app instead of
        // loading it here.
        webView.setWebViewClient(new WebViewClient());
        String address = getIntent().getStringExtra("address");
        // With no extra, the view stays blank and nothing is loaded.
        if (address != null) {
            webView.loadUrl(address);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks back through the pages opened inside the view.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
