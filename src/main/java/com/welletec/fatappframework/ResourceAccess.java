/*
 * Native-facing file access over the app's assets plus two external folders: a writable doc store
 * and an external assets folder. Streams arrive as plain Objects, and each per-stream method
 * checks for AssetStream and otherwise returns 0, -1 or does nothing. The constructor derives both
 * folder paths once from the app's external files directory.
 */
package com.welletec.fatappframework;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.NativeUse;

import java.io.File;
import java.io.IOException;

public class ResourceAccess
{
    
    public final AssetManager assets;
    
    public final File docStore;
    
    public final File exAssets;
    
    @NativeUse
    void close(final Object stream)
    {
        if (stream instanceof AssetStream)
        {
            ((AssetStream) stream).close();
        }
    }
    
    @NativeUse
    int error(final Object stream)
    {
        // 1 marks a failed AssetStream; anything else, including a non-stream, gives 0.
        return (stream instanceof AssetStream && ((AssetStream) stream).failed ? 1 : 0);
    }
    
    @NativeUse
    String getDocStorePath()
    {
        return (docStore != null ? docStore.getAbsolutePath() : null);
    }
    
    @NativeUse
    String getExAssetPath()
    {
        return (exAssets != null ? exAssets.getAbsolutePath() : null);
    }
    
    @NativeUse
    long getFreeSpace()
    {
        return (haveDocStore() ? docStore.getFreeSpace() : 0);
    }
    
    @NativeUse
    boolean haveDocStore()
    {
        if (docStore == null)
        {
            return false;
        }
        final String state = Environment.getExternalStorageState();
        if (state == null || !Environment.MEDIA_MOUNTED.equals(state))
        {
            return false;
        }
        // Creates the folder on first use; mkdirs returns false when the folder already exists, so
        // isDirectory covers that case.
        return docStore.mkdirs() || docStore.isDirectory();
    }
    
    @NativeUse
    boolean haveExAssets()
    {
        if (exAssets == null)
        {
            return false;
        }
        final String state = Environment.getExternalStorageState();
        // Unlike the doc store, the external assets folder is never created here and must already
        // exist.
        return !(state == null || !Environment.MEDIA_MOUNTED.equals(state)) && exAssets.exists();
    }
    
    @NativeUse
    long length(final Object stream)
    {
        if (stream instanceof AssetStream)
        {
            final AssetStream fileStream = (AssetStream) stream;
            // A negative end position means the size is not yet known, so skipToEnd is called to
            // find it before it is returned.
            if (fileStream.endPosition < 0)
            {
                fileStream.skipToEnd(assets);
            }
            return fileStream.endPosition;
        }
        return -1;
    }
    
    @NativeUse
    Object openForRead(final String path, final boolean hush)
    {
        // For a path ending in .zip, a second name with .ogg appended is passed: "music.zip" gets
        // "music.zip.ogg" as the fallback.
        final String fallbackPath = (path.endsWith(".zip") ? (path + ".ogg") : null);
        try
        {
            // Keeps the IOException handler below valid
            if (false)
            {
                throw (IOException) null;
            }
            return new AssetStream(this, assets, path, fallbackPath);
        }
        catch (final IOException exc)
        {
            if (!hush)
            {
                Log.w("FatApps", "Failed to open file " + path + (fallbackPath == null ? "" : " | " + fallbackPath) + " for read");
            }
            // Null means the file could not be opened; hush only silences the log line.
            return null;
        }
    }
    
    @NativeUse
    int read(final Object stream, final long position, final byte[] data)
    {
        // Reads from an absolute position, so the caller supplies the offset on every call.
        return stream instanceof AssetStream ? ((AssetStream) stream).readAt(assets, position, data) : 0;
    }
    
    @NativeUse
    void release()
    {
        // Nothing to do here.
    }
    
    @NativeUse
    void requireDocStore()
    {
        if (!haveDocStore())
        {
            // Posts the dialog to the main thread and returns without waiting for it.
            AppGlobals.mainHandler.post(new Runnable()
            {
                
                @Override
                public void run()
                {
                    DialogHelper.showNoExternalStorageDialog();
                }
                
            });
        }
    }
    
    public ResourceAccess(final Context context)
    {
        assets = context.getAssets();
        final File external = context.getExternalFilesDir(null);
        File docStoreDir;
        try
        {
            // If getExternalFilesDir returned null, the dereference throws and both folders are
            // left null.
            docStoreDir = new File(external.getPath(), "docstore");
        }
        catch (final NullPointerException exc)
        {
            docStoreDir = null;
        }
        docStore = docStoreDir;
        File externalAssets;
        try
        {
            // Builds a sibling of the app's external folder: for ".../data/com.example/files" this
            // gives ".../data/com.example.exassets/files".
            final File parent = new File(external.getParentFile().getParentFile(), external.getParentFile().getName() + ".exassets");
            externalAssets = new File(parent, external.getName());
        }
        catch (final NullPointerException exc)
        {
            externalAssets = null;
        }
        exAssets = externalAssets;
    }
    
}
