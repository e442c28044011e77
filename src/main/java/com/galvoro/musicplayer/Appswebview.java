/*
 * Shows a web page in a full-screen WebView, using the launching intent's "stuff" extra as the
 * first URL and "mytitle" as the screen title. Link taps stay inside the view, except store links,
 * which go to an outside viewer. The Up button closes the screen.
 */
package com.galvoro.musicplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page given in the "stuff" extra, titled with "mytitle".
 */
public class Appswebview extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appswebview);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		Intent in = getIntent();
		setTitle(in.getStringExtra("mytitle"));
		WebView webView = (WebView) findViewById(R.id.appswebview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// store links open outside the web view, as in Contactus
				if (url.contains("id=com.") || url.contains("market://")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else {
					view.loadUrl(url);
				}
				// Returning true tells the WebView the tap was handled here, so it neither loads
				// the store link itself nor loads the other URL a second time.
				return true;
			}
		});
		webView.loadUrl(in.getStringExtra("stuff"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
