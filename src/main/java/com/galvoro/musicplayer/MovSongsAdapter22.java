/*
 * Backs a list of song and artist rows, each a map of strings, and turns taps into either opening
 * an artist screen or scraping the row's page for audio links. The constructor reads settings once
 * from a stored row: end2, the CSS selector for link rows; replace, the link-text filter; and
 * filelist, which link to use. LoadSong uses these to parse the fetched page. Tapping a row or its
 * icon opens one options panel at a time through the shared pos field. The play and playlist
 * buttons set click to 9 or 7 and run LoadSong, which caches the links per position, then adds to
 * the playlist, opens the player or queues a download. uurl, naam, singernaam and click are shared
 * fields, so each handler sets them before starting the task.
 */
package com.galvoro.musicplayer;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvoro.musicplayer.DB.DatabAdapter;
import com.galvoro.musicplayer.player.DbAdapter;
import com.galvoro.musicplayer.player.MusicPlayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MovSongsAdapter22 extends BaseAdapter{
	
	LayoutInflater inflater;
	String uurl;
	int pol;
	int i = 0;
	int k=0;
	int click=0;
	/**
	 * Indexed by list position. valurl holds the ",,"-joined links and imgurl the cover URL, both
	 * filled by LoadSong and kept for the adapter's lifetime, so a second tap on the same row
	 * skips the network fetch.
	 */
	String valu[] = new String[1000];
	String valurl[] = new String[1000];
	String imgurl[] = new String[1000];
	/**
	 * Position whose options panel is open. It starts at 1500, so for lists shorter than that no
	 * panel shows until a row is tapped.
	 */
	public int pos=1500;
	String op="";
	DatabAdapter dbhelper;Cursor cursor; String replace;
	Context context;
	HashMap<String, String> resultp = new HashMap<String, String>();	
	HashMap<String, String> resultp2 = new HashMap<String, String>();	ArrayList<HashMap<String, String>> data;
	ArrayList<HashMap<String, String>> data2;
	/**
	 * Static helper shared by every instance; each constructor closes the previous one before
	 * opening its own.
	 */
	ProgressDialog mProgressDialog;private static DbAdapter databaseHelper; String singer; 
	String naam,singernaam;
	
	public MovSongsAdapter22(Context context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context=context;	
				
		data2 = new ArrayList<HashMap<String, String>>();
		// Settings are read from the cursor's current row. Any failure is swallowed and leaves the
		// fields null, so later uses such as filelist.equals throw inside onPostExecute's catch
		// and show the error toast.
		this.data = arraylist;	try {
			dbhelper = new DatabAdapter(context);  dbhelper.open();
		    cursor=dbhelper.fetchAlldata();
		     if (databaseHelper != null) databaseHelper.close();
		     databaseHelper = new DbAdapter(context); databaseHelper.open();
		     singer=cursor.getString(cursor.getColumnIndexOrThrow("singer"));
		    replace=cursor.getString(cursor.getColumnIndexOrThrow("replace"));
		      end2=cursor.getString(cursor.getColumnIndexOrThrow("end2"));
		      filelist=cursor.getString(cursor.getColumnIndexOrThrow("filelist"));
		      filedownload=cursor.getString(cursor.getColumnIndexOrThrow("filedownload"));
		      titleget=cursor.getString(cursor.getColumnIndexOrThrow("title"));
		      cursor.close(); dbhelper.close();
		}catch(Exception e){}
	}

	@Override
	public int getCount() {
		return data.size();
	}
	
	@Override
	public View getItem(int position) {
		// Builds a fresh view with no recycled view and a null parent, instead of returning the
		// row's map.
		return getView(position, null, null);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	
	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		final ViewHolderItem viewholder;
		// Sub-views are looked up once per inflated row and cached in the holder stored as the
		// view's tag, so recycled views skip findViewById.
		if (view == null) {			
			
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.homepage_songsactivity,
					parent, false);

			viewholder = new ViewHolderItem();
		
			viewholder.songname = (TextView) view.findViewById(R.id.name);
			viewholder.subname = (TextView) view.findViewById(R.id.numbbbrt);
			viewholder.desc = (TextView) view.findViewById(R.id.desc);
			viewholder.desc2 = (TextView) view.findViewById(R.id.desc2);
			viewholder.imageView0 =(ImageView) view.findViewById(R.id.imageView0);
			viewholder.imageView2 = (ImageView) view
					.findViewById(R.id.imageView3);

			viewholder.option = (LinearLayout) view.findViewById(R.id.optionsnew);
			viewholder.playlayout = (LinearLayout) view.findViewById(R.id.playerll);

			viewholder.playll = (LinearLayout) view.findViewById(R.id.playlayout);
			viewholder.playlistll = (LinearLayout) view.findViewById(R.id.playlistlayoutpo);

			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolderItem) view.getTag();
		}
		final View row = view;
		// resultp is a shared field overwritten on every bind, so the click handlers below reload
		// it from their own position rather than trusting its current value.
		resultp = data.get(position);
		viewholder.desc.setVisibility(View.VISIBLE);
		viewholder.desc2.setVisibility(View.GONE);	
		
		viewholder.songname.setText(resultp.get(Albums_Activity.SONGNAME));
		// Brackets are stripped, for example "[A, B]" becomes " - A, B".
		viewholder.desc.setText(" - "+resultp.get(Albums_Activity.subdesc).replace("[", "").replace("]", ""));
		viewholder.desc2.setText(resultp.get(Albums_Activity.desc2));
		// A link containing "/artist/" marks an artist row: it shows the artist icon and hides
		// imageView2.
		if(resultp.get(Songs_Activity.desc1).toLowerCase().contains("/artist/"))
		{
			viewholder.imageView2.setVisibility(View.GONE);
			viewholder.imageView0.setImageResource(R.drawable.artist);
		}
		else
		{
			viewholder.imageView2.setVisibility(View.VISIBLE);
			viewholder.imageView0.setImageResource(R.drawable.song);
		}
		try {
			// The outcome depends only on pos == position, so the panel is visible only on the row
			// stored in pos.
			for (int i = 0; i < data.size(); i++) {
				if (pos == position) {
				
						viewholder.option.setVisibility(View.VISIBLE);					
				} else {
					viewholder.option.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		final ViewHolderItem item=viewholder;
		// notifyDataSetChanged only schedules a rebind, so pos already holds this position when
		// the rows rebind, and every other row hides its panel. A tap on an already open panel
		// does nothing here.
		viewholder.imageView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				item.playlayout.setVisibility(View.VISIBLE);
				if (item.option.getVisibility() == View.VISIBLE) {
				} else {
					try {
						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					pos = position;
					item.option.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// click must be set before the task starts, because onPreExecute picks the dialog text
		// from it and onPostExecute picks the action.
		viewholder.playll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				click = 9;
				resultp = data.get(position);
				uurl = resultp.get(Albums_Activity.desc1);
				naam = resultp.get(Albums_Activity.SONGNAME);
				singernaam = resultp.get(Albums_Activity.subdesc).replace("[", "").replace("]", "");
				new LoadSong(position, row, parent).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});
		// Same as the play button, but click 7 only adds the song to the playlist without opening
		// the player.
		viewholder.playlistll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				click = 7;
				resultp = data.get(position);
				uurl = resultp.get(Albums_Activity.desc1);
				naam = resultp.get(Albums_Activity.SONGNAME);
				singernaam = resultp.get(Albums_Activity.subdesc).replace("[", "").replace("]", "");
				new LoadSong(position, row, parent).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});
		
		// Artist rows open Singers_Activity with " -artist" appended to the title. Other rows
		// toggle the panel, so unlike the icon, a second tap closes it.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				resultp = data.get(position);

				if(resultp.get(Songs_Activity.desc1).toLowerCase().contains("/artist/"))
				{
					Intent artistIntent = new Intent(context, Singers_Activity.class);	
					artistIntent.putExtra("titlee", resultp.get(Songs_Activity.SONGNAME) +" -artist");
					artistIntent.putExtra("uurl", resultp.get(Songs_Activity.desc1));
					context.startActivity(artistIntent);
				}
				else
				{item.playlayout.setVisibility(View.VISIBLE);
				if (item.option.getVisibility() == View.VISIBLE) {
					item.option.setVisibility(View.GONE);					
				} else {
					try {
						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					pos = position;
					item.option.setVisibility(View.VISIBLE);
				}
			}
			}
		});
		return view;	
}
	private class LoadSong extends AsyncTask<Void, Void, Void> {
		ViewHolderItem viewholder;	 View view;

		LoadSong(int pol, View view, ViewGroup parent) {
			// The position goes into the adapter's pol field, which doInBackground and
			// onPostExecute use as the index into valurl and imgurl.
			MovSongsAdapter22.this.pol = pol; this.view = view;
			if (view == null) {
					
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 view = inflater.inflate(
						R.layout.homepage_songsactivity, parent, false);

				viewholder = new ViewHolderItem();				

				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolderItem) view.getTag();
			}

		}

		LoadSong(int pol) {
			MovSongsAdapter22.this.pol = pol;
		}

		/**
		 * The dialog text follows click: 9 is play, 7 is playlist, any other value is download. It
		 * cannot be cancelled and is dismissed at the start of onPostExecute.
		 */
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(context);
			if (click == 9) {
				mProgressDialog.setMessage("Playing Song");
			} else {
				if (click == 7) {
					mProgressDialog.setMessage("Adding to Playlist");
				} else {
					mProgressDialog.setMessage("Starting Download");
				}
			}
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			super.onPreExecute();
		}

		protected Void doInBackground(Void... params) {
			HashMap<String, String> insi = new HashMap<String, String>();

			// A position whose links were already fetched skips the network entirely.
			if ((valurl[pol]) != null) {
			} else {
				try {
					String new_url = uurl;
					String ua = "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6";
					// Fetches the row's page with a 50000 ms timeout, following redirects.
					org.jsoup.nodes.Document doc = Jsoup.connect(new_url).userAgent(ua).referrer("http://www.google.com").timeout(50000).followRedirects(true)
									.execute().parse();
					Elements page = doc.select("html");
					// end2 is used as a CSS selector, and each matching row is searched for
					// anchors.
					Elements fileRows = doc.select(end2);
					String fileLinks = "";
					for (Element element : fileRows) {
						Elements children = element.select("a");
						// attr on an Elements list returns the first anchor's href, while text
						// joins the text of all anchors in the row.
						String attr = children.attr("href");
						// Only links whose text contains the configured substring are kept, in
						// page order, so qualityLinks[0], qualityLinks[1]... follow the order of the page.
						if (children.text().toLowerCase().contains(replace)){
							// Each kept link is followed by ",,". Two links a.mp3 and b.mp3 give
							// "a.mp3,,b.mp3,,".
							fileLinks = fileLinks + attr + ",,";
						}
					}
					valurl[pol] = fileLinks;

					try {
						Elements coverImages = page.select("div.album_img").select("img");
						// "abs:src" resolves the image path against the page URL. This step has
						// its own catch, so a missing cover still leaves the links cached.
						imgurl[pol] = coverImages.attr("abs:src");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					// If fetching or parsing fails, valurl[pol] stays null, onPostExecute's
					// contains call throws into the error toast, and the next tap tries the fetch
					// again.
					e.printStackTrace();
				}
			}
			return null;
		}

		protected void onPostExecute(Void args) {
			mProgressDialog.dismiss();
			try {
				// An empty link list contains no ",,", so nothing happens apart from resetting
				// click.
				if((valurl[pol]).contains(",,"))
				{
					// split drops trailing empty strings, so "a,,b,," gives ["a","b"] and each
					// element already lacks ",,".
					String qualityLinks[]=valurl[pol].split(",,");
					// Clicks 1 to 4 pick link click-1 and fall back to the highest index present.
					// Click 4 with two links downloads qualityLinks[1].
					if(click==1)
					{
						downloadurl=qualityLinks[0].replace(",,", "");
						startdownload();}
					if(click==2)
					{
						if(qualityLinks.length>1)
						{ downloadurl=qualityLinks[1].replace(",,", "");
							startdownload();
						}
						else
						{downloadurl=qualityLinks[0].replace(",,", "");
							startdownload();}
					}
					if(click==3)
					{
						if(qualityLinks.length>2)
						{ downloadurl=qualityLinks[2].replace(",,", "");
							startdownload();
						}
						else if(qualityLinks.length>1)
						{ downloadurl=qualityLinks[1].replace(",,", "");
							startdownload();
						}
						else
						{downloadurl=qualityLinks[0].replace(",,", "");
							startdownload();}
					}
					if(click==4)
					{
						if(qualityLinks.length>3)
						{ downloadurl=qualityLinks[3].replace(",,", "");
							startdownload();
						}
						else if(qualityLinks.length>2)
						{ downloadurl=qualityLinks[2].replace(",,", "");
							startdownload();
						}
						else if(qualityLinks.length>1)
						{ downloadurl=qualityLinks[1].replace(",,", "");
							startdownload();
						}
						else
						{downloadurl=qualityLinks[0].replace(",,", "");
							startdownload();}
					}
					if (click == 7) {
						// filelist chooses which link is added: "1" is qualityLinks[0], "2" is qualityLinks[1], "3" is
						// qualityLinks[2]. Any other value adds nothing. Too few links make both inserts
						// throw, which ends in the error toast.
						if(filelist.equals("1")){
							try {
								// If the insert with the cover URL throws, it is retried with the
								// literal "TAGART" as the last argument.
								databaseHelper.AddtoPlaylist("", naam,
									singernaam, singernaam,
										qualityLinks[0].replace(" ", "%20"), "", "",imgurl[pol]);
							} catch (Exception e) {
								e.printStackTrace();
								databaseHelper.AddtoPlaylist("", naam,
										singernaam, singernaam,
										qualityLinks[0].replace(" ", "%20"), "", "","TAGART");
							}
							// The toast shows after either insert succeeds. A failing retry skips
							// it and reaches the outer catch.
							Toast.makeText(context,
									naam + " added to music player playlist",
									Toast.LENGTH_LONG).show();
							
						} else if (filelist.equals("2")) {
							try {
									databaseHelper.AddtoPlaylist("", naam,
											singernaam, singernaam,
											qualityLinks[1].replace(" ", "%20"), "", "",imgurl[pol]);
								
							} catch (Exception e) {
								e.printStackTrace();
								databaseHelper.AddtoPlaylist("", naam,
										singernaam, singernaam,
										qualityLinks[1].replace(" ", "%20"), "", "","TAGART");
							}
								Toast.makeText(
										context,
										naam + " added to music player playlist",
										Toast.LENGTH_LONG).show();
								
						} else if (filelist.equals("3")) {
							try {
							databaseHelper.AddtoPlaylist("", naam,
									singernaam, singernaam,
									qualityLinks[2].replace(" ", "%20"), "", "",imgurl[pol]);
								
								} catch (Exception e) {
									e.printStackTrace();
									databaseHelper.AddtoPlaylist("", naam,
											singernaam, singernaam,
											qualityLinks[2].replace(" ", "%20"), "", "","TAGART");
								}
								Toast.makeText(
										context,
										naam + " added to music player playlist",
										Toast.LENGTH_LONG).show();
								
							
						}
				
					}
					if (click == 9) {
						// Play uses the same filelist rule as the playlist branch, then goes on to
						// open the player.
						if(filelist.equals("1")){
							try {
								databaseHelper.AddtoPlaylist("", naam,
										singernaam, singernaam, 
											qualityLinks[0].replace(" ", "%20"), "", "",imgurl[pol]);
							} catch (Exception e) {
								e.printStackTrace();
								databaseHelper.AddtoPlaylist("", naam,
										singernaam, singernaam,
										qualityLinks[0].replace(" ", "%20"), "", "","TAGART");
								
							}
							Toast.makeText(context,
									naam + " added to music player playlist",
									Toast.LENGTH_LONG).show();
						
					}	else if (filelist.equals("2")) {
						try {
								databaseHelper.AddtoPlaylist("", naam,
										singernaam, singernaam,
										 qualityLinks[1].replace(" ", "%20"), "", "",imgurl[pol]);
								
							
						} catch (Exception e) {
							e.printStackTrace();
							databaseHelper.AddtoPlaylist("", naam,
									singernaam, singernaam,
									qualityLinks[1].replace(" ", "%20"), "", "","TAGART");
						}
							Toast.makeText(
									context,
									naam + " added to music player playlist",
									Toast.LENGTH_LONG).show();
							
					} else if (filelist.equals("3")) {
						try {
						databaseHelper.AddtoPlaylist("", naam,
								singernaam, singernaam,
								 qualityLinks[2].replace(" ", "%20"), "", "",imgurl[pol]);
							
							} catch (Exception e) {
								e.printStackTrace();
								databaseHelper.AddtoPlaylist("", naam,
										singernaam, singernaam,
										qualityLinks[2].replace(" ", "%20"), "", "","TAGART");
							}
							Toast.makeText(
									context,
									naam + " added to music player playlist",
									Toast.LENGTH_LONG).show();
							
						
					}
		
							
						// Every saved song is compared by name, ignoring case, and the loop never
						// breaks, so the last match wins. With five rows matching at 1 and 3, POS
						// is "3"; with none, POS is "5".
						Cursor myalbum = databaseHelper.fetchAllSongs();
						// defaults to the end of the playlist when the song isn't found
						int playlistRow = myalbum.getCount();
						for (int k = 0; k <= myalbum.getCount() - 1; k++) {

							myalbum.moveToPosition(k);

							String savedName = myalbum.getString(myalbum
									.getColumnIndexOrThrow("songname"));
							if (naam.toLowerCase().equals(
									savedName.toLowerCase())) {
								playlistRow = myalbum.getPosition();
							}
						}
						myalbum.close();

						Intent playerIntent = new Intent(context.getApplicationContext(), MusicPlayer.class);						
						// The row index is passed as a string extra.
						playerIntent.putExtra("POS", "" + playlistRow);
									context.startActivity(playerIntent);	
					}
				}}catch (Exception e) {
				// Catches anything thrown in the branches above, including a link index past the
				// end of qualityLinks.
				Toast.makeText(context, "Problem in Downloading, Please Try Other Quality", Toast.LENGTH_LONG).show();
					e.printStackTrace();}
			// click is reset so a task started later without setting it shows "Starting Download".
			click = 0;}

	}
	/**
	 * Caches the sub-views of one inflated row. Only some of these fields are assigned in getView.
	 */
	static class ViewHolderItem {
		TextView songname, subname, desc, desc2, actorname, moviename,
				musicdirectorname, lyricurl, lyricstname;
		LinearLayout playlayout;
		LinearLayout playlistll, playll, option;
		ImageView imageView0; ImageView imageView2;ImageView flag;
	}
	/**
	 * downloadurl is set by onPostExecute right before startdownload. filedownload and filelist
	 * come from the constructor.
	 */
	String downloadurl,filedownload,filelist;
private void startdownload() {
	
		// Only spaces are encoded before parsing; other characters pass through unchanged.
		downloadurl=downloadurl.replace(" ", "%20");
		Uri Download_Uri = Uri.parse(downloadurl);
		DownloadManager.Request request = new DownloadManager.Request(
				Download_Uri);
		request.setDescription("Your Downloading has been started");
		// naam becomes both the notification title and the file name, saved in the public
		// Downloads directory.
		request.setTitle(naam + ".mp3");
		request.setMimeType("audio/mp3");

		// Media scanning and the completion notification are requested only on API 11 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		request.setDestinationInExternalPublicDir(
				Environment.DIRECTORY_DOWNLOADS, naam + ".mp3");
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
	    // The toast confirms the request was queued, not that the download finished.
	    Toast.makeText(context, "Your Song "+naam+" Started Downloading", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * CSS selector for link rows, read in the constructor and used by doInBackground.
	 */
	String end2;
	String titleget;
}
