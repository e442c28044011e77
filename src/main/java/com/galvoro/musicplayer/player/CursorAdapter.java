/*
 * Backs a playlist ListView with rows read from the playlist table through DbAdapter. The static
 * music list holds the rows, and notifyDataSetChanged rebuilds it from fetchAllSongs on every
 * call, also handing MusicPlayer a fresh cursor. getView shows the volume icon on the row whose
 * position equals MusicPlayer.currentposition, and updatedelete sets that position from a song
 * name before refreshing. Selections live in a SparseBooleanArray keyed by row position, and each
 * selection change triggers a full reload.
 */
package com.galvoro.musicplayer.player;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.musicplayer.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CursorAdapter extends ArrayAdapter<HashMap<String, String>> {

	private Context context;
	private SparseBooleanArray mSelectedItemsIds;
	private LayoutInflater inflater;
	/**
	 * Static, so every instance shares it. The constructor points it at the caller's list, so a
	 * reload clears and refills that same list object.
	 */
	static ArrayList<HashMap<String, String>> music = new ArrayList<HashMap<String, String>>();
	static HashMap<String, String> song = new HashMap<String, String>();
	/** The playing row, kept equal to MusicPlayer.currentposition when a track completes. */
	static int songpos;

	public CursorAdapter(Context context,
			ArrayList<HashMap<String, String>> musicmainlist) {
		// Layout 0 is passed because ArrayAdapter's own storage is bypassed: getCount, getItem and
		// getPosition all read music.
		super(context, 0);
		face22 = Typeface.createFromAsset(context.getAssets(), "ANTQUABI.TTF");
		this.context = context;
		music = musicmainlist;
		mSelectedItemsIds = new SparseBooleanArray();
		inflater = LayoutInflater.from(context);
		// Opened here because notifyDataSetChanged and updatedelete query through it. A refresh
		// before construction has no database to read.
		dbHelper = new DbAdapter(context);
		dbHelper.open();
	}

	Typeface face22;

	// Reloads the list from the playlist table before refreshing the views.
	@Override
    public void notifyDataSetChanged() {
		music.clear();

		Cursor cursor = dbHelper.fetchAllSongs();
		// A second query gives MusicPlayer its own cursor, so iterating this one does not move
		// MusicPlayer's position. The cursor it replaces is read by nothing else, so it is closed.
		MusicPlayer.cursor.close();
		MusicPlayer.cursor = dbHelper.fetchAllSongs();
        // moveToFirst is false on an empty table, so music stays empty and the list shows no rows.
        if (cursor.moveToFirst()) {
            do {
            	String name = cursor.getString(cursor.getColumnIndexOrThrow(DbAdapter.KEY_SONGNAME));
                String albumname = cursor.getString(cursor.getColumnIndexOrThrow(DbAdapter.KEY_ALBUMNAME));
                String region = cursor.getString(cursor.getColumnIndexOrThrow(DbAdapter.KEY_REGION));
                
                HashMap<String, String> contact=new HashMap<String, String>();  
                // These literal keys must equal DbAdapter.KEY_SONGNAME, KEY_ALBUMNAME and
                // KEY_REGION, because getView reads them back through those constants.
                contact.put("songname", name);
                contact.put("albumname", albumname);
                contact.put("region", region);
                music.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
		super.notifyDataSetChanged();
	}


	public int getCount() {
		return music.size();
	}

	/**
	 * indexOf compares maps by content, so any map with the same three entries matches and the
	 * first such row is returned.
	 */
	public int getPosition(HashMap<String, String> item) {

		return music.indexOf(item);
	}

	public long getItemId(int position) {

		return position;
	}

	/**
	 * notifyDataSetChanged rebuilds music from the table, so this removal lasts only if the row is
	 * also gone from the database.
	 */
	public void remove(HashMap<String, String> object) {
		music.remove(object);
		notifyDataSetChanged();
    }

	public HashMap<String, String> getItem(int i) {
		return (HashMap<String, String>) music.get(i);
	}

	public void toggleSelection(int position) {
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void selectView(int position, boolean value) {
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);
		// Each selection change reloads every row from the database before the views redraw.
		notifyDataSetChanged();
	}

	public void removeSelection() {
		// A new array replaces the old one, so a caller still holding the result of getSelectedIds
		// keeps the old selections.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		song = music.get(position);
		String region = null;
		View rowView = null;
		ViewHolderItem viewHolder;

		// Rows are inflated once and reused. The ViewHolderItem in the tag saves repeating
		// findViewById for recycled rows.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);

			rowView = (LinearLayout) inflater.inflate(R.layout.country_info,
					parent, false);
			viewHolder = new ViewHolderItem();

			viewHolder.index = (TextView) rowView.findViewById(R.id.title);
			viewHolder.songname = (TextView) rowView.findViewById(R.id.songname);
			viewHolder.albumname = (TextView) rowView.findViewById(R.id.albumname);
			viewHolder.delete = (ImageView) rowView.findViewById(R.id.setting);
			viewHolder.volumeiconright = (ImageView) rowView.findViewById(R.id.volumeiconright);	
			viewHolder.pageLayout = (LinearLayout) rowView.findViewById(R.id.pagelayout);
			// The delete icon is hidden only when a row is first inflated.
			viewHolder.delete.setVisibility(View.GONE);
			rowView.setTag(viewHolder);

		} else {
			rowView = convertView;
			viewHolder = (ViewHolderItem) rowView.getTag();
		}
		try {

			
			region = song.get(DbAdapter.KEY_REGION);
			// Positions are 0-based, but the index is shown 1-based, so row 0 reads "1".
			viewHolder.index.setText(""+(position+ 1));

			// A missing key shows the word "null", because string concatenation turns a null into
			// that text.
			viewHolder.songname.setText(""+song.get(DbAdapter.KEY_SONGNAME));
			viewHolder.albumname.setText(""+song.get(DbAdapter.KEY_ALBUMNAME));
			if (MusicPlayer.currentposition == (position)) {
				viewHolder.volumeiconright.setVisibility(View.VISIBLE);

			} else {
				viewHolder.volumeiconright.setVisibility(View.GONE);
				viewHolder.songname.setTextColor(Color.parseColor("#0c0c0c"));

			

			}} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return rowView;
	}

	/**
	 * Compares names without regard to case, so "Song A" matches "song a". When several rows
	 * match, the last one wins. The cursor position is 0-based and counts rows in fetchAllSongs
	 * order, the same order the reload puts into music.
	 */
	public void updatedelete(String songname) {

		Cursor cur;

		cur = dbHelper.fetchAllSongs();
		if (cur.moveToFirst()) {
			do {
				String name = cur.getString(cur.getColumnIndexOrThrow(DbAdapter.KEY_SONGNAME));

				if(songname.toLowerCase().equals( name.toLowerCase()) ){

					MusicPlayer.currentposition=cur.getPosition();
				}
			} while (cur.moveToNext());
		}
		cur.close();
		notifyDataSetChanged();

	}
    DbAdapter dbHelper;

    
    static class ViewHolderItem {
    	TextView index;
    	TextView songname;
    	TextView albumname;
    	ImageView delete;
    	ImageView volumeiconright;
    	LinearLayout pageLayout;
    }
}
