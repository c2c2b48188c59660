/*
 * Shows a single web page in a WebView with JavaScript enabled; WebpageViewClient handles its
 * navigation.
 */
package com.evmevel.tstsprodabas.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmevel.tstsprodabas.R;
import com.evmevel.tstsprodabas.utils.AppConfig;

// The user manual page.
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebpageViewClient(this));
        // The address is AppConfig.DEVICES_DOWNLOAD_URL, loaded once each time the screen is
        // created.
        webView.loadUrl(AppConfig.DEVICES_DOWNLOAD_URL);
    }
}
