/*
 * Converts between playback times in milliseconds, display strings such as "1:05", and
 * whole-number percentages of a total duration.
 */
package com.galvoro.musicplayer.player;

public class Utilities {
	
	
	
	
	 /**
	  * Hours appear only when nonzero, minutes are never padded, and seconds always get two
	  * digits. For example, 3,725,000 ms is 1 h, 2 min and 5 s, giving "1:2:05", and 65,000 ms
	  * gives "1:05".
	  */
	 public String milliSecondsToTimer(long milliseconds){
	        String finalTimerString = "";
	        String secondsString = "";
	         
	        // Convert total duration into time
	           int hours = (int)( milliseconds / (1000*60*60));
	           int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
	           int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
	           // Add hours if there
	           if(hours > 0){
	               finalTimerString = hours + ":";
	           }
	          
	           // Prepending 0 to seconds if it is one digit
	           if(seconds < 10){ 
	               secondsString = "0" + seconds;
	           }else{
	               secondsString = "" + seconds;}
	          
	           finalTimerString = finalTimerString + minutes + ":" + secondsString;
	          
	        // return timer string
	        return finalTimerString;
	    }
	     
	    /**
	     * Both times are cut to whole seconds before dividing, and the percentage is then
	     * truncated: 30,500 of 120,000 ms gives 30/120*100 = 25. A total under one second makes
	     * the divisor 0, so the result comes out as 0 (via NaN) or Integer.MAX_VALUE (via
	     * Infinity).
	     */
	    public int getProgressPercentage(long currentDuration, long totalDuration){
	        Double percentage = (double) 0;
	         
	        long currentSeconds = (int) (currentDuration / 1000);
	        long totalSeconds = (int) (totalDuration / 1000);
	         
	        // calculating percentage
	        percentage =(((double)currentSeconds)/totalSeconds)*100;
	         
	        // return percentage
	        return percentage.intValue();
	    }

	
	   /**
	    * Reverses getProgressPercentage: the total is cut to seconds, scaled by progress/100,
	    * truncated and turned back into ms, so 25 of 120,000 ms gives 30,000.
	    */
	   public int progressToTimer(int progress, int totalDuration) {
	        int currentDuration = 0;
	        totalDuration = totalDuration / 1000;
	        currentDuration = (int) ((((double)progress) / 100) * totalDuration);
	         
	        // return current duration in milliseconds
	        return currentDuration * 1000;
	    }
}
