/*
 * Frees memory by asking the system to kill the background processes of every package in the
 * running-process list and of every running service, then reports how available memory changed. A
 * process-wide singleton keeps one current CleanThread: startClean flags the earlier thread as
 * cancelled and starts a new low-priority one, and the callback runs on that worker thread. Memory
 * figures are in megabytes, and total memory is read once and cached in static fields. Listeners
 * only receive the ratio computed by getMemoryUsageRatio, and removing the last listener drops the
 * singleton.
 */
package com.ralsadex.launcherpro.cleanmaster;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.ralsadex.launcherpro.LauncherApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MemoryCleaner {
	final static String TAG = "CleanMaster";
	CleanThread mCleanThread;
	private static MemoryCleaner sInstance = null;
	private List<ProgressListener> listeners = new ArrayList<ProgressListener>();
	
	public interface ProgressListener
	{
		public void onProgress(float p);
	}
	
	public interface CleanCallback
	{
		public void onFinished(CleanResult result);
	}
	
	public static class CleanResult
	{
		public long totalMem;
		public long availBefore;
		public long availAfter;
		public long freed;
		public float freeRatio;
	}
	
	private MemoryCleaner(){}
	
	public static MemoryCleaner getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new MemoryCleaner();
		}
		return sInstance;
	}
	
	/**
	 * The old thread is only flagged, not stopped. It exits at its next cancelled check without
	 * calling its callback, while the new thread starts at once.
	 */
	public void startClean(CleanCallback callback)
	{
		if (mCleanThread != null) {
            mCleanThread.cancel();
            mCleanThread = null;
        }
		
        mCleanThread = new CleanThread("clean_thread", callback);
        mCleanThread.setPriority(Thread.MIN_PRIORITY);
        mCleanThread.start();
	}
	
	/**
	 * 获取可用的内存信息
	 * 
	 * @param context
	 * @return
	 */
	private static long getAvailableMemoryMb(Context context) 
	{
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(memoryInfo);
		Log.d("CleanMaster", "可用内存---->>>" + memoryInfo.availMem/(1024*1024));
		// Integer division truncates, so 1,600,000,000 available bytes gives 1525 MB.
		return memoryInfo.availMem/(1024*1024);
	}

	/**
	 * Cache for getTotalMemoryMb. Once it is set, later calls skip the system query and return
	 * cachedTotalMem, or 1024 if the first read produced zero or less.
	 */
	private static boolean memInitialized = false;
	private static long cachedTotalMem = 0;
	public static long getTotalMemoryMb(Context context)
	{
		long totalMem = 0;
		if(memInitialized)
		{
			if(cachedTotalMem <= 0)
			{
				cachedTotalMem = 1024;
			}
			return cachedTotalMem;
		}
		try {  
			// totalMem is read by reflection. If the field is missing, getDeclaredField throws and
			// the /proc/meminfo path below runs instead.
			Field field = ActivityManager.MemoryInfo.class.getDeclaredField("totalMem");  
			ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			mActivityManager.getMemoryInfo(memoryInfo);
			totalMem = (Long) field.get(memoryInfo) / (1024*1024);  
			cachedTotalMem = totalMem;
			memInitialized = true;
			return totalMem;
	    }  
		catch(Exception e)
		{
			// Fall back to the first line of /proc/meminfo (MemTotal in kB)
			BufferedReader localBufferedReader = null;  
			try
			{ 
				localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 1024);
				String str = localBufferedReader.readLine();
				// A line such as "MemTotal:  2048000 kB" splits into "MemTotal:", "2048000" and
				// "kB", so the second token divided by 1024 gives 2000 MB. If reading fails,
				// totalMem stays 0 and is still cached.
				String[] arrayOfString = str.split("\\s+");
				if (arrayOfString != null && arrayOfString.length > 1) {
					totalMem = Integer.valueOf(arrayOfString[1]).intValue() / (1024);
				}
			} 
			catch (IOException e2) 
			{
			}
			finally
			{
				try
				{
					if (localBufferedReader != null)
					{
						localBufferedReader.close();
					}
				} 
				catch (IOException localIOException)
				{
				}
			} 
			cachedTotalMem = totalMem;
			memInitialized = true;
			return totalMem;
		}  
	}
	/**
	 * 内存占用比例
	 * 
	 * @param context
	 * @return
	 */
	public float getMemoryUsageRatio(Context context) {
		long avali = getAvailableMemoryMb(context);
		long total = getTotalMemoryMb(context); 
		// This is the used fraction of memory: with 512 MB available of 2048 MB, r = 1 - 0.25 =
		// 0.75, and the same value is pushed to every listener.
		float r = 1.0f - (float) avali / total;
		notifyProgress(r);
		return r;
	}
	
	public void addListener(ProgressListener listener)
	{
		listeners.add(listener);
	}
	
	public void removeListener(ProgressListener listener)
	{
		listeners.remove(listener);
		// Emptying the list clears the static instance, so the next getInstance builds a fresh
		// object with no listeners and no reference to any running clean thread.
		if(listeners.size() <= 0)
		{
			releaseInstance();
		}
	}
	
	public void notifyProgress(float p)
	{
		// The size is read once, so a listener added while this loop runs is not called in this
		// pass.
		int size = listeners.size();
		for(int i = 0; i < size; i++)
		{
			listeners.get(i).onProgress(p);
		}
	}
	
	public void releaseInstance()
	{
		sInstance = null;
	}
    private class CleanThread extends Thread 
    { 
    	boolean cancelled = false; 
    	CleanCallback callback = null;
    	public CleanThread(String threadName, CleanCallback cb)
    	{
    		super(threadName);
    		callback = cb;
    	}
    	
    	@Override
    	public void run() 
    	{
    		Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
    		doClean();
    	}

    	private void doClean()
    	{
    		Context appContext = LauncherApplication.getInstance().getApplicationContext();
			ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
			// The system returns at most 100 running services here.
			List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(100);

			long totalMem = getTotalMemoryMb(appContext);
			long availBefore = getAvailableMemoryMb(appContext);
			Log.d(TAG, "-----------before memory info : " + availBefore);
			
			int count = 0;
			if(pids != null)
			{
				for (int i = 0; i < pids.size(); i++) 
				{
					// cancelled is checked before each process and before each package. A break
					// out of the inner loop still ends the outer loop at its next check.
					if(cancelled)
					{
						break;
					}
					ActivityManager.RunningAppProcessInfo info = pids.get(i);
					Log.d(TAG, "process name : " + info.processName);
					Log.d(TAG, "importance : " + info.importance);

					String[] pkgNameList = info.pkgList;

					for (int j = 0; j < pkgNameList.length; j++) 
					{
						if(cancelled)
						{
							break;
						}
						String pkgName = pkgNameList[j];
						Log.d(TAG, "It will be killed, package name : "+ pkgName);
						// Every package in every process's pkgList is passed to
						// killBackgroundProcesses, so a package that appears in several processes
						// is requested more than once.
						am.killBackgroundProcesses(pkgName);
						count++;
					}
				}
			}
			if(list != null)
			{
				for (int i = 0; i < list.size(); i++) 
				{
					if(cancelled)
					{
						break;
					}
					ActivityManager.RunningServiceInfo info = list.get(i);

					Log.d(TAG, "process name : "+info.process);
					String pkgName = info.service.getPackageName();
					Log.d(TAG, "It will be killed, package name : " + pkgName);
					am.killBackgroundProcesses(pkgName);
					count++;
				}
			}
			
			// A cancelled run ends here without a callback, so a superseded clean reports nothing.
			if(cancelled)
    		{
    			return;
    		}
			long availAfter = getAvailableMemoryMb(appContext);

			if(callback != null)
			{
				CleanResult result = new CleanResult();
				result.totalMem = totalMem;
				result.availBefore = availBefore;
				result.availAfter = availAfter;
				// freed is negative if available memory dropped during the clean. freeRatio is the
				// used fraction after cleaning: 800 MB available of 2000 MB gives 0.6.
				result.freed = availAfter - availBefore;
				result.freeRatio = 1.0f - (float) availAfter / totalMem;
				callback.onFinished(result);
			}
    	} 
    	
    	public void cancel()
    	{
    		cancelled = true;
    	}
    }   
}
