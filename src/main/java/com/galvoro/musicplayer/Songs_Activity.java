/*
 * Shows one album's songs scraped from a web page and lets the user play or queue all of them.
 * When online, onCreate reads CSS selectors and URL parts from the config database, wires the
 * footer tabs and ads, and runs LoadAlbumPage on the intent's "url". That task fills arraylist,
 * the cover images and the singer labels, then arms Play All and Add All. Either button starts a
 * chain of AddSong tasks, one per row, linked through the shared index s. Each task fetches a song
 * page, picks a file link, stores it through the static DbAdapter and starts the task for the next
 * row.
 */
package com.galvoro.musicplayer;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvoro.musicplayer.DB.DatabAdapter;
import com.galvoro.musicplayer.customs.imagebur;
import com.galvoro.musicplayer.player.DbAdapter;
import com.galvoro.musicplayer.player.MusicPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Songs_Activity extends Activity{
	/**
	 * Absolute src of the first img inside div.album_img, rewritten by LoadAlbumPage for each
	 * scanned row and copied to imageurl when the load ends. The lookup sits inside the row loop,
	 * so a page with no rows leaves it unchanged. Being static, it is shared by every instance of
	 * this screen.
	 */
	static String imgurl;
	/**
	 * Hold the matching file links of the current song, refilled from index 0 for each song
	 * (valurl is emptied first).
	 */
	String[] valu = new String[1000];
	String[] valurl= new String[1000];
	/**
	 * Index into arraylist of the row the Play All or Add All chain is handling.
	 * AddSong.onPostExecute advances it after each song and sets it back to 0 after the last row.
	 */
	int s=0;
	/**
	 * Config text that a file link must contain to be collected. It is matched against the
	 * lower-cased link text, so a value with capitals never matches.
	 */
	String replace;
	/**
	 * end1 selects the singer block on the album page, and end2 selects the file rows on a song
	 * page.
	 */
	String end1;
	String end2;
	/**
	 * Config value "1", "2" or "3" that picks which collected file link AddSong stores.
	 */
	String filelist;
	Context context = this;
	ImageView home;
	ImageView player;
	ImageView lyrics;
	ImageView request;
	ImageView search;
	LinearLayout homel;
	LinearLayout playerl;
	LinearLayout lyricsl;
	LinearLayout requestl;
	LinearLayout searchl;
	LinearLayout playerll;
	LinearLayout playall;
	LinearLayout downloadall;
	TextView homet;
	TextView playert;
	TextView lyricst;
	TextView requestt;
	TextView searcht;
	/**
	 * Singer names from the album page, filled in order by LoadAlbumPage. The first seven go to
	 * singer0 through singer6.
	 */
	String[] datae = new String[10];
	TextView singer0;
	TextView singer1;
	TextView singer2;
	TextView singer3;
	TextView singer4;
	TextView singer5;
	TextView singer6;
	ProgressBar footerSpinner;
	ImageView bufferingCircle;
	/**
	 * Count of filled datae slots, which is also the next slot to write.
	 */
	int i=0;
	String naam;
    String Downloadurl;
	/**
	 * Next free slot in valu and valurl while AddSong collects links. AddSong.onPostExecute resets
	 * it to 0 before the next task is started, so each song's links begin at index 0.
	 */
	int k=0;
    String titlee;
    int se=1;

    private ListView mListView;
    /**
     * Keys of each row map: SONGNAME holds the link text, subdesc the subline text, desc1 the
     * resolved song page URL and num the 1-based position among kept rows.
     */
    public static String SONGNAME = "songname";
    public static String URL = "url";
    public static String subdesc = "subdesc";
    public static String desc1 = "desc1";
    public static String desc2 = "desc2";
    public static String link = "link";
    public static String num = "num";
    public static String imur = "imur";
    /**
     * Cover URL stored with every playlist insert. It is copied from imgurl when the album load
     * finishes, which is before Play All or Add All can be pressed.
     */
    public static String imageurl;

    ProgressDialog mProgressDialog;
    /**
     * Rows shown in the list and walked by the Play All or Add All chain. Only
     * LoadAlbumPage.onPostExecute adds to it, on the main thread.
     */
    ArrayList<HashMap<String, String>> arraylist;
    /**
     * Opened in onCreate while online. AddSong writes each chosen link through it and reads it
     * back to find the player position.
     */
    private static DbAdapter databaseHelper;
    /**
     * Created in onCreate after the load task starts. This works because the task's onPostExecute,
     * which notifies it, is posted to the main thread and runs only after onCreate returns.
     */
    public static MovSongsAdapter22 adapter3;
    /**
     * Album title from the intent's "titlee" extra, stored with every playlist insert.
     */
    public static String albumname;
    RelativeLayout loadingll;

    InterstitialAd mInterstitialAd;
	LinearLayout admoblayout;
   private DatabAdapter dbhelper;
    Cursor cursor;
    /**
     * CSS selectors from the config row: ref1 selects song rows, ref2 the subline inside a row,
     * ref3 the title element and ref6 the singer entries inside the end1 block.
     */
    String  ref1;
    String  ref2;
    String  ref3;
    /**
     * Empty after the album loads, then "play" or "download" once a chain starts. AddSong takes
     * its play branch only for "play".
     */
    String what;
    String  ref4;
    /**
     * Prefixes put before root-relative hrefs: start2 in the "/bollywood/" branch and start in all
     * other cases.
     */
    String start2;
    String start;
    String  ref5;
    String  ref6;

    /**
     * Path fragments from config. An href that contains either one is stored unchanged, and in the
     * "/bollywood/" branch contentt is replaced by contentt2 in the built URL.
     */
    String contentt;
    String contentt2;
    /**
     * Only read to build the loading dialog message, which reads "Loading Page :1 Of 1" while both
     * are 1.
     */
    public  int TotalPages =1;
    public  int current_page =1;

    String searchee;
    String groupchat;
 String livechat;
    ImageView ImageView1;
    ImageView ImageView2;
    imagebur imageloader;

    LinearLayout sssdddd;
    String share;
    ScrollView sv;

    /**
     * Config flag. The cover images are loaded only when it equals "1".
     */
    String titleload;
    /**
     * url is the album page from the intent; its part before the last slash is the base for
     * relative links. uurl is the song page the next AddSong fetches.
     */
    String url;
    String uurl;
    String singername;
    String descrr;
    String finalppg;
    String middle;
    /**
     * Next 1-based number given to a row that passes the filters.
     */
    int number = 1;
    String pages = "ok";

    /**
     * Resume counter shared by all instances. It starts at 1 and is set back to 1 whenever an
     * interstitial is closed.
     */
    static int count2=1;
    @SuppressLint("NewApi")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_songspage);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // A transparent icon hides the app icon while keeping the up arrow.
        actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        ProgressBar progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyle);
        final int color= 0xfff43531;
        Drawable drawable = progressBar.getIndeterminateDrawable();
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
     ConnectivityManager connMgr1 = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr1.getActiveNetworkInfo();
        // Everything below, including the layout wiring, the ads and the album load, runs only
        // while online. Offline, the screen keeps just its layout and action bar, mInterstitialAd
        // stays null and onResume shows the offline panel.
        if (networkInfo != null && networkInfo.isConnected()) {
        try {

            // Reads the config row that holds the selectors and URL parts the scraping needs. Any
            // exception is swallowed, which leaves the fields not yet read null and skips opening
            // the playlist adapter.
            dbhelper = new DatabAdapter(this);
            dbhelper.open();
            cursor = dbhelper.fetchAlldata();
            groupchat = cursor.getString(cursor.getColumnIndexOrThrow("groupchat"));
           share = cursor.getString(cursor.getColumnIndexOrThrow("share"));
            ref1= cursor.getString(cursor.getColumnIndexOrThrow("ref1"));
            ref2= cursor.getString(cursor.getColumnIndexOrThrow("ref2"));
            replace= cursor.getString(cursor.getColumnIndexOrThrow("replace"));
            ref3= cursor.getString(cursor.getColumnIndexOrThrow("ref3"));
            ref4= cursor.getString(cursor.getColumnIndexOrThrow("ref4"));
            ref5= cursor.getString(cursor.getColumnIndexOrThrow("ref5"));
            ref6= cursor.getString(cursor.getColumnIndexOrThrow("ref6"));
            searchee= cursor.getString(cursor.getColumnIndexOrThrow("search"));
            end1= cursor.getString(cursor.getColumnIndexOrThrow("end1"));
            end2= cursor.getString(cursor.getColumnIndexOrThrow("end2"));
             filelist= cursor.getString(cursor.getColumnIndexOrThrow("filelist"));
            titleload= cursor.getString(cursor.getColumnIndexOrThrow("title"));
            start= cursor.getString(cursor.getColumnIndexOrThrow("start"));
            start2= cursor.getString(cursor.getColumnIndexOrThrow("start2"));
            contentt= cursor.getString(cursor.getColumnIndexOrThrow("Desc"));
            contentt2= cursor.getString(cursor.getColumnIndexOrThrow("cate"));
            // Both are closed once every value has been copied into fields.
            cursor.close(); dbhelper.close();
            // This playlist adapter is kept in a static field and used by AddSong to add
            // songs.
            databaseHelper = new DbAdapter(getApplicationContext());
            databaseHelper.open();

        }

        catch (Exception e)
        {

        }
   playerll = (LinearLayout) findViewById(R.id.playerll);
        playall = (LinearLayout) findViewById(R.id.playlayout);
        downloadall = (LinearLayout) findViewById(R.id.playlistlayoutpo);
        // Stays hidden until a load yields at least one row.
        playerll.setVisibility(View.GONE);

        homel =(LinearLayout) findViewById(R.id.homel);
        playerl =(LinearLayout) findViewById(R.id.playerl);
        lyricsl =(LinearLayout) findViewById(R.id.lyricsl);
	    requestl =(LinearLayout) findViewById(R.id.requestl);
        searchl =(LinearLayout) findViewById(R.id.searchl);

	    home =(ImageView) findViewById(R.id.ftrhome);
	    player =(ImageView) findViewById(R.id.ftrplayer);
	    lyrics =(ImageView) findViewById(R.id.ftrlyrics);
	    request =(ImageView) findViewById(R.id.ftrrequest);
        search =(ImageView) findViewById(R.id.ftrsearch);

	    homet =(TextView) findViewById(R.id.homeetext);
	    playert =(TextView) findViewById(R.id.playertext);
	    lyricst =(TextView) findViewById(R.id.lyricstext);
	    requestt =(TextView) findViewById(R.id.requesttext);
        searcht =(TextView) findViewById(R.id.searchtext);
        loadingll = (RelativeLayout) findViewById(R.id.loadinglayout);

        Typeface ff=Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");

        homet.setTypeface(ff);
        playert.setTypeface(ff);
        lyricst.setTypeface(ff);
        requestt.setTypeface(ff);
        searcht.setTypeface(ff);

	    // Footer tab that reopens the player. CLEAR_TOP brings a MusicPlayer already in the task
	    // to the front and closes the screens above it. POS "player" is the value passed for this
	    // case.
	    playerl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
		        Intent i = new Intent(getApplicationContext(), MusicPlayer.class) ;
                i.putExtra("POS","player");
		        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		        startActivity(i);
			
				
			}
		});
        homel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			    try
			     {
			   	 // A Splash_2.chosenHome of 0 selects Albums_Activity2. Any other value, or any exception,
			   	 // opens Albums_Activity.
	              if(Splash_2.chosenHome==0)
	               {
	        			Intent i = new Intent(getApplicationContext(), Albums_Activity2.class) ;
	        			startActivity(i);
	               }
		    	 else
		    	 {
                    Intent i = new Intent(getApplicationContext(), Albums_Activity.class) ;
			    	 startActivity(i);
		    	 }
			 }
			 catch(Exception e)
		        {
		        e.printStackTrace();
		        Intent i = new Intent(getApplicationContext(), Albums_Activity.class) ;
		        startActivity(i);
		        }

		       		
			}
		});
        // This tab opens the system list of downloads.
        lyricsl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
		        startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
             }
		});
        requestl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
		        Intent i = new Intent(getApplicationContext(), Singers_Activity.class) ;
		        startActivity(i);
				
			}
		});
        // This tab opens Contactus with the groupchat link from config under "stuff".
        searchl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
		        Intent i = new Intent(getApplicationContext(), Contactus.class) ;
		        String myurl = groupchat;
		        i.putExtra("mytitle", "groupchat");
		        i.putExtra("stuff", myurl);
			    startActivity(i);
			}
		});
        singer0=(TextView) findViewById(R.id.singernamettttt);
        singer1=(TextView) findViewById(R.id.singer1);
        singer2=(TextView) findViewById(R.id.singer2);
        singer3=(TextView) findViewById(R.id.singer3);
        singer4=(TextView) findViewById(R.id.singer4);
        singer5=(TextView) findViewById(R.id.singer5);
        singer6=(TextView) findViewById(R.id.singer6);

        LayoutInflater myInflater = (LayoutInflater)
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated without a parent so the ListView can own it. Its spinner shows
        // while a later load runs.
        View footer22 = myInflater.inflate(R.layout.loadingfooter, null, false);

        footerSpinner = (ProgressBar) footer22.findViewById(R.id.marker_progress2);
        bufferingCircle = (ImageView) findViewById(R.id.bufferingcircle3);
        // Spins the buffering image around its centre, one turn per 1000 ms, without end.
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.5);

        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1000);
        bufferingCircle.setAnimation(anim);
        bufferingCircle.startAnimation(anim);

        ImageView1 = (ImageView) findViewById(R.id.imageView1);
        ImageView2 = (ImageView) findViewById(R.id.imageView2);

        sssdddd=(LinearLayout) findViewById(R.id.sssdddd);
        sv = (ScrollView) findViewById(R.id.scrollView1);
        // Worked example on a 1080x1920 display: the large cover becomes 1080x480 (25% of the
        // height), and the small one 259x364 (24% of the width, 19% of the height).
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int coverHeight = display.getHeight()*25/100;

        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, coverHeight);
        ImageView1.setLayoutParams(parms);
        ImageView1.setAlpha(180);

        ViewGroup.LayoutParams layoutParams = ImageView2.getLayoutParams();
        layoutParams.width = display.getWidth() *24/100;
        layoutParams.height = display.getHeight()*19/100;

        ImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageView2.setLayoutParams(layoutParams);
        // The scroll view gets the small cover's height, so the singer labels line up beside it.
        sv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutParams.height,1));

        ImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        admoblayout =(LinearLayout) findViewById(R.id.admoblayout);
    // The banner container is shown only after an ad loads.
    AdView mAdView = (AdView) findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);
    mAdView.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            admoblayout.setVisibility(View.VISIBLE);
        }

    });

    // Reloading the interstitial on close keeps an ad ready for the next show. Resetting count2
    // restarts the onResume count.
    mInterstitialAd = new InterstitialAd(this);
    mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullscreenad));
    final AdRequest adRequest2 = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_HASH").build();
    mInterstitialAd.loadAd(adRequest2);
    mInterstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
            mInterstitialAd.loadAd(adRequest2);
            count2=1;
            }
    });

        // The "url" extra is the album page to scrape, and "titlee" becomes both the screen title
        // and albumname.
        Intent ii=getIntent();
         url = ii.getStringExtra("url");
        setTitle(ii.getStringExtra("titlee"));
        albumname= ii.getStringExtra("titlee");

        arraylist = new ArrayList<HashMap<String, String>>();
        mListView = (ListView) findViewById(R.id.mListView);

        // Show the interstitial twice when the caller asks for a full-screen ad
        try {
            Intent ii1 = getIntent();
            // A missing "full" extra makes equals throw on null. The catch then skips both
            // scheduled ads.
            if(ii1.getStringExtra("full").equals("yes"))
            {
                Handler handler = new Handler();
                // Each run shows the ad only if one is loaded at that moment: 10 000 ms is 10 s
                // and 200 000 ms is 200 s after creation.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if( mInterstitialAd.isLoaded())
                        {
                            mInterstitialAd.show();
                        }
                    }
                }, 10000);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if( mInterstitialAd.isLoaded())
                        {
                            mInterstitialAd.show();
                        }
                    }
                }, 200000);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();;
        }
        // execute() calls onPreExecute right away on this thread, so arraylist, loadingll and
        // footerSpinner must already be set at this point.
        new LoadAlbumPage().execute();

        adapter3 = new MovSongsAdapter22(this, arraylist);
        mListView.setAdapter(adapter3);
        // The footer hosts footerSpinner, which onPreExecute shows for loads after the first.
        mListView.addFooterView(footer22);
        }

    }

    /**
     * Loads the album page at url in the background and turns its rows into list entries.
     * onPostExecute then adds them to arraylist and refreshes the list, the cover images, the
     * singer labels and the Play/Add bar.
     */
    private class LoadAlbumPage extends AsyncTask<Void, Void, Void> {
        /**
         * rows collects the kept entries on the background thread. They reach arraylist only in
         * onPostExecute, so the adapter's list changes only on the UI thread.
         */
        String desc = "1";
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With current_page and TotalPages both 1, the message reads "Loading Page :1 Of 1".
            mProgressDialog = new ProgressDialog(Songs_Activity.this);
            int s=current_page;
            int d=TotalPages;
            mProgressDialog.setMessage("Loading Page :" + s+" Of "+d);

            mProgressDialog.setIndeterminate(false);
            // The first load, with an empty list, shows the full-screen loading layout. Later
            // loads show the list footer spinner instead.
            if(arraylist.size()==0)
            {
            	loadingll.setVisibility(View.VISIBLE);
            } 
            else
            {
            	footerSpinner.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Connect to the web site
                String new_url=url;
                Document mblogpage = null;
                // The first attempt waits up to 50 s. Any failure triggers one retry with 90 s,
                // and if the retry also fails the outer catch ends the task with rows empty.
                try{
                    mblogpage = Jsoup.connect(new_url)
                            .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                            .referrer("http://www.google.com").timeout(50000).followRedirects(true).execute().parse();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    mblogpage = Jsoup.connect(new_url)
                            .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                            .referrer("http://www.google.com").timeout(90000).followRedirects(true).execute().parse();
                }

                Elements page = mblogpage.select("html");
                // If ref3 matches nothing, first() returns null and text() throws. The outer catch
                // then ends the scan with no rows.
                Element titleElement =page.select(ref3).first();
                titlee=titleElement.text();
                Elements rowElements = page.select(ref1);
                Elements singerBlock = page.select(end1);
                Elements singerElements = singerBlock.select(ref6);

                // Blank texts are skipped so the singer slots fill without gaps. datae has ten
                // slots, so singers past the tenth are dropped, and only the first seven are
                // displayed.
                for (Element element : singerElements) {
                    if (!element.text().trim().equals("") && i < datae.length) {
                        datae[i]=element.text();
                        i++;}

                }
                // Each row yields a name, a subline and a resolved song URL, and is kept only if
                // it passes the filters below.
                for(Element row : rowElements)
                {


                        // anchors.text() joins the text of every link in the row, while
                        // attr("href") comes from the first link that has an href.
                        Elements anchors = row.select("a");String href = anchors.attr("href");
                        Elements subline = row.select(ref2);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(SONGNAME, anchors.text());
                        map.put(subdesc, subline.text());
                        // An href that already contains a config fragment is stored as it is.
                        // Other hrefs are resolved against the album URL, with the "/bollywood/"
                        // ones also getting contentt replaced by contentt2.
                        if(href.contains(contentt)||href.contains(contentt2))
                        {
                            map.put(desc1, href);
                        }
                        else if(href.contains("/bollywood/"))
                        {
                            if(href.startsWith("./")){
                                int l = url.lastIndexOf("/");
                                String base  =  url.substring(0,l);
                                String path = href.replace("./", "/");
                                 map.put(desc1, (base+path).replace(contentt,contentt2));
                            }
                            else if(!href.startsWith("/")){
                                int l = url.lastIndexOf("/");
                                String base  =  url.substring(0,l);
                                map.put(desc1, (base+"/"+href).replace(contentt,contentt2));
                            }
                            else if(href.startsWith("/")){
                                // A root-relative href such as "/s.html" is put after start2
                                // rather than after the album base.
                                map.put(desc1, start2+href);
                            }

                        }
                        else {
                            // Same three cases as above but without the fragment swap, and with
                            // start as the prefix for root-relative hrefs.
                            if (href.startsWith("./")) {
                                int l = url.lastIndexOf("/");
                                String base = url.substring(0, l);
                                map.put(desc1, base + href.replace("./", "/"));
                            } else if (!href.startsWith("/")) {
                                int l = url.lastIndexOf("/");
                                String base = url.substring(0, l);
                                map.put(desc1, base + "/" + href);
                            } else if (href.startsWith("/")) {
                                map.put(desc1, start + href);
                            }
                        }
                        // Rows whose trimmed, lower-cased text is "home" or "play all", or whose
                        // href contains "page=", are dropped.
                        if(!(anchors.text().trim().toLowerCase().equals("home"))&&!(anchors.text().trim().toLowerCase().equals("play all"))&&!(href.trim().toLowerCase().contains("page=")))
                         {

                             // Rows whose link text contains "kbps" or "dmca" are dropped as well.
                             if(!(anchors.text().trim().toLowerCase().contains("kbps"))) {
                                 if(!(anchors.text().trim().toLowerCase().contains("dmca")))
                                 {
                                 // Example: rows "Home", "Song A", "Song B" give Song A num "1"
                                 // and Song B num "2", because the dropped row takes no number.
                                 map.put(num, (number+""));
                                 number++;
                                 rows.add(map);}

                             }}
                        // The cover is looked up again for each row. A failure is logged and does
                        // not stop the row loop.
                        try
                        {
                            Elements coverBlock = page.select("div.album_img");
                            Elements image = coverBlock.select("img");
                            imgurl = image.attr("abs:src");

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        	// Resetting what means no chain is active until Play All or Add All is confirmed.
        	what="";
        	loadingll.setVisibility(View.GONE);
        	footerSpinner.setVisibility(View.GONE);
            arraylist.addAll(rows);
            adapter3.notifyDataSetChanged();
            try
            {
            imageurl=imgurl;
            imageloader = new imagebur(getApplicationContext());
                // Only a titleload of "1" loads both covers from imgurl. "0", any other value, or
                // a null that throws into the catch leaves the image views as the layout set them.
                if(!(titleload.equals("0")))  {

                if (titleload.equals("1")) {

                    imageloader.DisplayImage(imgurl, ImageView1, "yes");
                    imageloader.DisplayImage(imgurl, ImageView2, "no");
                }
            }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // Slots never filled hold null, which TextView shows as empty text.
            try {
                singer0.setText(datae[0]);
                singer1.setText(datae[1]);
                singer2.setText(datae[2]);
                singer3.setText(datae[3]);
                singer4.setText(datae[4]);
                singer5.setText(datae[5]);
                singer6.setText(datae[6]);
	        
	    	
			} catch (Exception e) {
				e.printStackTrace();
			}

        	 // The Play/Add bar appears only when the list has rows, so the chain below always has
        	 // a row 0 to start from.
        	 if(arraylist.size()==0)
             {
             	playerll.setVisibility(View.GONE);
             	} 
             else
             {
            	 playerll.setVisibility(View.VISIBLE);
             }
// The Play All confirmation dialog closes when the user touches outside it.
playall.setOnClickListener(new OnClickListener() {
	@Override
	public void onClick(View arg0) {

        final Dialog dialog = new Dialog(
                Songs_Activity.this,R.style.cust_dialog);
        //set layout for dialog
        dialog.setContentView(R.layout.mydialog);
        dialog.setCanceledOnTouchOutside(true);
        TextView dtitle = (TextView) dialog.findViewById(R.id.dtitle22);
        TextView ddesc = (TextView) dialog.findViewById(R.id.ddesc22);

        TextView dok = (TextView) dialog.findViewById(R.id.yesok);
        TextView dcancel = (TextView) dialog.findViewById(R.id.nocan);
        dtitle.setText("Play All");
        Typeface tf=Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
        dok.setTypeface(tf);
        dtitle.setTypeface(tf);
        ddesc.setTypeface(tf);
        dcancel.setTypeface(tf);

        ddesc.setText("Do you want to Play All Songs of this Album");
        dok.setText("Play");
        dcancel.setText("Cancel");
        dcancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // Starts the chain at row s and disables Play All and Add All while it runs.
        dok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Map<String, String> resultp = new HashMap<String, String>();
                what="play";
                // s is 0 here, because it returns to 0 at the end of each chain and both buttons
                // are disabled while a chain runs.
                resultp = arraylist.get(s);
                String songName = resultp.get(SONGNAME);
                String songUrl = resultp.get(desc1);
                uurl = songUrl;
                singername=resultp.get(subdesc);
                // THREAD_POOL_EXECUTOR lets the fetch run alongside other AsyncTasks instead of
                // waiting behind them on the serial executor.
                new AddSong(songName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                playall.setClickable(false);
                downloadall.setClickable(false);
                Toast.makeText(getApplicationContext(), "Playing all Songs",
                        Toast.LENGTH_LONG).show();
                if( mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                }
                dialog.dismiss();

            }
        });
        dialog.show();

                                    }
});
            // Add All uses the same confirmation dialog layout as Play All.
            downloadall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    final Dialog dialog = new Dialog(
                            Songs_Activity.this,R.style.cust_dialog);
                    //set layout for dialog
                    dialog.setContentView(R.layout.mydialog);
                    dialog.setCanceledOnTouchOutside(true);
                    TextView dtitle = (TextView) dialog.findViewById(R.id.dtitle22);
                    TextView ddesc = (TextView) dialog.findViewById(R.id.ddesc22);

                    TextView dok = (TextView) dialog.findViewById(R.id.yesok);
                    TextView dcancel = (TextView) dialog.findViewById(R.id.nocan);
                    dtitle.setText("Add All");
                    Typeface tf= Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
                    dok.setTypeface(tf);
                    dtitle.setTypeface(tf);
                    ddesc.setTypeface(tf);
                    dcancel.setTypeface(tf);

                    ddesc.setText("Do you want to Add All Songs to Music Player Playlist");
                    dok.setText("Add");
                    dcancel.setText("Cancel");
                    dcancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    // Same chain as Play All, but each song is only added to the playlist. Play
                    // All and Add All are disabled meanwhile.
                    dok.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Map<String, String> resultp = new HashMap<String, String>();
                            // "download" sends AddSong down the branch that only adds to the
                            // playlist and shows a toast.
                            what="download";
                            resultp = arraylist.get(s);
                            String songName = resultp.get(SONGNAME);
                            String songUrl = resultp.get(desc1);
                            uurl = songUrl;
                            singername=resultp.get(subdesc);

                            new AddSong(songName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            playall.setClickable(false);
                            downloadall.setClickable(false);
                            Toast.makeText(getApplicationContext(), "Adding all Songs to playlist. Please Wait",
                                    Toast.LENGTH_LONG).show();
                            if( mInterstitialAd.isLoaded())
                            {
                                mInterstitialAd.show();
                            }
                            dialog.dismiss();

                        }
                    });
                    dialog.show();

                }
            });

        }

    }
    /**
     * Fetches one song page at uurl, collects links whose text contains replace, stores one of
     * them, then starts the task for the next row. It reads uurl, singername and what from the
     * activity, so the caller must set them before execution.
     */
    private class AddSong extends AsyncTask<Void, Void, Void> {
        String desc = "1";
        AddSong(String def) {
            // Keeps the song name, which becomes the playlist entry's name in onPostExecute.
            desc = def;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh array keeps links from the previous song from being picked for this one.
            // valu is overwritten in place instead.
            valurl = new String[1000];
        }

        @SuppressWarnings("null")
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Connect to the web site
                String new_url = uurl;
                // A single attempt with a 50 s timeout. A failure leaves valurl empty, so nothing
                // is added, but the chain still moves on to the next row.
                Document mblogpage = Jsoup.connect(new_url).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").timeout(50000).followRedirects(true).execute().parse();
                mblogpage.select("html");
                // Collect the file links whose text matches the configured quality marker
                Elements fileRows= mblogpage.select(end2);
                for(Element fileRow : fileRows)
                {

                    Elements anchors = fileRow.select("a");String href = anchors.attr("href");
                    if(anchors.text().toLowerCase().contains(replace))
                    {
                        // A song page with more than 1000 matches overruns the arrays. The
                        // exception goes to the catch, and the first 1000 links are kept.
                        valu[k] = anchors.text();
                        valurl[k]=href;
                        k++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Resetting k before the next task is started means that task fills from index 0.
            k=0;


        	naam=desc;


            if(what.equals("play"))
            {
                // filelist picks which matching link is stored: "1", "2" and "3" select the first,
                // second and third. Any other value, or a page without that link, adds nothing.
                // Spaces are encoded as %20 so the stored URL stays usable.
                if(filelist.equals("1") && valurl[0]!=null)
                {
                    databaseHelper.AddtoPlaylist("",naam,albumname,singername,valurl[0].replace(" ", "%20"),"","",imageurl);
                }
                else if(filelist.equals("2") && valurl[1]!=null){

                    databaseHelper.AddtoPlaylist("",naam,albumname,singername,valurl[1].replace(" ", "%20"),"","",imageurl);
                }
                else if(filelist.equals("3") && valurl[2]!=null) {

                    databaseHelper.AddtoPlaylist("", naam, albumname,singername, valurl[2].replace(" ", "%20"), "", "",imageurl);
                }
                // Only the first song of the chain opens the player. Later songs are just added,
                // and the player's list is refreshed.
                if(s==0)
                {
                    // Defaults to the row count, then takes the last row whose name matches
                    // case-insensitively. Example: 5 rows with matches at positions 1 and 4 give
                    // 4, and no match gives 5.
                    int playlistRow=0;

                    Cursor cursor = databaseHelper.fetchAllSongs();
                    playlistRow=cursor.getCount();
                    for (int i = 0; i<=cursor.getCount()-1; i++)
                    {
                        cursor.moveToPosition(i);
                        String savedName=cursor.getString(cursor.getColumnIndexOrThrow("songname"));
                        if(naam.toLowerCase().equals(savedName.toLowerCase()))
                        {
                            playlistRow=  cursor.getPosition();
                        }
                    }
                    cursor.close();

                    Intent playerIntent = new Intent(getApplicationContext(), MusicPlayer.class) ;
                    // POS is passed as text: the player gets the row number as a string here, or
                    // "player" from the footer tab.
                    playerIntent.putExtra("POS",(playlistRow+""));
                    startActivity(playerIntent);
                }

                try {
                    // Refreshes the player's list if it exists. Any exception, such as the adapter
                    // not having been created yet, is ignored.
                    MusicPlayer.dataAdapter1.notifyDataSetChanged();
                } catch (Exception e) {

                }

            }
            else {

                // Picks the highest of the first three links that is present. Example: with links
                // only at 0 and 1, Downloadurl is valurl[1].
                if(valurl[2]!=null)
                {
                    Downloadurl = valurl[2];
                }
                else if(valurl[1]!=null)
                {
                    Downloadurl = valurl[1];
                }
                else
                {
                    Downloadurl = valurl[0];
                }
                // The same filelist choice as in the play branch decides what is added to the
                // playlist.
                if(filelist.equals("1") && valurl[0]!=null)
                {
                    databaseHelper.AddtoPlaylist("",naam,albumname,singername,valurl[0].replace(" ", "%20"),"","",imageurl);
                }
                else  if(filelist.equals("2") && valurl[1]!=null){

                    databaseHelper.AddtoPlaylist("",naam,albumname,singername,valurl[1].replace(" ", "%20"),"","",imageurl);
                }
                else   if(filelist.equals("3") && valurl[2]!=null){

                    databaseHelper.AddtoPlaylist("",naam,albumname,singername,valurl[2].replace(" ", "%20"),"","",imageurl);
                }
                // The toast is shown once per song, after the filelist choice.
                Toast.makeText(getApplicationContext(), "Your Song "+naam+" Added to Playlist",Toast.LENGTH_SHORT).show();
            }
            // Advance to the next row. When every row is done, Play All and Add All are clickable
            // again and s returns to 0 so a new chain starts from the top.
            s++;
            // Example with 3 rows: s goes from 0 to 1 to 2 to 3, the task for row 2 is the last
            // one started, and then the buttons are re-enabled.
            if(s<arraylist.size())
            {
                Map<String, String> resultp = new HashMap<String, String>();

                resultp = arraylist.get(s);
                String songName = resultp.get(SONGNAME);
                String songUrl = resultp.get(desc1);
                uurl = songUrl;
                singername=resultp.get(subdesc);
                new AddSong(songName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                playall.setClickable(true);
                downloadall.setClickable(true);
                s=0;}
        }
    }


    @Override
    protected void onResume() {
        ConnectivityManager connMgr1 = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr1.getActiveNetworkInfo();
        // count2 is shared by all instances and set back to 1 when an interstitial closes. While
        // online, the ad is offered when count2 reaches a multiple of 7: starting from 1, the
        // sixth resume after a close reaches 7. A screen created offline has no ad to offer.
        if (networkInfo != null && networkInfo.isConnected()) {
            count2++;
            if(count2%7==0)
            {
            if( mInterstitialAd != null && mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();
            }
        }
        }
        else
        {
            // Offline, the panel with a retry button replaces the content that onCreate skipped.
            LinearLayout offlinePanel = (LinearLayout) findViewById(R.id.internetnahi);
            offlinePanel.setVisibility(View.VISIBLE);
            TextView textds = (TextView) findViewById(R.id.textds);
            TextView textdss = (TextView) findViewById(R.id.textdss);
            TextView buttnssubmit = (TextView) findViewById(R.id.buttnssubmit);
            Typeface iconFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "ANTQUABI.TTF");
            textds.setTypeface(iconFont);
            textdss.setTypeface(iconFont);
            buttnssubmit.setTypeface(iconFont);
            buttnssubmit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    ConnectivityManager connMgr1 = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connMgr1.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        // recreate() runs onCreate again, which now takes the online path.
                        recreate();
                    }
                }
            });

        }

        // The base onResume is called on both paths, after this screen's own checks.
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen's start and stop to Google Analytics.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    //code to stop the activity

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.contact_us, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Handle item selection
        int theId = item.getItemId();


        if(theId==android.R.id.home)
        {
            // The up arrow closes this screen and returns to whatever lies beneath it.
            finish();
        }
        else if(theId==R.id.moreeee)
        {
            ConnectivityManager connMgr1 = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr1.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // While online, opens Appswebview on a URL taken from a string resource, under the
                // title "Recommended Apps".
                Intent i = new Intent(getApplicationContext(), Appswebview.class);
                Intent iii = getIntent();
                String mytitle = "Recommended Apps";
                String myurl = getString(R.string.title_activity_spladh);
                i.putExtra("stuff", myurl);
                i.putExtra("mytitle", mytitle);

                startActivity(i);
            }
            else
            {
                Toast.makeText(getApplicationContext(),
                        "No Internet Connection", Toast.LENGTH_LONG).show();

            }
        }
        else if(theId==R.id.searchhh)
        {
            ConnectivityManager connMgr1 = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr1.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // Shares the config "share" text as plain text through the system chooser.
                String shareBody = share;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Galvoro -Free Songs Downloader");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share Via"));

            } else {
                Toast.makeText(getApplicationContext(),
                        "No Internet Connection", Toast.LENGTH_LONG).show();

            }
        }
        else if(theId==R.id.searchhhrswitchher)
        {
            ConnectivityManager connMgr1 = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr1.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // Opens Splash_2, where the home screen choice read by the home tab is made.
                Intent i = new Intent(getApplicationContext(), Splash_2.class) ;
                startActivity(i);

            } else {
                Toast.makeText(getApplicationContext(),
                        "No Internet Connection", Toast.LENGTH_LONG).show();

            }
        }


        // Returns true for every item, whether it was handled or not.
        return true;
    }
}
