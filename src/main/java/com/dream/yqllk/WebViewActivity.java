/*
 * Shows one of two web pages in a WebView, chosen from FruitMania_NewSdk.GoogleGetReward(), and
 * lets the back key step through page history before the activity closes.
 */
package com.dream.yqllk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class WebViewActivity  extends Activity {
    private WebView mWebView;
    private RelativeLayout mAdContainer;

    private static final String TAG = "FruitMania_NewSdk";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        init();

    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Back walks the history; only with no earlier page does the activity finish.
            // Returning true keeps the default handler from closing it on every press.
            if (!mWebView.canGoBack()) {
                finish();
            } else {
                mWebView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        mWebView = findViewById(R.id.wv_webview);
        // Resets a static flag shared with FruitMania_NewSdk each time this page opens.
        FruitMania_NewSdk.mSplashAdFinished = false;
        // A result of 1 selects the first page; any other value selects the second.
        if(FruitMania_NewSdk.GoogleGetReward() ==1){
            mWebView.loadUrl("http://www.studio.example/conditioncn.html");
        }else {
            mWebView.loadUrl("http://studio.example/privacycn.html");
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this same WebView; returning true marks the load as handled here.
                view.loadUrl(url);
                return true;
            }
        });

    }


}
