/*
 * Turns an epoch-millisecond timestamp into a short Chinese relative-time label, measured against
 * the current local clock. All three methods follow the same ladder. A timestamp from an earlier
 * calendar year shows its date. Otherwise the elapsed time is compared with the milliseconds since
 * local midnight to choose the before-yesterday, yesterday or earlier-today form, or a
 * minutes-ago, seconds-ago or just-now label. The methods differ only in how the clock-time forms
 * are written.
 */
package com.ixsarel.kannb.util;

import java.util.Calendar;

public class TimeFormatter {
	
	public static String formatTimeAgo(long utcMillis){
			
		 Calendar calPast = Calendar.getInstance();
		 calPast.setTimeInMillis(utcMillis);		 

		 Calendar calNow = Calendar.getInstance(); 		  
	  
		 int yearPast = calPast.get(Calendar.YEAR); 
		 // Calendar months count from 0, hence the +1 for display.
		 int monthPast = calPast.get(Calendar.MONTH) + 1;
		 int datePast = calPast.get(Calendar.DATE);
		 int hourPast = calPast.get(Calendar.HOUR_OF_DAY);
		 int minPast = calPast.get(Calendar.MINUTE);
		 int secPast = calPast.get(Calendar.SECOND);
		  
		 int yearNow = calNow.get(Calendar.YEAR); 
		 int hourNow = calNow.get(Calendar.HOUR_OF_DAY);
		 int secNow = calNow.get(Calendar.SECOND);
	  
		 String sDate = "";
		 String hours;
		 String min;
		 
		 //hour format
		 if (hourPast < 10){
			 // Pads single-digit hours, so 7 becomes 07; minutes get the same treatment below.
			 hours = "0" + hourPast;
	     }else{
	    	 hours = "" + hourPast;
	     }
		    
		 //minutes format
		 if (minPast < 10){
			 min = "0" + minPast;
		 }else{
			 min =  "" + minPast;
		 }
	  		  
		 // Compares calendar years only, so 31 December at 23:59 seen at 00:01 on 1 January still
		 // gets the full date form.
		 if (yearPast < yearNow){ //in an earlier year
			 sDate = "" + yearPast + "－" + monthPast + "－" + datePast;
		 }else{
	  
			 //get hours ago
			 long hoursAgo =  (calNow.getTimeInMillis() - calPast.getTimeInMillis()) / (60 * 60 * 1000);
			 // With now at 09:30, a timestamp at 23:00 the day before is 37,800,000 ms ago: more
			 // than millisToday but within a day beyond it, so it takes the yesterday branch.
			 long millisAgo = calNow.getTimeInMillis() - calPast.getTimeInMillis();
			 // Milliseconds since local midnight; at 09:30:00.000 this is ((9*60+30)*60+0)*1000 =
			 // 34,200,000.
			 long millisToday = ((hourNow * 60L + calNow.get(Calendar.MINUTE)) * 60 + secNow) * 1000 + calNow.get(Calendar.MILLISECOND);
	  	  
			 //before yesterday
			 if (millisAgo > millisToday + 24 * 60 * 60 * 1000L){
				 sDate = "" + monthPast + "月" + datePast + "日 " + hours + ":" + min;
			 }else if (millisAgo > millisToday){
	 
				 //yesterday
				 sDate = "昨天 " + hours + ":" + min;
			 }else if (hoursAgo >= 1){
				  
				 //today, at least one hour ago
				 sDate = "今天 " + hours + ":" + min;
			 }else{
				  
				 //less than an hour ago
				 int minutesAgo = (int) (millisAgo / (60 * 1000));
	  			  
				 // minutesAgo truncates, so 59,999 ms gives 0 and falls through to the seconds
				 // check, which reports 59.
				 if (minutesAgo >= 1){
					 sDate = "" + minutesAgo + "分钟前";
				 }else{
					int secondsAgo = (int) (millisAgo / 1000);
					// Under 10 seconds shows the just-now label; a future timestamp in the current
					// year also lands here, because its negative difference gives negative minutes
					// and seconds.
					if (secondsAgo >= 10){
						sDate = "" +  secondsAgo + "秒前";
					}
					else{
						sDate = "刚刚";
					}					
				  }
	   		   }
	   		 }
			  
	   		 return sDate;
	}
	
	
	/**
	 * Same ladder as formatTimeAgo; only the before-yesterday text changes, using a month-dash-day
	 * form and a space instead of the month and day characters.
	 */
	public static String formatTimeAgoAscii(long utcMillis){
		
		 Calendar calPast = Calendar.getInstance();
		 calPast.setTimeInMillis(utcMillis);		 

		 Calendar calNow = Calendar.getInstance(); 		  
	  
		 int yearPast = calPast.get(Calendar.YEAR); 
		 int monthPast = calPast.get(Calendar.MONTH) + 1;
		 int datePast = calPast.get(Calendar.DATE);
		 int hourPast = calPast.get(Calendar.HOUR_OF_DAY);
		 int minPast = calPast.get(Calendar.MINUTE);
		 int secPast = calPast.get(Calendar.SECOND);
		  
		 int yearNow = calNow.get(Calendar.YEAR); 
		 int hourNow = calNow.get(Calendar.HOUR_OF_DAY);
		 int secNow = calNow.get(Calendar.SECOND);
	  
		 String sDate = "";
		 String hours;
		 String min;
		 
		 //hour format
		 if (hourPast < 10){
			 hours = "0" + hourPast;
	     }else{
	    	 hours = "" + hourPast;
	     }
		    
		 //minutes format
		 if (minPast < 10){
			 min = "0" + minPast;
		 }else{
			 min =  "" + minPast;
		 }
	  		  
		 if (yearPast < yearNow){ //in an earlier year
			 sDate = "" + yearPast + "－" + monthPast + "－" + datePast;
		 }else{
	  
			 //get hours ago
			 long hoursAgo =  (calNow.getTimeInMillis() - calPast.getTimeInMillis()) / (60 * 60 * 1000);
			 long millisAgo = calNow.getTimeInMillis() - calPast.getTimeInMillis();
			 long millisToday = ((hourNow * 60L + calNow.get(Calendar.MINUTE)) * 60 + secNow) * 1000 + calNow.get(Calendar.MILLISECOND);
	  	  
			 //before yesterday
			 if (millisAgo > millisToday + 24 * 60 * 60 * 1000L){
				 // For 3 March at 08:05 this gives "3-3 08:05"; month and day are not zero-padded,
				 // unlike hours and minutes.
				 sDate = "" + monthPast + "-" + datePast + " " + hours + ":" + min;
			 }else if (millisAgo > millisToday){
	 
				 //yesterday
				 sDate = "昨天 " + hours + ":" + min;
			 }else if (hoursAgo >= 1){
				 
				 //today, at least one hour ago
				 sDate = "今天 " + hours + ":" + min;
			 }else{
				  
				 //less than an hour ago
				 int minutesAgo = (int) (millisAgo / (60 * 1000));
	  			  
				 if (minutesAgo >= 1){
					 sDate = "" + minutesAgo + "分钟前";
				 }else{
					int secondsAgo = (int) (millisAgo / 1000);
					if (secondsAgo >= 10){
						sDate = "" +  secondsAgo + "秒前";
					}
					else{
						sDate = "刚刚";
					}					
				  }
	   		   }
	   		 }
			  
	   		 return sDate;
	}
	
	/**
	 * Same ladder again, with zero-padded seconds appended to the before-yesterday, yesterday and
	 * today clock forms; the year, minutes-ago and seconds-ago forms are unchanged.
	 */
	public static String formatTimeAgoWithSeconds(long utcMillis) {
		Calendar calPast = Calendar.getInstance();
		calPast.setTimeInMillis(utcMillis);		 

		Calendar calNow = Calendar.getInstance(); 		  
	  
		int yearPast = calPast.get(Calendar.YEAR); 
		int monthPast = calPast.get(Calendar.MONTH) + 1;
		int datePast = calPast.get(Calendar.DATE);
		int hourPast = calPast.get(Calendar.HOUR_OF_DAY);
		int minPast = calPast.get(Calendar.MINUTE);
		int secPast = calPast.get(Calendar.SECOND);
	  
		int yearNow = calNow.get(Calendar.YEAR); 
		int hourNow = calNow.get(Calendar.HOUR_OF_DAY);
		int secNow = calNow.get(Calendar.SECOND);
  
		String sDate = "";
		String hours;
		String min;
		String sec;
		 
		//hour format
		if (hourPast < 10){
			hours = "0" + hourPast;
		}else{
	    	 hours = "" + hourPast;
		}
		    
		//minutes format
		if (minPast < 10){
			min = "0" + minPast;
		}else{
			min =  "" + minPast;
		}

		 //second format
		if (secPast < 10){
			sec = "0" + secPast;
		}else{
			sec =  "" + secPast;
		}
	  		  
		 if (yearPast < yearNow){ //in an earlier year
			 sDate = "" + yearPast + "－" + monthPast + "－" + datePast;
		 }else{
	  
			 //get hours ago
			 long hoursAgo =  (calNow.getTimeInMillis() - calPast.getTimeInMillis()) / (60 * 60 * 1000);
			 long millisAgo = calNow.getTimeInMillis() - calPast.getTimeInMillis();
			 long millisToday = ((hourNow * 60L + calNow.get(Calendar.MINUTE)) * 60 + secNow) * 1000 + calNow.get(Calendar.MILLISECOND);
	  	  
			 //before yesterday
			 if (millisAgo > millisToday + 24 * 60 * 60 * 1000L){
				 sDate = "" + monthPast + "月" + datePast + "日 " + hours + ":" + min + ":" + sec;
			 }else if (millisAgo > millisToday){
	 
				 //yesterday
				 sDate = "昨天 " + hours + ":" + min + ":" + sec;
			 }else if (hoursAgo >= 1){
				  
				 //today, at least one hour ago
				 sDate = "今天 " + hours + ":" + min + ":" + sec;
			 }else{
				  
				 //less than an hour ago
				 int minutesAgo = (int) (millisAgo / (60 * 1000));
	  			  
				 if (minutesAgo >= 1){
					 sDate = "" + minutesAgo + "分钟前";
				 }else{
					int secondsAgo = (int) (millisAgo / 1000);
					if (secondsAgo >= 10){
						sDate = "" +  secondsAgo + "秒前";
					}
					else{
						sDate = "刚刚";
					}					
				  }
	   		   }
	   		 }
			  
	   	 return sDate;
	 }

}
