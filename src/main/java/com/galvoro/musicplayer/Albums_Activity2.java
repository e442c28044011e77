/*
 * Shows three lists of songs scraped from web pages, switched by tab buttons: latest albums, Top
 * 20 and singles. onCreate runs only when a network is up; it copies page URLs and CSS selectors
 * from the local database into fields, wires the footer buttons, ads and tabs, and then starts
 * LoadLatest. Each AsyncTask downloads its page with Jsoup and builds row maps into a private list
 * on the worker thread. onPostExecute then appends those rows to the list's backing ArrayList on
 * the UI thread. Scroll listeners fetch the saved next-page URL near the end of a list, and the
 * static count drives interstitial ads.
 */
package com.galvoro.musicplayer;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvoro.musicplayer.DB.DatabAdapter;
import com.galvoro.musicplayer.player.MusicPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Albums_Activity2 extends Activity {
	/**
	 * Backing data for the three lists: arraylist feeds mListView through adapter2 (latest),
	 * arraylist2 feeds mListView2 through adapter3 (Top 20), and arraylist3 feeds mListView3
	 * through adapter4 (singles). They are changed only on the UI thread, in onPostExecute and the
	 * weekly/monthly handlers, so the worker threads never touch an adapter's data.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	ArrayList<HashMap<String, String>> arraylist2;
	ArrayList<HashMap<String, String>> arraylist3;
	 LinearLayout top20ll;
	 LinearLayout latestll,singlesll;
	 TextView top20;
	 TextView latest,singles;
	 /**
	  * The row maps built by the load tasks use the literal keys "songname", "subdesc" and
	  * "desc1", which equal the values of SONGNAME, subdesc and desc1.
	  */
	 public static String SONGNAME = "songname";
	 public static String URL = "url";
	 public static String subdesc = "subdesc";
	 public static String desc1 = "desc1";
	 public static String desc2 = "desc2";
		public static String link = "link";
		 /**
		  * Static, so the value survives across instances of this activity. It is incremented on
		  * each connected onResume and on each scroll-triggered page load, and an interstitial is
		  * attempted whenever it reaches a multiple of ten. onResume resets it to 1 after showing
		  * an ad, and so does the interstitial's onAdClosed.
		  */
		 static int count=1;
	MovSongsAdapter2 adapter2;
	MovSongsAdapter22 adapter3;
	MovSongsAdapter22 adapter4;
	private ListView mListView;
	private ListView mListView2;
	private ListView mListView3;
	ProgressDialog mProgressDialog;
	String titlee;
	/**
	 * Values read from the database and used by all three load tasks. ref1 selects the row
	 * elements and ref2 selects the subtitle inside each row. The text of the first ref3 match
	 * goes to titlee. ref4 is searched for in the lowercased text of every anchor to find the
	 * next-page link, so it only matches if it is lower case itself.
	 */
	String ref1;
	String ref2;
	String ref3;
	String ref4;
	String withreplace;
	/**
	 * Holds the per-tab start pages. Index 0 is for latest, 1 for Top 20 and 2 for singles.
	 */
	String[] listUrls;
	/**
	 * url, url2 and url3 hold the page that LoadLatest, LoadTop20 and LoadSingles fetch next. They
	 * also serve as the base for resolving relative links, and the scroll listeners overwrite them
	 * with the next-page URL.
	 */
	String url;
	String url2;
	String url3;
	private DatabAdapter dbhelper;
	Cursor cursor;
	/**
	 * start is the prefix put before root-relative links, such as start + "/p2". contentt marks an
	 * href that is already complete. In the base directory of a relative link, the text contentt2
	 * is replaced by contentt.
	 */
	String start;
	LinearLayout admoblayout;
	String contentt;
	String contentt2;
	/**
	 * middle2 and middle3 are the Top 20 page URLs used by the weekly and monthly buttons.
	 */
	String middle,middle2,middle3,middle4;
	RelativeLayout loadingll;
	String searchee;
	String end1,end2;
	ImageView bufferingCircle;
	String descrr;
	TextView week,month;
	LinearLayout weeklyll,monthlyll;
	LinearLayout monthoption;
	String tab;
	String groupchat,share;
	/**
	 * The next-page URL found on the last fetch of each list; "" means none is known. The load
	 * tasks set these when a matching link exists, and the scroll listeners clear nexturl and
	 * nexturl3 before each fetch.
	 */
	String nexturl = "";
	String nexturl2 = "";
	String nexturl3 = "";
	/**
	 * Both flags start at 1, so the first tap on the Top 20 or Singles tab starts a fetch.
	 */
	int top20Unloaded=1;
	int singlesUnloaded=1;

	Context context  =this;
	String finalppg;
	LinearLayout homel,playerl,lyricsl,requestl,searchl;
	ImageView home,player,lyrics,request,search;
	TextView homet,playert,lyricst,requestt,searcht;
	int latestUnloaded =1;
	ProgressBar footerSpinner,top20FooterSpinner,singlesFooterSpinner;
	String pages="ok";
	public int current_page = 1;
	public   int TotalPages=1;
	 InterstitialAd mInterstitialAd;
@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage);
		
       
		ColorDrawable colorDrawable1 = new ColorDrawable (getResources().getColor(android.R.color.transparent));
	    
		final ActionBar bar=getActionBar();
		bar.setIcon(colorDrawable1);
		 ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		 
		 // Everything below runs only when connected: database reads, view binding, ads, listeners
		 // and the first fetch. Offline, the activity keeps just its content view and action bar
		 // icon, and onResume reveals the no-internet panel.
		 if(activeNetwork != null && activeNetwork.isConnected())
		 { 

		try {

			 // Any exception in this block, such as a missing column, is swallowed and leaves the
			 // fields at null. Later code, starting with listUrls[0], depends on this block having
			 // succeeded.
			 dbhelper = new DatabAdapter(this); 
			 dbhelper.open();
		     cursor = dbhelper.fetchAlldata(); 
		     String group = cursor.getString(cursor.getColumnIndexOrThrow("groupchat"));
		     String share2 = cursor.getString(cursor.getColumnIndexOrThrow("share"));
		     groupchat = group;share = share2;
		     ref1 = cursor.getString(cursor.getColumnIndexOrThrow("ref1"));
		         ref2 = cursor.getString(cursor.getColumnIndexOrThrow("ref2"));
		         ref3 = cursor.getString(cursor.getColumnIndexOrThrow("ref3"));
		         ref4 = cursor.getString(cursor.getColumnIndexOrThrow("ref4"));
		         withreplace = cursor.getString(cursor.getColumnIndexOrThrow("withreplace"));
		          // Splits on a double comma. For example, "a,,b,,c" gives ["a", "b", "c"], which
		          // are the latest, Top 20 and singles start pages.
		          listUrls=withreplace.split(",,");
		         middle = cursor.getString(cursor.getColumnIndexOrThrow("middle"));
		         middle2 = cursor.getString(cursor.getColumnIndexOrThrow("middle2"));
		         middle3 = cursor.getString(cursor.getColumnIndexOrThrow("middle3"));
		         middle4 = cursor.getString(cursor.getColumnIndexOrThrow("middle4"));
		         searchee = cursor.getString(cursor.getColumnIndexOrThrow("search"));
		         end1 = cursor.getString(cursor.getColumnIndexOrThrow("end1"));
		         end2 = cursor.getString(cursor.getColumnIndexOrThrow("end2"));
		         start = cursor.getString(cursor.getColumnIndexOrThrow("start2"));
		         contentt = cursor.getString(cursor.getColumnIndexOrThrow("cate"));
		         contentt2 = cursor.getString(cursor.getColumnIndexOrThrow("Desc"));
		         // The cursor and helper are closed right after copying, so from here on the
		         // values live only in these fields.
		         cursor.close(); dbhelper.close();

		}catch (Exception e){}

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
		  playert = (TextView) findViewById(R.id.playertext);
		 lyricst = (TextView) findViewById(R.id.lyricstext);
		 requestt = (TextView) findViewById(R.id.requesttext);
		 searcht = (TextView) findViewById(R.id.searchtext);
		 
		 loadingll = (RelativeLayout) findViewById(R.id.loadinglayout);
		 // The asset font is applied to the five footer labels. Home is drawn in the active red
		 // because this screen is the home tab.
		 Typeface face = Typeface.createFromAsset(getAssets(),  "ANTQUABI.TTF");
		
		 homet.setTypeface(face);playert.setTypeface(face);lyricst.setTypeface(face);
		 requestt.setTypeface(face);searcht.setTypeface(face);
		 homet.setTextColor(Color.parseColor("#f43531"));home.setImageResource(R.drawable.home_active);
		 
		
		  // Opens MusicPlayer on its player view. FLAG_ACTIVITY_CLEAR_TOP brings an instance that
		  // is already running in the task to the front and clears the activities above it,
		  // instead of stacking a second player.
		  playerl.setOnClickListener(new View.OnClickListener()
		    {
		    public void onClick(View arg0)
		    {
		    	
				Intent i = new Intent(getApplicationContext(),
						MusicPlayer.class);
				i.putExtra("POS","player");
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
		   }});
		  
		  lyricsl.setOnClickListener(new View.OnClickListener()
		    {
		    public void onClick(View arg0)
		    {
		    	// This footer button opens the system's downloads list through
		    	// DownloadManager.ACTION_VIEW_DOWNLOADS.
		    	startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
		   }});
		  
		  requestl.setOnClickListener(new View.OnClickListener()
		    {
		    public void onClick(View arg0)
		    {
		    	Intent i = new Intent(getApplicationContext(),
						Singers_Activity.class);
				
				startActivity(i);
		   }});
		  
		  // Opens Contactus with the groupchat URL from the database under "stuff" and "groupchat"
		  // under "mytitle".
		  searchl.setOnClickListener(new View.OnClickListener()
		    {
		    public void onClick(View arg0)
		    {
		    	
				Intent i = new Intent(getApplicationContext(),
						Contactus.class);
				String myurl = groupchat;
				i.putExtra("mytitle", "groupchat");
				i.putExtra("stuff", myurl);
				startActivity(i);
		   }});
		  
		 
		  ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle); 
		  progressBar.getIndeterminateDrawable().setColorFilter(0xFFf43531, PorterDuff.Mode.MULTIPLY); 
		  top20 = (TextView) findViewById(R.id.top20);
		  latest = (TextView) findViewById(R.id.latest);
		  singles = (TextView) findViewById(R.id.singles);
			 top20ll = (LinearLayout) findViewById(R.id.top20ll);
			 latestll = (LinearLayout) findViewById(R.id.latestll);
			 singlesll = (LinearLayout) findViewById(R.id.singlesll);
			 week = (TextView) findViewById(R.id.weekly);
			 month = (TextView) findViewById(R.id.monthly);
			 weeklyll = (LinearLayout) findViewById(R.id.weekll);
			 monthlyll = (LinearLayout) findViewById(R.id.monthlyll);
			 monthoption = (LinearLayout) findViewById(R.id.monthoption);
			
			  LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		        // Three footers are inflated separately because one View can have only one parent,
		        // and each ListView needs its own footer.
		        View view = inflater.inflate(R.layout.loadingfooter, null,false);
		        View view2 = inflater.inflate(R.layout.loadingfooter, null,false);
		        View view3 = inflater.inflate(R.layout.loadingfooter, null,false);
		        footerSpinner = (ProgressBar) view.findViewById(R.id.marker_progress2); 
		        top20FooterSpinner = (ProgressBar) view2.findViewById(R.id.marker_progress2);
		        singlesFooterSpinner = (ProgressBar) view3.findViewById(R.id.marker_progress2);
		        footerSpinner.setVisibility(View.GONE);
			  bufferingCircle =  (ImageView) findViewById(R.id.bufferingcircle3);
		        // Starts the rotate animation on the circle inside the full-screen loading
		        // overlay.
		        Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate_pic);  
		        bufferingCircle.startAnimation(animRotate);   
		       
		        admoblayout = (LinearLayout) findViewById(R.id.admoblayout);
				AdView mAdView = (AdView) findViewById(R.id.adView);
		        AdRequest adRequest = new AdRequest.Builder()
			            .build();
			    // Start loading the ad.
				mAdView.loadAd(adRequest);
		        // The banner container is made visible only once an ad has loaded, so no empty
		        // strip shows before that.
		        mAdView.setAdListener(new AdListener() 
			    {
			    public void onAdLoaded()
			    {
			    	  super.onAdLoaded();
			            admoblayout.setVisibility(View.VISIBLE);
			}});
		       // FULL SCREEN ADS
		        mInterstitialAd = new InterstitialAd(this);
		        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullscreenad));
		        AdRequest adRequest2 = new AdRequest.Builder()
	            .addTestDevice("YOUR_DEVICE_HASH")
	            .build();
			    // Start loading the ad in the background.
			    mInterstitialAd.loadAd(adRequest2);
			    // Reloading with the same request in onAdClosed keeps an ad ready for the next
			    // show. Resetting count to 1 restarts the ten-step counting.
			    mInterstitialAd.setAdListener(new AdListener() 
			    {
				    public void onAdClosed() 
				    {
						                // Load the next interstitial.
				    	mInterstitialAd.loadAd(adRequest2);
						count=1;}
					     
			    });		
			    
			   
	        
	// url must be set before LoadLatest starts, because its doInBackground reads url on the worker
	// thread.
	url = listUrls[0];

 setTitle("Galvoro");

		 arraylist = new ArrayList<HashMap<String, String>>();
		 arraylist2 = new ArrayList<HashMap<String, String>>();
		 arraylist3 = new ArrayList<HashMap<String, String>>();

		 // Locate the ListViews
		 mListView = (ListView) findViewById(R.id.mListView);
		 mListView2 = (ListView) findViewById(R.id.mListView2);
		 mListView3 = (ListView) findViewById(R.id.mListView3);
		 
		 try{
			 // With "full" equal to "yes", an interstitial is tried 10 s and 200 s after creation,
			 // each time only if one has loaded. When the extra is absent, getStringExtra returns
			 // null, the equals call throws and the catch skips both timers.
			 Intent ii1 = getIntent();
			 	if(ii1.getStringExtra("full").equals("yes"))
					{
				 Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
					  public void run() {
		             	if(mInterstitialAd.isLoaded()) {mInterstitialAd.show();}
					         
					    }
					}, 10000);
					
					Handler handler1 = new Handler();
					handler1.postDelayed(new Runnable() {
					  public void run() {
		             	if(mInterstitialAd.isLoaded()) {mInterstitialAd.show();}
					    }
					}, 200000);
					} 
		 }catch(Exception e){e.printStackTrace();}
		

		 // Load the latest albums
		 new  LoadLatest().execute();
		 // The adapters are created after execute() but still before LoadLatest's onPostExecute
		 // uses adapter2. onPostExecute is posted to the main thread and cannot run until onCreate
		 // returns. onPreExecute runs inside execute() and needs only arraylist, loadingll and
		 // footerSpinner, all of which are set above.
		 adapter2 = new MovSongsAdapter2(this, arraylist);
		 adapter3 = new MovSongsAdapter22(this, arraylist2);
		 adapter4 = new MovSongsAdapter22(this, arraylist3);
		 mListView.setAdapter(adapter2);
		 mListView2.setAdapter(adapter3);
		 mListView3.setAdapter(adapter4);
		 // Each list gets its own footer view and spinner.
		 mListView.addFooterView(view);	
	        mListView2.addFooterView(view2);
	        mListView3.addFooterView(view3);
	        
	        top20ll.setOnClickListener(new View.OnClickListener()
			    {
			    public void onClick(View arg0)
			    {
			    	 // Switching tabs only toggles which of the three ListViews is visible, so
			    	 // each list keeps its rows and scroll position. The chosen tab gets the
			    	 // filled background and white text, and the other two get the outline
			    	 // background and red text.
			    	 mListView.setVisibility(View.GONE); mListView2.setVisibility(View.VISIBLE); mListView3.setVisibility(View.GONE);
			    	 top20ll.setBackgroundResource(R.drawable.blueskyfullbg);
			    	 singlesll.setBackgroundResource(R.drawable.blueskyfullbutton);latestll.setBackgroundResource(R.drawable.blueskyfullbutton);
			    	 top20.setTextColor(Color.parseColor("#ffffff"));singles.setTextColor(Color.parseColor("#f43531"));latest.setTextColor(Color.parseColor("#f43531"));
			    	 tab="top20";
			    	 	// top20Unloaded stays 1 until LoadTop20's onPreExecute sets it to 0, and its
			    	 	// onPostExecute sets it back when no rows came, so taps fetch only until rows
			    	 	// arrive. Later taps only show the loading overlay while the list is still empty.
			    	 	if(top20Unloaded == 1){
			    	 	 // Resets url2 to the default Top 20 page, because the weekly and monthly
			    	 	 // buttons may have pointed it elsewhere.
			    	 	 url2 = listUrls[1];
				    	 new  LoadTop20().execute();
			    	 	}else if((arraylist2.size()==0)){loadingll.setVisibility(View.VISIBLE);}else{
				    	 loadingll.setVisibility(View.GONE);
			    	 	}
				    	 monthoption.setVisibility(View.GONE);
				    	 setTitle("Top 20 Songs");  	 
			   	}});
	        weeklyll.setOnClickListener(new View.OnClickListener()
		    {
		    public void onClick(View arg0)
		    {
		    	 mListView.setVisibility(View.GONE); mListView2.setVisibility(View.VISIBLE); mListView3.setVisibility(View.GONE);
		    	 // Clearing first means the weekly rows replace the current ones instead of being
		    	 // appended by LoadTop20's addAll. It also makes LoadTop20's onPreExecute see an
		    	 // empty list and show the full loading overlay. This button fetches on every tap,
		    	 // whatever top20Unloaded holds.
		    	 arraylist2.clear();adapter3.notifyDataSetChanged();
		    	 top20ll.setBackgroundResource(R.drawable.blueskyfullbg);
		    	 singlesll.setBackgroundResource(R.drawable.blueskyfullbutton);latestll.setBackgroundResource(R.drawable.blueskyfullbutton);
		    	 top20.setTextColor(Color.parseColor("#ffffff"));singles.setTextColor(Color.parseColor("#f43531"));latest.setTextColor(Color.parseColor("#f43531"));
		    	 
		    	 weeklyll.setBackgroundResource(R.drawable.darkleftred);
		    	 monthlyll.setBackgroundResource(R.drawable.darkrightwhite);
		    	 week.setTextColor(Color.parseColor("#ffffff"));month.setTextColor(Color.parseColor("#f43531"));
		    	 tab="top20";
	    	 	 url2 = middle2;
		    	 new  LoadTop20().execute();
		    	 // Only the other period button stays clickable. LoadTop20's onPostExecute makes
		    	 // both clickable again, and the onPostExecute of LoadLatest and LoadSingles makes
		    	 // both unclickable.
		    	 monthoption.setVisibility(View.VISIBLE); weeklyll.setClickable(false); monthlyll.setClickable(true);   
	   	}});
	        
	        
	    monthlyll.setOnClickListener(new View.OnClickListener()
		    {
		    public void onClick(View arg0)
		    {
		    	 mListView.setVisibility(View.GONE); mListView2.setVisibility(View.VISIBLE); mListView3.setVisibility(View.GONE);
		    	 // Same steps as the weekly button, but the rows come from middle3 and the
		    	 // highlight swaps to the monthly side.
		    	 arraylist2.clear();adapter3.notifyDataSetChanged();
		    	 top20ll.setBackgroundResource(R.drawable.blueskyfullbg);
		    	 singlesll.setBackgroundResource(R.drawable.blueskyfullbutton);latestll.setBackgroundResource(R.drawable.blueskyfullbutton);
		    	 top20.setTextColor(Color.parseColor("#ffffff"));singles.setTextColor(Color.parseColor("#f43531"));latest.setTextColor(Color.parseColor("#f43531"));
		    	 
		    	weeklyll.setBackgroundResource(R.drawable.darkleftwhite);
		    	 monthlyll.setBackgroundResource(R.drawable.darkrightred);
		    	 month.setTextColor(Color.parseColor("#ffffff"));week.setTextColor(Color.parseColor("#f43531"));
		    	 tab="top20";
	    	 	 url2 = middle3;
		    	 new  LoadTop20().execute();
		    	 monthoption.setVisibility(View.VISIBLE); 	 weeklyll.setClickable(true); monthlyll.setClickable(false);   
	   	}});
	    
	    
	    singlesll.setOnClickListener(new View.OnClickListener()
	    {
	    public void onClick(View arg0)
	    {
	    		 // Shows only the singles list and highlights the Singles tab.
	    		 mListView.setVisibility(View.GONE); mListView2.setVisibility(View.GONE); mListView3.setVisibility(View.VISIBLE);
	    	 singlesll.setBackgroundResource(R.drawable.blueskyfullbg);
	    	 top20ll.setBackgroundResource(R.drawable.blueskyfullbutton);latestll.setBackgroundResource(R.drawable.blueskyfullbutton);
	    	 top20.setTextColor(Color.parseColor("#f43531"));singles.setTextColor(Color.parseColor("#ffffff"));latest.setTextColor(Color.parseColor("#f43531"));
	    	 setTitle("Latest Single Tracks");tab="singles";

	    	 // Same fetch rule as the Top 20 tab, with singlesUnloaded set to 0 by LoadSingles.
	    	 if(singlesUnloaded == 1){url3 = listUrls[2];new  LoadSingles().execute();
	    	 }else if((arraylist3.size()==0)){loadingll.setVisibility(View.VISIBLE);}else{loadingll.setVisibility(View.GONE);}
	    	 monthoption.setVisibility(View.GONE); 
	   	}});
	        
		    
		    
	   	 latestll.setOnClickListener(new View.OnClickListener()
	    {
	    public void onClick(View arg0)
	    {
	    	 mListView.setVisibility(View.VISIBLE); mListView2.setVisibility(View.GONE); mListView3.setVisibility(View.GONE);
	    	 latestll.setBackgroundResource(R.drawable.blueskyfullbg);
	    	 top20ll.setBackgroundResource(R.drawable.blueskyfullbutton);singlesll.setBackgroundResource(R.drawable.blueskyfullbutton);
	    	 top20.setTextColor(Color.parseColor("#f43531"));singles.setTextColor(Color.parseColor("#f43531"));latest.setTextColor(Color.parseColor("#ffffff"));
	    	 setTitle("Latest Albums");tab="latest";
		    	 monthoption.setVisibility(View.GONE);
		    	 // The latest tab never starts a fetch, because LoadLatest already ran from
		    	 // onCreate. The overlay is hidden only when rows exist; while the list is empty
		    	 // it stays as it is until LoadLatest's onPostExecute hides it.
		    	 if((arraylist.size()==0)){}else{	    	 loadingll.setVisibility(View.GONE);
		    		 }
	    	 
	   	}});
		    
	    }
		 }
@Override
protected void onResume() {
	
	 // Connectivity is checked again on each resume, because the device may have gone offline
	 // since onCreate.
	 ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	   NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	   
	   if(activeNetwork != null && activeNetwork.isConnected())
	   { count++;
	    // The null check matters because mInterstitialAd is created only on the connected path of
	    // onCreate. With count reset to 1 here, the next ad comes nine increments later.
	    if ( (count%10) ==0){ if(mInterstitialAd != null && mInterstitialAd.isLoaded()) {mInterstitialAd.show(); count=1; }}
	      
	   }else{
	    ((LinearLayout) findViewById(R.id.internetnahi)).setVisibility(View.VISIBLE);

	    // Offline path: styles the no-internet panel with the asset font. The retry button
	    // recreates the activity once a connection is back, which reruns onCreate on its connected
	    // path.
	    TextView textds = (TextView) findViewById(R.id.textds);
	    TextView textdss = (TextView) findViewById(R.id.textdss);
	    TextView buttnssubmit = (TextView) findViewById(R.id.buttnssubmit);
	    Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(),  "ANTQUABI.TTF");
	      
	   textds.setTypeface(face); textdss.setTypeface(face);buttnssubmit.setTypeface(face);
	      
	   buttnssubmit.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View arg0) {
		    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		    if(activeNetwork != null && activeNetwork.isConnected())
		    {recreate();}
		   }});
	   }
	  super.onResume();
	 }

@Override
protected void onStart() {
super.onStart();
    // Pairs with reportActivityStop in onStop so the analytics tracker records when this screen is
    // visible.
    GoogleAnalytics.getInstance(this).reportActivityStart(this);
}

@Override
protected void onStop() {
super.onStop();
    GoogleAnalytics.getInstance(this).reportActivityStop(this);
}
/**
 * Fetches the page at url, parses rows into its own rows list off the UI thread, and appends them
 * to arraylist in onPostExecute. Each execution adds one page, so pages accumulate in the latest
 * list.
 */
private class LoadLatest extends AsyncTask<Void, Void, Void> {
	String desc = "1";
	ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
     protected void onPreExecute() {
         super.onPreExecute();
         mProgressDialog = new ProgressDialog(Albums_Activity2.this);
         int s = current_page;int d = TotalPages;

         // Set progressdialog message
        mProgressDialog.setMessage("Loading Page :"+""+s+" Of ");
         mProgressDialog.setIndeterminate(false);
         // For the first page, when the list is empty, the full-screen overlay is shown. For later
         // pages only the list's footer spinner appears, so loaded rows stay visible.
         if((arraylist.size()==0)){loadingll.setVisibility(View.VISIBLE);}else{
         footerSpinner.setVisibility(View.VISIBLE); }
         
     }

     @Override
     protected Void doInBackground(Void... params) {
         try {
        	      	 
             try {
            	 
             String new_url = url;
             

            	 Document document ;
            // The first attempt uses a 50 s timeout. On any exception a second attempt is made
            // with 90 s. If that also throws, the outer catch shows the error toast and rows stays
            // empty.
            try{
            	document = Jsoup
        			    .connect(new_url)
        			    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
        			    .referrer("http://www.google.com")
        			    .timeout(50000).followRedirects(true).execute().parse();
                 
            }catch(Exception e){
           	 e.printStackTrace();
   
           	 document = Jsoup
         			    .connect(new_url)
         			    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
         			    .referrer("http://www.google.com")
         			    .timeout(90000).followRedirects(true).execute().parse();
           }
             //  Get the html document title
              Elements page = document.select("html"); 
             // The page must contain a ref3 match. Otherwise first() returns null, text() throws,
             // and control jumps to the catch before any row is read.
             Element titleElement = page.select(ref3).first(); titlee = titleElement.text();

              Elements rowElements = page.select(ref1);

            
             Elements links = page.select("a");
             for(Element element : links){
                 String linkText = element.text();
                 String linkHref = element.attr("href");
                 if(linkText.toLowerCase().contains(ref4) && linkHref.toLowerCase().contains("page")){
                	 nexturl = linkHref;
                
                	 
                	 if (nexturl.startsWith("./") )
    						{
	                  	   int l =   url.lastIndexOf("/");
	                     	  String base =  url.substring(0, l);
	                     	 nexturl = base+nexturl.replace("./", "/");
    						}	 else if (nexturl.startsWith("/") == false )
    						{
	                  	   int l =   url.lastIndexOf("/");
	                     	  String base =  url.substring(0, l);
	                     	 nexturl = base+"/"+nexturl;
    						}	  else if (nexturl.startsWith("/") )
	    						{nexturl = start+ nexturl;}

                	 }
            	 
             }
             
             for(Element element : rowElements){
            	     
                 // anchors.text() joins the text of every anchor in the row, and attr("href")
                 // returns the href of the first anchor that has one.
                 Elements anchors  = element.select("a");
                 String href = anchors.attr("href");

                 Elements subline = element.select(ref2);

            	   HashMap<String, String> map = new HashMap<String, String>();
            	    map.put("songname", anchors.text());
            	    map.put("subdesc", subline.text());
            	    
            	    if (href.contains(contentt))
						{map.put("desc1", href);
						} else 

            	    if (href.startsWith("./") )
						{
                     	   int l =   url.lastIndexOf("/");
                     	  String base =  url.substring(0, l);base = base.replace(contentt2, contentt);
                     	
                    	    map.put("desc1", base+href.replace("./", "/"));
						}	 else if (href.startsWith("/") == false )
						{
                     	   int l =   url.lastIndexOf("/");
                     	  String base =  url.substring(0, l);base = base.replace(contentt2, contentt);
                    	    map.put("desc1", base+"/"+href);
						}	  else if (href.startsWith("/") )
	    						{
	        	    	    map.put("desc1", start+href);
	    						}
            	    
            	   // Rows whose link text is "home" or empty, or whose href contains "page=", are
            	   // dropped, so navigation links that also match ref1 do not appear as songs.
            	   if((anchors.text().trim().toLowerCase().equals("home")) || (anchors.text().trim().equals("")) || (href.trim().toLowerCase().contains("page="))){}else{
            	    rows.add(map);}
                 
             }

            
             
         } catch (Exception e) { e.printStackTrace();
         // The toast is posted with runOnUiThread because doInBackground runs on a worker thread.
         runOnUiThread(new Runnable() {
			     public void run() {
			        	 Toast.makeText(getApplicationContext(),"Error occured", Toast.LENGTH_LONG).show();
			     }
         });
         }

         } catch (Exception e) { e.printStackTrace();}
         return null;
     }

     @Override
     protected void onPostExecute(Void result) {

    	 // After a latest page loads, both period buttons are disabled.
    	 weeklyll.setClickable(false); monthlyll.setClickable(false);

    	 footerSpinner.setVisibility(View.GONE); loadingll.setVisibility(View.GONE);
    	 // Rows are appended, not swapped in, so each scrolled page extends the list.
    	 arraylist.addAll(rows);
    	 adapter2.notifyDataSetChanged();
      	
        // A fresh loadatend is installed after each page that found a next link. It replaces the
        // previous listener and starts with previousTotal at 0.
        if (nexturl != "") {
        mListView.setOnScrollListener(new  loadatend());

    }
    }
 }


/**
 * Works like LoadLatest but reads url2 and fills arraylist2. It shows no error toast and attaches
 * no scroll listener, so the Top 20 list shows one page per fetch.
 */
private class LoadTop20 extends AsyncTask<Void, Void, Void> {
	ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
    protected void onPreExecute() {
        super.onPreExecute();
      
        mProgressDialog = new ProgressDialog(Albums_Activity2.this);
        // Set progressdialog message
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setIndeterminate(false);
        
        // Marks the Top 20 list as fetched, so the tab handler stops starting new loads until a
        // fetch brings no rows (onPostExecute sets top20Unloaded back then).
        top20Unloaded = 0;
        if((arraylist2.size()==0)){loadingll.setVisibility(View.VISIBLE);}else{
        top20FooterSpinner.setVisibility(View.VISIBLE); }
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            

            try {
           	 
            String new_url = url2;
            

           	 Document document ;
           try{
        		document = Jsoup
      			    .connect(new_url)
      			    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
      			    .referrer("http://www.google.com")
      			    .timeout(50000).followRedirects(true).execute().parse();
                
           }catch(Exception e){e.printStackTrace();
               
  	    	document = Jsoup
  			    .connect(new_url)
  			    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
  			    .referrer("http://www.google.com")
  			    .timeout(90000).followRedirects(true).execute().parse();
              }

            
            //  Get the html document title
             Elements page = document.select("html"); 
            Element titleElement = page.select(ref3).first(); titlee = titleElement.text();

             Elements rowElements = page.select(ref1);

            
         
            
        Elements links = page.select("a");
            for(Element element : links){
			        String linkText = element.text();
			        String linkHref = element.attr("href");
                
			        if(linkText.toLowerCase().contains(ref4) && linkHref.toLowerCase().contains("page")){
                	           	 nexturl2 = linkHref;
                	 if (nexturl2.startsWith("./") )
						{
						   int l =   url2.lastIndexOf("/");
						   String base =  url2.substring(0, l);
						  nexturl2 = base+nexturl2.replace("./", "/");
						}	 else if (nexturl2.startsWith("/") == false )
						{
						   int l =   url2.lastIndexOf("/");
						   String base =  url2.substring(0, l);
						    nexturl2 = base+"/"+nexturl2;
						}	  else if (nexturl2.startsWith("/") )
							{nexturl2 = start+ nexturl2;}
                 }
            }
            
            
            for(Element element : rowElements){
                
                Elements anchors  = element.select("a");
                String href = anchors.attr("href");
              Elements subline = element.select(ref2);

              HashMap<String, String> map = new HashMap<String, String>();
           map.put("songname", anchors.text()); 
           map.put("subdesc", subline.text());
           
        
           
                
           if(href.contains(contentt))
						{
						   
						    map.put("desc1", href);
						} else 
							if (href.startsWith("./"))
						{
						   int l =   new_url.lastIndexOf("/");
						   String base =  new_url.substring(0, l);base = base.replace(contentt2, contentt);
						   map.put("desc1", base+href.replace("./", "/"));
						}	 else if (href.startsWith("/") == false )
						{
						   int l =   new_url.lastIndexOf("/");
						   String base =  new_url.substring(0, l);base = base.replace(contentt2, contentt);
						   map.put("desc1", base+"/"+href);
						}	  else if (href.startsWith("/") )
							{
							   map.put("desc1", start+href);
							}
					
             if((anchors.text().trim().toLowerCase().equals("home")) || (anchors.text().trim().equals("")) || (href.trim().toLowerCase().contains("page="))){}else{
           rows.add(map);}
                
            }

            
           
        } catch (Exception e) { e.printStackTrace();}

        } catch (Exception e) { e.printStackTrace();}
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    	loadingll.setVisibility(View.GONE); top20FooterSpinner.setVisibility(View.GONE);
    	weeklyll.setClickable(true); monthlyll.setClickable(true);
         arraylist2.addAll(rows);
         // When the list is still empty after this fetch, for example because the download failed,
         // the flag returns to 1 so the next tap on the Top 20 tab tries again.
         if(arraylist2.size()==0){top20Unloaded = 1;}
         adapter3.notifyDataSetChanged();
      
     }
 }
/**
 * Works like LoadTop20 but reads url3 and fills arraylist3. Paging continues through loadatend2.
 */
private class LoadSingles extends AsyncTask<Void, Void, Void> {
	ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
    protected void onPreExecute() {
        super.onPreExecute();

        mProgressDialog = new ProgressDialog(Albums_Activity2.this);
        // Set progressdialog message
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setIndeterminate(false);
        
        // Marks the Singles list as fetched, so the tab handler stops starting new loads until a
        // fetch brings no rows (onPostExecute sets singlesUnloaded back then).
        singlesUnloaded = 0;
        if((arraylist3.size()==0)){loadingll.setVisibility(View.VISIBLE);}else{
        singlesFooterSpinner.setVisibility(View.VISIBLE); }
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            

            try {
           	 
            String new_url = url3;
            

           	 Document document ;
           try{
        		document = Jsoup
      			    .connect(new_url)
      			    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
      			    .referrer("http://www.google.com")
      			    .timeout(50000).followRedirects(true).execute().parse();
                
           }catch(Exception e){e.printStackTrace();
               
  	    	document = Jsoup
  			    .connect(new_url)
  			    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
  			    .referrer("http://www.google.com")
  			    .timeout(90000).followRedirects(true).execute().parse();
              }

            
            //  Get the html document title
             Elements page = document.select("html"); 
            Element titleElement = page.select(ref3).first(); titlee = titleElement.text();

             Elements rowElements = page.select(ref1);

            
         
            
        Elements links = page.select("a");
            for(Element element : links){
			        String linkText = element.text();
			        String linkHref = element.attr("href");
                
			        if(linkText.toLowerCase().contains(ref4) && linkHref.toLowerCase().contains("page")){
                	           	 nexturl3 = linkHref;
                	 if (nexturl3.startsWith("./") )
						{
						   int l =   url3.lastIndexOf("/");
						   String base =  url3.substring(0, l);
						  nexturl3 = base+nexturl3.replace("./", "/");
						}	 else if (nexturl3.startsWith("/") == false )
						{
						   int l =   url3.lastIndexOf("/");
						   String base =  url3.substring(0, l);
						    nexturl3 = base+"/"+nexturl3;
						}	  else if (nexturl3.startsWith("/") )
							{nexturl3 = start+ nexturl3;}
                 }
            }
            
            
            for(Element element : rowElements){
                
                Elements anchors  = element.select("a");
                String href = anchors.attr("href");
              Elements subline = element.select(ref2);

              HashMap<String, String> map = new HashMap<String, String>();
           map.put("songname", anchors.text()); 
           map.put("subdesc", subline.text());
           
           if(href.contains(contentt))
						{
						   
						    map.put("desc1", href);
						} else 
							if (href.startsWith("./"))
						{
						   int l =   new_url.lastIndexOf("/");
						   String base =  new_url.substring(0, l);base = base.replace(contentt2, contentt);
						   map.put("desc1", base+href.replace("./", "/"));
						}	 else if (href.startsWith("/") == false )
						{
						   int l =   new_url.lastIndexOf("/");
						   String base =  new_url.substring(0, l);base = base.replace(contentt2, contentt);
						   map.put("desc1", base+"/"+href);
						}	  else if (href.startsWith("/") )
							{
							   map.put("desc1", start+href);
							}
					
             if((anchors.text().trim().toLowerCase().equals("home")) || (anchors.text().trim().equals("")) || (href.trim().toLowerCase().contains("page="))){}else{
           rows.add(map);}
                
            }

            
           
        } catch (Exception e) { e.printStackTrace();}

        } catch (Exception e) { e.printStackTrace();}
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    	loadingll.setVisibility(View.GONE); singlesFooterSpinner.setVisibility(View.GONE);
    	weeklyll.setClickable(false); 	 monthlyll.setClickable(false);
    	arraylist3.addAll(rows);
    	// Same retry rule as LoadTop20: an empty list sets singlesUnloaded back to 1.
    	if(arraylist3.size()==0){singlesUnloaded = 1;}
    	adapter4.notifyDataSetChanged();
    	 // The scroll listener is attached only when this page offered a next link.
    	 if (nexturl3 != "") {mListView3.setOnScrollListener(new  loadatend2());}
     }
 }

/**
 * Endless-scroll trigger for the latest-albums list. It hands nexturl to LoadLatest.
 */
private class loadatend implements AbsListView.OnScrollListener {

 /**
  * A load is triggered when the last row is within visibleThreshold rows of the visible window.
  * previousTotal is the item count when the last load finished. loading stays true while the
  * listener waits for that count to grow.
  */
 private int visibleThreshold = 10;
 private int previousTotal = 0;
 private boolean loading = true;
 
 
 @Override
 public void onScrollStateChanged(AbsListView view, int scrollState) {
 }

 @Override
 public void onScroll(AbsListView view, int firstVisibleItem,
         int visibleItemCount, int totalItemCount) {
	 
	
     // loading turns false only once the adapter reports more items than before, that is, after
     // the previous page's rows arrived. If a fetch brings no rows, the count never grows and this
     // listener starts no more loads.
     if (loading) {
         if (totalItemCount > previousTotal) {
             loading = false;
             previousTotal = totalItemCount;
       
         }
     }
     // totalItemCount includes the footer view. For example, with 30 rows plus the footer (31
     // items), 8 visible and the first visible at 13, 31 − 8 = 23 ≤ 13 + 10 = 23, so the next page
     // is fetched.
     if (!loading
             && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold) && nexturl != "") {
           {
        	   if(nexturl == "")
             {
        	   Toast.makeText(getApplicationContext(),
               		"No More Content to Display",
                        Toast.LENGTH_SHORT).show();
             }else{
               // nexturl is cleared before the fetch. LoadLatest sets it again only if the new
               // page has another next link, so paging stops after the last page.
               url = nexturl;
            nexturl = "";
             new LoadLatest().execute();
             // Each scroll-triggered page counts toward the ten-step interstitial cycle, and the
             // ad shows only if one has loaded.
             count++;
             if ( (count%10) ==0){ if(mInterstitialAd.isLoaded()) {mInterstitialAd.show();}}}
           }

         // Setting loading back to true blocks further fetches until the new rows raise
         // totalItemCount.
         loading = true;
     }
 }
 
}

/**
 * Endless-scroll trigger for the Singles list. It hands nexturl3 to LoadSingles.
 */
private class loadatend2 implements AbsListView.OnScrollListener {

 private int visibleThreshold = 10;
 private int previousTotal = 0;
 private boolean loading = true;
 
 @Override
 public void onScrollStateChanged(AbsListView view, int scrollState) {
 }

 @Override
 public void onScroll(AbsListView view, int firstVisibleItem,
         int visibleItemCount, int totalItemCount) {
	 
	 // nexturl3 is read once at the start of the call, so the checks below use a single value.
	 String nextPage = nexturl3;
	
     if (loading) {
         if (totalItemCount > previousTotal) {
             loading = false;
             previousTotal = totalItemCount;
       
         }
     }
     if (!loading
             && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold) && nextPage != "") {
           {
        	   if(nextPage == "")
             {
        	   Toast.makeText(getApplicationContext(),
               		"No More Content to Display",
                        Toast.LENGTH_SHORT).show();
             }else{
               // nexturl3 is cleared before the fetch. LoadSingles sets it again only when the new
               // page has another next link, so paging stops after the last page.
               url3 = nexturl3;
            nexturl3 = "";
             new LoadSingles().execute();
         
             count++;
             if ( (count%10) ==0){ if(mInterstitialAd.isLoaded()) {mInterstitialAd.show();}}

        	   }
           }

         loading = true;
     }
 }
}


/**
 * The contact_us menu supplies the share, switch and more-apps items handled in
 * onMenuItemSelected.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.contact_us, menu);
    return true;
}

@Override
public boolean onMenuItemSelected(int feature, MenuItem item) {

    // Several ids are tested in turn, and every path returns true, which marks the item as
    // handled.
    int id = item.getItemId();
    
    // The action bar's up button closes this activity.
    if (id == android.R.id.home) {
    	finish();
       
    }
    // Shares the share text from the database through a chooser, but only when a network is up;
    // otherwise a toast is shown.
    if (id == R.id.searchhh) {
    	
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if(activeNetwork != null && activeNetwork.isConnected() )
	  {
                                        	    String shareBody = share;
                                        	    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        	    sharingIntent.setType("text/plain");
                                        	    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Galvoro -Free Songs Downloader");
                                        	    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                      	    startActivity(Intent.createChooser(sharingIntent, "Share Via"));
}
else{Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();}
    }
    
    // Opens Splash_2 when connected; offline, only the toast appears.
    if (id == R.id.searchhhrswitchher) {
        
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        
        if(activeNetwork != null && activeNetwork.isConnected() )
    {
        
    Intent i = new Intent(getApplicationContext(),Splash_2.class);
    startActivity(i);
    }else{Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
    }
    }
    
    if (id == R.id.moreeee) {
        
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        
        if(activeNetwork != null && activeNetwork.isConnected() )
    {
        
    // Opens Appswebview with the URL from the title_activity_spladh string resource under "stuff"
    // and the title "Recommended Apps".
    Intent i = new Intent(getApplicationContext(),Appswebview.class);
    Intent ii = getIntent();
    String mytitle = "Recommended Apps";
String myurl = getString(R.string.title_activity_spladh);
i.putExtra("stuff", myurl);
i.putExtra("mytitle", mytitle);
    startActivity(i);
    }else{Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
    }
    }
    
    return true;

}

 }
