/*
 * Shows a web page in a WebView whose address is the intent's "stuff" extra with the device ID
 * appended. The page is framed by a banner ad, an interstitial ad, a footer bar of navigation
 * shortcuts and an action-bar menu. onCreate does all of this setup only when a network is
 * connected. When offline, the views are never bound, and onResume instead reveals an offline
 * panel whose button recreates the activity once a connection exists. The WebViewClient drives the
 * swipe-refresh spinner, sends store links to other apps and swaps this screen for an error page
 * when a load fails.
 */
package com.galvoro.musicplayer;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvoro.musicplayer.DB.DatabAdapter;
import com.galvoro.musicplayer.player.MusicPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

public class Contactus extends Activity {
	/**
	 * Opened and closed inside onCreate only, to copy three database columns into fields.
	 */
	private DatabAdapter dbhelper;
	Cursor cursor;
	/**
	 * start keeps the base address from the "stuff" extra; the loaded url is built from it and the
	 * device ID.
	 */
	String searchee,start;
	String groupchat;
	/**
	 * share is the text sent by the share menu item; the interstitial is loaded in onCreate and
	 * shown on back press only if it has finished loading.
	 */
	String share;InterstitialAd mInterstitialAd ;
	 /**
	  * url is kept so that swipe-to-refresh can reload the same address.
	  */
	 String url;  WebView  webView;
	   private SwipeRefreshLayout swipeLayout;
	    LinearLayout chat,homel,playerl,lyricsl,requestl,searchl,footer,admoblayout;
	    /**
	     * Replaced by the "mytitle" extra in onCreate when online; the "moreeee" menu item checks
	     * it for the word "error".
	     */
	    String pageTitle="Wapking";
	    TextView homet,playert,lyricst,requestt,searcht;
	    ImageView home,player,lyrics,request,search,custadimage;
		/**
		 * Static, so every instance shares the last ID read; it is also written to and read from
		 * the saved instance state.
		 */
		static String imei;
		String id,livechat;
		

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactus);
		 
	
  		// Enabling the up button makes the home press arrive in onMenuItemSelected as
  		// android.R.id.home, which finishes the activity.
  		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		 
		// A transparent drawable hides the action-bar icon while keeping the up arrow.
		mActionBar.setIcon(new ColorDrawable(getResources().getColor(
				android.R.color.transparent)));
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// Every view lookup, listener and page load below happens only inside this branch, so
		// offline these fields stay null.
		if (activeNetwork != null && activeNetwork.isConnected()) {
			
			 Intent in = getIntent();
				String stuff = in.getStringExtra("stuff"); 
				start=stuff;
				
				 pageTitle= in.getStringExtra("mytitle");
				setTitle(pageTitle);
					admoblayout = (LinearLayout) findViewById(R.id.admoblayout);
		 AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner's container is revealed only after an ad actually loads, so a failed request
        // leaves no empty strip.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                admoblayout.setVisibility(View.VISIBLE);
            }
        });
        
		     	// Loaded here, early, so it has time to be ready by the time the user presses
		     	// back.
		     	mInterstitialAd = new InterstitialAd(this);
		       mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullscreenad));
		    
		       AdRequest adRequest33 = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_HASH").build();
		  mInterstitialAd.loadAd(adRequest33);
		   // Any failure while reading the database is swallowed, leaving groupchat, share and
		   // searchee null, and setup continues.
		   try
			{

			    dbhelper = new DatabAdapter(Contactus.this);
			    dbhelper.open();
			    cursor = dbhelper.fetchAlldata();
			    String group = cursor.getString(cursor
						.getColumnIndexOrThrow("groupchat"));
				
				String share22 = cursor.getString(cursor
						.getColumnIndexOrThrow("share"));
				searchee=cursor.getString(cursor
						.getColumnIndexOrThrow("search"));
				
			    groupchat = group;
			    share=share22;
			    cursor.close(); dbhelper.close();
			   
				 
			}
			catch (Exception p) {

			}
		    homel = (LinearLayout) findViewById(R.id.homel);
			playerl = (LinearLayout) findViewById(R.id.playerl);
			lyricsl = (LinearLayout) findViewById(R.id.lyricsl);
			requestl = (LinearLayout) findViewById(R.id.requestl);
			searchl = (LinearLayout) findViewById(R.id.searchl);
	 home = (ImageView) findViewById(R.id.ftrhome);
			player = (ImageView) findViewById(R.id.ftrplayer);
			lyrics = (ImageView) findViewById(R.id.ftrlyrics);
			request = (ImageView) findViewById(R.id.ftrrequest);
			search = (ImageView) findViewById(R.id.ftrsearch);
			
			homet = (TextView) findViewById(R.id.homeetext);
			playert= (TextView) findViewById(R.id.playertext);
			lyricst= (TextView) findViewById(R.id.lyricstext);
			requestt= (TextView) findViewById(R.id.requesttext);
			searcht= (TextView) findViewById(R.id.searchtext);
			// One font from the app assets is applied to all five footer labels.
			Typeface face22 = Typeface.createFromAsset(this.getAssets(),
					 "ANTQUABI.TTF");
			homet.setTypeface(face22);
			playert.setTypeface(face22);
			lyricst.setTypeface(face22);
			requestt.setTypeface(face22);
			searcht.setTypeface(face22);
			// Red text and the active icon mark search as the current footer tab on this screen.
			searcht.setTextColor(Color.parseColor("#f43531"));
			search.setImageResource(R.drawable.fsearch_active);
			playerl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// CLEAR_TOP brings back an existing MusicPlayer in the task by closing the
					// activities above it, instead of stacking a second one.
					Intent i=new Intent(getApplicationContext(),MusicPlayer.class);
					i.putExtra("POS", "player");
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					
				}
			});
			homel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try
					{
						// A chosenHome of 0 opens Albums_Activity2. Any other value, or any
						// exception while reading it, opens Albums_Activity.
						if(Splash_2.chosenHome==0)
						{
							Intent i=new Intent(getApplicationContext(),Albums_Activity2.class);
							startActivity(i);
						}
						else
						{
							Intent i=new Intent(getApplicationContext(),Albums_Activity.class);
							startActivity(i);
						}
						
					}
					catch(Exception i)
					{
						i.printStackTrace();
						Intent i2=new Intent(getApplicationContext(),Albums_Activity.class);
						startActivity(i2);
					}					
				}
			});
			lyricsl.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The downloads tab opens the system list of downloaded files rather than an
					// in-app screen.
					startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
					
				}
			});
			requestl.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(getApplicationContext(),Singers_Activity.class);
					startActivity(i);
								
				}
			});
			  swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
		            @Override
		            public void onRefresh() {
		            	// The spinner is switched off at once; onPageStarted turns it back on for
		            	// the reload.
		            	swipeLayout.setRefreshing(false);
		                webView.loadUrl(url);
		            }
		        });
		   
		    
		    try {
		    	// Any exception here, such as a refused phone permission, is logged, and imei
		    	// keeps whatever value it already held.
		    	TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		    	imei = tm.getDeviceId();
		   } catch (Exception e) {
		   e.printStackTrace();
		   }
		    chat=(LinearLayout) findViewById(R.id.chat);
		  
		    webView=(WebView)findViewById(R.id.showingwebvieww);
			
		        	// JavaScript is on for the page, and the cache is cleared with LOAD_NO_CACHE
		        	// so every load, refresh included, fetches fresh content.
		        	webView.getSettings().setJavaScriptEnabled(true);
		        	webView.setBackgroundColor(0x00000000);
		        	webView.clearCache(true); 
		        	webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);	        
		        	webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		        	webView.setWebViewClient(new WebViewClient() {
	        			 @Override
	        	            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	        	                // On a load error this screen is finished and replaced by
	        	                // Appswebview, which shows the bundled error page under its own
	        	                // title.
	        	                Toast.makeText(Contactus.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
	        	                finish();
	        	                Intent i=new Intent(Contactus.this,Appswebview.class);
	    	        		String mytitle="Error in Loding";
	    		    		String myurl= "file:///android_asset/error.html";
	    		    		i.putExtra("stuff",myurl);
	    		    		i.putExtra("mytitle", mytitle);
	        	                startActivity(i);
	        	            }
	        	     		        		
	        	     
	        	       
	                	public void onPageFinished(WebView view, String url){
	                	
	                                                            
	                	
	                	// Ends the spinner that onPageStarted set.
	                	swipeLayout.setRefreshing(false); 
	                // reload the screen a few seconds after registration finished
	                if(url.contains("registerAction.php"))
	        		{
	        			// The Handler is created on the UI thread, so recreate runs there.
	        			// Recreating reruns onCreate, which rebuilds url from the same intent
	        			// extras and loads it again.
	        			final Handler handler = new Handler();
	            		handler.postDelayed(new Runnable() {
	            			@Override
	            			public void run() {
	            				recreate();
	            			}
	            		}, 4000);
	        			
	        			
	        		}
	                }
	                	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	                		super.onPageStarted(view, url, favicon);
	                		// Turning the spinner on at every page start keeps it in step with
	                		// in-page navigation as well as refreshes.
	                		swipeLayout.setRefreshing(true);}
	                		@SuppressLint("NewApi")
	                		@Override
	        	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        	                // Returning true without loading anything makes taps on these
	        	                // links do nothing.
	        	                if (url.contains("@songrequestpage")) {
	        	                    return true;
	        	                }
	        	                // store links open outside the web view
	        	                if (url.contains("id=com.") || url.contains("market://")){
	        	                	Intent intent = new Intent(Intent.ACTION_VIEW);
	        	                intent.setData(Uri.parse(url));
	        	                startActivity(intent);
	        	                } else {
	        	                    // Every other link stays inside this WebView; returning true
	        	                    // in both branches keeps the WebView from also handling the
	        	                    // URL itself.
	        	                    view.loadUrl(url);}
	        	                return true;
	        	            }
	        	        });
	        		
	           
		        	url=start+imei;
		        	
		        webView.loadUrl(url);
		    	
		}	
	
  
 }



public void  onBackPressed() {
	// swipeLayout is null when onCreate ran offline, because it is only looked up when connected.
	if (swipeLayout != null) {
	swipeLayout.setRefreshing(false); }
    super.onBackPressed();
    // The interstitial is shown after the activity starts finishing; mInterstitialAd is null in
    // the offline case.
    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
	mInterstitialAd.show();}
  }

@Override
protected void onSaveInstanceState(Bundle savedInstanceState) {
  super.onSaveInstanceState(savedInstanceState);
   // The key "MyString" must match the one read back in onRestoreInstanceState.
   savedInstanceState.putString("MyString", imei);
   }
@Override
protected void onRestoreInstanceState(Bundle savedInstanceState) {
                                  super.onRestoreInstanceState(savedInstanceState);
                                  imei = savedInstanceState.getString("MyString");
}
	@Override
	protected void onResume() {
		// Online, nothing extra happens here. Offline, the panel stays visible until a tap on its
		// button finds a connection.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {}
		else {
		LinearLayout offlinePanel=(LinearLayout)findViewById(R.id.internetnahi);
		offlinePanel.setVisibility(View.VISIBLE);
		final TextView textds=(TextView)findViewById(R.id.textds);
		final TextView textdss=(TextView)findViewById(R.id.textdss);
		 TextView buttnssubmit = (TextView) findViewById(R.id.buttnssubmit);
		Typeface face22 = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "ANTQUABI.TTF");
		textds.setTypeface(face22);
		textdss.setTypeface(face22);
		buttnssubmit.setTypeface(face22);
		buttnssubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Re-checks the network at tap time; only a live connection recreates the activity
				// and reruns the full setup, otherwise the tap does nothing.
				ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				 NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
				if (activeNetwork != null && activeNetwork.isConnected())
				{						 recreate();
				}
			}
		});
		
	}
	super.onResume();}
	
	 @Override
		protected void onStart() {
		    super.onStart();
		    // The start and stop reports are paired so analytics can measure time on this screen.
		    GoogleAnalytics.getInstance(this).reportActivityStart(this);
		  }
		
		  @Override
		  protected void onStop() {
		    super.onStop();
		    GoogleAnalytics.getInstance(this).reportActivityStop(this);
		  }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The items in this menu are dispatched by id in onMenuItemSelected.
		getMenuInflater().inflate(R.menu.contact_us, menu);
		return true;
	}
	

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Returns true for every id, including ones not listed, so no other handler sees these
		// selections.
		int theId = item.getItemId();

		if (theId == android.R.id.home) {

			finish();

		} else if (theId == R.id.searchhh) {
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {
				// share may be null if the database read in onCreate failed.
				String shareBody =share;
				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Galvoro -Free Songs Downloader");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share Via"));

			} else {

				Toast.makeText(getApplicationContext(), "No Internet Connection",
						Toast.LENGTH_LONG).show();
			}

		} else if (theId == R.id.searchhhrswitchher)
		{
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {
				// Opens Splash_2 only when online; offline it shows a toast instead.
				Intent i = new Intent(getApplicationContext(), Splash_2.class);
				startActivity(i);
			} else {

				Toast.makeText(getApplicationContext(), "No Internet Connection",
						Toast.LENGTH_LONG).show();
			}

		}
		else if (theId == R.id.moreeee) {
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {

				Intent i = new Intent(getApplicationContext(), Appswebview.class);
				Intent ii =getIntent();
				String mytitle="Recommended Apps";
	    		// The apps page address comes from a string resource. Nothing opens when the page
	    		// title contains "error" in any case, for example "Error in Loding".
	    		String myurl=  getString(R.string.title_activity_spladh);
	    		i.putExtra("stuff",myurl);
	    		i.putExtra("mytitle", mytitle);
	    	    ii=getIntent();
	            if (pageTitle.toLowerCase().contains("error")) {
	    			
	                
	    		}
	    		else
	    		{
	    		startActivity(i);}
			} else {

				Toast.makeText(getApplicationContext(), "No Internet Connection",
						Toast.LENGTH_LONG).show();
			}
		}

		return true;

	}

	
}
