/*
 * Shows a playlist of songs read from the local database and plays a chosen track through one
 * static MediaPlayer shared across the class. displayListView fills the list from a cursor kept in
 * a static field, and list positions are used directly as cursor positions, so currentposition
 * indexes both. playSong reads the row at an index, updates the header, and hands the track's URI
 * to LoadTrack, which prepares a new player off the UI thread and then rebuilds the notification
 * through notifyyy. Progress is polled every 100 ms by a static runnable on a static Handler;
 * callers remove it before loading another track and post it again through updateProgressBar.
 * onCreate must open dbHelper and find every view before displayListView runs, since that method
 * reads both.
 */
package com.galvoro.musicplayer.player;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.MultiChoiceModeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.galvoro.musicplayer.Albums_Activity;
import com.galvoro.musicplayer.Albums_Activity2;
import com.galvoro.musicplayer.Contactus;
import com.galvoro.musicplayer.DB.DatabAdapter;
import com.galvoro.musicplayer.R;
import com.galvoro.musicplayer.Singers_Activity;
import com.galvoro.musicplayer.Splash_2;
import com.galvoro.musicplayer.customs.RoundedImageView;
import com.galvoro.musicplayer.customs.imagebur;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi") public class MusicPlayer extends Activity implements OnCompletionListener, OnSeekBarChangeListener,OnErrorListener{
	/**
	 * Static handler on which mUpdateTimeTask is posted and removed; being static, a pending task
	 * outlives any single activity instance.
	 */
	private static Handler mHandler = new Handler();
	public static NotificationManager notificationmanager;
	int deletecount=0;
	private AudioManager myAudioManager;
	/**
	 * Shared player. LoadTrack replaces the instance for each track, so code reads the field each
	 * time instead of keeping a reference.
	 */
	public static MediaPlayer mediaPlayer=new MediaPlayer();
	/**
	 * One map per playlist row with the keys songname, albumname and region, in cursor order; the
	 * list adapter is built over this list.
	 */
	public   static ArrayList<HashMap<String, String>>musicmainlist;
	/**
	 * Notification last built by notifyyy. It is null until a first track finishes loading; its
	 * contentView and bigContentView are edited in place and re-posted under id 1111.
	 */
	public static  Notification builder;
	public static RemoteViews remoteViews,remoteViewsmall;
	private static Utilities utils;
	/**
	 * Song and album text copied in playSong and written into the next notification by notifyyy.
	 */
	static String songname,albumname;
	/**
	 * Index of the current track in both the cursor and the list; next, previous, completion, item
	 * clicks and deletes all move it.
	 */
	public static int currentposition;
	private Runnable r;
	private static SeekBar songProgressBar;
	private Handler h;
	static int duration;
	public static ListView listView;
	static TextView songnamee,albumnameeer;
	public static ImageView play;
	RelativeLayout rlplayer;
	static LinearLayout footer;
	static LinearLayout playerfooter,playershow;
	TextView nolist;
	ActionBar bar;
	Context context=this;
	/**
	 * All playlist rows from dbHelper.fetchAllSongs. updateList requeries it, and every track
	 * lookup moves it to a position before reading columns.
	 */
	public static   Cursor cursor;
	RoundedImageView img;
	ImageView playerbg;
	/**
	 * The _id of the row last passed to playSong, parsed as an int.
	 */
	static int songpostion;
	static TextView currentduration;
	public static TextView totalduration;
	imagebur imageloader,imageloader1;
	TextView searcht,lyricst,requestt,playert,homet;
	ImageView search,lyrics,player,playlist,request,home,bufferingcirlceplayer;
	public static CursorAdapter dataAdapter1;
	Intent i;
	ImageView next,prev;
	ImageView volume;
	/**
	 * Opened in onCreate before displayListView queries it, and left open for the activity.
	 */
	private static DbAdapter dbHelper;
	private DatabAdapter adphelper;
	LoadTrack trackLoader;
	LoadTrack hehe;
	LinearLayout homel,playerl,lyricsl,requestl,searchl;
	Typeface face22;
	String share,livechat,groupchat;
	LinearLayout admoblayout;

	/**
	 * Called when the activity is first created.
	 */
	@Override @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_player);
		face22 = Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
		
		// Reads the groupchat and share values through a second adapter. Any failure is swallowed
		// and leaves both fields null, so the search tab then sends a null "stuff" extra.
		try{
			adphelper = new DatabAdapter(this);
			adphelper.open(); 
			
			Cursor cursor22=adphelper.fetchAlldata();
			 
			 String group=cursor22.getString(cursor22.getColumnIndexOrThrow("groupchat"));
			
			 String share22=cursor22.getString(cursor22.getColumnIndexOrThrow("share"));
			 cursor22.close(); adphelper.close();
			 groupchat=group;
			 share=share22;
			
		}catch(Exception e){
			
		}
		try{
		nolist=(TextView)findViewById(R.id.notext);
		// imageloader1 is called with "yes" and draws into playerbg, while imageloader is called
		// with "no" and draws into img, at every place art is shown.
		imageloader1=new imagebur(context);
		imageloader=new imagebur(context);
		img=(RoundedImageView)findViewById(R.id.lefticon);
		img.setDrawingCacheEnabled(true);
		playerbg=(ImageView)findViewById(R.id.playerbg);
		footer=(LinearLayout)findViewById(R.id.footer);
		playerfooter=(LinearLayout)findViewById(R.id.playerfooter);
		currentduration=(TextView)findViewById(R.id.currentduration);
		totalduration=(TextView)findViewById(R.id.totalduration);
		albumnameeer=(TextView)findViewById(R.id.singername);
		songnamee=(TextView)findViewById(R.id.songnammer);
		albumnameeer.setTypeface(face22);
		play=(ImageView)findViewById(R.id.playbutton);
		next=(ImageView)findViewById(R.id.nextbutton);
		prev=(ImageView)findViewById(R.id.previousbutton);
		volume=(ImageView)findViewById(R.id.volumebutton);
		playlist=(ImageView)findViewById(R.id.playlistbutton);
		songProgressBar=(SeekBar)findViewById(R.id.songProgressBar);
		rlplayer=(RelativeLayout)findViewById(R.id.buffeeerplayer);
		playershow=(LinearLayout)findViewById(R.id.musicplayershow);
		
		
		homel=(LinearLayout)findViewById(R.id.homel);
		playerl=(LinearLayout)findViewById(R.id.playerl);
		lyricsl=(LinearLayout)findViewById(R.id.lyricsl);
		requestl=(LinearLayout)findViewById(R.id.requestl);
		searchl=(LinearLayout)findViewById(R.id.searchl);
		
		home=(ImageView)findViewById(R.id.ftrhome);
		player=(ImageView)findViewById(R.id.ftrplayer);
		lyrics=(ImageView)findViewById(R.id.ftrlyrics);
		request=(ImageView)findViewById(R.id.ftrrequest);
		search=(ImageView)findViewById(R.id.ftrsearch);
		
		homet=(TextView)findViewById(R.id.homeetext);
		playert=(TextView)findViewById(R.id.playertext);
		lyricst=(TextView)findViewById(R.id.lyricstext);
		requestt=(TextView)findViewById(R.id.requesttext);
		searcht=(TextView)findViewById(R.id.searchtext);
		
		Typeface face22 = Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
		homet.setTypeface(face22);
		playert.setTypeface(face22);
		lyricst.setTypeface(face22);
		requestt.setTypeface(face22);
		searcht.setTypeface(face22);
		
		// Marks the player tab as the active one in the footer.
		playert.setTextColor(Color.parseColor("#f43531"));
	player.setImageResource(R.drawable.music_player_active); 

	 admoblayout=(LinearLayout)findViewById(R.id.admoblayout);
	  AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			// The ad container stays hidden until an ad actually loads.
			mAdView.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					admoblayout.setVisibility(View.VISIBLE);
				}});
		
		homel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				try{
					// Splash_2.chosenHome equal to 0 opens Albums_Activity2. Any other value, or an
					// exception, opens Albums_Activity.
					if(Splash_2.chosenHome==0){
						Intent i=new Intent(getApplicationContext(),Albums_Activity2.class);
						startActivity(i);
					}else{
						Intent i=new Intent(getApplicationContext(),Albums_Activity.class);
						startActivity(i);
					}
				}catch(Exception e){
					e.printStackTrace();
					Intent i=new Intent(getApplicationContext(),Albums_Activity.class);
					startActivity(i);
				}
				
			}});
		
		lyricsl.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Opens the system downloads screen through the VIEW_DOWNLOADS action.
				Intent ii =new Intent("android.intent.action.VIEW_DOWNLOADS");
				startActivity(ii);
				
			}});
		
		requestl.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),Singers_Activity.class);
				startActivity(i);
			}});
		
		searchl.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Passes the groupchat value read at startup as the "stuff" extra, with the fixed
				// title "groupchat".
				Intent i=new Intent(getApplicationContext(),Contactus.class);
				
				String myurl=groupchat;
				String mytitle="groupchat";
				 i.putExtra("mytitle",mytitle);
				 i.putExtra("stuff",myurl);
				startActivity(i);
			}});
		
		ProgressBar spinner = new ProgressBar(context,null,android.R.attr.progressBarStyle);
		spinner.getIndeterminateDrawable().setColorFilter(0xFFF43531, PorterDuff.Mode.MULTIPLY);
        i=getIntent();
	h=new Handler();
		  r=new Runnable() {
			@Override
			public void run() {
				if (rlplayer.getVisibility() == View.VISIBLE) {
					rlplayer.setVisibility(View.GONE);
		          }
			}};
			
			
		bar=getActionBar();
		bar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true); 
		 // dbHelper must be open before displayListView, a few lines down, asks it for the songs.
		 dbHelper=new DbAdapter(this);
		dbHelper.open();
		utils=new Utilities();
		// The activity handles seek bar drags itself to seek the player.
		songProgressBar.setOnSeekBarChangeListener(this);
		// This covers only the initial player; LoadTrack attaches the listener again to each new
		// instance.
		mediaPlayer.setOnCompletionListener(this);
		displayListView();	
		myAudioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		
		
		volume.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Each tap raises the volume one step and shows the system volume panel.
				 myAudioManager.adjustVolume(AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
				
			}
		});
		
		
		// Tapping the player area refreshes the header and art from the row at currentposition
		// and, if a track is playing, posts the progress task again.
		playershow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
				cursor.moveToPosition(currentposition);
				setTitle(""+cursor.getString(cursor.getColumnIndexOrThrow("songname")));
				songnamee.setText(""+cursor.getString(cursor.getColumnIndexOrThrow("songname")));
				albumnameeer.setText(""+cursor.getString(cursor.getColumnIndexOrThrow("albumname")));
				imageloader1.DisplayImage(""+cursor.getString(cursor.getColumnIndexOrThrow("tagart")), playerbg,"yes");
				imageloader.DisplayImage(""+cursor.getString(cursor.getColumnIndexOrThrow("tagart")), img,"no");
				}catch(Exception e){
					e.printStackTrace();
				}
				
				
				try{
				if (mediaPlayer.isPlaying()) {
					updateProgressBar();
				   }
				}catch(Exception e){
				  e.printStackTrace();	
				}
			}
		});
		
		
		
		playlist.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		
		

		play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pausing flips both notification layouts to show btnPlay instead of btnPause. The
				// change only appears after the notify call at the end of this handler.
				if (mediaPlayer.isPlaying()) { 
					mediaPlayer.pause();
					play.setImageResource(R.drawable.playbuttonanim);
					builder.bigContentView.setViewVisibility(R.id.btnPause, View.GONE);
					builder.bigContentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
					
					builder.contentView.setViewVisibility(R.id.btnPause, View.GONE);
					builder.contentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
					
				}else{
					
					try {
						// With an empty cursor nothing starts and a toast asks for songs;
						// otherwise the paused player resumes and the notification shows pause.
						if (cursor.getCount()==0) {
							play.setImageResource(R.drawable.playbuttonanim);
							Toast.makeText(getApplicationContext(),"First Add Songs", Toast.LENGTH_SHORT).show();
							
						}else{
							mediaPlayer.start();
							play.setImageResource(R.drawable.pausebuttonanim);
							
							builder.bigContentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
							builder.bigContentView.setViewVisibility(R.id.btnPlay, View.GONE);
							
							builder.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
							builder.contentView.setViewVisibility(R.id.btnPlay, View.GONE);
						}
						
					} catch (Exception e) {
						
						// Any exception in the resume branch, such as a null cursor, falls back to
						// loading track 0 when nothing is playing. If that also fails, a toast
						// reports there are no songs.
						try{
							if(!mediaPlayer.isPlaying()){
								playSong(0, MusicPlayer.this);
							}
						}catch(Exception e1){
						Toast toast = Toast.makeText(MusicPlayer.this.context, "No Songs Present First Add Songs", 0);
						toast.show();
						}

					}
				
				}
				// Progress polling is posted after either branch, pause included.
				try{
				   updateProgressBar();
			   }catch(Exception e){
				   e.printStackTrace();
				  
			   }
				
				try{
					// Posting again under the same id 1111 replaces the shown notification with
					// the edited views.
					notificationmanager.notify(1111, builder);
				}catch(Exception e){
						e.printStackTrace();
				}
			}
		});
		
		
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{					
				// Stops the progress task so it does not read the player while the next track
				// loads.
				mHandler.removeCallbacks(mUpdateTimeTask);	
				// Wraps around. With 5 songs, position 4 goes to 0, and any lower position goes up
				// by one.
				if (currentposition < (cursor.getCount() - 1)) {
					currentposition = currentposition + 1;
				}
				else{
					currentposition=0;
					
				}
				playSong(currentposition,MusicPlayer.this.context);
				
				}catch(Exception e){
					// On failure, for example with no cursor, a toast shows, and a playing track
					// is stopped with its progress and total time reset.
					Toast toast = Toast.makeText(MusicPlayer.this.context, "No Songs Present First Add Songs", 0);
					toast.show();
					 if (mediaPlayer.isPlaying()) {
						
						mediaPlayer.stop();
						songProgressBar.setProgress(0);
						totalduration.setText("0:0");
						}
			}}
		});

		

		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			try{
			mHandler.removeCallbacks(mUpdateTimeTask);
				// Unlike next, previous does not wrap: position 0 stays 0 and reloads the first
				// track.
				if (currentposition >0) {
					currentposition = currentposition - 1;
				}
				else{
					currentposition=0;
				}
				playSong(currentposition, MusicPlayer.this.context);
				
			}catch(Exception e){
				Toast toast = Toast.makeText(MusicPlayer.this.context, "No Songs Present First Add Songs", 0);
				toast.show();
			}				
			}
		});
		
		}catch(Resources.NotFoundException E){
			E.printStackTrace();
		}catch(SQLException e){
			e.printStackTrace();
		}
		
		
		}
	    
	public void displayListView() {

		// A new list is built on each call. The adapter below is created over this list, not over
		// the cursor.
		musicmainlist = new ArrayList<HashMap<String,String>>();
try{
		// The cursor is kept in the static field; its row order is what list positions and
		// currentposition refer to.
		cursor=dbHelper.fetchAllSongs();
		
		if (cursor.moveToFirst()) {

	do {
		String name =  cursor.getString(cursor.getColumnIndexOrThrow("songname"));
		String albumname = cursor.getString(cursor.getColumnIndexOrThrow("albumname"));
		String region = cursor.getString(cursor.getColumnIndexOrThrow("region"));
		

		HashMap<String, String> contact = new HashMap<String, String>();
		contact.put("songname", name);
		contact.put("albumname", albumname);
		contact.put("region", region);

		musicmainlist.add(contact);

	} while (cursor.moveToNext());

}
// totalsongs counts cursor rows and, with the adapter count, decides the empty state below.
int totalsongs=cursor.getCount();
setTitle("PlayList");

try{
	// Leaves the cursor on the current track so the header set further down shows it. An index
	// past the end does not throw here; only the later column read fails, and that is caught.
	cursor.moveToPosition(currentposition);
}catch(Exception e){
	e.printStackTrace();
}


listView = (ListView)findViewById(R.id.listView1);

// The marquee only scrolls while the view is selected, hence setSelected(true).
songnamee.setSelected(true);
songnamee.setEllipsize(TextUtils.TruncateAt.MARQUEE); 
songnamee.setSingleLine(true);
songnamee.setTypeface(face22);


RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
anim.setInterpolator(new LinearInterpolator());
anim.setRepeatCount(Animation.INFINITE);
anim.setDuration(1000);

// If a track is already playing when the list is rebuilt, the play button shows the pause image.
if(mediaPlayer.isPlaying()){
	play.setImageResource(R.drawable.pausebuttonanim);
}

		
		
		dataAdapter1 = new CursorAdapter(this, musicmainlist);
		// With no rows in either the cursor or the adapter, the list is hidden and an explanatory
		// text is shown instead.
		if(totalsongs==0 && dataAdapter1.getCount()==0){
			Typeface face22 = Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
			
			nolist.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			nolist.setTypeface(face22);
			nolist.setText("No Songs Added to Playlist . \n First Add Song to Playlist to Play.");
			
		}
		
		if(totalsongs==1){
			
			dataAdapter1.getCount();
		}
		
		// Assign adapter to ListView
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(dataAdapter1);
		dataAdapter1.notifyDataSetChanged();
		listView.setOnItemClickListener(new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, final View view,
				final int position, long id) {
			
			// The clicked position is used directly as a cursor position, which relies on the list
			// and cursor sharing their order.
			cursor.moveToPosition(position);
             setTitle(""+cursor.getString(cursor.getColumnIndexOrThrow("songname")));
			songnamee.setText(""+cursor.getString(cursor.getColumnIndexOrThrow("songname")));
			albumnameeer.setText(""+cursor.getString(cursor.getColumnIndexOrThrow("albumname")));
			
			imageloader1.DisplayImage(""+cursor.getString(cursor.getColumnIndexOrThrow("tagart")), playerbg,"yes");
			imageloader.DisplayImage(""+cursor.getString(cursor.getColumnIndexOrThrow("tagart")), img,"no");
			
			
			
			// Stores the clicked row's map in CursorAdapter's static song; the header text set at
			// the end of this handler is taken from it.
			CursorAdapter.song=CursorAdapter.music.get(position);
			dataAdapter1.notifyDataSetChanged();
			 // While playing, clicking the current track does nothing and any other track loads
			 // that track.
			 if (mediaPlayer.isPlaying()) {
				if(currentposition==position){
				}else{
					currentposition=position;
					playSong(position, MusicPlayer.this.context);
				
				}
	 }else{
		 
			 try {
				// Nothing is playing: with an empty adapter only a toast shows; otherwise the
				// clicked track loads and the button shows pause.
				if (dataAdapter1.getCount()==0) {
					play.setImageResource(R.drawable.playbuttonanim);
					Toast toast = Toast.makeText(context, "First Add Songs", 5);
					toast.show();
				}else{
					 if (!mediaPlayer.isPlaying()) {
					currentposition=position;
					playSong(position, MusicPlayer.this.context);
					dataAdapter1.notifyDataSetChanged();
					play.setImageResource(R.drawable.pausebuttonanim);
					
					// No notification exists before the first track has loaded; the load started
					// above builds it.
					if(builder!=null){
					builder.bigContentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
					builder.bigContentView.setViewVisibility(R.id.btnPlay, View.GONE);
					
					builder.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
					builder.contentView.setViewVisibility(R.id.btnPlay, View.GONE);
					}
					 }else{
						 dataAdapter1.notifyDataSetChanged();
							playSong(position,MusicPlayer.this.context);
						 
					 }
						
				}}
			
			catch (Exception e) {
				try{
					// When loading fails on the first row with nothing playing, the activity is
					// launched again with POS "0", which displayListView parses as the track to
					// play when it reads that intent.
					if(!mediaPlayer.isPlaying() && position==0){
							Intent i = new Intent(MusicPlayer.this.context,MusicPlayer.class);
							 i.putExtra("POS","0");
							i.putExtra("startpos","yes");
							 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				             i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
					}else{
						dataAdapter1.notifyDataSetChanged();
					}
					}catch(Exception e1){
					Toast toast = Toast.makeText(MusicPlayer.this.context, "No Songs Present First Add Songs", 0);
					toast.show();
					}

				}}
			   songnamee.setText(""+CursorAdapter.song.get("songname"));
			   albumnameeer.setText(""+CursorAdapter.song.get("albumname"));
			   dataAdapter1.notifyDataSetChanged();
		}

	});
		
		
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		 listView.setMultiChoiceModeListener(new MultiChoiceModeListener() {
		 @SuppressLint("ResourceAsColor")
		@Override
		public void onItemCheckedStateChanged(ActionMode mode, int position,
		long id, boolean checked) {
		// Capture total checked items
		final int checkedCount = listView.getCheckedItemCount();
		// Set the CAB title according to total checked items
		mode.setTitle(checkedCount + " Selected");
		// Mirrors each check change into the adapter's own selection, which the delete action
		// later reads through getSelectedIds.
		dataAdapter1.toggleSelection(position);
		
		}
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			
		mode.getMenuInflater().inflate(R.menu.yoyo3, menu);
		return true;
		}
		@Override
		public void onDestroyActionMode(ActionMode mode) {
		}
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu needs no update.
		return false;
		}

		@Override
		public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.selectall:
			final int checkedCount = listView.getCount();
			// If item is already selected or checked then remove or
			// unchecked and again select all
			dataAdapter1.removeSelection();
			for (int i = 0; i < checkedCount; i++) {
				listView.setItemChecked(i, true);
				
				
			}
		 return true;
		case R.id.item_delete:
			
			final Dialog dialog;
			
			// Confirmation dialog; nothing is deleted unless "Delete" is tapped.
			dialog = new Dialog(MusicPlayer.this,R.style.cust_dialog);
			dialog.setContentView(R.layout.mydialog);
			dialog.setCanceledOnTouchOutside(false);
			
			TextView dtitle=(TextView)dialog.findViewById(R.id.dtitle22);
			TextView ddesc=(TextView)dialog.findViewById(R.id.ddesc22);
			TextView dok=(TextView)dialog.findViewById(R.id.yesok);
			TextView dcancel=(TextView)dialog.findViewById(R.id.nocan);
			
			dtitle.setText("Delete selected songs ");
			
			Typeface face22 = Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
            dok.setTypeface(face22);
            dtitle.setTypeface(face22);
            ddesc.setTypeface(face22);
            dcancel.setTypeface(face22);
			
			ddesc.setText("Are you sure you want to delete the selected songs from playlist.");
			dok.setText("Delete");
			dcancel.setText("No");
			dok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					// Holds adapter positions as keys; a SparseBooleanArray keeps its keys in
					// ascending order.
					SparseBooleanArray selected = dataAdapter1.getSelectedIds();
					final int size=selected.size();
					listView.getCount();
					
				  // Walks from the highest selected position down, so removing a row never shifts
				  // the positions still to be handled. For example, with positions 1 and 3
				  // selected, 3 goes first and 1 still names the same row.
				  for (int i = (size - 1); i >= 0; i--) {
					  try{
						if (selected.valueAt(i)) {
							// The track at currentposition is refused while it plays; when paused
							// it is removed like any other row.
							if(currentposition==(selected.keyAt(i))){
								if(mediaPlayer.isPlaying()){
									Toast.makeText(getApplicationContext(), " Song is Playing", 1).show();
								}else{
								 HashMap<String, String>selectedItem = dataAdapter1.getItem(selected.keyAt(i));
								dataAdapter1.remove(selectedItem);
								 // The cursor has not yet been requeried for this row, so the key
								 // still points at the row being deleted and its _id can be read.
								 cursor.moveToPosition(selected.keyAt(i));
								 String rowid1=cursor.getString(cursor.getColumnIndexOrThrow("_id"));
							  MusicPlayer.deletedbrow(context, rowid1);
							  updateList();
								}

							}else{
							 HashMap<String, String>selectedItem = dataAdapter1.getItem(selected.keyAt(i));
							 dataAdapter1.remove(selectedItem);
							 cursor.moveToPosition(selected.keyAt(i));
							 String rowid1=cursor.getString(cursor.getColumnIndexOrThrow("_id"));
							 MusicPlayer.deletedbrow(context, rowid1);
							 // Deleting a row before the current one shifts the current track
							 // down: with currentposition 3, deleting position 1 makes it 2.
							 if(selected.keyAt(i)<currentposition){
								 currentposition=currentposition-1;
							 }
							  // updateList requeries the cursor, so the next, lower key is read
							  // from current data.
							  updateList();
							}
							
							if (size==0) {
								
								Typeface face22 = Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
								nolist.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
								nolist.setTypeface(face22);
								nolist.setText("No Songs Added to Playlist . \n First Add Song to Playlist to Play.");
								if (mediaPlayer.isPlaying()) 
								{
									mediaPlayer.stop();}
								
								songnamee.setText("No song to play");
								playershow.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										finish();
										Toast.makeText(MusicPlayer.this.context, "No Songs Present First Add Songs", 0).show();
									}
								});
								
							}
						}}catch(Exception e){
							e.printStackTrace();
						}
						
										}
				
				// Ends the action mode and clears the selection once every selected row has been
				// handled; the dialog closes even when a playing track was skipped.
				mode.finish();
				selected.clear();
				dialog.dismiss();
				}
			});
			
			dcancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
			
			dialog.show();
			dataAdapter1.notifyDataSetChanged();
			return true;
		}
		return false;

		}

		});
		// A zero cache colour hint keeps the list from drawing a solid background while it
		// scrolls.
		listView.setCacheColorHint(0x00000000);
		dataAdapter1.notifyDataSetChanged();
		try{
			// Shows the row the earlier moveToPosition left at currentposition; failures, such as
			// on an empty cursor, are only logged.
			songnamee.setText(""+cursor.getString(cursor.getColumnIndexOrThrow("songname")));
			albumnameeer.setText(""+cursor.getString(cursor.getColumnIndexOrThrow("albumname")));
			imageloader1.DisplayImage(""+cursor.getString(cursor.getColumnIndexOrThrow("tagart")), playerbg,"yes");
			imageloader.DisplayImage(""+cursor.getString(cursor.getColumnIndexOrThrow("tagart")), img,"no");
			
		}catch(Exception e){
			e.printStackTrace();
		}

		updateList();
		
		
			
			// A POS extra of "player" opens the screen without starting a track; any other value
			// is parsed as the index to play. For example, POS "2" sets currentposition to 2 and
			// loads the third row.
			if(!i.getStringExtra("POS").equals("player")){
				
				String pos=i.getStringExtra("POS");
				pos.trim();
			 int position= Integer.parseInt(pos);
			currentposition=position;
			
			
				try {
					
				playSong(currentposition,context);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			}
			
 }catch(NumberFormatException e){
	 // A POS that is not a number only shows a toast.
	 Toast.makeText(context, "First Add SOngs", 15).show();
	 e.printStackTrace();
 } catch (IllegalArgumentException e) {
	 e.printStackTrace();
	
}
	
	}
	  


	/**
	 * Refreshes the adapter and header from the database. With an empty adapter it stops polling,
	 * resets the player and shows the empty-list text. It then requeries the cursor and shows the
	 * row at currentposition, with the singer in brackets after the album: album "A" and singer
	 * "B" give "A( B )".
	 */
	private void updateList() {

		dataAdapter1.notifyDataSetChanged();
		
		
		if(dataAdapter1.getCount()==0){
			mHandler.removeCallbacks(mUpdateTimeTask);
			// reset puts the player back to idle, so playing again needs a new prepare, which
			// LoadTrack supplies with a fresh player.
			mediaPlayer.reset();
			songProgressBar.setProgress(0);
			songProgressBar.setSecondaryProgress(0);
			totalduration.setText("00:00");
			currentduration.setText("00:00");
			albumnameeer.setText("");
			songnamee.setText("NO SONG");
			Typeface face22 = Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
			
			nolist.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			nolist.setTypeface(face22);
			nolist.setText("No Songs Added to Playlist . \n First Add Song to Playlist to Play.");
		}
		
		
		try {
			// requery runs the cursor's query again so deletions show up; rows after a deleted one
			// move down a position.
			cursor.requery();
			cursor.moveToPosition(currentposition);
			cursor.getString(cursor.getColumnIndexOrThrow("tagart"));
			setTitle(""+cursor.getString(cursor.getColumnIndexOrThrow("songname")));
			
			songnamee.setText(""+cursor.getString(cursor.getColumnIndexOrThrow("songname")));
			albumnameeer.setText(cursor.getString(cursor.getColumnIndexOrThrow("albumname"))+"( "+cursor.getString(cursor.getColumnIndexOrThrow("singername"))+" )");
			
			imageloader1.DisplayImage(""+cursor.getString(cursor.getColumnIndexOrThrow("tagart")), playerbg,"yes");
			imageloader.DisplayImage(""+cursor.getString(cursor.getColumnIndexOrThrow("tagart")), img,"no");
			
			if(cursor.getCount()==0){
				songProgressBar.setProgress(0);
				songProgressBar.setSecondaryProgress(0);
				totalduration.setText("00:00");
				currentduration.setText("00:00");
				
			}
		} catch (Exception e) {
		 e.printStackTrace();
		}
		
	}
	
	
	 @SuppressLint("NewApi")
	public void playSong(int songIndex,Context con) {
		
		try {
			mHandler.removeCallbacks(mUpdateTimeTask);
			currentposition=songIndex;
			cursor.moveToPosition(songIndex);
			String songUrl=cursor.getString(cursor.getColumnIndexOrThrow("songurl"));
			cursor.getString(cursor.getColumnIndexOrThrow("tagart"));
			songnamee.setText(""+cursor.getString(cursor.getColumnIndexOrThrow("songname")));
			albumnameeer.setText(""+cursor.getString(cursor.getColumnIndexOrThrow("albumname")));
			imageloader1.DisplayImage(""+cursor.getString(cursor.getColumnIndexOrThrow("tagart")), playerbg,"yes");
			imageloader.DisplayImage(""+cursor.getString(cursor.getColumnIndexOrThrow("tagart")), img,"no");
			setTitle(""+cursor.getString(cursor.getColumnIndexOrThrow("songname")));
			// songname is taken from the header text just set. Both statics feed the next
			// notification built by notifyyy.
			songname=songnamee.getText().toString();
			albumname=""+cursor.getString(cursor.getColumnIndexOrThrow("albumname"));
			dataAdapter1.notifyDataSetChanged();
			 Uri myUri=Uri.parse(songUrl);
			 // A non-numeric _id throws here, which ends the call before LoadTrack starts.
			 songpostion=Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
		
		
		 // A new LoadTrack is made per call, since an AsyncTask instance can be executed only
		 // once.
		 trackLoader=new LoadTrack();
			trackLoader.execute(myUri);
			
			 }catch(Exception e){
				e.printStackTrace();
				Toast.makeText(con, " "+e, 15).show();
			}
	}

	 /**
	  * Constructing it with a context and position plays that track at once. The no-argument
	  * constructor does nothing until playAtPosition is called, which then uses position 0 and a
	  * null context.
	  */
	 class SongStarter
		{
			int position;
			Context cont;

			public SongStarter(){
			}
			public SongStarter(Context con,int pos)
			{
				cont=con;
				
				position = pos;
				playAtPosition();
			}
			public void playAtPosition()
			{
				playSong(position,cont);
			}
		}
	 

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		try{
			mHandler.removeCallbacks(mUpdateTimeTask);
		if (currentposition <(cursor.getCount()-1) ) {
			currentposition = currentposition + 1;
			CursorAdapter.songpos=currentposition;
		}else{
			currentposition=0;	
			CursorAdapter.songpos=currentposition;
		}
		playSong(currentposition, context);
		
	}catch(Exception e){
		Toast toast = Toast.makeText(context, "No Songs Present First Add Songs", 0);
		toast.show();
	}
	}

	/**
	 * Posts one run of mUpdateTimeTask 100 ms from now. The task then reposts itself, so polling
	 * continues until removeCallbacks is called.
	 */
	public static void updateProgressBar() {
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * Reads the duration and position in milliseconds, formats both through Utilities, and sets
	 * the seek bar from the percentage Utilities returns.
	 */
	private static Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			long totalDuration = mediaPlayer.getDuration();
			long currentDuration = mediaPlayer.getCurrentPosition();
			totalduration.setText(""+ utils.milliSecondsToTimer(totalDuration));
			
			currentduration.setText(""+ utils.milliSecondsToTimer(currentDuration));
			
			int progress = utils.getProgressPercentage(currentDuration,totalDuration);
			
			songProgressBar.setProgress(progress);
			
				mHandler.postDelayed(this, 100);
			
		}
	};

	

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromTouch) {
		
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
		// Stops polling while the user drags, so the thumb is not moved back under the finger.
		mHandler.removeCallbacks(mUpdateTimeTask);
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = mediaPlayer.getDuration();
		// Converts the bar's progress back to milliseconds of the current track before seeking;
		// polling then resumes.
		int currentPosition = utils.progressToTimer(seekBar.getProgress(),totalDuration);
		mediaPlayer.seekTo(currentPosition);
		
		updateProgressBar();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes the player also call its OnCompletionListener, so onCompletion
		// moves on to the next track after the toast.
		Toast.makeText(getApplicationContext(), "error", 0).show();
		return false;
	}
	
	@Override
	 public void onBackPressed()  
	    {
	        super.onBackPressed();
	        // Runs after the default back handling, which finishes the activity.
	        updateList();
	        
	    }

	  
	   @Override
	protected void onResume() {
		   super.onResume();
		// Every return to the screen requeries the playlist and refreshes the header.
		updateList();
	}
	
	
	   /**
	    * Opens a fresh DbAdapter, deletes the row with this id and closes it. The static dbHelper
	    * from onCreate is left as it was.
	    */
	   public static void deletedbrow(Context con,int rowid) {
		   DbAdapter dbHelper=new DbAdapter(con);
			dbHelper.open();
		
		   String id="" + rowid;
		   id.trim();
			dbHelper.delete(id);
			
			dbHelper.close();	
		}
	   
	   /**
	    * Builds the playback notification from two RemoteViews layouts, large and small, that get
	    * the same button intents, song text and art. The art is a bitmap copied from img's drawing
	    * cache, so it shows whatever img currently displays.
	    */
	   public void notifyyy(){
		   
		   img.setDrawingCacheEnabled(true);
		   img.buildDrawingCache();
			remoteViews = new RemoteViews(getPackageName(), R.layout.customnotification);
			remoteViewsmall = new RemoteViews(getPackageName(), R.layout.customnotificationsmall);	
			
			setListeners(remoteViews);
			setListeners(remoteViewsmall);
				
				builder =new Notification.Builder(this)
				.setSmallIcon(R.drawable.p_play)
				.setTicker("Music playing")
				.setAutoCancel(true)
				.setPriority(2)
				.build();
			
			builder.contentView = remoteViewsmall;
			 builder.bigContentView = remoteViews;
			 
			 
			 // A new notification starts with the pause button shown, matching the track LoadTrack
			 // has just started.
			 builder.bigContentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
				builder.bigContentView.setViewVisibility(R.id.btnPlay, View.GONE);
				
				builder.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
				builder.contentView.setViewVisibility(R.id.btnPlay, View.GONE);
			
			 // The cache is copied before it is disabled, since disabling the drawing cache
			 // discards the cached bitmap.
			 Bitmap b = Bitmap.createBitmap(img.getDrawingCache());
			 
			 img.setDrawingCacheEnabled(false);
			
			 
			 remoteViews.setImageViewBitmap(R.id.imageViewAlbumArt, b);
			 remoteViews.setTextViewText(R.id.textSongName,""+ songname);
			 remoteViews.setTextViewText(R.id.textAlbumName,""+ albumname);
			 
			 remoteViewsmall.setImageViewBitmap(R.id.imageViewAlbumArt, b);
			 remoteViewsmall.setTextViewText(R.id.textSongName,""+ songname);
			 remoteViewsmall.setTextViewText(R.id.textAlbumName,""+ albumname);
			 
				 // Assigning rather than combining leaves FLAG_ONGOING_EVENT as the only flag,
				 // replacing those build() set.
				 builder.flags = Notification.FLAG_ONGOING_EVENT;
			
			// Kept static so the play handler and LoadTrack can post through it again.
			notificationmanager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
				
				notificationmanager.notify(1111, builder);
		
	}
	   
	   /**
	    * Each notification button sends a broadcast with its own action string. All share request
	    * code 0, but the differing actions give each a separate PendingIntent. FLAG_UPDATE_CURRENT
	    * refreshes the extras of an existing one, so next and previous carry the currentposition
	    * of the latest build.
	    */
	   private void setListeners(RemoteViews view) {

			Intent play = new Intent("com.wapkingcc.audioplayer.play");
			PendingIntent pplay = PendingIntent.getBroadcast(this, 0, play,PendingIntent.FLAG_UPDATE_CURRENT);
			// btnPause is bound to the "play" action and btnPlay, further down, to the "pause"
			// action.
			view.setOnClickPendingIntent(R.id.btnPause, pplay);
			
			Intent playb = new Intent("com.wapkingcc.audioplayer.playb");
			PendingIntent pplayb = PendingIntent.getBroadcast(this, 0, playb, PendingIntent.FLAG_UPDATE_CURRENT);    
			view.setOnClickPendingIntent(R.id.btnPlayb, pplayb);

			Intent pause = new Intent("com.wapkingcc.audioplayer.pause");
			PendingIntent ppause = PendingIntent.getBroadcast(this, 0, pause,PendingIntent.FLAG_UPDATE_CURRENT);
			
			view.setOnClickPendingIntent(R.id.btnPlay, ppause);

			Intent next = new Intent("com.wapkingcc.audioplayer.next");
			next.putExtra("position", currentposition);
			PendingIntent pnext = PendingIntent.getBroadcast(this, 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
			view.setOnClickPendingIntent(R.id.btnNext, pnext);
			

			Intent previous = new Intent("com.wapkingcc.audioplayer.previous");
			previous.putExtra("position", currentposition);
			PendingIntent pprevious = PendingIntent.getBroadcast(this, 0, previous,PendingIntent.FLAG_UPDATE_CURRENT);
			
			view.setOnClickPendingIntent(R.id.btnPrevious, pprevious);
			
			Intent delete = new Intent("com.wapkingcc.audioplayer.delete");
			PendingIntent pdelete = PendingIntent.getBroadcast(this, 0, delete,PendingIntent.FLAG_UPDATE_CURRENT);
			view.setOnClickPendingIntent(R.id.btnDelete, pdelete);
			
			Intent player = new Intent("com.wapkingcc.audioplayer.gotoplayer");
			PendingIntent pplayer = PendingIntent.getBroadcast(this, 0, player, PendingIntent.FLAG_UPDATE_CURRENT);    
			
			view.setOnClickPendingIntent(R.id.gotoplayer, pplayer);
			
		}
	   /**
	    * Same as the int overload but takes the row id as text; the delete action passes the _id
	    * column read as a string.
	    */
	   public static void deletedbrow(Context con,String rowid) {
		   DbAdapter dbHelper=new DbAdapter(con);
			dbHelper.open();
		
		   String id="" + rowid;
		   id.trim();
			dbHelper.delete(id);
			
			dbHelper.close();	
		}

	    /**
	     * Shows the buffering overlay, hides the play button and disables the player area for the
	     * span of one task. doInBackground does no work, so the overlay goes away as soon as the
	     * task finishes.
	     */
	    public class ShowBuffering extends AsyncTask<String, Void, Void> {
			@Override
			protected void onPreExecute() {
				playershow.setClickable(false);
				rlplayer.setVisibility(View.VISIBLE);
				play.setVisibility(View.GONE);
				
			}

			@SuppressLint("NewApi")
			@Override
			protected void onPostExecute(Void unused) {
				playershow.setClickable(true);
				rlplayer.setVisibility(View.GONE);
				play.setVisibility(View.VISIBLE);
			}

			@Override
			protected Void doInBackground(String... keyword) {
			String s=keyword[0];
			return null;
		}
}
	    
	    /**
	     * Prepares and starts one track. onPreExecute runs on the UI thread and locks the
	     * controls; doInBackground swaps in a new MediaPlayer, prepares it synchronously and
	     * starts it; onPostExecute rebuilds the notification and unlocks the controls.
	     */
	    @SuppressLint("NewApi") private class LoadTrack extends AsyncTask<Uri, Void, Void>{
			@Override
			protected void onPreExecute() {
				try{
					rlplayer.setVisibility(View.VISIBLE);
				play.setVisibility(View.GONE);
				next.setClickable(false);
				prev.setClickable(false);
				playlist.setClickable(false);
				songProgressBar.setEnabled(false);
				songProgressBar.setProgress(0);
				songProgressBar.setSecondaryProgress(0);
				totalduration.setText("00:00");
				currentduration.setText("00:00");
				
				// While loading, previous, next and play are swapped for their "b" counterparts in
				// both layouts. Before the first track, builder is null and the exception is only
				// logged.
				try{
					builder.bigContentView.setViewVisibility(R.id.btnPrevious, View.GONE);
					builder.bigContentView.setViewVisibility(R.id.btnPreviousb, View.VISIBLE);
					builder.bigContentView.setViewVisibility(R.id.btnNext, View.GONE);
					builder.bigContentView.setViewVisibility(R.id.btnNextb, View.VISIBLE);
					
					builder.bigContentView.setViewVisibility(R.id.btnPause, View.GONE);
					builder.bigContentView.setViewVisibility(R.id.btnPlay, View.GONE);
					builder.bigContentView.setViewVisibility(R.id.btnPlayb, View.VISIBLE);
					
					
					builder.contentView.setViewVisibility(R.id.btnPrevious, View.GONE);
					builder.contentView.setViewVisibility(R.id.btnPreviousb, View.VISIBLE);
					builder.contentView.setViewVisibility(R.id.btnNext, View.GONE);
					builder.contentView.setViewVisibility(R.id.btnNextb, View.VISIBLE);
					
					builder.contentView.setViewVisibility(R.id.btnPause, View.GONE);
					builder.contentView.setViewVisibility(R.id.btnPlay, View.GONE);
					builder.contentView.setViewVisibility(R.id.btnPlayb, View.VISIBLE);
					notificationmanager.notify(1111, builder);
					
					}catch(Exception e){
						e.printStackTrace();
					}
			
			}catch(Resources.NotFoundException e){
				e.printStackTrace();
			}
			}
   
			@Override
			protected void onPostExecute(Void unused) {
				// notifyyy replaces builder with a new notification, so the visibility edits below
				// apply to the new one before it is posted again. This also runs when preparation
				// failed, since doInBackground returns null either way.
				notifyyy();
				songProgressBar.setEnabled(true);
				
				play.setImageResource(R.drawable.pausebuttonanim);
				rlplayer.setVisibility(View.GONE);
				play.setVisibility(View.VISIBLE);
				next.setClickable(true);
				prev.setClickable(true);
				playlist.setClickable(true);
				
				
				builder.bigContentView.setViewVisibility(R.id.btnPlayb,View.GONE);
				builder.bigContentView.setViewVisibility(R.id.btnNextb, View.GONE);
				builder.bigContentView.setViewVisibility(R.id.btnNext, View.VISIBLE);
				builder.bigContentView.setViewVisibility(R.id.btnPreviousb,View.GONE);
				builder.bigContentView.setViewVisibility(R.id.btnPrevious, View.VISIBLE);
				
				
				builder.contentView.setViewVisibility(R.id.btnPlayb,View.GONE);
				builder.contentView.setViewVisibility(R.id.btnNextb, View.GONE);
				builder.contentView.setViewVisibility(R.id.btnNext, View.VISIBLE);
				builder.contentView.setViewVisibility(R.id.btnPreviousb,View.GONE);
				builder.contentView.setViewVisibility(R.id.btnPrevious, View.VISIBLE);
				notificationmanager.notify(1111, builder);
				
			}
		
		
			@Override
			protected Void doInBackground(Uri... parameters) {
			
				Uri myuri=parameters[0];
				try{
						// A playing track is stopped and its progress polling removed before the
						// swap.
						if (mediaPlayer.isPlaying()) {
							mHandler.removeCallbacks(mUpdateTimeTask);
							mediaPlayer.stop();
							
							mediaPlayer.reset();
							
						}
					// Each track gets a fresh MediaPlayer in the shared static field. The old one,
					// playing or paused, is released once the field no longer holds it. Listeners
					// set on the old instance do not carry over, which is why they are attached
					// again after start below.
					MediaPlayer old=mediaPlayer;
					mediaPlayer = new MediaPlayer();         
					old.release();
					
					 // prepare blocks this background thread until the source is ready or fails.
					 mediaPlayer.setDataSource(MusicPlayer.this,myuri);
					
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					 mediaPlayer.prepare();
					
				}catch(Exception e){
					// On any setup failure the new player is stopped and reset, and the task ends;
					// onPostExecute still runs.
					mediaPlayer.stop();
					mediaPlayer.reset(); 
					 mHandler.removeCallbacks(mUpdateTimeTask);
					return null;
				}
				try{
					// Listeners are attached after start; exceptions in this block are ignored.
					mediaPlayer.start();	
					mediaPlayer.setOnErrorListener(MusicPlayer.this);
					mediaPlayer.setOnCompletionListener(MusicPlayer.this);
					
					mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
						@Override
						public void onBufferingUpdate(MediaPlayer mp, int percent) 
						{
							// The buffered percentage is shown as the seek bar's secondary
							// progress.
							songProgressBar.setSecondaryProgress(percent);
							
						}});
					
					}catch(Exception e){
						
				}
					
					try{
						
						// Starts progress polling for the new track.
						updateProgressBar();
						
					}catch(Exception e){
						try{
							e.printStackTrace();
							
						}catch(Exception e1){
							mediaPlayer.stop();
							mediaPlayer.reset(); 
							 mHandler.removeCallbacks(mUpdateTimeTask);
							
						}
					}
					return null;}}
	    
	    @Override
		protected void onPause() {
			super.onPause();
			
		}
		
	    @Override
	    protected void onStart() {
	      super.onStart();
	      // Reports the activity's start to Google Analytics; onStop reports the matching stop.
	      GoogleAnalytics.getInstance(this).reportActivityStart(this); 
	    }

	    @Override
	    protected void onStop() {
	      super.onStop();
	      GoogleAnalytics.getInstance(this).reportActivityStop(this);
	    }
	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	        		// The action bar's home arrow closes the screen.
	        		case android.R.id.home:
	        		    finish();  
	   			break;

	        	}
	        return super.onOptionsItemSelected(item);}
	    
	    
	    @Override
	    public void onWindowFocusChanged(boolean hasFocus) {
			// Makes img square by using its current height as both width and height.
			img.getWidth();
			int height=img.getHeight();
			try{
		       LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
		       img.setLayoutParams(params);}catch(Exception e){
		    	   e.printStackTrace();
		       }
				   
	    }
	    
	    
	    /**
	     * Non-cancelable dialog placed at the bottom centre, with a 60 by 60 image from the given
	     * resource above a white loading text.
	     */
	    class TransparentProgressDialog extends Dialog {
	    	private ImageView iv ;
	    	private TextView tv ;
	        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
	            super(context, R.style.TransparentProgressDialog);
	            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
	            wlmp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;             
	            getWindow().setAttributes(wlmp);
	            setTitle(null); 
	            setCancelable(false);
	            setOnCancelListener(null);
	            LinearLayout layout = new LinearLayout(context);             
	            layout.setOrientation(LinearLayout.VERTICAL);             
	            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(          
	                    60, 60);    
	             iv = new ImageView(context);
	             tv = new TextView(context);
	            iv.setImageResource(resourceIdOfImage);               
	            parms.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;             
	            layout.addView(iv,parms);
	            LinearLayout.LayoutParams lpTextView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	            tv.setLayoutParams(lpTextView);
	            tv.setText("Please Wait.. Loading Music.....");
	            tv.setTextSize(20);
	            tv.setTextColor(Color.parseColor("#ffffff"));
	            layout.addView(tv); 
	            addContentView(layout,lpTextView);
	        }}
	    
}
