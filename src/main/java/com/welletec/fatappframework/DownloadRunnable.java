package com.welletec.fatappframework;

import java.io.IOException;

/* Runs the download request on the background thread */
class DownloadRunnable implements Runnable 
{
	final DownloadTask task;
	boolean success;
	
	DownloadRunnable(DownloadTask task_) 
	{
		task = task_;
		success = false;
	}
	
	@Override
	public void run() 
	{
		// IO and security errors are swallowed. Every exit calls finish, with success true only if
		// performRequest returned.
		try {
			/* Run the query */
			task.performRequest();
			success = true;
			
		} catch (IOException e) {

        } catch (SecurityException e) {

        } finally {
			/* Clean up the task */
			task.finish(success);
		}
	}

}
