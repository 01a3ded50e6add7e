/*
 * Singleton through which native code starts and cancels downloads by an integer request id.
 * startDownload parses the URL, registers a DownloadTask in the shared handle table to get its id,
 * then starts it. cancelDownload removes the task under that id and cancels it if it was still
 * there. The table is guarded by its own monitor.
 */
package com.welletec.fatappframework;

import com.welletec.fatappframework.collection.HandleTable;
import com.welletec.fatapptrunk.NativeUse;

import java.net.MalformedURLException;
import java.net.URL;

public class FatAppDownload
{
    
    static final String appName;
    
    static
    {
        // Reads the string that initialize stores under 16553 (the app_name resource), so this
        // class must first load after initialize has run.
        appName = FatAppProcess.getInstance().getStringById(16553);
    }
    
    private static final FatAppDownload instance = new FatAppDownload();
    
    static native void downloadCompleted(int requestId, int[] fileSizes, byte[][] buffers);
    
    static native void downloadFailed(int requestId);
    
    @NativeUse
    public static FatAppDownload getInstance()
    {
        return instance;
    }
    
    protected final HandleTable<DownloadTask> downloads = new HandleTable<DownloadTask>();
    
    @NativeUse
    public void cancelDownload(int requestId)
    {
        DownloadTask task;
        synchronized (downloads)
        {
            task = downloads.remove(requestId);
        }
        if (task != null)
        {
            task.cancel();
        }
    }
    
    @NativeUse
    public int startDownload(String url, String cookie, String contentType, String method, String body)
    {
        URL parsedUrl;
        try
        {
            parsedUrl = new URL(url);
        }
        catch (MalformedURLException exc)
        {
            exc.printStackTrace();
            // An unparsable URL returns 0 and creates no task.
            return 0;
        }
        final DownloadTask task = new DownloadTask(this, parsedUrl, cookie, method, contentType, body);
        synchronized (downloads)
        {
            // The id is set before start, so the task already carries it once it runs.
            task.requestId = downloads.add(task);
        }
        task.start();
        return task.requestId;
    }
    
}
