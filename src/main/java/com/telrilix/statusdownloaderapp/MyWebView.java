/*
 * Loads the address from the privacyLink intent extra into the layout's WebView; MainActivity's
 * btnPeivacy supplies it from saved preferences.
 */
package com.telrilix.statusdownloaderapp;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class MyWebView extends AppCompatActivity {

    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);

        String privacyLink=getIntent().getStringExtra("privacyLink");
        webView=findViewById(R.id.webview);
        webView.loadUrl(privacyLink);
    }
}
