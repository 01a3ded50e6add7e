package com.welletec.fatappframework;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import com.welletec.fatapptrunk.AppGlobals;

/**
 * One HTTP request runs on its own thread, and its result is posted to the main thread.
 */
public class DownloadTask {
	
	final FatAppDownload owner;
	
	int requestId;

	final URL url;
	final String cookie;
	final String method;
    final String contentType;
    final String body;

    final Object lock = new Object();
    
	final ArrayList<Integer> chunkSizes = new ArrayList<Integer>();
	final ArrayList<byte[]> chunks = new ArrayList<byte[]>();
	
	Thread thread = null;
	
	DownloadTask(FatAppDownload owner_, URL url_, String cook, String meth, String contentType, String body)
	{
		owner = owner_;
		
		url = url_;
		cookie = cook;
		method = meth;
        this.contentType = contentType;
        this.body = body;
	}
	
	/*
	 * Called to finish the download.
	 * This will notify the main thread of the result, then discard the thread
	 * */
	final synchronized void finish(boolean success)
	{
		// Whichever of finish and cancel runs first clears thread and posts the result. The other
		// then does nothing, so each start posts one result.
		if(thread != null)
		{
			thread = null;
			notifyDone(success);
		}
	}
	
	/*
	 * Posts the result to the main thread.
	 * The success flag indicates if the request completed successfully.
	 */
	private void notifyDone(boolean success)
	{
		DownloadResultRunnable run = new DownloadResultRunnable(this, success);
		AppGlobals.mainHandler.post(run);
	}
	
	/* Runs on background thread */
	final void performRequest() throws IOException
	{
		String userAgent = System.getProperty("http.agent");
		
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		// A null http.agent property ends the header in "/null".
		conn.setRequestProperty("User-Agent", FatAppDownload.appName+"/"+userAgent);
		
		if(cookie != null)
		{
			conn.setRequestProperty("Cookie", cookie);
		}
	
		if (contentType != null) {
            conn.setRequestProperty("Content-Type", contentType);
        }

        // Streaming mode and method must be set before getOutputStream, which opens the
        // connection. The length counts the same UTF-8 bytes that are written.
        if (body != null) {
            /* Allow output */
            conn.setDoOutput(true);

            /* Tell it our length */
            conn.setFixedLengthStreamingMode(body.getBytes("UTF8").length);
        }

        if (method != null) {
            conn.setRequestMethod(method);
		}

        if (body != null) {
            /* Send data */
            OutputStream os = conn.getOutputStream();
            try {
                os.write(body.getBytes("UTF8"));
            } finally {
                os.close();
            }
        }


        /* Start the query */
		final int BUFFER_SIZE = 8192;
		// Each chunk is a fresh 1024-byte array. chunkSizes holds how many bytes of it are valid,
		// which can be fewer than 1024.
		final int RECV_SIZE = 1024;
		
		/* - - - Accept it into our chunks list - - - */
		
		InputStream in = new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
		try 
		{
			// The lock is held for the whole read, so DownloadResultRunnable cannot copy the lists
			// while they are still being appended.
			synchronized (lock) 
			{
				for(;;)
				{
					/* Allocate a buffer for this chunk */
					byte[] buf = new byte[RECV_SIZE];
					
					/* Read the chunk */
					int recv = in.read(buf);
					
					if(recv < 0) break;
					
					chunkSizes.add(recv);
					chunks.add(buf);
				}
			}
		} 
		finally 
		{
			in.close();
		}
	}

	/* - - Public stuff - - */
	
	
	public synchronized void start()
	{
		// Each call creates a new thread and replaces the stored reference.
		thread = new Thread(new DownloadRunnable(this));
		thread.start();
	}
	
	/**
	 * A finish arriving later from the interrupted worker posts nothing.
	 */
	public synchronized void cancel()
	{
		if(thread != null)
		{
			thread.interrupt();
			thread = null;
			notifyDone(false);
		}
	}
}
