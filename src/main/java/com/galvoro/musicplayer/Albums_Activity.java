/*
 * Shows three lists of music entries (Latest Albums, Top 20 with a weekly or monthly option, and
 * Latest Single Tracks) scraped from web pages whose start URLs and CSS selectors come from a row
 * read from the local database, along with a bottom menu, a banner ad and an interstitial ad.
 * onCreate reads those settings, wires the tabs and starts LoadLatest. Each tab has its own
 * AsyncTask loader, which fetches a page with Jsoup off the UI thread, turns matching elements
 * into HashMap rows and appends them to its list in onPostExecute. The Latest and Singles loaders
 * also record the page's next link, and the scroll listeners loadatend and loadatend2 move that
 * link into the loader's URL field to fetch more when the list nears its end. The static count is
 * shared by onResume and both scroll listeners, so the interstitial is offered whenever their
 * combined count reaches a multiple of ten.
 */
package com.galvoro.musicplayer;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

public class Albums_Activity extends Activity {
	TextView homet,playert,lyricst,requestt,searcht,top20,latest,singles,week,month;
	LinearLayout homel,playerl,lyricsl,requestl,searchl,top20ll,latestll,singlesll,weeklyll,monthlyll,monthoption;
	ImageView home,player,lyrics,request,search;
	RelativeLayout loadingll;
	/**
	 * Filled from the database row in onCreate. In the shown code, ref1 selects row elements, ref2
	 * a row's sub-line, ref3 the page title and ref4 is the text a next-page link must contain.
	 * middle, middle2, middle3 and middle4 are the first pages of Latest, Top 20 weekly, Top 20
	 * monthly and Singles. start is prefixed to root-relative links, and contentt marks an href
	 * that is kept as it is.
	 */
	String share,groupchat,searchee,ref1,ref2,ref3,ref4,end1,end2,middle,middle2,middle3,middle4,start,tab,titlee,contentt,contentt2;
	ImageView bufferingCircle;
	Cursor cursor;
	ProgressBar footerSpinner,top20FooterSpinner,singlesFooterSpinner;
	ProgressDialog mProgressDialog;
	MovSongsAdapter2 adapter2;
	/**
	 * adapter3 backs the Top 20 list (arraylist2) and adapter4 backs the Singles list
	 * (arraylist3). After changing either list, the caller must call notifyDataSetChanged on the
	 * matching adapter.
	 */
	MovSongsAdapter22 adapter3, adapter4;
	/**
	 * Holds the most recent Top 20 task so that Weekly and Monthly can cancel it before starting a
	 * new one.
	 */
	AsyncTask<Void, Void, Void> top20load;
	InterstitialAd mInterstitialAd;
	LinearLayout admoblayout;
	String descrr;
	/**
	 * Static, so the count survives across instances of this activity. onResume and each
	 * scroll-triggered page fetch increase it, and closing the interstitial resets it to 0.
	 */
	static int count=0;
	private DatabAdapter dbhelper;
	private ListView mListView,mListView2,mListView3;
	ArrayList<HashMap<String, String>> arraylist,arraylist2,arraylist3;
	/**
	 * Map keys for each scraped row. The loaders fill SONGNAME with the anchor text, subdesc with
	 * the ref2 text and desc1 with the resolved link.
	 */
	public static String SONGNAME = "songname";
	public static String URL = "url";
	public static String subdesc = "subdesc";
	public static String desc1 = "desc1";
	public static String desc2 = "desc2";
	public static String link = "link";
	/**
	 * url, url2 and url3 are the page that LoadLatest, LoadTop20 and LoadSingles fetch next. The
	 * tab handlers set them to a start page, and the scroll listeners overwrite url and url3 with
	 * a next-page link.
	 */
	String finalppg,url,url2,url3;
	/**
	 * The empty value means no next page is known. The loaders set these fields from the page, and
	 * the scroll listeners clear them once they have used them.
	 */
	String nexturl="";
	String nexturl2="";
	String nexturl3="";
	/**
	 * The value 1 means the tab has no rows yet and must start its loader when it is clicked. The
	 * loader's onPreExecute sets it to 0, and onPostExecute sets it back to 1 if the list is still
	 * empty.
	 */
	int top20Unloaded = 1,singlesUnloaded=1;
	String livechat;
	
	Context context = this;
	int latestUnloaded = 1;
	String pages="ok";
	public int current_page = 1;
	public int TotalPages=1;
	
	@SuppressLint("NewApi")
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_homepage);
        final ActionBar bar = getActionBar();
	    bar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

	    // Everything in onCreate depends on a connection at creation time. When offline, no view
	    // is wired, no ad is created and no load starts, and onResume shows the offline panel
	    // instead.
	    ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	    if (activeNetwork != null && activeNetwork.isConnected()) {
	    	
	    	//database work
	    	
	    	try
	       	{
	       		// Columns are read from the cursor as fetchAlldata returns it. If any step throws,
	       		// the exception is dropped and the fields not yet assigned stay null, and later
	       		// fetches then use those nulls.
	       		dbhelper = new DatabAdapter(this);
	       		dbhelper.open();
	       		cursor = dbhelper.fetchAlldata();
	       		String group = cursor.getString(cursor.getColumnIndexOrThrow("groupchat"));
	       		String share22 = cursor.getString(cursor.getColumnIndexOrThrow("share"));
	       		groupchat=group;
	       		share=share22;
	       		ref1=cursor.getString(cursor.getColumnIndexOrThrow("ref1"));
	       		ref2=cursor.getString(cursor.getColumnIndexOrThrow("ref2"));
	       		ref3=cursor.getString(cursor.getColumnIndexOrThrow("ref3"));
	       		ref4=cursor.getString(cursor.getColumnIndexOrThrow("ref4"));
	       		middle=cursor.getString(cursor.getColumnIndexOrThrow("middle"));
	       		middle2=cursor.getString(cursor.getColumnIndexOrThrow("middle2"));
	       		middle3=cursor.getString(cursor.getColumnIndexOrThrow("middle3"));
	       		middle4=cursor.getString(cursor.getColumnIndexOrThrow("middle4"));
	    		searchee=cursor.getString(cursor.getColumnIndexOrThrow("search"));
	    		end1=cursor.getString(cursor.getColumnIndexOrThrow("end1"));
	    		end2=cursor.getString(cursor.getColumnIndexOrThrow("end2"));
	    		start=cursor.getString(cursor.getColumnIndexOrThrow("start"));
	    		contentt=cursor.getString(cursor.getColumnIndexOrThrow("Desc"));
	    		contentt2=cursor.getString(cursor.getColumnIndexOrThrow("cate"));
	    		// The cursor is closed before the adapter, and only on the success path.
	    		cursor.close(); dbhelper.close();
	    			
	       	}
	       	catch(Exception e)
	       	{
	       	}
	    	   
	    	   
	       	  // bottom menu work
	    	   
	    	   homel = (LinearLayout)findViewById(R.id.homel);
	    	   // These bottom menu items stay the same across screens. This activity highlights
	    	   // Home below because it is the home screen.
	    	   playerl = (LinearLayout)findViewById(R.id.playerl);
	    	   lyricsl = (LinearLayout)findViewById(R.id.lyricsl);
	    	   requestl = (LinearLayout)findViewById(R.id.requestl);
	    	   searchl = (LinearLayout)findViewById(R.id.searchl);
	    	   home = (ImageView)findViewById(R.id.ftrhome);
	    	   player = (ImageView)findViewById(R.id.ftrplayer);
	    	   lyrics = (ImageView)findViewById(R.id.ftrlyrics);
	    	   request = (ImageView)findViewById(R.id.ftrrequest);
	    	   search = (ImageView)findViewById(R.id.ftrsearch);
	    	   homet = (TextView)findViewById(R.id.homeetext);
	    	   playert = (TextView)findViewById(R.id.playertext);
	    	   lyricst = (TextView)findViewById(R.id.lyricstext);
	    	   requestt = (TextView)findViewById(R.id.requesttext);
	    	   searcht = (TextView)findViewById(R.id.searchtext);
	    	   loadingll = (RelativeLayout)findViewById(R.id.loadinglayout);
	    	  
	    	 //font work
	       
	         Typeface face22=Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
	           
	           
	         homet.setTypeface(face22);
	         playert.setTypeface(face22);
	         lyricst.setTypeface(face22);
	         requestt.setTypeface(face22);
	         searcht.setTypeface(face22);
	           
	         homet.setTextColor(Color.parseColor("#f43531"));;
	         home.setImageResource(R.drawable.home_active);
	         
	         
	         // menu clicks
	         playerl.setOnClickListener(new View.OnClickListener()
	   	  	{
	   	  		@Override
	   	  		public void onClick(View v)
	   	          {			
	   	        	  // With FLAG_ACTIVITY_CLEAR_TOP, an existing MusicPlayer instance in the task
	   	        	  // is brought forward and the activities above it are closed. The "POS" extra
	   	        	  // with value "player" is passed along to it.
	   	        	  Intent i = new Intent(getApplicationContext(), MusicPlayer.class); 
	   	        	  i.putExtra("POS", "player");
	   	        	  i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					  i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   		          startActivity(i);
	   	          }   
	   	  	}); 
	         

	         lyricsl.setOnClickListener(new View.OnClickListener()
	   	  	{
	   	  		@Override
	   	  		public void onClick(View v)
	   	          {		            
	   	        	// Opens the system downloads screen through its intent action string. No
	   	        	// activity of this app is involved.
	   	        	startActivity(new Intent("android.intent.action.VIEW_DOWNLOADS"));
	   	    
	   	          }
	   	  	});
	         
	         requestl.setOnClickListener(new View.OnClickListener()
	   	  	{
	   	  		@Override
	   	  		public void onClick(View v)
	   	          {		            
	   	        	  Intent i = new Intent(getApplicationContext(), Singers_Activity.class); 
		   		      startActivity(i);
	   	          }
	   	  	});

	         
	         searchl.setOnClickListener(new View.OnClickListener()
	   	  	{
	   	  		@Override
	   	  		public void onClick(View v)
	   	          {		            
	   	  		   // Passes the groupchat value from the database under "stuff", with the fixed
	   	  		   // title "groupchat". If the database read failed, that value is null.
	   	  		   Intent i = new Intent(getApplicationContext(), Contactus.class);
	   	  		   String myurl = groupchat;
				   i.putExtra("mytitle", "groupchat");
				   i.putExtra("stuff", myurl);
				   Albums_Activity.this.startActivity(i);
	   	          }
	   	  	});
	         

	         
	         // buffering circle
	         
	         ProgressBar bufferingcircle = new ProgressBar(context, null, android.R.attr.progressBarStyle);
			 Drawable draw = bufferingcircle.getIndeterminateDrawable();
			 draw.setColorFilter(0xfff43531, PorterDuff.Mode.MULTIPLY);
	       
    
		    //find view by id
		    
	       	top20 = (TextView)findViewById(R.id.top20);
	       	latest = (TextView)findViewById(R.id.latest);
	       	singles = (TextView)findViewById(R.id.singles);
	       	top20ll = (LinearLayout)findViewById(R.id.top20ll);
	       	latestll = (LinearLayout)findViewById(R.id.latestll);
	       	singlesll = (LinearLayout)findViewById(R.id.singlesll);
	       	week = (TextView)findViewById(R.id.weekly);
	       	month = (TextView)findViewById(R.id.monthly);
	       	weeklyll = (LinearLayout)findViewById(R.id.weekll);
	       	monthlyll = (LinearLayout)findViewById(R.id.monthlyll);
	       	monthoption = (LinearLayout)findViewById(R.id.monthoption);
	       	LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
	       	// Each list gets its own footer view, because one view can belong to only one parent.
	       	// The spinner inside each footer shows only while a later page of that list is
	       	// loading.
	       	View footerView =  inflater.inflate(R.layout.loadingfooter, null,false);
	       	View footerView2 =  inflater.inflate(R.layout.loadingfooter, null,false);
	       	View footerView3 =  inflater.inflate(R.layout.loadingfooter, null,false);
	        footerSpinner = (ProgressBar)footerView.findViewById(R.id.marker_progress2);
	        top20FooterSpinner = (ProgressBar)footerView2.findViewById(R.id.marker_progress2);
	        singlesFooterSpinner = (ProgressBar)footerView3.findViewById(R.id.marker_progress2);
	        
	        // Starts the rotate_pic animation on the buffering image once, at creation.
	        bufferingCircle = (ImageView)findViewById(R.id.bufferingcircle3);
	        Animation anim= AnimationUtils.loadAnimation(this, R.anim.rotate_pic);
	        bufferingCircle.startAnimation(anim);
	        
	        admoblayout = (LinearLayout)findViewById(R.id.admoblayout);
	    	// The banner container is shown only in onAdLoaded, so its area appears after an ad
	    	// has actually loaded.
	    	AdView mAdView = (AdView) findViewById(R.id.adView);
	    	AdRequest adRequest = new AdRequest.Builder().build();
	    	mAdView.loadAd(adRequest);
	    	mAdView.setAdListener(new AdListener(){
		    	public void onAdLoaded() {
		    	        super.onAdLoaded();
		    	        admoblayout.setVisibility(View.VISIBLE);
		    	    }
		    	});
	    	
	    	// The interstitial starts loading at once, so it may be ready by the time a timer,
	    	// onResume or a scroll listener asks for it.
	    	mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullscreenad));
			
			final AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_HASH").build();
			mInterstitialAd.loadAd(adRequest1);
			// After the ad is closed, the same request is loaded again and count returns to 0. The
			// next tenth event then has a fresh ad to show.
			mInterstitialAd.setAdListener(new AdListener() {
		          @Override
		          public void onAdClosed() {
		            mInterstitialAd.loadAd(adRequest1);
		            count=0;
		          }
		    });
			// The Latest list starts from middle, and the other tabs set url2 and url3 only when
			// they are first opened.
			url = middle;
		   	this.setTitle("Galvoro");
		   	arraylist = new ArrayList<HashMap<String, String>>();
		    arraylist2 = new ArrayList<HashMap<String, String>>();
		    arraylist3 = new ArrayList<HashMap<String, String>>();
		    mListView = (ListView) findViewById(R.id.mListView);
	        mListView2 = (ListView) findViewById(R.id.mListView2);
	        mListView3 = (ListView) findViewById(R.id.mListView3);
	        try
	        {
		    	 Intent ii1 = getIntent();
		     	 // When the "full" extra equals "yes", the interstitial is offered 10 seconds and
		     	 // 200 seconds after creation, each time only if it has loaded. If the extra is
		     	 // missing, getStringExtra returns null, equals throws, and the catch prints the
		     	 // trace, so neither timer is posted.
		     	 if(ii1.getStringExtra("full").equals("yes"))
		     	 {
		     	   Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
					public void run() {
			    		if (mInterstitialAd.isLoaded()) 
			    			{
								mInterstitialAd.show();
							}
					}
					}, 10000);
					
					Handler handler1 = new Handler();
					handler1.postDelayed(new Runnable() {
					public void run() {
			    	    if (mInterstitialAd.isLoaded()) 
		    			   {
							 mInterstitialAd.show();
							}
					}
					}, 200000);
		     	 }
		      }
		      catch(Exception e)
		      {
		   	   e.printStackTrace();
		    }
	      
			// execute runs onPreExecute right away, and it touches only arraylist, loadingll and
			// footerSpinner, which all exist by now. adapter2 is assigned below before
			// onPostExecute can run, because that callback is posted to this same UI thread and
			// runs only after onCreate returns.
			new LoadLatest().execute();      
	        
			 adapter2 = new MovSongsAdapter2(this, arraylist);
			 adapter3 = new MovSongsAdapter22(this, arraylist2);
			 adapter4 = new MovSongsAdapter22(this, arraylist3);
			
			 mListView.setAdapter(adapter2);
			 mListView2.setAdapter(adapter3);
			 mListView3.setAdapter(adapter4);
			 mListView.addFooterView(footerView);
		     mListView2.addFooterView(footerView2);
		     mListView3.addFooterView(footerView3);
			 
		     // The Top 20 tab shows mListView2 and defaults to the weekly page (middle2) on its
		     // first load.
		     top20ll.setOnClickListener(new View.OnClickListener(){
		   		  @SuppressLint("ResourceAsColor")
				  @Override
		   		  public void onClick(View arg0){
		   			 mListView.setVisibility(View.GONE);
		   			 mListView2.setVisibility(View.VISIBLE);
		   			 mListView3.setVisibility(View.GONE);
		   			 top20ll.setBackgroundResource(R.drawable.blueskyfullbg);
		   			 singlesll.setBackgroundResource(R.drawable.blueskyfullbutton);
		   			 latestll.setBackgroundResource(R.drawable.blueskyfullbutton);
		   			 top20.setTextColor(Color.parseColor("#ffffff"));
			         singles.setTextColor(Color.parseColor("#f43531"));
			         latest.setTextColor(Color.parseColor("#f43531"));
		   			 tab="top20";
		   			
                    // The first visit, or any visit after a load that brought no rows, starts
                    // LoadTop20. Otherwise the full-screen loader stays up only while the list is
                    // still empty, which covers a load that is still running.
                    if (top20Unloaded == 1) {
                        url2 = middle2;
                        top20load = new LoadTop20().execute();
                    } else if (arraylist2.size() == 0) {
                        loadingll.setVisibility(View.VISIBLE);
                    } else {
                        loadingll.setVisibility(View.GONE);
                    }
		   			 monthoption.setVisibility(View.VISIBLE);
				   	 Albums_Activity.this.setTitle("Punjabi Top 20 Songs");
				   	 // Weekly is the option that loads here, so only Monthly is offered as a
				   	 // switch.
				   	 weeklyll.setClickable(false);
				   	 monthlyll.setClickable(true);
		   		 }
		   	  });

		   	// Weekly empties the Top 20 list, drops a Top 20 load still running and reloads it
		   	// from middle2. Weekly is made unclickable so the option already shown is not fetched
		   	// again while loading.
		   	weeklyll.setOnClickListener(new View.OnClickListener(){
		   		  @SuppressLint("ResourceAsColor")
				  @Override
		   		  public void onClick(View arg0){
		   			  mListView.setVisibility(View.GONE);
			   		  mListView2.setVisibility(View.VISIBLE);
			   		  mListView3.setVisibility(View.GONE);
			   		  // Clearing the list and notifying the adapter at once removes the old rows
			   		  // before the new fetch returns. LoadTop20's onPreExecute then sees an empty
			   		  // list and shows the full-screen loader instead of the footer spinner.
			   		  arraylist2.clear();
			   		  adapter3.notifyDataSetChanged();
			   		  
		   			  top20ll.setBackgroundResource(R.drawable.blueskyfullbg);
		   			  singlesll.setBackgroundResource(R.drawable.blueskyfullbutton);
		   			  latestll.setBackgroundResource(R.drawable.blueskyfullbutton);
		   			  top20.setTextColor(Color.parseColor("#ffffff"));
			          singles.setTextColor(Color.parseColor("#f43531"));
			          latest.setTextColor(Color.parseColor("#f43531"));
			          weeklyll.setBackgroundResource(R.drawable.darkleftred);
			          monthlyll.setBackgroundResource(R.drawable.darkrightwhite);
			          week.setTextColor(Color.parseColor("#ffffff"));
				      month.setTextColor(Color.parseColor("#f43531"));
		   			  tab="top20";
		   			 url2 = middle2;
		   			 // AsyncTask delivers onCancelled instead of onPostExecute for a cancelled
		   			 // task, so an older fetch cannot append its rows after the new one.
		   			 // cancel(false) does not interrupt a request that is already running.
		   			 if(top20load != null) top20load.cancel(false);
					 top20load = new LoadTop20().execute();
					 monthoption.setVisibility(View.VISIBLE);
					 weeklyll.setClickable(false);
			   		 monthlyll.setClickable(true);
		   		  }
		   	});

		     // Monthly empties the Top 20 list, drops a Top 20 load still running and reloads it
		     // from middle3. Monthly is made unclickable while it is the selected option.
		     monthlyll.setOnClickListener(new View.OnClickListener(){
		   		  @SuppressLint("ResourceAsColor")
				@Override
		   		  public void onClick(View arg0){
		   			 mListView.setVisibility(View.GONE);
		   			 
			   		  mListView2.setVisibility(View.VISIBLE);
			   		  mListView3.setVisibility(View.GONE);
			   		  arraylist2.clear();
			   		  adapter3.notifyDataSetChanged();
			   		  
		   			  top20ll.setBackgroundResource(R.drawable.blueskyfullbg);
		   			  singlesll.setBackgroundResource(R.drawable.blueskyfullbutton);
		   			  latestll.setBackgroundResource(R.drawable.blueskyfullbutton);
		   			  top20.setTextColor(Color.parseColor("#ffffff"));
			          singles.setTextColor(Color.parseColor("#f43531"));
			          latest.setTextColor(Color.parseColor("#f43531"));
		   			  weeklyll.setBackgroundResource(R.drawable.darkleftwhite);
		   			  monthlyll.setBackgroundResource(R.drawable.darkrightred);
		   			  month.setTextColor(Color.parseColor("#ffffff"));
				      week.setTextColor(Color.parseColor("#f43531"));
		   			  tab="top20";
		   			  // Monthly takes the page from middle3, while Weekly and the first Top 20
		   			  // visit use middle2.
		   			  url2 = middle3;
		   			  if(top20load != null) top20load.cancel(false);
					  top20load = new LoadTop20().execute();
					  monthoption.setVisibility(View.VISIBLE);
					  weeklyll.setClickable(true);
			   		  monthlyll.setClickable(false);
		   		  }
		   	  });

		     singlesll.setOnClickListener(new View.OnClickListener(){
		   		  @SuppressLint("ResourceAsColor")
				@Override
		   		  public void onClick(View arg0){
		   			 mListView.setVisibility(View.GONE);
		   			mListView2.setVisibility(View.GONE);
		   			mListView3.setVisibility(View.VISIBLE);
		   			singlesll.setBackgroundResource(R.drawable.blueskyfullbg);
		   			top20ll.setBackgroundResource(R.drawable.blueskyfullbutton);
		   			latestll.setBackgroundResource(R.drawable.blueskyfullbutton);
		   			top20.setTextColor(Color.parseColor("#f43531"));
		            singles.setTextColor(Color.parseColor("#ffffff"));
		            latest.setTextColor(Color.parseColor("#f43531"));
		            Albums_Activity.this.setTitle("Latest Single Tracks");
		   			tab="singles";
		   			
		   			
		          	// The first visit, or any visit after an empty result, fetches Singles from
		          	// middle4. Later visits only show or hide the loader, as on the Top 20 tab.
		          	if(singlesUnloaded == 1)
		   			 {
		          		url3 = middle4;
		          		new LoadSingles().execute();
		   			 }
		   			 else
		   			 {
		   				 if(arraylist3.size() == 0)
		   				   {
		   					loadingll.setVisibility(View.VISIBLE);
		   			       }
		   				 else
		   				 {
		   				 loadingll.setVisibility(View.GONE);
		   				 }
		   			 }
		   			// The weekly and monthly switch belongs to Top 20 only, so it is hidden on
		   			// Singles and Latest.
		   			monthoption.setVisibility(View.GONE);
		   			
		   		  }
		   	  });
		   	 latestll.setOnClickListener(new View.OnClickListener(){
		   		  @SuppressLint("ResourceAsColor")
				@Override
		   		  public void onClick(View arg0){
		   			mListView.setVisibility(View.VISIBLE);
		   			mListView2.setVisibility(View.GONE);
		   			mListView3.setVisibility(View.GONE);
		   			latestll.setBackgroundResource(R.drawable.blueskyfullbg);
		   			top20ll.setBackgroundResource(R.drawable.blueskyfullbutton);
		   			singlesll.setBackgroundResource(R.drawable.blueskyfullbutton);
		   			top20.setTextColor(Color.parseColor("#f43531"));
		            singles.setTextColor(Color.parseColor("#f43531"));
		            latest.setTextColor(Color.parseColor("#ffffff"));
		   			Albums_Activity.this.setTitle("Latest Albums");
		   			tab="latest";
		   			monthoption.setVisibility(View.GONE);
		   			// Latest is always loaded from onCreate, so this tab never starts a fetch. The
		   			// loader is hidden only when rows exist. If the list is empty, the loader is
		   			// left as it was, either visible for a running load or hidden after an empty
		   			// one.
		   			if(arraylist.size() != 0)
		   			 {
		   			   loadingll.setVisibility(View.GONE);
		   			 }
		   		  }
		   	 });
		   	 
	    }
	  }
	
	
	/**
	 * count goes up on every connected resume. For example, at count 9 the next resume makes it
	 * 10, and since 10 % 10 == 0 the loaded interstitial is shown and count returns to 0. If the
	 * ad has not loaded, count keeps growing, and the next chance comes at 20.
	 */
	protected void onResume()
	  {
	    ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	    if (activeNetwork != null && activeNetwork.isConnected())
	    {
	      count++;
	      if(count%10 == 0)
	  	  {
	    	   // mInterstitialAd stays null when onCreate ran offline, so the null test keeps this
	    	   // path from failing after the connection returns.
	    	   if (mInterstitialAd != null && mInterstitialAd.isLoaded()) 
    			{
					mInterstitialAd.show();
					count = 0;
				}
	  	  }
	    }
	    else
	    {
	      // This runs on every resume while offline, so the panel and its listener are set up
	      // again each time.
	      LinearLayout offlinePanel = (LinearLayout)findViewById(R.id.internetnahi);
	      offlinePanel.setVisibility(View.VISIBLE); 
	      final TextView textds=(TextView)findViewById(R.id.textds);
	      final TextView textdss=(TextView)findViewById(R.id.textdss);
	      TextView buttnssubmit=(TextView)findViewById(R.id.buttnssubmit);

	      Typeface face22=Typeface.createFromAsset(getApplicationContext().getAssets(), "ANTQUABI.TTF");
	      
	      textds.setTypeface(face22);
	      textdss.setTypeface(face22);
	      buttnssubmit.setTypeface(face22);
	      

	      // recreate runs onCreate again, which now finds a connection and sets up the whole
	      // screen. Without a connection, the tap does nothing.
	      buttnssubmit.setOnClickListener(new View.OnClickListener()
	        {
	          public void onClick(View v)
	          {
	            ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

	            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	            if (activeNetwork != null && activeNetwork.isConnected())
	             recreate();
	          }
	        });
	    }
	    super.onResume();
	  }
	
	protected void onStart()
	  {
	    super.onStart();
	    // Reports the start and stop of this screen to Google Analytics, paired in onStart and
	    // onStop.
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  }

	protected void onStop()
	  {
	    super.onStop();
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  }
	
	 public boolean onCreateOptionsMenu(Menu menu)
	  {
	    getMenuInflater().inflate(R.menu.contact_us, menu);
	    return true;
	  }
	  /**
	   * The method returns true for every item, handled or not. Each network-dependent item first
	   * checks the connection and shows a toast instead when offline.
	   */
	  public boolean onMenuItemSelected(int featureId, MenuItem item)
	  {
	    int theId = item.getItemId();
	    if (theId == android.R.id.home)
	    {
	      finish();
	    }
	    else
	    {
	    	if (theId == R.id.searchhh)
		    {
		      ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		      NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		      if (activeNetwork != null && activeNetwork.isConnected())
		      {
		    	     // Social Share Options
		    		 String shareBody = share;
					 // The share text is the share value read from the database. It goes into
					 // EXTRA_TEXT of a plain-text ACTION_SEND shown through a chooser.
					 Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
					 sharingIntent.setType("text/plain");
					 sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Galvoro -Free Songs Downloader");
					 
					 sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					 startActivity(Intent.createChooser(sharingIntent, "Share Via"));
		      }
		      else 
		      {
		        // A duration of 1 equals Toast.LENGTH_LONG.
		        Toast.makeText(getApplicationContext(), "No Internet Connection", 1).show();
		      }
		    }
	    	
	    	else if (theId == R.id.searchhhrswitchher)
		    {
		      ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		      NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		      if (activeNetwork != null && activeNetwork.isConnected())
		      {
		    		 // Starts Splash_2 on top of this activity, with no flags and no extras.
		    		 Intent i = new Intent(getApplicationContext(), Splash_2.class); 
		             startActivity(i);
		      }
		      else 
		      {
		        Toast.makeText(getApplicationContext(), "No Internet Connection", 1).show();
		      }
		    }
	    	else if (theId == R.id.moreeee)
		    {
		      ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		      NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		      if (activeNetwork != null && activeNetwork.isConnected())
		      {
		        	// Appswebview receives a URL taken from the string resource
		        	// title_activity_spladh under "stuff", with the title "Recommended Apps".
		        	Intent i = new Intent(getApplicationContext(), Appswebview.class);
		        	getIntent();
			   		String mytitle = "Recommended Apps";
			   		String myurl = getString(R.string.title_activity_spladh);
			   		i.putExtra("stuff", myurl);
			   		i.putExtra("mytitle", mytitle);
		   		    startActivity(i);
		      }
		      else 
		      {
		        Toast.makeText(getApplicationContext(), "No Internet Connection", 1).show();
		      }
		    }
	    }
	    return true;
	  }
	
	  /**
	   * Loads one page of the Latest list. The page comes from url, and any next link found is
	   * stored in nexturl for loadatend.
	   */
	  private class LoadLatest extends AsyncTask<Void, Void, Void> {
	    	
	    	String desc = "1";
	    	/**
	    	 * Each task collects into its own list, so rows are appended only once, on the UI
	    	 * thread in onPostExecute.
	    	 */
	    	ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			
			protected void onPreExecute() {
		  		super.onPreExecute();	
				mProgressDialog = new ProgressDialog(Albums_Activity.this);
				int s = current_page;
				int i = TotalPages;
				mProgressDialog.setMessage("Loading Page :" + s + " Of ");
				mProgressDialog.setIndeterminate(false);
				// The full-screen loader covers only the first page. Later pages show
				// footerSpinner instead.
				if(arraylist.size() == 0)
				{
				loadingll.setVisibility(View.VISIBLE);
				}
				else
				{
				  footerSpinner.setVisibility(View.VISIBLE);
				}
			}
		
			@Override
			protected Void doInBackground(Void... Void) {
				try {
					// The fetch uses url as read when the task starts. Row links are also resolved
					// against url itself.
					String new_url = url;
					
					Document document ;
					// The first attempt allows 50 seconds. If it throws for any reason, one more
					// attempt allows 90 seconds, and if that also fails the outer catch ends the
					// task with no rows.
					try
			        {
			        document = Jsoup.connect(new_url).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
			   		        .referrer("http://www.google.com")   
			   		        .timeout(50000) 
			   		        .followRedirects(true)
			   		        .execute()
			   		        .parse();
			        } 
				    catch(Exception e)
				    {
				    	e.printStackTrace();
				    	document = Jsoup.connect(new_url).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
				   		        .referrer("http://www.google.com")   
				   		        .timeout(90000) 
				   		        .followRedirects(true)
				   		        .execute()
				   		        .parse();
				    	
				    	
				    }
					// If ref3 matches nothing, first() returns null and text() throws. The outer
					// catch then ends the task before any row is read, so the page adds nothing.
					Elements page = document.select("html");
					Element titleElement = page.select(ref3).first();
					titlee = titleElement.text();
					
					// ref1 selects one element per list entry, and each entry's first link and
					// ref2 text become a row.
					Elements rowElements = page.select(ref1);
					
					Elements links = page.select("a");
					  // Any link whose text contains ref4 and whose href contains "page" is taken
					  // as the next page. When several match, the last one wins, because each
					  // match overwrites nexturl.
					  for(Element element:links)
				      {
						String linkText = element.text();
						String linkHref = element.attr("href");
						if(linkText.toLowerCase().contains(ref4) && linkHref.toLowerCase().contains("page"))
					      {
							   nexturl = linkHref;
							   
							  // Relative links are resolved against url with its last path segment
							  // cut off. For example, with url "s/a/list" the base is "s/a", so
							  // "./p2" becomes "s/a/p2" and "p2" also becomes "s/a/p2". A link
							  // starting with "/" gets start in front of it.
							  if(nexturl.startsWith("./")){
								    int l = url.lastIndexOf("/");
									String base = url.substring(0, l);
									nexturl = base + nexturl.replace("./", "/");  
								  }
								  else if(!nexturl.startsWith("/")){
									  int l = url.lastIndexOf("/");
									  String base = url.substring(0, l);
									  nexturl = base+"/"+nexturl;
								  }
								  else
								  {
									  if(nexturl.startsWith("/")){
										    nexturl = start + nexturl;  
										  }
								  }
					
					      }
				      }
					for (Element element : rowElements) {
						Elements anchors = element.select("a");
						// anchors.text() joins the text of every link in the row. attr("href")
						// takes the href of the first link that has one.
						String href = anchors.attr("href");
						Elements subline = element.select(ref2);
						
						HashMap<String, String> map = new HashMap<String, String>();
							
							map.put(SONGNAME, anchors.text());
							map.put(subdesc, subline.text());
							
							// An href containing contentt is stored as it is. Every other href is
							// resolved the same way as the next link, so desc1 is always set for a
							// row that is kept.
							if(href.contains(contentt))
							{
								map.put(desc1, href); 
							}
							else if (href.startsWith("./")) {
									int l = url.lastIndexOf("/");
									String base = url.substring(0, l);
									map.put(desc1, base + href.replace("./", "/"));  
								} else if (!href.startsWith("/")) {
									int l = url.lastIndexOf("/");
									String base = url.substring(0, l);
									map.put(desc1, base + "/" + href);
								} else {
									if (href.startsWith("/")) {
										map.put(desc1, start + href);
									}
								}
								
								
					
					// Rows are dropped when their link text is "home" (in any case) or blank, or
					// when their href contains "page=", which filters out navigation and pager
					// links picked up by ref1.
					if (!anchors.text().trim().toLowerCase().equals("home")
								&& !anchors.text().trim().equals("")
								&& !href.trim().toLowerCase().contains(
										"page=")) {
					// Rows are collected here and appended in onPostExecute, so each fetched page
					// extends the same Latest Albums list.
					rows.add(map);
				}
			}
			} catch (Exception e) {
					e.printStackTrace();
				} 
				return null;
			}
			@Override
			protected void onPostExecute(Void file_url) {
				
				// Weekly and Monthly are made unclickable after a Latest load, including the one
				// started from onCreate. Only a finished Top 20 load makes them clickable again.
				weeklyll.setClickable(false);
				monthlyll.setClickable(false);
				loadingll.setVisibility(View.GONE);
				footerSpinner.setVisibility(View.GONE);
							arraylist.addAll(rows);
							adapter2.notifyDataSetChanged();
							
							if(nexturl != "")
						   	{
							 // Each page that yields a next link installs a new loadatend, so the
							 // scroll state restarts with previousTotal 0 for the longer list.
							 mListView.setOnScrollListener(new loadatend());
						   	}
			}
		
		}
	  
	  // top 20 starts here
	  
private class LoadTop20 extends AsyncTask<Void, Void, Void> {
	    	/**
	    	 * Loads one page of the Top 20 list from url2, and the Weekly and Monthly handlers
	    	 * choose between middle2 and middle3.
	    	 */
	    	ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	    	
			protected void onPreExecute() {
		  		super.onPreExecute();
				mProgressDialog = new ProgressDialog(Albums_Activity.this);
				mProgressDialog.setMessage("Loading");
				mProgressDialog.setIndeterminate(false);
				// Clearing top20Unloaded as the task starts means the Top 20 tab fetches by itself only until
				// a fetch brings rows (onPostExecute sets it back otherwise). Later visits only
				// show or hide the loader.
				top20Unloaded = 0;
				if(arraylist2.size() == 0)
				{
				loadingll.setVisibility(View.VISIBLE);
				}
				else
				{
				  top20FooterSpinner.setVisibility(View.VISIBLE);
				}
			}
		
			@Override
			protected Void doInBackground(Void... Void) {
				try {
					// new_url keeps the address this task was started with. Row links below are
					// resolved against it, so a later change to url2 does not affect them.
					String new_url = url2;
					
					Document document ;
					try
			        {
			        document = Jsoup.connect(new_url).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
			   		        .referrer("http://www.google.com")   
			   		        .timeout(50000) 
			   		        .followRedirects(true)
			   		        .execute()
			   		        .parse();
			        } 
				    catch(Exception e)
				    {
				    	e.printStackTrace();
				    	document = Jsoup.connect(new_url).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
				   		        .referrer("http://www.google.com")   
				   		        .timeout(90000) 
				   		        .followRedirects(true)
				   		        .execute()
				   		        .parse();
				    	
				    	
				    }
					// Parsing works the same way as in LoadLatest: an unmatched ref3 ends the task
					// with no rows, and the last matching next link is kept in nexturl2.
					Elements page = document.select("html");
					Element titleElement = page.select(ref3).first();
					titlee = titleElement.text();
					
					Elements rowElements = page.select(ref1);
					
					Elements links = page.select("a");
					  for(Element element:links)
				      {
						String linkText = element.text();
						String linkHref = element.attr("href");
						if(linkText.toLowerCase().contains(ref4) && linkHref.toLowerCase().contains("page"))
					      {
							   nexturl2 = linkHref;
							   
							  if(nexturl2.startsWith("./")){
								    int l = url2.lastIndexOf("/");
									String base = url2.substring(0, l);
									nexturl2 = base + nexturl2.replace("./", "/");  
								  }
								  else if(!nexturl2.startsWith("/")){
									  int l = url2.lastIndexOf("/");
									  String base = url2.substring(0, l);
									  nexturl2 = base+"/"+nexturl2;
								  }
								  else
								  {
									  if(nexturl2.startsWith("/")){
										  nexturl2 = start + nexturl2;  
										  }
								  }
					
					      }
				      }
					for (Element element : rowElements) {
						Elements anchors = element.select("a");
						String href = anchors.attr("href");
						Elements subline = element.select(ref2);
						
						HashMap<String, String> map = new HashMap<String, String>();
							
							map.put(SONGNAME, anchors.text());
							map.put(subdesc, subline.text());
							
							if(href.contains(contentt))
							{
								map.put(desc1, href); 
							}
							else if (href.startsWith("./")) {
									// For example, with new_url "s/top/week" and href "./x", the
									// row link becomes "s/top/x".
									int l = new_url.lastIndexOf("/");
									String base = new_url.substring(0, l);
									map.put(desc1, base + href.replace("./", "/"));  
								} else if (!href.startsWith("/")) {
									int l = new_url.lastIndexOf("/");
									String base = new_url.substring(0, l);
									map.put(desc1, base + "/" + href);
								} else {
									if (href.startsWith("/")) {
										map.put(desc1, start + href);
									}
								}
					
					// The same filter as Latest removes home, blank and pager links.
					if (!anchors.text().trim().toLowerCase().equals("home")
								&& !anchors.text().trim().equals("")
								&& !href.trim().toLowerCase().contains(
										"page=")) {
						rows.add(map);
				}
			}
			} catch (Exception e) {
					e.printStackTrace();
				} 
				return null;
			}
			@Override
			protected void onPostExecute(Void file_url) {
				loadingll.setVisibility(View.GONE);
				top20FooterSpinner.setVisibility(View.GONE);
				// A finished load re-enables both options, and the clicked option then disables
				// itself again in its handler.
				weeklyll.setClickable(true);
   		        monthlyll.setClickable(true);
							arraylist2.addAll(rows);
							// For example, a fetch that failed on the first visit leaves
							// arraylist2 empty. top20Unloaded returns to 1, so the next tap on the
							// tab tries again instead of showing the loader forever.
							if(arraylist2.size() == 0) top20Unloaded = 1;
							adapter3.notifyDataSetChanged();
			}
		
		}
// singles start here

	  private class LoadSingles extends AsyncTask<Void, Void, Void> {
	    	/**
	    	 * Loads one page of the Singles list from url3. The first page is middle4, and later
	    	 * pages come from nexturl3 through loadatend2.
	    	 */
	    	ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	    	
			protected void onPreExecute() {
		  		super.onPreExecute();
				mProgressDialog = new ProgressDialog(Albums_Activity.this);
				mProgressDialog.setMessage("Loading");
				mProgressDialog.setIndeterminate(false);
				// Same as top20Unloaded for the Singles tab: only a visit before any rows arrived starts
				// LoadSingles directly.
				singlesUnloaded = 0;
				if(arraylist3.size() == 0)
				{
				 loadingll.setVisibility(View.VISIBLE);
				}
				else
				{
				  singlesFooterSpinner.setVisibility(View.VISIBLE);
				}
			}
		
			@Override
			protected Void doInBackground(Void... Void) {
				try {
					// new_url keeps the address for this task. loadatend2 changes url3 only before
					// starting the next task.
					String new_url = url3;
					
					Document document ;
					try
			        {
			        document = Jsoup.connect(new_url).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
			   		        .referrer("http://www.google.com")   
			   		        .timeout(50000) 
			   		        .followRedirects(true)
			   		        .execute()
			   		        .parse();
			        } 
				    catch(Exception e)
				    {
				    	e.printStackTrace();
				    	document = Jsoup.connect(new_url).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
				   		        .referrer("http://www.google.com")   
				   		        .timeout(90000) 
				   		        .followRedirects(true)
				   		        .execute()
				   		        .parse();
				    	
				    	
				    }
					// Title, rows and next link are found as in LoadLatest, with the next link
					// going to nexturl3.
					Elements page = document.select("html");
					Element titleElement = page.select(ref3).first();
					titlee = titleElement.text();
					
					Elements rowElements = page.select(ref1);
					
					Elements links = page.select("a");
					  for(Element element:links)
				      {
						String linkText = element.text();
						String linkHref = element.attr("href");
						if(linkText.toLowerCase().contains(ref4) && linkHref.toLowerCase().contains("page"))
					      {
							   nexturl3 = linkHref;
							   
							  if(nexturl3.startsWith("./")){
								    int l = url3.lastIndexOf("/");
									String base = url3.substring(0, l);
									nexturl3 = base + nexturl3.replace("./", "/");  
								  }
								  else if(!nexturl3.startsWith("/")){
									  int l = url3.lastIndexOf("/");
									  String base = url3.substring(0, l);
									  nexturl3 = base+"/"+nexturl3;
								  }
								  else
								  {
									  if(nexturl3.startsWith("/")){
										  nexturl3 = start + nexturl3;  
										}
								  }
					
					      }
				      }
					for (Element element : rowElements) {
						Elements anchors = element.select("a");
						String href = anchors.attr("href");
						Elements subline = element.select(ref2);
						
						HashMap<String, String> map = new HashMap<String, String>();
							
							map.put(SONGNAME, anchors.text());
							map.put(subdesc, subline.text());
							
							if(href.contains(contentt))
							{
								map.put(desc1, href); 
							}
							else if (href.startsWith("./")) {
									// For example, with new_url "s/singles/list" and href
									// "t.html", the else-if branch gives "s/singles/t.html".
									int l = new_url.lastIndexOf("/");
									String base = new_url.substring(0, l);
									map.put(desc1, base + href.replace("./", "/"));  
								} else if (!href.startsWith("/")) {
									int l = new_url.lastIndexOf("/");
									String base = new_url.substring(0, l);
									map.put(desc1, base + "/" + href);
								} else {
									if (href.startsWith("/")) {
										map.put(desc1, start + href);
									}
								}
					
					// The same row filter as the other loaders applies.
					if (!anchors.text().trim().toLowerCase().equals("home")
								&& !anchors.text().trim().equals("")
								&& !href.trim().toLowerCase().contains(
										"page=")) {
						rows.add(map);
				}
			}
			} catch (Exception e) {
					e.printStackTrace();
				} 
				return null;
			}
			@Override
			protected void onPostExecute(Void file_url) {
				loadingll.setVisibility(View.GONE);
				singlesFooterSpinner.setVisibility(View.GONE);
				// Like LoadLatest, a Singles load leaves both Top 20 options unclickable.
				weeklyll.setClickable(false);
   		        monthlyll.setClickable(false);
							arraylist3.addAll(rows);
							// If the list is still empty, singlesUnloaded returns to 1, so the
							// next tap on the tab fetches again.
							if(arraylist3.size() == 0) singlesUnloaded = 1;
							adapter4.notifyDataSetChanged();
							
							if(nexturl3 != "")
						   	{
							 // A new loadatend2 replaces the old listener whenever a next link was
							 // found, which restarts its scroll counters.
							 mListView3.setOnScrollListener(new loadatend2());
						   	}
			}
		
		}
	  
	  /**
	   * Fetches the next Latest page when the user scrolls within visibleThreshold items of the
	   * end, and starts at most one fetch per growth of the list.
	   */
	  private class loadatend implements AbsListView.OnScrollListener {

	        private int visibleThreshold = 10;
	        private int previousTotal = 0;
	        private boolean loading = true;

	        public loadatend() {
	        }

	        @Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) {
	        }

	        @Override
	        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	            {
	                // loading stays true after a fetch is started until totalItemCount grows past
	                // previousTotal, which means new rows (plus the footer) have arrived. For
	                // example, with previousTotal 21, a fetch adding 20 rows raises the total to
	                // 41, clears loading and records 41.
	                if (loading) {
	                    if (totalItemCount > previousTotal) {
	                        loading = false;
	                        previousTotal = totalItemCount;
	                    }
	                }
	                // For example, with 41 items, 8 visible and the first visible at position 23,
	                // 41 - 8 = 33 <= 23 + 10 = 33, so the next page is requested. At position 22
	                // it would not be.
	                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
	                    if (nexturl !="") {
	                            if (nexturl == "") {
	                                Toast.makeText(getApplicationContext(), "No More Content to Display", Toast.LENGTH_SHORT).show();
	                            } else {
	                            	 // The page to fetch moves into url, and nexturl is cleared
	                            	 // before the task starts. Further scroll events then find no
	                            	 // next page until LoadLatest parses a new next link from the
	                            	 // fetched page.
	                            	 url = nexturl;
	                                 nexturl = "";
	                            	 new LoadLatest().execute();
	                                 // Each scroll-triggered page counts toward the shared ad
	                                 // counter. The interstitial is offered when count is a
	                                 // multiple of ten and the ad has loaded, and count resets
	                                 // only when the ad is closed.
	                                 count++;
	               	    		     if(count%10 == 0)
	               	    			 {
	               	    	    		if (mInterstitialAd.isLoaded()) 
	               	    			    {
	               							mInterstitialAd.show();
	               						}
	               	    			 }
	                            }
	                        
	                        // Setting loading here blocks more fetches until the total grows. If
	                        // the fetch brings no rows, the total never grows, and no further page
	                        // is requested through this listener.
	                        loading = true;
	                    }
	                }
	            }
	        }
	    }
	  
	  
	  /**
	   * Does the same as loadatend for the Singles list, taking the next page from nexturl3 and
	   * starting LoadSingles.
	   */
	  private class loadatend2 implements AbsListView.OnScrollListener {

	        private int visibleThreshold = 10;
	        private int previousTotal = 0;
	        private boolean loading = true;

	        public loadatend2() {
	        }

	        @Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) {
	        }

	        @Override
	        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	        	// nextPage captures nexturl3 at the start of each scroll event, and the checks
	        	// below use that copy.
	        	String nextPage = nexturl3;
	        	{
	                if (loading) {
	                    if (totalItemCount > previousTotal) {
	                        loading = false;
	                        previousTotal = totalItemCount;
	                    }
	                }
	                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
	                    if (nextPage !="") {
	                            if (nextPage == "") {
	                                Toast.makeText(getApplicationContext(), "No More Content to Display", Toast.LENGTH_SHORT).show();
	                            } else {
	                            	 // url3 takes the next page and nexturl3 is cleared before
	                            	 // LoadSingles starts, so only a link parsed by that task can
	                            	 // trigger another fetch.
	                            	 url3 = nexturl3;
	                                 nexturl3 = "";
	                            	 new LoadSingles().execute();
	                                 count++;
	               	    		     if(count%10 == 0)
	               	    			 {
	               	    	    		if (mInterstitialAd.isLoaded()) 
	               	    			    {
	               							mInterstitialAd.show();
	               						}
	               	    			 }
	                            }
	                        
	                        // As in loadatend, no new fetch starts until the Singles list grows
	                        // past previousTotal.
	                        loading = true;
	                    }
	                }
	            }
	        }
	    }
}
