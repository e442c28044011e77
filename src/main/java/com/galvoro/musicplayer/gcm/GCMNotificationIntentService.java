/*
 * Turns a GCM data message into a custom notification, chosen by a type key inside its text.
 * onHandleIntent reads the message type, passes the "price" extra with a fixed prefix to
 * sendNotification, and then releases the wake lock held by GcmBroadcastReceiver. sendNotification
 * splits that text on ",," and fills a new RemoteViews and the static Builder. It then posts a
 * notification whose tap opens a songs, singers, web view or chat screen with the parsed url; the
 * two picture types instead pass the parsed fields to Direct_alb_bignoti or Direct_alb_bignoti2.
 * Builder, remoteViews and sample_url are static, so each message overwrites the values left by
 * the previous one.
 */
package com.galvoro.musicplayer.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.galvoro.musicplayer.Appswebview;
import com.galvoro.musicplayer.Contactus;
import com.galvoro.musicplayer.R;
import com.galvoro.musicplayer.Singers_Activity;
import com.galvoro.musicplayer.Songs_Activity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GCMNotificationIntentService extends IntentService {
	// Sets an ID for the notification, so it can be updated
	public static final int notifyID = 9001;
	/**
	 * Shared by the ads and both chat types, so any of these replaces whichever of them is already
	 * showing.
	 */
	public static final int notifyID2 = 9002;
	public static final int notifyID3 = 9003;
	public static final int notifyID24 = 9004;

	/**
	 * Rebuilt at the start of every sendNotification call, then each branch adds its content
	 * intent before build().
	 */
	public static NotificationCompat.Builder Builder;
	static NotificationManager mNotificationManager;
	public static RemoteViews remoteViews;
	public GCMNotificationIntentService() {
		super("GcmIntentService");
	}
	/**
	 * Holds the last picture URL. A BIGPIC or BIGPICAD message with exactly five parts replaces
	 * it, and any other picture message reuses the value left by an earlier one while the class
	 * stays loaded.
	 */
	static String sample_url="http://i.imgur.com/bdG2MAJ.jpg";


	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() // intent is required as a parameter
		String messageType = gcm.getMessageType(intent);

		// The type checks only run when the bundle has extras. The wake lock below is released
		// either way, because the receiver holds it until completeWakefulIntent is called.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/**
			 * Filter messages based on message type. Since it is likely that GCM
			 * will be extended in the future with new message types, just ignore
			 * any message types you're not interested in, or that you don't
			 * recognize.
			 * */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				// only the type is passed on: the bundle's text holds the payload, which would post it
				sendNotification("Send error: " + messageType);
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ messageType);
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) { // Post notification of received
				// message.
				sendNotification("Message Received from Google GCM Server:\n\n"+extras.get("price"));

			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String msg) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String url = null;
		// A new RemoteViews per message means no song or album text from an earlier message
		// carries over into this one.
		remoteViews = new RemoteViews(getPackageName(),
				R.layout.ccccc);
		
		Uri alarmSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	
      // The vibrate pattern alternates off and on times in milliseconds: wait 100, buzz 250, three
      // times. The light blinks 500 ms on and 500 ms off. setOngoing(true) stops the user swiping
      // it away, and only the chat updates2 branch turns this off.
      Builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.p_play)
				.setLights(Color.BLUE, 500, 500)
				.setContentText(
						msg).setAutoCancel(true)
						.setVibrate(new long[] { 100, 250, 100, 250, 100, 250 })
				.setSound(alarmSound)
				.setOngoing(true)
			.setContent(remoteViews);
		// Message format: "<type>,,<title>,,<text>[,,<url or id>[,,<image url>]]"
		String Title = null;
		String albumName = null;
		String songName = null;
		String imgurl = null;
		 // mess[0] holds the "Message Received..." prefix as well as the type word, which is why
		 // the key is found with contains and titles start at mess[1]. For example, "...music
		 // updates,,Hits,,Track,,x-album-y" splits into four parts: Title "Hits", album text
		 // "Track", url "x-album-y".
		 if (msg.contains("music updates,,") && hasParts(msg, 4)) {

				String[] mess = msg.split(",,");
				remoteViews.setTextViewText(R.id.textSongName, ""+mess[1]);
				
			remoteViews.setTextViewText(R.id.textAlbumName, ""+mess[2]);	
				Title = mess[1];
				songName = albumName = mess[2];
				// hasParts(msg, 4) already guarantees a fourth part, so url is set before the
				// contains check below.
				if (mess.length >= 4) {
					url = mess[3].trim();
				}

				Intent resultIntent;
				// A url holding "-album-" opens the album's song list under the key "url". Any
				// other url opens the singer screen under "uurl", with "-artist" added to the
				// title.
				if (url.contains("-album-")) {
				    resultIntent = new Intent(this, Songs_Activity.class);
				    resultIntent.putExtra("url", url);
				    resultIntent.putExtra("titlee", Title);
				} else {
				    resultIntent = new Intent(this, Singers_Activity.class);

				    resultIntent.putExtra("uurl", url);
				    resultIntent.putExtra("titlee", Title+"-artist");
				}
				// The image extra is a fixed value and does not come from any part of the message.
				resultIntent.putExtra("imgurl", "http://media.example/image.png");
				resultIntent.putExtra("full", "yes");
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// FLAG_UPDATE_CURRENT puts these extras into any existing PendingIntent for the
				// same activity and request code 0. A notification still showing for that screen
				// then opens with the newest url.
				PendingIntent resultPendingIntent = PendingIntent.getActivity(
						this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				
				
				
				Builder.setContentIntent(resultPendingIntent);
				NotificationManager nNotifyMgra = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				nNotifyMgra.notify(notifyID,Builder.build());


		 }else if (msg.contains("ads updates,,") && hasParts(msg, 3)) {

				String[] mess = msg.split(",,");
				remoteViews.setTextViewText(R.id.textSongName, ""+mess[1]);
			remoteViews.setTextViewText(R.id.textAlbumName, ""+mess[2]);
				songName = albumName = mess[2];
				// The ads type needs only three parts. With three, url stays null and Appswebview
				// gets a null "stuff" extra.
				if (mess.length >= 4) {

					url = mess[3].trim();
				
				    if (!url.contains("://"))
						url = "http://" + url;
				}


				Intent resultIntent = new Intent(this, Appswebview.class);
				resultIntent.putExtra("stuff", url);
				resultIntent.putExtra("mytitle", "Galvoro");
				resultIntent.putExtra("full", "yes");
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent resultPendingIntent = PendingIntent.getActivity(
						this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				
				
				
				Builder.setContentIntent(resultPendingIntent);
				NotificationManager nNotifyMgay = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				nNotifyMgay.notify(notifyID2,Builder.build());


		 }else if (msg.contains("chat updates,,") && hasParts(msg, 4)) {

				String[] mess = msg.split(",,");
				remoteViews.setTextViewText(R.id.textSongName, ""+mess[1]);
				remoteViews.setTextViewText(R.id.textAlbumName, ""+mess[2]);
				songName = albumName = mess[2];
				if (mess.length >= 4) {

					url = mess[3].trim();
					
				    if (!url.contains("://"))
						url = "http://" + url;
				}


				Intent resultIntent = new Intent(this, Contactus.class);
				resultIntent.putExtra("stuff", url);
				// A url naming livechat.php opens Contactus titled "groupchat"; any other opens it
				// as "Galvoro Chat".
				if(url.contains("livechat.php")){
                resultIntent.putExtra("mytitle", "groupchat");}else{
                	resultIntent.putExtra("mytitle", "Galvoro Chat");	
                }
				resultIntent.putExtra("full", "yes");
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent resultPendingIntent = PendingIntent.getActivity(
						this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				
				
				
				Builder.setContentIntent(resultPendingIntent);
				NotificationManager nNotifyMgra = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				nNotifyMgra.notify(notifyID2,Builder.build());


		 }else if (msg.contains("chat updates2,,") && hasParts(msg, 4)) {

				String[] mess = msg.split(",,");
				remoteViews.setTextViewText(R.id.textSongName, ""+mess[1]);
				remoteViews.setTextViewText(R.id.textAlbumName, ""+mess[2]);
				
				songName = albumName = mess[2];
				if (mess.length >= 4) {

					url = mess[3].trim();
					
				    if (!url.contains("://"))
						url = "http://" + url;
				}


				Intent resultIntent = new Intent(this, Contactus.class);
				resultIntent.putExtra("stuff", url);
				if(url.contains("livechat.php")){
	                resultIntent.putExtra("mytitle", "groupchat");}else{
	                	resultIntent.putExtra("mytitle", "Galvoro Chat");	
	                }
				resultIntent.putExtra("full", "yes");
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent resultPendingIntent = PendingIntent.getActivity(
						this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				
				
				
				// This is the only type whose notification can be swiped away. The Builder is
				// rebuilt on the next call, so this does not carry over to other types.
				Builder.setContentIntent(resultPendingIntent).setOngoing(false);
				NotificationManager nNotifyMgra = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				nNotifyMgra.notify(notifyID2,Builder.build());


		 }else  if (msg.contains("BIGPIC,,") && hasParts(msg, 4)) {

				String[] mess = msg.split(",,");
				Title = mess[1];
				albumName = mess[2];
				// Unlike the text types, the fourth part here is a third text field rather than a
				// url.
				songName=mess[3];
				if (mess.length >= 4) {

				    // Only exactly five parts supply a picture URL. A sixth or later part leaves
				    // sample_url as it was.
				    if (mess.length == 5) {
					imgurl = mess[4].trim();
					
					sample_url = imgurl;
						
				    }
				}


				// The Builder and remoteViews built above are not posted in this branch; only the
				// four parsed values go on to Direct_alb_bignoti.
				new Direct_alb_bignoti(this, Title, albumName, songName,sample_url).execute();

		 }else if (msg.contains("BIGPICAD,,") && hasParts(msg, 4)) {

				String[] mess = msg.split(",,");
				Title = mess[1];
				albumName = mess[2];
				songName=mess[3];
				if (mess.length >= 4) {

				    if (mess.length == 5) {
					imgurl = mess[4].trim();
					
					sample_url = imgurl;
						
				    }
				}


				// Same as BIGPIC, except that the values go to Direct_alb_bignoti2.
				new Direct_alb_bignoti2(this, Title, albumName, songName,sample_url).execute();

		 } 
		
	
		
	
	}
	

	
	/**
	 * Counts the ",," pieces. split drops trailing empty pieces, so "a,,b,,c,," counts 3 and
	 * "a,,,,c" counts 3, because it has an empty middle piece.
	 */
	private static boolean hasParts(String msg, int count) {
		return msg.split(",,").length >= count;
	}

	/**
	 * Formats the current day as two-digit day, month and four-digit year, in that order. The
	 * trailing space in the pattern is kept in the result.
	 */
	private static String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy ",
				Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

}
