/*
 * Delivers a finished download's result on the thread it is posted to, then drops the task from
 * its owner's download map.
 */
package com.welletec.fatappframework;

class DownloadResultRunnable implements Runnable
{	
	final DownloadTask task;
	final boolean success;
	
	DownloadResultRunnable(DownloadTask task_, boolean success_) 
	{
		task = task_;
		success = success_;
	}

	@Override
	public void run() 
	{
		if(success)
		{
			// Holding the task's lock, which performRequest holds while filling the lists, turns
			// the chunk lists into arrays; each chunk buffer is 1024 bytes, with its used length
			// in sizes.
			synchronized (task.lock) 
			{
				/* Prepare flattened data */
				final int numChunks = task.chunkSizes.size();
				
				final int sizes[] = new int[numChunks];
				byte [][]chunks = new byte[numChunks][];
				
				if(chunks.length > 0)
				{
					for( int i = 0; i < numChunks; i++)
					{
						sizes[i] = task.chunkSizes.get(i);
					}
					
					task.chunks.toArray(chunks);
				}
				
				/* Notify the task success */
				FatAppDownload.downloadCompleted(task.requestId,  sizes, chunks);
			}
		}
		else
		{
			/* Notify the task failure */
			FatAppDownload.downloadFailed(task.requestId);
		}
		
		/* Deassociate ourselves from the task */
		synchronized(task.owner.downloads)
		{
			task.owner.downloads.remove(task.requestId);
		}
	}
}
