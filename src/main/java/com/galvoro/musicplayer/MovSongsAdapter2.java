/*
 * Builds list rows of the homepage_alb layout from a list of string maps. Each row shows a name, a
 * subtitle with its brackets removed, two description lines, and a thumbnail whose address is cut
 * out of the row's desc1 link. Tapping a row opens Songs_Activity for album links and
 * Albums_Activity for anything else, passing the name and link. The constructor creates the image
 * loader only after three database reads succeed.
 */
package com.galvoro.musicplayer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.musicplayer.DB.DatabAdapter;
import com.galvoro.musicplayer.customs.imagebur;

import java.util.ArrayList;
import java.util.HashMap;

public class MovSongsAdapter2 extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> data;
    
    /**
     * Shared by getView and the click handler and overwritten by both, so it holds whichever row
     * was touched last.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    LayoutInflater inflater;
   String singer,filelist,filedownload; imagebur imageloader1;
    String uurl;
    Cursor cursor;
    DatabAdapter dbhelper;
    /**
     * Keeps the caller's list itself, so getCount follows later changes to that list.
     */
    public MovSongsAdapter2(Context context,
            ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
      
        try{



            dbhelper = new DatabAdapter(context);
            dbhelper.open();
            cursor = dbhelper.fetchAlldata();
            String  singer = cursor.getString(cursor.getColumnIndexOrThrow("singer"));
            String filelist =cursor.getString(cursor.getColumnIndexOrThrow("filelist"));
            String filedownload =cursor.getString(cursor.getColumnIndexOrThrow("filedownload"));
            cursor.close(); dbhelper.close();
            this.singer = singer;
            this.filelist=filelist;
            this.filedownload=filedownload;
            imageloader1 = new imagebur(context);
        }catch(Exception e)
        {

        }

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is given; every position yields null and 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Declare Variables
        TextView songname, size,tv2,tv3;
        ImageView thumb_image,imageplay2,imageplay3;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.homepage_alb, parent, false);
        
        // Get the position
        resultp = data.get(position);

        // Locate the views in homepage_alb.xml
        songname = (TextView) itemView.findViewById(R.id.name);
        size = (TextView) itemView.findViewById(R.id.details);
        tv2 = (TextView) itemView.findViewById(R.id.desc);
        tv3 = (TextView) itemView.findViewById(R.id.desc2);
        thumb_image = (ImageView) itemView.findViewById(R.id.imageView1ss);
        imageplay2=(ImageView)itemView.findViewById(R.id.imageView2);
        imageplay3=(ImageView)itemView.findViewById(R.id.imageView3);
     
        try {
        	// album id and album name are cut out of the album page link
        	String ss=  resultp.get(Albums_Activity.desc1);
        	// Example: a link ending ".../my-movie-album-123.html" gives an id of "123" and a name
        	// of "my-movie", so the path ends "123/100x100/my-movie.jpg". A link without these
        	// markers makes substring throw; the exception is printed and the row shows no
        	// thumbnail. A null loader fails the same way.
        	int start = ss.lastIndexOf("album-");
            int end = ss.indexOf(".html");
            String albumid= ss.substring(start+6,end);
            int slash = ss.lastIndexOf("/");
            int albumMarker = ss.lastIndexOf("-album-");
            String albumName = ss.substring(slash+1, albumMarker);
            String Path = "http://art.musichost.example/" + albumid
 				    + "/100x100/" + albumName + ".jpg";
		
				imageloader1.DisplayImage(Path, thumb_image,"no");


        } catch (Exception e)

        {
        	e.printStackTrace();


        }
        Typeface face22 = Typeface.createFromAsset(context.getAssets(), "ANTQUABI.TTF");
        songname.setTypeface(face22);
        size.setTypeface(face22);
        tv2.setTypeface(face22);
        tv3.setTypeface(face22);
        String subline = resultp.get(Albums_Activity.subdesc);
        // The subtitle view is made visible only for non-blank text; otherwise it keeps the
        // visibility set in the layout.
        if(subline.trim().equals(""))
      {
       }
        else
        {
        	 size.setVisibility(View.VISIBLE);
        }
        // Capture position and set to the TextViews
        songname.setText(resultp.get(Albums_Activity.SONGNAME));
        // Trims and removes square brackets, so " [3 Songs] " becomes "3 Songs".
        size.setText(resultp.get(Albums_Activity.subdesc).trim().replace("[", "").replace("]", ""));
        tv2.setText(resultp.get(Albums_Activity.desc1));
        tv3.setText(resultp.get(Albums_Activity.desc2));
    
// Links containing "-song-" in any case swap the second icon for the third.
if(resultp.get(Albums_Activity.desc1).toLowerCase().contains("-song-"))
{
	imageplay2.setVisibility(View.GONE);
	imageplay3.setVisibility(View.VISIBLE);

}
itemView.setOnClickListener(new View.OnClickListener() {

    @Override
    public void onClick(View arg0) {
        // Get the position
        resultp = MovSongsAdapter2.this.data.get(position);
       
      
       
	String sent= resultp.get(Albums_Activity.SONGNAME);
	String rowUrl= resultp.get(Albums_Activity.desc1);

	  // The check ignores case; for example ".../x-album-1.html" goes to Songs_Activity and
	  // ".../x-song-1.html" goes to Albums_Activity, both with the same two extras.
	  if(rowUrl.toLowerCase().contains("-album-"))
	    {
    	  Intent i=new Intent(context,Songs_Activity.class);		
	    		  i.putExtra("titlee",sent);
	    i.putExtra("url",rowUrl);
		   
		    context.startActivity(i);
	
	    }
	    else
	    {
	    	  Intent i=new Intent(context,Albums_Activity.class);		
	    		  i.putExtra("titlee",sent);
		    i.putExtra("url",rowUrl);
		   
		    context.startActivity(i);
	    }
    
       
    }
});
        return itemView;
    }
}
