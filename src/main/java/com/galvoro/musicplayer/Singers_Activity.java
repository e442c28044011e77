/*
 * Searches a remote music site by scraping its HTML pages with Jsoup and shows the results in
 * three lists: albums, tracks and artists. When it is opened with an artist title, it instead
 * shows a single artist page. onCreate first copies CSS selectors, URL prefixes and share text
 * from the local database into fields, then wires the tabs, so those fields must be filled before
 * any loader runs. Click handlers build url, url2 or url3 and start LoadAlbums, LoadTracks or
 * LoadArtists, which scrape rows off the UI thread, append them in onPostExecute and record a
 * next-page link that the scroll listeners follow. A WebView tab loads a bundled page and routes
 * clicked links to other activities, a song-page scrape in DownloadSong, or a direct
 * DownloadManager download.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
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

public class Singers_Activity extends Activity {
	/**
	 * Keys for the row HashMaps the loaders build. Only SONGNAME (anchor text), subdesc (text
	 * under ref2) and desc1 (resolved link) are filled in this class.
	 */
	public static String SONGNAME="songname";
	public static String URL="url";
	public static String subdesc="subdesc";
	public static String desc1="desc1";
	public static String desc2="desc2";
	public static String link="link";
	/**
	 * Result rows per tab, each appended by its loader and cleared by its click handler on a new
	 * query: arraylist holds albums (adapter2, mListView), arraylist2 holds tracks (adapter3,
	 * mListView2) and arraylist3 holds artists (adapter4, mListView3).
	 */
	ArrayList<HashMap<String, String>> arraylist;
	ArrayList<HashMap<String, String>> arraylist2;
	ArrayList<HashMap<String, String>> arraylist3;

	TextView djsearch;
	TextView googlesearch;
	WebView webview;
	LinearLayout searchOptions;

	MovSongsAdapter2 adapter2;
	MovSongsAdapter22 adapter3;
	MovSongsAdapter22 adapter4;

	LinearLayout admoblayout;
	LinearLayout searchSwitch;
	LinearLayout album;
	LinearLayout track;
	LinearLayout artist;
	LinearLayout hindill;
	LinearLayout punjabill;
	CheckBox punjabicheckbox;
	CheckBox hindicheckbox;

	TextView nothingfound;
	InterstitialAd mInterstitialAd;
	LinearLayout spinningHolder;
	ImageView bufferingCircle;
	ProgressBar footerSpinner,trackFooterSpinner,artistFooterSpinner;

	/**
	 * Filled from database columns in onCreate and read by the loaders. ref1 selects result rows,
	 * ref2 the sub-line text, ref3 the page title and ref4 is matched in next-link text. ref5 and
	 * ref6 select rows on artist pages, searchee prefixes search URLs, start and start2 prefix
	 * root-relative links, and end2 selects file rows on a song page. Any of them stays null if
	 * the database read fails.
	 */
	String groupchat,ref1,ref2,ref3,ref4,ref5,ref6,start,searchee,end1,end2,start2;
	/**
	 * contentt and contentt2 come from the Desc and cate columns and are used when resolving row
	 * links. share is the text sent by the share menu item.
	 */
	String contentt,share,contentt2;
	String descrr,finalppg,livechat,middle;
	String tab;
	/**
	 * Title used for a download's notification and file name. It stays "Search" until DownloadSong
	 * stores a scraped song title here, and a direct .mp3 link reuses whatever value it holds at
	 * that moment.
	 */
	String naam="Search";
	Cursor cursor;
	private  DatabAdapter dbhelper;

	ProgressDialog mProgressDialog;
	String url,url2,url3;
	/**
	 * Absolute URL of the next result page for the album, track and artist lists. The empty string
	 * means no further page is known.
	 */
	String nexturl="";
	String nexturl2="";
	String nexturl3="";
	int trackUnloaded=1;
	int artistUnloaded=1;
	int albumUnloaded=1;
	/**
	 * Query text of the last fetch per tab. A repeated click with the same trimmed text and the
	 * same language choice does not refetch.
	 */
	String lastTrackQuery="";
	String lastArtistQuery="";
	String lastAlbumQuery="";
	Context context=this;

	private ListView mListView;
	private ListView mListView2;
	private ListView mListView3;

	AutoCompleteTextView searchBox;
	TextView searcht;ImageView search;LinearLayout searchl;
	TextView lyricst;ImageView lyrics;LinearLayout lyricsl;
	TextView requestt;ImageView request;LinearLayout requestl;
	RelativeLayout loadingll;

	
	TextView playert;ImageView player;LinearLayout playerl;
	TextView homet;ImageView home;LinearLayout homel;
	/**
	 * check, check2 and check3 hold the current language choice ("1" or "2"), set together by the
	 * language rows. pcheck, pcheck2 and pcheck3 hold the choice used by each tab's last fetch, so
	 * changing the language forces a refetch even for an unchanged query.
	 */
	String check="1";
	String downloadurl;
	String pcheck="";
	String check2="1";
	String check3="1";
	String pcheck2="";
	String pcheck3="";

	String titlee="";
	String pages="ok";
	public int current_page=1;
	public int TotalPages=1;
	/**
	 * Tab clicks since the interstitial last closed. Every tenth click (10, 20, ...) shows the
	 * interstitial if one is loaded, and closing the ad resets the counter to 0.
	 */
	int count=0;
	
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singer);

		// Punjabi starts selected, matching the initial "1" in check, check2 and check3.
		punjabicheckbox=(CheckBox) findViewById(R.id.punjabicheck);
		punjabicheckbox.setChecked(true);
		hindicheckbox=(CheckBox) findViewById(R.id.hindicheck);
		hindicheckbox.setChecked(false);

		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
   		bar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

		ProgressBar spinner = new ProgressBar(context, null, android.R.attr.progressBarStyle);
		spinner.getIndeterminateDrawable().setColorFilter(0xFFf43531, android.graphics.PorterDuff.Mode.MULTIPLY);

		// All view binding and listener setup happens only when a connection is active at
		// creation. Offline, the fields stay null, and onResume shows the offline panel whose
		// retry button recreates the activity.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()){
			
			try{

				// The fields below are read from the cursor returned by fetchAlldata. Any
				// exception, such as a missing column, is swallowed and leaves the remaining
				// fields null.
				dbhelper=new DatabAdapter(this);
				dbhelper.open();
				cursor=dbhelper.fetchAlldata();
				String groupchaat=cursor.getString(cursor.getColumnIndexOrThrow("groupchat"));
				String share22=cursor.getString(cursor.getColumnIndexOrThrow("share"));
				groupchat=groupchaat;
				share=share22;

				ref1= cursor.getString(cursor.getColumnIndexOrThrow("ref1"));
				ref2= cursor.getString(cursor.getColumnIndexOrThrow("ref2"));
				ref3= cursor.getString(cursor.getColumnIndexOrThrow("ref3"));
				ref4= cursor.getString(cursor.getColumnIndexOrThrow("ref4"));
				ref5= cursor.getString(cursor.getColumnIndexOrThrow("ref5"));
				ref6= cursor.getString(cursor.getColumnIndexOrThrow("ref6"));
				searchee= cursor.getString(cursor.getColumnIndexOrThrow("search"));
				end1= cursor.getString(cursor.getColumnIndexOrThrow("end1"));
				end2= cursor.getString(cursor.getColumnIndexOrThrow("end2"));
				start= cursor.getString(cursor.getColumnIndexOrThrow("start"));
				start2= cursor.getString(cursor.getColumnIndexOrThrow("start2"));

				contentt=cursor.getString(cursor.getColumnIndexOrThrow("Desc"));
				contentt2=cursor.getString(cursor.getColumnIndexOrThrow("cate"));
				cursor.close(); dbhelper.close();
			}
			catch(Exception e){

			}


			searchSwitch=(LinearLayout) findViewById(R.id.searchlayout);
			djsearch = (TextView) findViewById(R.id.searchee);
			googlesearch= (TextView) findViewById(R.id.googlesearchee);
			// The WebView starts hidden and becomes visible only through the googlesearch tab, but
			// its bundled page starts loading right away.
			webview=(WebView) findViewById(R.id.webView222);
			webview.setVisibility(View.GONE);
			webview=(WebView) findViewById(R.id.webView222);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.setBackgroundColor(0x00000000);
			webview.getSettings().setBuiltInZoomControls(false);
			webview.clearCache(true);
			webview.loadUrl("file:///android_asset/trylazy.html");


			searchOptions=(LinearLayout) findViewById(R.id.searchoption);
			punjabill=(LinearLayout) findViewById(R.id.punjabill);
			hindill=(LinearLayout) findViewById(R.id.bollywoodll);
			
			homel = (LinearLayout) findViewById(R.id.homel);
			playerl = (LinearLayout) findViewById(R.id.playerl);
			lyricsl = (LinearLayout) findViewById(R.id.lyricsl);
			requestl = (LinearLayout) findViewById(R.id.requestl);
			searchl=(LinearLayout) findViewById(R.id.searchl);
			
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
			
			loadingll=(RelativeLayout) findViewById(R.id.loadinglayout);

			Typeface face22;
			face22 = Typeface.createFromAsset(getAssets(),
					"ANTQUABI.TTF");
			homet.setTypeface(face22);
			playert.setTypeface(face22);
			lyricst.setTypeface(face22);
			requestt.setTypeface(face22);
			searcht.setTypeface(face22);
			requestt.setTextColor(Color.parseColor("#f43531"));
			request.setImageResource(R.drawable.search_active);
			
			
			// Routes every navigation in the WebView to app screens or downloads instead of plain
			// browsing.
			webview.setWebViewClient(new WebViewClient(){
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// A failed load is replaced by the bundled error page, and the error
					// description is toasted.
					webview.loadUrl("file:///android_asset/error.html");
					 Toast.makeText(Singers_Activity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
				}

				@Override	
				public void onPageFinished(WebView view, String url) {
					// The loading overlay is hidden only while the WebView is the visible tab, so
					// a page finishing in the background does not hide the overlay during a list
					// load.
					if (webview.getVisibility() == View.VISIBLE) {
						loadingll.setVisibility(View.GONE);
					}
				}
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}
				@Override	
				public boolean shouldOverrideUrlLoading(WebView view, String url){
					if(url.contains("-album-")){
						Intent ii=new Intent(getApplicationContext(),Songs_Activity.class);
						ii.putExtra("url",url);
						ii.putExtra("titlee","Search");
						startActivity(ii);
						}
					else if(url.contains("/artist/")){
						// Reopens this activity with "uurl" and a title containing "artist", which
						// puts the new instance into artist-page mode. The "-artist" suffix is
						// removed from the shown title, leaving "Search ".
						Intent ii=new Intent(getApplicationContext(),Singers_Activity.class);
						ii.putExtra("uurl",url);
						ii.putExtra("titlee","Search -artist");
						startActivity(ii);
					}
					else if(url.contains("-song-")){
						// Runs on the thread pool so it does not queue behind loaders started with
						// execute(), which share the serial executor.
						new DownloadSong(url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					else if(url.endsWith(".mp3")){
						// A direct .mp3 link is downloaded at once under the current naam value.
						downloadurl=url;
						startdownload();
					}
					else{
					view.loadUrl(url);	
					}

					return true;	
				}
			});
			playerl.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(getApplicationContext(), MusicPlayer.class);
					i.putExtra("POS","player");
					// CLEAR_TOP reuses an existing player instance in the task instead of stacking
					// a new one.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					startActivity(i);
				}
			});
			
			// Splash_2.chosenHome picks the home screen. If reading it fails, Albums_Activity is used.
			homel.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					try{
					if(Splash_2.chosenHome==0){
					Intent i = new Intent(getApplicationContext(), Albums_Activity2.class);
					startActivity(i);
					}
					else{
						Intent i = new Intent(getApplicationContext(), Albums_Activity.class);
						startActivity(i);
					}
					}
					catch(Exception e){
						e.printStackTrace();
						Intent i = new Intent(getApplicationContext(), Albums_Activity.class);
						startActivity(i);	
					}
				}
			});
			// Setting all three check flags makes the next click on any tab see a mismatch with
			// its pcheck value and search again.
			punjabill.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					punjabicheckbox.setChecked(true);
					hindicheckbox.setChecked(false);
					check="1";
					check2="1";
					check3="1";
				}
			});
			

			hindill.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					punjabicheckbox.setChecked(false);
					hindicheckbox.setChecked(true);
					check="2";
					check2="2";
					check3="2";
				}
			});


			
			lyricsl.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
						// Opens the system's list of DownloadManager downloads.
						startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
				}
			});
			searchl.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// Passes the groupchat value read from the database as the "stuff" extra.
					Intent i = new Intent(getApplicationContext(), Contactus.class);
					final String myurl=groupchat;
					final String mytitle="groupchat";
					i.putExtra("mytitle",mytitle);
					i.putExtra("stuff",  myurl);	
					startActivity(i);
				}
			});
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Three separate footer views are inflated because one view can be attached to only
			// one list.
			View v = inflater.inflate(R.layout.loadingfooter, null,false);
			View v2 = inflater.inflate(R.layout.loadingfooter, null,false);
			View v3 = inflater.inflate(R.layout.loadingfooter, null,false);
			footerSpinner=(ProgressBar) v.findViewById(R.id.marker_progress2);
			trackFooterSpinner=(ProgressBar) v2.findViewById(R.id.marker_progress2);
			artistFooterSpinner=(ProgressBar) v3.findViewById(R.id.marker_progress2);
			bufferingCircle=(ImageView) findViewById(R.id.bufferingcircle3);
			spinningHolder=(LinearLayout) findViewById(R.id.vv4);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_pic);
			spinningHolder.startAnimation(anim);
			admoblayout=(LinearLayout) findViewById(R.id.admoblayout);
			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
			.build();
			mAdView.loadAd(adRequest);
			// The banner container becomes visible only once an ad has loaded, so it takes no
			// space when no ad arrives.
			mAdView.setAdListener(new AdListener() {
			    @Override
			    public void onAdLoaded() {
			        super.onAdLoaded();
			        admoblayout.setVisibility(View.VISIBLE);
			    }
			});
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullscreenad));
			AdRequest adRequest1 = new AdRequest.Builder()
			.addTestDevice("YOUR_DEVICE_HASH")
			.build();
			mInterstitialAd.loadAd(adRequest1);
			// After each close, a fresh interstitial is requested so the next tenth click has one
			// ready.
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					mInterstitialAd.loadAd(adRequest1);
					count=0;
				}
			});
			album=(LinearLayout) findViewById(R.id.albumll);
			track=(LinearLayout) findViewById(R.id.trackll);
			artist=(LinearLayout) findViewById(R.id.artistll);

			arraylist=new ArrayList<HashMap<String, String>>();
			arraylist2 = new ArrayList<HashMap<String, String>>();
			arraylist3 = new ArrayList<HashMap<String, String>>();	



			mListView = (ListView) findViewById(R.id.mListView);
			mListView2 = (ListView) findViewById(R.id.mListView2);
			mListView3 = (ListView) findViewById(R.id.mListView3);
			nothingfound=(TextView) findViewById(R.id.nothingfound);
			searchBox =(AutoCompleteTextView) findViewById(R.id.editText1);
			try{
				Intent ii=getIntent();
				// With "full" set to "yes", the interstitial is tried at 10 and 200 seconds, and
				// each attempt shows it only if loaded. A missing extra throws on equals and is
				// caught, so no ad is scheduled.
				String kli=ii.getStringExtra("full");
				if(kli.equals("yes")){
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							if (mInterstitialAd.isLoaded()) {
								mInterstitialAd.show();
							}
						}
					}, 10000);
					Handler handler1 = new Handler();
					handler1.postDelayed(new Runnable() {
						public void run() {
							if (mInterstitialAd.isLoaded()) {
								mInterstitialAd.show();
							}
						}
					}, 200000);
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			// The adapters wrap the same list objects the loaders append to, so
			// notifyDataSetChanged after addAll is enough to refresh them.
			adapter2 = new MovSongsAdapter2(Singers_Activity.this, arraylist);
			adapter3 = new MovSongsAdapter22(Singers_Activity.this, arraylist2);
			adapter4 = new MovSongsAdapter22(Singers_Activity.this, arraylist3);
			mListView.setAdapter(adapter2);
			mListView2.setAdapter(adapter3);
			mListView3.setAdapter(adapter4);


			
			// Each list has its own footer view and spinner. LoadTracks and LoadArtists
			// toggle trackFooterSpinner and artistFooterSpinner just as LoadAlbums does footerSpinner.
			mListView.addFooterView(v);
			mListView2.addFooterView(v2);
			mListView3.addFooterView(v3);



			// Shows the track list and runs a track search. Spaces in the query become "+", so
			// "tum hi ho" gives searchee + "tum+hi+ho&type=track&cat_id=1&submit=Submit" with the
			// Punjabi box checked, or cat_id=5 otherwise.
			track.setOnClickListener(new View.OnClickListener(){
				@SuppressLint("ResourceAsColor") @Override
				public void onClick(View arg0) {
					count++;
					if (count % 10 == 0) {
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
					mListView.setVisibility(View.GONE);
					mListView2.setVisibility(View.VISIBLE);
					mListView3.setVisibility(View.GONE);
					tab="top20";
					Editable edit1 = searchBox.getText();
					String ss = edit1.toString().trim();
					if (ss.length() == 0) {
						Toast.makeText(Singers_Activity.this, "Nothing to Search",Toast.LENGTH_SHORT).show();
					}
					else if(!lastTrackQuery.equals(ss)||!check.equals(pcheck)){
						arraylist2.clear();
						adapter3.notifyDataSetChanged();
						nexturl2="";
						lastTrackQuery=ss;
						ss=ss.replace(" ", "+");
						if(punjabicheckbox.isChecked()){
							pcheck="1";
							url2=searchee+ss+"&type=track&cat_id=1&submit=Submit";
						}
						else{
							pcheck="2";
							url2=searchee+ss+"&type=track&cat_id=5&submit=Submit";
						}
						new LoadTracks().execute();
						try{
							// getCurrentFocus can return null when nothing has focus. The
							// resulting exception is swallowed, so the search still goes ahead
							// with the keyboard left open.
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
						}
						catch(Exception e){

						}
					}
				}
			});
			
			// Same flow as the track tab, with type=artist and results in arraylist3.
			artist.setOnClickListener(new View.OnClickListener(){
				@SuppressLint("ResourceAsColor") @Override
				public void onClick(View arg0) {
					count++;
					if (count % 10 == 0) {
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
					mListView.setVisibility(View.GONE);
					mListView2.setVisibility(View.GONE);
					mListView3.setVisibility(View.VISIBLE);
					tab="singles";
					Editable edit1 = searchBox.getText();
					String ss = edit1.toString().trim();
					if (ss.length() == 0) {
						Toast.makeText(Singers_Activity.this, "Nothing to Search",Toast.LENGTH_SHORT).show();
					}
					else if(!lastArtistQuery.equals(ss)||!check2.equals(pcheck2)){
						lastArtistQuery=ss;
						ss=ss.replace(" ", "+");
						if(punjabicheckbox.isChecked()){
							pcheck2="1";
							arraylist3.clear();
							adapter4.notifyDataSetChanged();
							url3=searchee+ss+"&type=artist&cat_id=1&submit=Submit";
						}
						else{
							arraylist3.clear();
							adapter4.notifyDataSetChanged();
							pcheck2="2";
							url3=searchee+ss+"&type=artist&cat_id=5&submit=Submit";
						}
						new LoadArtists().execute();
						try{
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
						}
						catch(Exception e){

						}
					}
				}
			});
			// Same flow as the track tab, with type=album, results in arraylist and paging through
			// nexturl. It writes the url field, which artist-page mode also uses.
			album.setOnClickListener(new View.OnClickListener(){
				@SuppressLint("ResourceAsColor") @Override
				public void onClick(View arg0) {
					count++;
					if (count % 10 == 0) {
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
					mListView.setVisibility(View.VISIBLE);
					mListView2.setVisibility(View.GONE);
					mListView3.setVisibility(View.GONE);
					tab="latest";
					Editable edit1 = searchBox.getText();
					String ss = edit1.toString().trim();
					if (ss.length() == 0) {
						Toast.makeText(Singers_Activity.this, "Nothing to Search",Toast.LENGTH_SHORT).show();
					}
					else if(!lastAlbumQuery.equals(ss)||!check3.equals(pcheck3)){
						arraylist.clear();
						adapter2.notifyDataSetChanged();
						nexturl="";
						lastAlbumQuery=ss;
						ss=ss.replace(" ", "+");
						if(punjabicheckbox.isChecked()){
							pcheck3="1";
							url=searchee+ss+"&type=album&cat_id=1&submit=Submit";
						}
						else{
							pcheck3="2";
							url=searchee+ss+"&type=album&cat_id=5&submit=Submit";
						}
						new LoadAlbums().execute();
						try{
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
						}
						catch(Exception e){

						}
					}
				}
			});

			Intent ii;
			ii=getIntent();

			// A missing "titlee" extra throws here and is caught, leaving the default search
			// screen. A title containing "artist" (any case) switches to artist-page mode. The
			// search UI is hidden, and the "uurl" page loads into the first list through
			// LoadAlbums.
			try{
				// A missing "titlee" extra throws a NullPointerException here, which the catch
				// below handles.
				setTitle(ii.getStringExtra("titlee").replace("-artist",""));
				if(ii.getStringExtra("titlee").toLowerCase().contains("artist")){
					searchSwitch.setVisibility(View.GONE);
					webview.setVisibility(View.GONE);
					searchOptions.setVisibility(View.GONE);
					url=ii.getStringExtra("uurl");
					new LoadAlbums().execute();
					mListView.setVisibility(View.VISIBLE);
					mListView2.setVisibility(View.GONE);
					mListView3.setVisibility(View.GONE);
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			}

		// the search tabs are only set up when online
		if (djsearch != null && googlesearch != null) {
		djsearch.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
					djsearch.setTextColor(Color.parseColor("#ffffff"));
					djsearch.setBackgroundResource(R.drawable.darkleftred);
					googlesearch.setTextColor(Color.parseColor("#f43531"));
					googlesearch.setBackgroundResource(R.drawable.darkrightwhite);
					mListView.setVisibility(View.VISIBLE);
					mListView2.setVisibility(View.GONE);
					mListView3.setVisibility(View.GONE);
					webview.setVisibility(View.GONE);
					searchOptions.setVisibility(View.VISIBLE);
					}
				});

				googlesearch.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						djsearch.setTextColor(Color.parseColor("#f43531"));
						djsearch.setBackgroundResource(R.drawable.darkleftwhite);
						googlesearch.setTextColor(Color.parseColor("#ffffff"));
						googlesearch.setBackgroundResource(R.drawable.darkrightred);
						searchOptions.setVisibility(View.GONE);
						mListView.setVisibility(View.GONE);
						mListView2.setVisibility(View.GONE);
						mListView3.setVisibility(View.GONE);
						webview.setVisibility(View.VISIBLE);
					}
				});
		}

	}
	@Override
	protected void onResume() {
		// The check repeats on every resume, so the offline panel appears whenever the activity
		// comes back without a connection.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork == null || !activeNetwork.isConnected()){
			LinearLayout offlinePanel=(LinearLayout) findViewById(R.id.internetnahi);
			offlinePanel.setVisibility(View.VISIBLE);
			TextView textds = (TextView) findViewById(R.id.textds);
			TextView textdss = (TextView) findViewById(R.id.textdss);
			TextView buttnssubmit;

			buttnssubmit = (TextView) findViewById(R.id.buttnssubmit);
			Typeface face22;
			face22 = Typeface.createFromAsset(
					getApplicationContext().getAssets(),
					"ANTQUABI.TTF");

			textds.setTypeface(face22);
			textdss.setTypeface(face22);
			buttnssubmit.setTypeface(face22);
			buttnssubmit.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// The retry button recreates the activity only after a connection exists, so
					// onCreate runs again and wires the online UI.
					ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
					NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
					if (activeNetwork != null && activeNetwork.isConnected()){
						recreate();
					}
				}
			});
		}
		super.onResume();
	}
	protected void onStart()
	{
		super.onStart();
		// Reports this screen's start and stop to Google Analytics to track time on screen.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);    
	}
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);                
	}
	@Override
	public void onBackPressed() {
	super.onBackPressed();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.contact_us, menu);
		return true;
	}
	/**
	 * The Up button finishes this activity. The share and switch items run only while online and
	 * toast otherwise.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) { 
		int theId=item.getItemId();
		if(theId==android.R.id.home){
			finish();
		}
		else if(theId==R.id.searchhh){
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()){
				// Sends the share text read from the database, which is null if that read failed.
				String shareBody = share;
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Galvoro -Free Songs Downloader");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share Via"));		
			}
			else{
				Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
			}
		}	
		else if(theId==R.id.searchhhrswitchher){
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()){
				Intent i = new Intent(getApplicationContext(), Splash_2.class);
				startActivity(i);	
			}
			else{
				Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
			}
		}

		else if(theId==R.id.moreeee){
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()){

				Intent i = new Intent(getApplicationContext(), Appswebview.class);
				final String mytitle="Recommended Apps";
				// The string resource is passed to Appswebview as its "stuff" extra.
				final String myurl=getString(R.string.title_activity_spladh);;
				getIntent();
				i.putExtra("stuff",  myurl);	
				i.putExtra("mytitle",mytitle);
				startActivity(i);	
			}
			else{
				Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
			}
		}

		// Returns true for every item, so the superclass handler is not consulted.
		return true;
	}

	/**
	 * Scrapes one album result page, or an artist page, from url and appends its rows to
	 * arraylist. It also sets titlee and nexturl for paging through loadatend.
	 */
	private class LoadAlbums extends AsyncTask<Void, Void, Void> {
		String desc="1";
		ArrayList<HashMap<String, String>> rows=new ArrayList<HashMap<String, String>>();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(Singers_Activity.this);
			int s=current_page;
			int d=TotalPages;
			mProgressDialog.setMessage("Loading Page :"+s+" Of "+d);
			nothingfound.setVisibility(View.GONE);
			mProgressDialog.setIndeterminate(false);
			if(arraylist.size()==0){
				loadingll.setVisibility(View.VISIBLE);
			}
			else{
			footerSpinner.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			try {
				// Tries again with a longer timeout (50 s, then 90 s). If the second attempt
				// fails, the outer catch applies and no rows are added.
				String new_url=url;
				Document document;
				try{
					document = 	Jsoup.connect(new_url)
							.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
							.referrer("http://www.google.com").timeout(50000).followRedirects(true).execute().parse();
				}catch(Exception e){
					e.printStackTrace();
					document = 	Jsoup.connect(new_url)
							.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
							.referrer("http://www.google.com").timeout(90000).followRedirects(true).execute().parse();

				}
				Elements page = document.select("html");
				// If ref3 matches nothing, first() returns null and text() throws. The whole page
				// then yields no rows and no next link, and titlee keeps its previous value.
				Element titleElement=page.select(ref3).first();
				titlee=titleElement.text();
				Elements rowElements;
				// Artist pages nest their rows: ref5 selects the blocks and ref6 the rows inside
				// them.
				if(url.contains("/artist/")){
					Elements artistBlock=page.select(ref5);
					rowElements=artistBlock.select(ref6);
				}
				else{
					rowElements= page.select(ref1);
				}
				Elements links = page.select("a");

				// Every anchor is checked, and each match overwrites nexturl, so the last
				// qualifying link on the page wins. The link text is lowercased before it is
				// matched against ref4, but ref4 itself is not.
				for (Element element : links) {
						String linkText = element.text();
						String linkHref = element.attr("href");
					
				 if (linkText.toLowerCase().contains(ref4) && linkHref.toLowerCase().contains("page")){
						nexturl = linkHref;
						if (nexturl.startsWith("./")) {
							int l = url.lastIndexOf("/");
							String base = url.substring(0, l);
							nexturl = base+nexturl.replace("./", "/");
						} else {
							if(nexturl.startsWith("/")){
								if(nexturl.contains("/bollywood/")){
									nexturl = start2+nexturl;	
								}
								else{
									nexturl = start+nexturl;
								}

							}
							else{	
								int l = url.lastIndexOf("/");
								String base = url.substring(0, l);
								nexturl = base+"/"+nexturl;
							}
						}
					}
				}
				

				for (Element element : rowElements) {
					// Elements.attr returns the href of the first anchor that has one, while
					// text() joins the text of all anchors in the row.
					Elements anchors = element.select("a");
					String href = anchors.attr("href");
					// The fixed host prefix in the href is swapped for start2 on "/bollywood/"
					// links or start otherwise. Other hrefs pass through unchanged.
					if(href.contains("/bollywood/")){
						href=href.replace("http://v4.mywappy.com",start2);
					}
					else{
						href=href.replace("http://v4.mywappy.com",start);
					}

					Elements subline=element.select(ref2);
					map = new HashMap<String, String>();
					map.put(SONGNAME, anchors.text());
					map.put(subdesc, subline.text());
					if(href.contains(contentt)||href.contains(contentt2)){
						map.put(desc1, href);
					}
					else{
						if(href.contains("/bollywood/")){
							if (href.startsWith("./")) {
								int l = url.lastIndexOf("/");
								String base = url.substring(0, l).replace(contentt, contentt2);
								map.put(desc1, base+href.replace("./", "/"));
							} else {
								if(!href.startsWith("/")){
									int l = url.lastIndexOf("/");
									String base = url.substring(0, l).replace(contentt, contentt2);
									map.put(desc1, base+"/"+href);
								}
								else{
									if(href.startsWith("/")){
										map.put(desc1, start2+href);
									}
								}
							}
						}
						else{
							if (href.startsWith("./")) {
								int l = url.lastIndexOf("/");
								String base = url.substring(0, l);
								map.put(desc1, base+href.replace("./", "/"));
							} else {
								if(!href.startsWith("/")){
									int l = url.lastIndexOf("/");
									String base = url.substring(0, l);
									map.put(desc1, base+"/"+href);
								}
								else{
									if(href.startsWith("/")){
										map.put(desc1, start+href);
									}
								}
							}
						}
					}
					// Rows are skipped if their text is "home" or empty, or if their href is a
					// pager ("page=") or a /video/ link. LoadTracks and LoadArtists apply the
					// same filter without the /video/ check.
					if (!anchors.text().trim().toLowerCase().equals("home") && !href.trim().toLowerCase().contains("page=") && !href.trim().contains("/video/")&&!anchors.text().trim().equals("")) {
						rows.add(map);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after the scrape, so the shared lists and views are changed
			// only here.
			loadingll.setVisibility(View.GONE);
			footerSpinner.setVisibility(View.GONE);
			setTitle(titlee);

			// Rows are appended, not replaced, so each page adds to the pages already loaded.
			arraylist.addAll(rows);
			adapter2.notifyDataSetChanged();
			if(arraylist.size()==0){
				nothingfound.setVisibility(View.VISIBLE);
			}

			// Each load with a next link attaches a new listener with fresh counters, replacing
			// the previous one.
			if(nexturl!=""){
				mListView.setOnScrollListener(new loadatend());
			}
		}
	}

	
	/**
	 * Same scrape as LoadAlbums, but for track searches into arraylist2 from url2, with paging
	 * through loadatend2.
	 */
	private class LoadTracks extends AsyncTask<Void, Void, Void> {
		ArrayList<HashMap<String, String>> rows=new ArrayList<HashMap<String, String>>();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(Singers_Activity.this);
			nothingfound.setVisibility(View.GONE);

			mProgressDialog.setMessage("Loading");
			mProgressDialog.setIndeterminate(false);
			if(arraylist2.size()==0){
				loadingll.setVisibility(View.VISIBLE);
			}
			else{
			trackFooterSpinner.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			try {
				String new_url=url2;
				Document document;
				try{
					document = 	Jsoup.connect(new_url)
							.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
							.referrer("http://www.google.com").timeout(50000).followRedirects(true).execute().parse();
				}catch(Exception e){
					e.printStackTrace();
					document = 	Jsoup.connect(new_url)
							.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
							.referrer("http://www.google.com").timeout(90000).followRedirects(true).execute().parse();
				}
				Elements page = document.select("html");
				Element titleElement=page.select(ref3).first();
				titlee=titleElement.text();
				Elements rowElements= page.select(ref1);
				Elements links = page.select("a");
				for (Element element : links) {
					String linkText = element.text();
					String linkHref = element.attr("href");
					if (linkText.toLowerCase().contains(ref4)&& linkHref.toLowerCase().contains("page")){
						nexturl2 = linkHref;
						if (nexturl2.startsWith("./")) {
							int l = url2.lastIndexOf("/");
							String base = url2.substring(0, l);
							nexturl2 = base+nexturl2.replace("./", "/");					
						} else {
							if(nexturl2.startsWith("/")){
								if(nexturl2.contains("/bollywood/")){
									nexturl2 = start2+nexturl2;	
								}
								else{
									nexturl2 = start+nexturl2;
								}
							}
							else{	
								int l = url2.lastIndexOf("/");
								String base = url2.substring(0, l);
								nexturl2 = base+"/"+nexturl2;
							}
						}
					}
				}
				
				for (Element element : rowElements) {
					Elements anchors = element.select("a");
					String href = anchors.attr("href");
					if(href.contains("/bollywood/")){
						href=href.replace("http://v4.mywappy.com",start2);	
					}
					else{
						href=href.replace("http://v4.mywappy.com",start);					
					}

					Elements subline=element.select(ref2);
					map = new HashMap<String, String>();
					map.put(SONGNAME, anchors.text());
					map.put(subdesc, subline.text());
					if(href.contains(contentt)||href.contains(contentt2)){
						map.put(desc1, href);
					}
					else{
						if(href.contains("/bollywood/")){
							if (href.startsWith("./")) {
								int l = new_url.lastIndexOf("/");
								String base = new_url.substring(0, l).replace(contentt, contentt2);
								map.put(desc1, base+href.replace("./", "/"));
							} else {
								if(!href.startsWith("/")){
									int l = new_url.lastIndexOf("/");
									String base = new_url.substring(0, l).replace(contentt, contentt2);
									map.put(desc1, base+"/"+href);
								}
								else{
									if(href.startsWith("/")){
										map.put(desc1, start2+href);
									}
								}
							}
						}
						else{
							if (href.startsWith("./")) {
								int l = new_url.lastIndexOf("/");
								String base = new_url.substring(0, l);
								map.put(desc1, base+href.replace("./", "/"));
							} else {
								if(!href.startsWith("/")){
									int l = new_url.lastIndexOf("/");
									String base = new_url.substring(0, l);
									map.put(desc1, base+"/"+href);
								}
								else{
									if(href.startsWith("/")){
										map.put(desc1, start+href);
									}
								}
							}
						}
					}
					if (!anchors.text().trim().toLowerCase().equals("home") && !href.trim().toLowerCase().contains("page=")&&!anchors.text().trim().equals("")) {
						rows.add(map);
					}
				}

			}
			catch(Exception e){
				e.printStackTrace();
				// Logs the exception under the tag "ERROR" as well as printing its stack trace.
				Log.d("ERROR", e+"");
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			loadingll.setVisibility(View.GONE);
			trackFooterSpinner.setVisibility(View.GONE);
			// As with albums, rows are appended so later pages extend the list.
			arraylist2.addAll(rows);
			if(arraylist2.size()==0){
				nothingfound.setVisibility(View.VISIBLE);
			}
			trackUnloaded=0;
			adapter3.notifyDataSetChanged();
			// Only the track list gets a paging listener. The artist results from LoadArtists are
			// limited to their first page.
			if(nexturl2!=""){
				mListView2.setOnScrollListener(new loadatend2());
			}
		}
	}

	/**
	 * Scrapes one artist search page from url3 into arraylist3 with the same row and link rules as
	 * LoadTracks, and records any next link in nexturl3.
	 */
	private class LoadArtists extends AsyncTask<Void, Void, Void> {
		ArrayList<HashMap<String, String>> rows=new ArrayList<HashMap<String, String>>();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(Singers_Activity.this);
			nothingfound.setVisibility(View.GONE);
			mProgressDialog.setMessage("Loading");
			mProgressDialog.setIndeterminate(false);
			if(arraylist3.size()==0){
				loadingll.setVisibility(View.VISIBLE);
			}
			else{
			artistFooterSpinner.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			try {
				// Fetches with the same two-timeout retry as the other loaders, and relative row
				// links resolve against new_url.
				String new_url=url3;
				Document document;
				try{
					document = 	Jsoup.connect(new_url)
							.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
							.referrer("http://www.google.com").timeout(50000).followRedirects(true).execute().parse();
				}catch(Exception e){
					e.printStackTrace();
					document = 	Jsoup.connect(new_url)
							.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
							.referrer("http://www.google.com").timeout(90000).followRedirects(true).execute().parse();
				}
				Elements page = document.select("html");
				Element titleElement=page.select(ref3).first();
				titlee=titleElement.text();
				Elements rowElements= page.select(ref1);
				Elements links = page.select("a");
				for (Element element : links) {
					String linkText = element.text();
					String linkHref = element.attr("href");
						if (linkText.toLowerCase().contains(ref4)&& linkHref.toLowerCase().contains("page")){
						nexturl3 = linkHref;
						if (nexturl3.startsWith("./")) {
							int l = url3.lastIndexOf("/");
							String base = url3.substring(0, l);
							nexturl3 = base+nexturl3.replace("./", "/");
						} else {
							if(nexturl3.startsWith("/")){
								if(nexturl3.contains("/bollywood/")){
									nexturl3 = start2+nexturl3;	
								}
								else{
									nexturl3 = start+nexturl3;
								}
							}
							else{	
								int l = url3.lastIndexOf("/");
								String base = url3.substring(0, l);
								nexturl3 = base+"/"+nexturl3;
							}
						}
					}
				}
				// Builds each row map with the same host swap, link resolution and filtering as
				// LoadTracks.
				for (Element element : rowElements) {
					Elements anchors = element.select("a");
					String href = anchors.attr("href");
					if(href.contains("/bollywood/")){
						href=href.replace("http://v4.mywappy.com",start2);	
					}
					else{
						href=href.replace("http://v4.mywappy.com",start);					
					}
					Elements subline=element.select(ref2);
					map = new HashMap<String, String>();
					map.put(SONGNAME, anchors.text());
					map.put(subdesc, subline.text());
					
					if(href.contains(contentt)||href.contains(contentt2)){
						map.put(desc1, href);
					}
					else{
						if(href.contains("/bollywood/")){
							if (href.startsWith("./")) {
								int l = new_url.lastIndexOf("/");
								String base = new_url.substring(0, l).replace(contentt, contentt2);
								map.put(desc1, base+href.replace("./", "/"));
							} else {
								if(!href.startsWith("/")){
								int l = new_url.lastIndexOf("/");
								String base = new_url.substring(0, l).replace(contentt, contentt2);
								map.put(desc1, base+"/"+href);
								}
								else{
									if(href.startsWith("/")){
										map.put(desc1, start2+href);
									}
								}
							}
						}
						else{
							if (href.startsWith("./")) {
								int l = new_url.lastIndexOf("/");
								String base = new_url.substring(0, l);
								map.put(desc1, base+href.replace("./", "/"));
							} else {
								if(!href.startsWith("/")){
								int l = new_url.lastIndexOf("/");
								String base = new_url.substring(0, l);
								map.put(desc1, base+"/"+href);
								}
								else{
									if(href.startsWith("/")){
										map.put(desc1, start+href);
									}
								}
							}
						}
					}
					if (!anchors.text().trim().toLowerCase().equals("home") && !href.trim().toLowerCase().contains("page=")&&!anchors.text().trim().equals("")) {
						rows.add(map);
					}
				}
			}
			catch(Exception e){
				e.printStackTrace();
				Log.d("ERROR", e+"");
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Unlike the album and track loaders, this one attaches no scroll listener after
			// appending.
			loadingll.setVisibility(View.GONE);
			artistFooterSpinner.setVisibility(View.GONE);
			arraylist3.addAll(rows);
			if(arraylist3.size()==0){
				nothingfound.setVisibility(View.VISIBLE);
			}
			artistUnloaded=0;
			adapter4.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces both slash kinds so a scraped title cannot add subdirectories, so "A/B\C" gives
	 * "A_B_C.mp3".
	 */
	private String downloadFileName(){
		return naam.replace('/', '_').replace('\\', '_')+".mp3";
	}
	/**
	 * Queues downloadurl with the system DownloadManager into the public Downloads directory under
	 * downloadFileName(). Only spaces are encoded, so "a b.mp3" becomes "a%20b.mp3".
	 */
	private void startdownload(){
		downloadurl=downloadurl.replace(" ", "%20");
		Uri source = Uri.parse(downloadurl);
		DownloadManager.Request request = new DownloadManager.Request(source);
		request.setDescription("Your Downloading has been started");
		request.setTitle(naam+".mp3");
		request.setMimeType("audio/mp3");
		// The media scan and the notification kept after completion are requested only on API 11
		// (Honeycomb) and above.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName());
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
		Toast.makeText(context, "Your Song "+naam+" Started Downloading", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Scrapes a song page for its title and the links whose text mentions "kbps", then starts the
	 * download of one of them in onPostExecute.
	 */
	private class DownloadSong extends AsyncTask<Void, Void, Void> {
		String ppurl;
		DownloadSong(String def){
			ppurl=def;
		}	
		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled and stays up until onPostExecute dismisses it.
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("Starting Download");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			try {
				String new_url=ppurl;
				// A single attempt with a 50 s timeout. A failure is only printed, and
				// onPostExecute then works with whatever downloadurl already holds.
				Document document = 	Jsoup.connect(new_url)
						.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
						.referrer("http://www.google.com").timeout(50000).followRedirects(true).execute().parse();
				Elements page = document.select("html");
				Element titleElement=page.select(ref3).first();
				// The song title becomes naam, which sets the download's title and file name.
				naam=titleElement.text();
				Elements fileRows=document.select(end2);
				String fileLinks="";
				for (Element element : fileRows) {
					Elements anchors = element.select("a");
					String href = anchors.attr("href");
					// The match on "kbps" is not case-sensitive because the anchor text is
					// lowercased first. Each matching href is followed by ",," for the split in
					// onPostExecute.
					if(anchors.text().toLowerCase().contains("kbps")){
						fileLinks=fileLinks+href+",,";					
					}
					downloadurl=fileLinks;
				}
			}
			catch(Exception e1){
				e1.printStackTrace();					
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			mProgressDialog.dismiss();
			// The collected string holds every "kbps" link, each followed by ",,". Splitting drops
			// the trailing empty entry, so "a,,b,,c,," gives [a, b, c], and index 2 picks the
			// third quality link on the song page. With fewer links, or none fetched, nothing
			// is downloaded.
			String pl[]=downloadurl==null?new String[0]:downloadurl.split(",,");
			if(pl.length>2){
				downloadurl=pl[2];
				startdownload();
			}
		}

	}



	/**
	 * Loads the next album page when the list is scrolled near its end. It fires when at most
	 * visibleThreshold items lie below the visible window. For example, with total 40, visible 8
	 * and first 22, 40 - 8 = 32 <= 22 + 10, so it loads.
	 */
	private class loadatend implements AbsListView.OnScrollListener {
		private int visibleThreshold = 10;
		/**
		 * previousTotal and loading together keep the listener from firing twice for one page.
		 * loading starts true, turns false once the item count grows past previousTotal, and is
		 * set true again after each trigger.
		 */
		private int previousTotal = 0;
		private boolean loading = true;
		public loadatend(){
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {		
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			if (loading) {
				// The first callback reports the rows already loaded plus the footer, which clears
				// loading so that a short list can trigger right away.
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
				}
			}
			if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)&&nexturl!="") {
				if(nexturl==""){
					Toast.makeText(getApplicationContext(), "No More Content to Display", Toast.LENGTH_SHORT).show();
				}
				else{
					url=nexturl;
					// Cleared before the fetch starts, so further scroll events cannot start a
					// second request. LoadAlbums sets it again only if the new page has a next
					// link, which ends paging on the last page.
					nexturl="";
					new LoadAlbums().execute();
				}
				loading = true;
			}
		}
	}

	/**
	 * Same endless-scroll logic as loadatend, but for the track list, using nexturl2 and url2 and
	 * starting LoadTracks.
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
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			// Reads nexturl2 once per callback so both checks below see the same value.
			String nextPage=nexturl2;
			if (loading) {
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
				}
			}

			if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)&&nextPage!="") {
				if(nextPage==""){
					Toast.makeText(getApplicationContext(), "No More Content to Display", Toast.LENGTH_SHORT).show();
				}
				else{
					url2=nexturl2;
					// Cleared before the fetch so further scroll events start no second request.
					// LoadTracks sets it again only if the new page has a next link.
					nexturl2="";
					new LoadTracks().execute();
				}
				loading = true;
			}
		}
	}

}
