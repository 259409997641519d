/*
 * Refreshes the news feeds marked for auto-update and deletes old articles in a background
 * service, and keeps a repeating alarm that starts the service again. onStartCommand treats a
 * start intent without extras as an automatic start. It always launches the download thread, and
 * launches the cleanup thread only for automatic starts. The download thread re-arms the alarm and
 * then stops the service. The alarm, connectivity and boot receivers call StartService or
 * StartWotchDogAlarm, which closes the loop. Both worker threads assign and use the static
 * Common.dbAdapter and read the static Settings map.
 */
package com.EvveVik.MuslimNews;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DownloaderService extends Service
{
	String  Tag= "DownloaderService";
	/**
	 * startNotification and StopNotification share this id, so a new result notification replaces
	 * the previous one.
	 */
	static final int NOTIFICATION_ID=13001;
	Notification notification;
	/**
	 * Converted to milliseconds in StartWotchDogAlarm before it is handed to AlarmManager.
	 */
	static final int WATCHDOG_INTERVAL = 15 ; //minutes
	/**
	 * Controls whether the cleanup thread runs and whether a failure notification is posted.
	 */
	boolean AutoStarted=false;
	DBAdapter MainDBAdapter = null;

	@Override
	public IBinder onBind(Intent intent)
	{
		// With a null binder, clients can only start the service, not bind to it.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Init returns at once after its first call in the process, so calling it on every start
		// costs little.
		Settings.Init(this);
		try
		{
			// A null intent makes this throw; the catch only logs it and leaves AutoStarted as it
			// was.
			Bundle extras = intent.getExtras();
			if(extras==null)
				AutoStarted =true;
		}
		catch(Exception ex)
		{
			Log.w(Tag,"onStart:Exception");
		}

		// onStartCommand runs on the main thread, so the network and database work is moved onto
		// its own thread.
		new Thread(new StartDownloadTask(this,intent)).start();
		if(AutoStarted==true)
			new Thread(new StartDeleteOlderNewsTask(this,intent)).start();
		// If the process is killed, the system does not recreate the service; the repeating alarm
		// starts it again later.
		return START_NOT_STICKY;
	}

	final class StartDownloadTask implements Runnable
	{
		  private Context context;

		  public StartDownloadTask(Context c, Intent i)
		  {
			  context=c;
		  }

		  public void run()
		  {
			  try
			  {
				  Log.w(Tag,"StartDownloadTask: Started");	  
				  // The value is in minutes, taken from AutoUpdateFrequencyValuesList. A value of
				  // 0 ("Never") skips the download, but the alarm is still re-armed below.
				  int AutoUpdateFrequency =Settings.get("Auto Update").getIntValue();
				  if(AutoUpdateFrequency>0)
				  {
					  Date Now  = new Date();				
					  Calendar cal = Calendar.getInstance();
					  cal.setTime(Now);
					  // Whole minutes since the epoch, the same unit as the LastUpdated column it
					  // is compared with.
					  long CurTime = cal.getTimeInMillis()/60000;
					  Resources appR = context.getResources();
					  CharSequence txt = appR.getText(appR.getIdentifier("app_name", "string", context.getPackageName()));
					  String AppName = txt.toString();

					  Settings.Init(getApplicationContext());
					  Common.dbAdapter = DBAdapter.getDBAdapterInstance(getApplicationContext(), DBAdapter.DB_FILETYPE_MAIN_DATA);				
					  
					  // Each row holds ChannelID, ID and LastUpdated as strings, in that order,
					  // and they are read below by index 0, 1 and 2.
					  ArrayList<ArrayList<String>> FeedInfoData = Common.dbAdapter.selectRecordsFromDBList
							  					(" Select ChannelID, ID, LastUpdated from Feeds " +
							  					" Where\t" + " AutoUpdate = 'Y' " ,
							  					null);
					  int TotalNoOfArticlesAdded=0,TotalChannelsUpdated=0;
					  for (int i = 0;i<FeedInfoData.size();i++)
					  {
						  // The try is per feed, so a bad row or a failed download skips only that
						  // feed.
						  try
						  {
							  int Channel =Integer.parseInt( FeedInfoData.get(i).get(0));
							  int FeedID =Integer.parseInt( FeedInfoData.get(i).get(1));
							  int LastUpdated= Integer.parseInt( FeedInfoData.get(i).get(2));
							  // Example: with a frequency of 120 and LastUpdated of 1000, CurTime
							  // 1121 gives 121 > 120 and the feed downloads. CurTime 1120 gives
							  // exactly 120 and the feed waits, because the test is strict.
							  if(CurTime-LastUpdated>AutoUpdateFrequency)
							  {
								  int NoOfArticlesAdded = DownloadFeedTask.DownloadFeed(Channel, FeedID);
								  // Feeds that added no articles are not counted as updated
								  // channels.
								  if(NoOfArticlesAdded>0)
								  {
									  TotalNoOfArticlesAdded+=NoOfArticlesAdded;
									  TotalChannelsUpdated++;
								  }
								  
							  }
						   }
						  catch(Exception ex)
						  {
							  ex.printStackTrace();
						  }
					  }
					  // A notification is posted only when something new arrived, for example "5
					  // new news from 2 channels".
					  if(TotalChannelsUpdated>0)
					  {
						  startNotification(context,AppName,  TotalNoOfArticlesAdded+" new news from " + TotalChannelsUpdated+ " channels" , true, true, true);
					  }
				  }
				  // forceRestart is false, so an alarm that is already scheduled keeps its timing.
				  StartWotchDogAlarm(context,false);
			  }
			  catch(Exception ex)
			  {
				  // Only user-started runs report a failure; automatic runs only print the stack
				  // trace.
				  if(AutoStarted==false)
					  startNotification(context,"dailynews.example","Download failed" , true, true, true);
				  ex.printStackTrace();
			  }
			  Log.w(Tag,"StartDownloadTask: End");
			  // This is reached after success and after failure alike. It does not wait for the
			  // cleanup thread.
			  DownloaderService.this.stopSelf();
		  }//method :run
	}//class :StartDownloadTask

	final class StartDeleteOlderNewsTask implements Runnable
	{
		  private Context context;

		  public StartDeleteOlderNewsTask(Context c, Intent i)
		  {
			  context=c;
		  }

		  public void run()
		  {
			  Log.w(Tag,"StartDeleteOlderNewsTask: Start");	  
			  // Days from DeleteAfterValuesList. The variable is a long, so 30 days becomes
			  // 2,592,000,000 ms, which would not fit in an int.
			  long DeleteAfterInterval =Settings.get("Delete After").getIntValue();
			  if(DeleteAfterInterval>0)
			  {
				  DeleteAfterInterval = DeleteAfterInterval * 24*60*60*1000;
				  Date Now  = new Date();				
				  Calendar cal = Calendar.getInstance();
				  cal.setTime(Now);
				  long CurTime = cal.getTimeInMillis();
				  Settings.Init(getApplicationContext());
				  Common.dbAdapter = DBAdapter.getDBAdapterInstance(getApplicationContext(), DBAdapter.DB_FILETYPE_MAIN_DATA);				
				  // An article is deleted only when its Date (in ms) and its DateLastUpdated (in
				  // minutes) are both older than the interval and it is not bookmarked. For 2 days
				  // this means more than 172,800,000 ms and more than 2,880 minutes.
				  Common.dbAdapter.execSQL("delete from Articles " +
					  					  " Where\t" +
					  					  " " +
					  					  " (" +CurTime + "-Date) > " +  DeleteAfterInterval +
					  					  " And (" + CurTime/(60*1000) + "-DateLastUpdated) > " +  DeleteAfterInterval/(60*1000) +
					  					  " And Bookmarked != 'Y' " 									  					  
					  					  );
				  // Rebuilds the database file so the space freed by the delete is reclaimed.
				  Common.dbAdapter.execSQL("VACUUM");
				  Log.w(Tag,"StartDeleteOlderNewsTask: End");
			  }
		  }//method :run
	}//class :StartDeleteOlderNewsTask


	/**
	 * Returns true if any running service entry carries this class's name.
	 */
	public static boolean isRunning(Context con)
	{
	    ActivityManager manager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
	    {
	    	if (DownloaderService.class.getName().equals(service.service.getClassName()))
	        {
	            return true;
	        }
	    }
	    return false;
	}

	/**
	 * Schedules a repeating broadcast to WatchDogAlarmNotificationReceiver when none is pending,
	 * or always when forceRestart is true.
	 */
	static void StartWotchDogAlarm(Context con, boolean forceRestart)
	{
		if(!WotchDogAlarmIsSet (con)||forceRestart)
		{
			int WatchDogInterval;
			if(WotchDogAlarmIsSet (con))
			{
				
			}
			WatchDogInterval = WATCHDOG_INTERVAL;
			Log.w("StartWotchDogAlarm", "WotchDogAlarm set for " + WatchDogInterval+" minutes");
			WatchDogInterval = WatchDogInterval * 1000 * 60; //Convert to ms
 			Intent intent = new Intent(con, WatchDogAlarmNotificationReceiver.class);
			AlarmManager am=(AlarmManager)con.getSystemService(Context.ALARM_SERVICE);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// Round up to the next interval boundary
			int minutes = calendar.get(Calendar.MINUTE);
			// Rounds up to the next boundary. At minute 37: 37+15=52, 52/15=3, 3*15=45, so the
			// alarm fires at :45. An exact boundary moves forward too: minute 45 gives 60, which
			// wraps to :00 of the next hour.
			minutes = minutes + WatchDogInterval/1000/60;
			minutes = minutes/(WatchDogInterval/1000/60);
			minutes = minutes * (WatchDogInterval/1000/60);
			if(minutes>=60)
			{
				minutes = 0;
				calendar.add(Calendar.HOUR,1);
			}
			calendar.set(Calendar.MINUTE, minutes);
			calendar.set(Calendar.SECOND, 0);

			// RTC_WAKEUP wakes the device, and inexact repeats may drift. The same request code 0
			// and receiver intent let WotchDogAlarmIsSet find this PendingIntent.
			am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+2000, WatchDogInterval, PendingIntent.getBroadcast(con, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK));
			Toast.makeText(con,"Muslim News repeating service started [" + WatchDogInterval/1000/60 + "] Min.", Toast.LENGTH_LONG).show();
		}
	}

	static boolean WotchDogAlarmIsSet(Context con)
	{
		Intent intent = new Intent(con, WatchDogAlarmNotificationReceiver.class);
		// FLAG_NO_CREATE returns null instead of creating a PendingIntent, so this only detects
		// one that already exists.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(con,0, intent, PendingIntent.FLAG_NO_CREATE);
		if(pendingIntent!=null)
			return true;
		else
			return false;
			
	}
	public static class WatchDogAlarmNotificationReceiver extends BroadcastReceiver
	{
	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	        // A partial wake lock keeps the CPU running while the service start is requested.
	        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE); 
	        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG"); 
	        wl.acquire();
			Settings.Init(context);
			StartService(context);
	        wl.release();
	    }
	}

	public static class ConnectivityChangeNotificationReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Runs on every connectivity broadcast; StartService does nothing new if a pass is
			// already running.
			Settings.Init(context);
			StartService(context);
		}		
	}

	public static class BootUpNotificationReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Forced because alarms set with AlarmManager are cleared at reboot.
			StartWotchDogAlarm(context, true);
		}		
	}
	/**
	 * Returns false and skips the start if the service is already running, and true after
	 * requesting a start. The empty catches let callers whose context cannot show a dialog, such
	 * as the receivers above, still get the start and the return value.
	 */
	public static boolean StartService(Context con)
	{
		if (isRunning(con))
		{
			try
			{
				new AlertDialog.Builder(con)
				.setTitle("Information")
				.setIcon(con.getResources().getDrawable(R.drawable.ic_launcher))
				.setMessage("Download task already in progress.\r\nRetry after download complete.")
				.setPositiveButton("OK", null).show();
			}
			catch(Exception ex)
			{
			}
			return false;
		}
		else
		{
			Intent intent=new Intent();
			con.startService(new Intent(con,DownloaderService.class).putExtras(intent));
			try
			{
				new AlertDialog.Builder(con)
				.setTitle("Information")
				.setIcon(con.getResources().getDrawable(R.drawable.ic_launcher))
				.setMessage("Application is downloading news.\r\nIt may take several minutes depending uopn your internet speed.\r\nNotification will be displayed on completion.")
				.setPositiveButton("OK", null).show();
			}
			catch(Exception ex)
			{
			}
			return true;
		}
	}
	/**
	 * The ticker is empty, and tickerText becomes the content text. Tapping the notification opens
	 * MainActivity. FLAG_CANCEL_CURRENT replaces any earlier pending intent, and FLAG_ONE_SHOT
	 * lets it be used once.
	 */
	private void startNotification(Context context, String Title,String tickerText,boolean sound,boolean lights,boolean vibrate)
	{
	     Intent i=new Intent(context, MainActivity.class);
	     notification= new Notification(R.drawable.ic_launcher,"", System.currentTimeMillis());
	     if (sound)
	    	 notification.defaults|= Notification.DEFAULT_SOUND;
	     if (vibrate)
	    	 notification.defaults|= Notification.DEFAULT_VIBRATE;
	     if (lights)
	    	 notification.defaults|= Notification.DEFAULT_LIGHTS;

	     notification.setLatestEventInfo(context, Title, tickerText,  PendingIntent.getActivity(context,0,i,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT));

	     ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
	}
	static void StopNotification(Context context)
	{
		// A null context is ignored rather than dereferenced.
		if(context!=null)
		{
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		}
	}
}
