/*
 * Holds the process-wide statics that link the Java side of the app to its native code: cache
 * directory, audio managers, billing, the chartboost wrapper and task queues. initialiseRuntime
 * sets up the contexts and handlers. It queues InitialiseAppTask(activity) and
 * InstallInputListenerTask into deferred queues handed to the session and RunLevelManager.
 * initialiseApp builds the managers and passes them all to bindNativeCode. The @NativeUse methods
 * are entry points native code calls for cache files, audio class lookup, language, proxy,
 * permission and sharing. blockUntilReleased and ReleaseWaitTask form a two-thread handshake over
 * waitLock and waitState.
 */
package com.welletec.android.library;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Proxy;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.welletec.android.keys.ApiKeys;
import com.welletec.android.library.audiostub.AudioStubManager;
import com.welletec.android.library.opensl.BufferingMusicQueuePlayer;
import com.welletec.android.modules.Analytics;
import com.welletec.fatappframework.DialogHelper;
import com.welletec.fatappframework.FatAppProcess;
import com.welletec.fatappframework.GoogleServicesManager;
import com.welletec.fatappframework.ResourceAccess;
import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.NativeUse;
import com.welletec.fatapptrunk.AppSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FatApp {
   /**
    * The only instance, since the constructor is private; every other member is static.
    */
   public static FatApp instance = new FatApp(); 

   /**
    * Null until initialiseRuntime runs; requestAudioFocus and NativeGateway post main-thread work
    * through it.
    */
   public static MainThreadHandler mainThreadHandler;
   public static ResourceAccess resourceAccess;
   /**
    * Created in initialiseApp from the Google identifier string; its dispatcher is one of the
    * objects passed to bindNativeCode.
    */
   public static BillingManager appConfig;
   
   /**
    * Created with the class rather than during initialisation; AudioFocusRequestTask calls refocus
    * on it after updating audioFocus.
    */
   public static AudioFocusHelper audioFocusController = new AudioFocusHelper();

   public static StateFlags stateFlags;
   /**
    * Created and started in initialiseApp; MusicInterface and SoundInterface create their music
    * and sound pools through it.
    */
   public static AudioStubManager audioStubManager;
   
   /**
    * Directory under which every cache-file key is resolved; set from the activity's cache
    * directory in initialiseApp.
    */
   static public File cacheDir;
   
   private FatApp() {
      
   }

   /**
    * These fields are package-visible so the helper tasks can reach them.
    */
   static boolean initialised;
   /**
    * Read by numeric string id in initialiseApp and passed to bindNativeCode as the in-app
    * purchase identifiers.
    */
   static String productId;
   /**
    * Last focus state requested by native code, written on the main thread by
    * AudioFocusRequestTask before it refocuses.
    */
   static boolean audioFocus;
   
   /**
    * Passed unchanged to bindNativeCode; no shown code changes it from 0.
    */
   static int nativeMode = 0;
   static final Object waitLock = new Object();
   /**
    * Handshake state guarded by waitLock: 0 idle, 1 blockUntilReleased is waiting, 2 released by
    * ReleaseWaitTask. NativeActivityDestroyTask resets it to 0.
    */
   static int waitState = 0;
   
   /**
    * A lock-free queue, so tasks can be added from any thread; runPendingTasks removes and runs
    * them.
    */
   public static final ConcurrentLinkedQueue<Runnable> mainThreadTasks = new ConcurrentLinkedQueue<Runnable>();   
   /**
    * Guarded by synchronizing on the list itself, as runPendingTasks does; code that adds or
    * removes entries must hold the same lock.
    */
   static final ArrayList<Runnable> frameTasks = new ArrayList<Runnable>();

   static final ArrayList<Runnable> deferredTasks = new ArrayList<Runnable>();
   static final ArrayList<Runnable> lateTasks = new ArrayList<Runnable>();
   
   /**
    * Built in initialiseApp, then shared with ChartboostLifecycle and passed to bindNativeCode.
    */
   static ChartboostWrapper chartboost;
   
   @NativeUse
   public static boolean HaveCacheFile(String key) {
      // Keys are plain file names under cacheDir; a directory with that name reports false.
      File f = new File(cacheDir, key);
      return f.exists() && f.isFile();
   }

   @NativeUse 
   public static byte[] ReadCacheFile(String key) {
      File f = new File(cacheDir, key);
      // A missing, non-file or unreadable entry gives null, and so does an IOException, so the
      // caller cannot tell a read error from absence.
      if (f.exists() && f.isFile() && f.canRead()) {
         try {
            FileInputStream is = new FileInputStream(f);
            try {
               // The buffer is sized from the file length cast to int, and the finally closes the
               // stream whether or not the read throws.
               byte[] buf = new byte[(int)f.length()];
               is.read(buf);
               return buf;
               
            } finally {
               is.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      return null;
   }

   @NativeUse
   public static void RemoveCacheFile(String key) {
      File f = new File(cacheDir, key);
      // Removing a missing key does nothing, and the result of delete is ignored.
      if (f.exists()) {
         f.delete();
      }
   }
   
   @NativeUse
   public static void SetMultiTouchEnabled(boolean enable) {
      FatAppProcess.getInstance().touchInput.setActive(enable);
   }
   
   @NativeUse
   public static void WriteCacheFile(String key, byte[] data) {
      File f = new File(cacheDir, key);
      // Writes only when the key is new or names a writable regular file, so an existing directory
      // or read-only file is left alone. FileOutputStream replaces earlier contents, and IO errors
      // are printed, not thrown.
      if (!f.exists() || (f.isFile() && f.canWrite())) {
         try {
            FileOutputStream os = new FileOutputStream(f);
            try {
               os.write(data);
            } finally {
               os.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }         
      }
   }
   
   /**
    * Drains mainThreadTasks in FIFO order, including tasks added while draining, and then runs the
    * frame tasks once each.
    */
   public static void runPendingTasks() {
      for (;;) {
         Runnable r = mainThreadTasks.poll();
         if (r == null) {
            break;
         }         
         // A task that throws ends the drain here and leaves the later tasks queued, and the frame
         // tasks do not run on this call.
         r.run();
      }
      
      // frameTasks are run but never removed, so each one runs again on every call.
      synchronized (frameTasks) {
         for (Runnable r : frameTasks) {
            r.run();
         }
      }
   }
   

   protected static void initialiseApp(Activity activity) {      
      cacheDir = activity.getCacheDir();
      stateFlags = new StateFlags();
      audioStubManager = new AudioStubManager();
      FacebookManager fb = FacebookManager.getInstance();
      
      FatAppProcess owner = FatAppProcess.getInstance();
      
      // The three identifiers are looked up from the process by numeric string id; only productId
      // is also kept in a static.
      productId = owner.getStringById(16553);
      String chartboostId = owner.getStringById(20010);
      String kGoogleId = owner.getStringById(4122);
      
      // chartboost must exist before the lifecycle listener below, because ChartboostLifecycle
      // calls it on every event.
      chartboost = new ChartboostWrapper(getChartboostIdentifierSignatureAndPrefix(new String[]{null, null, null}));
            
      AppGlobals.lifecycle.addListener(new ChartboostLifecycle());      
      
      appConfig = new BillingManager(kGoogleId);
      
      new NetworkMonitor(activity).register();
      audioStubManager.start();
      
      // Every manager must exist before this call because each is handed to native code. A false
      // result aborts start-up with a RuntimeException.
      if (!bindNativeCode(nativeMode, Build.VERSION.SDK_INT, Build.MODEL, 
            productId, chartboostId, kGoogleId, 
            resourceAccess, 
            fb,
            appConfig.getDispatcher(),
            chartboost)) {
         throw new RuntimeException("Failed to bind native code");
      }
   }
      
   public static void initialiseRuntime(Runnable builtinPlugins, Runnable completion) {
      // The first call sets appContext, so any later call returns at once without creating
      // handlers or queues again.
      if (AppGlobals.appContext != null) {
         return;
      }
      
      // AppGlobals.activity must already be set, since the application context and
      // InitialiseAppTask both take it.
      Activity activity = AppGlobals.activity;
      AppGlobals.appContext = activity.getApplicationContext();      
      AppGlobals.mainHandler = new Handler(Looper.getMainLooper());

      Analytics.initAnalytics(ApiKeys.getAppKey(), false);

      mainThreadHandler = new MainThreadHandler();
      resourceAccess = new ResourceAccess(AppGlobals.appContext);

      // Three deferred queues. frameworkState is run right after the session is attached.
      // activityStart receives InitialiseAppTask and goes to RunLevelManager.start. activityAwait
      // holds InstallInputListenerTask and goes to RunLevelManager.postWhenInitialised.
      final DeferredRunnableQueue frameworkState = new DeferredRunnableQueue();
      final DeferredRunnableQueue activityStart = new DeferredRunnableQueue();
      final DeferredRunnableQueue activityAwait = new DeferredRunnableQueue(); 
      
      // Queued before the session receives activityAwait, so the input listener task is first in
      // that queue.
      activityAwait.enqueue(new InstallInputListenerTask());

      GoogleServicesManager.INSTANCE.attachSession(new AppSession(frameworkState, activityStart, activityAwait));
      // Runs frameworkState straight after attachSession, before InitialiseAppTask is added to
      // activityStart.
      frameworkState.run();
      
      activityStart.enqueue(new InitialiseAppTask(activity));
      
      // ReleaseWaitTask completes the blockUntilReleased handshake, and NativeActivityDestroyTask
      // resets waitState to 0, as the waitState comment describes.
      RunLevelManager.start(activityStart, new ReleaseWaitTask(), new NativeActivityDestroyTask());
      
      RunLevelManager.postWhenInitialised(activityAwait);
   }
   
   public static boolean isBulldogProcessRunning(Context ctx) {
      ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningAppProcessInfo> procs = manager.getRunningAppProcesses();
      // Returns true at the first running process whose name starts with the prefix, and false if
      // none matches.
      for (int i = 0; i < procs.size(); ++i) {
         if (procs.get(i).processName.startsWith("idv.aqua.bulldog")) {
            return true;
         }
      }

      return false;
   }
   
   /**
    * Marks this thread as waiting and wakes ReleaseWaitTask, then blocks until it sets waitState
    * to 2. Interrupts are printed and the wait continues.
    */
   public static void blockUntilReleased() {
      synchronized (waitLock) {
         waitState = 1;
         // Wakes a ReleaseWaitTask that is already blocked waiting for state 1; if none is waiting
         // yet, it sees state 1 when it takes the lock.
         waitLock.notify();
         // The loop also absorbs spurious wake-ups. On return waitState is still 2 until
         // NativeActivityDestroyTask resets it.
         while (waitState != 2) {
            try {
               waitLock.wait();
            } catch (InterruptedException e)  {
               e.printStackTrace();
            }
         }
      }     
   }
   
   static private native boolean bindNativeCode(
       int nativeMode, 
       int buildSdk,
       String deviceModel,
       String inAppPurchaseIdentifiers, 
       String chartBoostIdentifiers,
       String googleIapIdentifiers,
       Object fileResourceAccess, 
       Object socialManager, 
       Object billingDispatch,
       Object chartboostWrapper);

   static private native String[] getChartboostIdentifierSignatureAndPrefix(String[] currentVals);
   
   @NativeUse 
   public static Object getMusicQueuePlayerClass() {
      // The buffering player is chosen only when it is enabled and the API level is 14 or
      // higher.
      if (AudioStubManager.bufferingMusicQueueEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
         return BufferingMusicQueuePlayer.class;
         
      } else {
         return MusicQueuePlayer.class;
      }
   }
   
   @NativeUse 
   public static Object getMusicPlayerClass() {
      return MusicPlayer.class;
   }

   @NativeUse 
   public static Object getMusicInterfaceClass() {
      return MusicInterface.class;
   }

   @NativeUse
   public static Object getSoundInterfaceClass() {
      return SoundInterface.class;
   }
   
   @NativeUse
   private static void requestAudioFocus(final boolean focus) {
      // The flag is not applied here: the task updates audioFocus and refocuses later, on the main
      // thread.
      mainThreadHandler.runOnMainThread(new AudioFocusRequestTask(focus));
   }
   
   @NativeUse
   public static String getCurrentLanguage() {
      // Locale strings such as en_US pass through unchanged; only Chinese and Portuguese are
      // mapped to tags.
      String value = AppGlobals.appContext.getResources().getConfiguration().locale.toString();      
      if (value.startsWith("zh")) {
         // With the two-letter prefix removed, a Hans or Hant script marker wins over the region.
         // zh_CN or zh_SG gives zh-Hans, while zh_TW or bare zh gives zh-Hant.
         value = value.substring(2, value.length());
         if (value.contains("Hans")) {
            value = "zh-Hans";
         } else if (value.contains("Hant")) {
            value = "zh-Hant";
         } else if (value.contains("CN") || value.contains("SG")) {
            value = "zh-Hans";
         } else {
            value = "zh-Hant";
         }
         
      } else if (value.startsWith("pt")) {
         // pt_PT gives pt-PT; pt_BR or bare pt gives pt.
         value = value.substring(2, value.length());
         if (value.contains("PT")) {
            value = "pt-PT";
         } else {
            value = "pt";
         }
         
      } 
      
      return value;
   }
   
   /**
    * @return the pair {java.lang.String hostname, java.lang.Integer port}
    */   
   @NativeUse
   private static Object[] getHTTPProxy() {
      // A slot stays null when unset. From API 11 the port is null if the property is missing or
      // not a number, because Integer.valueOf throws NumberFormatException for both.
      Object[] ret = {null, null};
   
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         String propHost = System.getProperty("http.proxyHost"); 
         String propPort = System.getProperty("http.proxyPort"); 

         ret[0] = propHost;
         
         try {
            ret[1] = Integer.valueOf(propPort);
         } catch (NumberFormatException e) {
         }         
         
      
      } else {
         ret[0] = Proxy.getHost(AppGlobals.appContext);
         ret[1] = Proxy.getPort(AppGlobals.appContext);
      }   
      
      return ret;
   }
   
   @NativeUse
   public static int checkGalleryPermission() {
      // Maps the storage-write permission to 1 when granted, 0 when denied and -1 for any other
      // result.
      int permission = ContextCompat.checkSelfPermission(AppGlobals.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (permission == PackageManager.PERMISSION_GRANTED) {
         return 1;
         
      } else if (permission == PackageManager.PERMISSION_DENIED) {
         return 0;      
      } 
      
      return -1;
   }   
   
   @NativeUse
   public static void showShareSheet(final int[] pixels, final int width, final int height, final String text, final String url) {
      try {
         // The pixels are written as a PNG to images/screenshot_image.png in the cache, replacing
         // any earlier one. If the directory can't be made, sharing goes on without an image.
         File dirCache = new File(AppGlobals.activity.getCacheDir(), "images");
         
         File screenShotFile = new File(dirCache, "screenshot_image.png");

         boolean havePixelData = false;
         if (pixels != null) {
            if (dirCache.exists() || dirCache.mkdirs()) {
               Bitmap screenShot = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
               FileOutputStream screenShotOutStream = new FileOutputStream(screenShotFile);
               // PNG is lossless, so the quality of 100 is ignored. A failed compress deletes the
               // partial file and throws.
               boolean ok = screenShot.compress(Bitmap.CompressFormat.PNG, 100, screenShotOutStream);
               screenShotOutStream.close();
               
               if (!ok) {
                  screenShotFile.delete();
                  throw new RuntimeException("Bitmap.Compress failed");
               }
   
               havePixelData = true;
            }
         }
         
         // Text and url are joined by a space when both are present, either one is used alone
         // otherwise, and the message is null when both are null. For example, text "Hi" with url
         // "u" gives "Hi u".
         String message = null;
         if (text != null) {
            if (url != null) {
               message = text + " " + url;
            } else {
               message = text;
            }
            
         } else if (url != null) {
            message = url;
         }
         
         DialogHelper.postShare(message, null, havePixelData ? screenShotFile : null);

      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e; 
            
         } else {
            throw new RuntimeException(e);
         }
      }
   }
}
