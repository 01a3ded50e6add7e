/*
 * Reads an asset as a seekable stream of bytes, opening a primary path or, failing that, a
 * fallback path through an AssetManager. readAt serves reads at any offset: going back reopens the
 * asset and skips forward from zero, and going forward skips. position tracks the stream's offset,
 * endPosition stays -1 until skipToEnd measures the length, and failed records a read error
 * instead of throwing.
 */
package com.welletec.fatappframework;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetStream {

    final ResourceAccess owner;

    public String primaryPath;
    public String fallbackPath;

    public InputStream stream;
    public long position;
    public long endPosition;
    public boolean failed;

    public AssetStream(ResourceAccess fs, AssetManager mgr, String primPath, String fbPath) {
        owner = fs;
        endPosition = -1;
        primaryPath = primPath;
        fallbackPath = fbPath;
        open(mgr);
    }

    /**
     * Closes any current stream first, so a reopen starts again at offset 0. If both paths fail,
     * the primary path's IOException is rethrown unchecked; after a successful fallback the
     * fallback becomes the primary path, so later reopens go straight to it.
     */
    private void open(AssetManager mgr) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
        stream = null;

        IOException fail = null;
        try {
            stream = mgr.open(primaryPath);
        } catch (IOException ioe) {
            fail = ioe;
        }

        boolean fellBack = false;
        if (stream == null && fallbackPath != null) {
            /* Try to open fallback */
            try {
                stream = mgr.open(fallbackPath);
                fellBack = true;
            } catch (IOException ffe) {}
        }

        if(stream == null) {
            /* Fail */
            throw sneakyThrow(fail);
        }

        if(fellBack) {
            /* cement */
            primaryPath = fallbackPath;
            fallbackPath = null;
        }

        position = 0;
    }

    public int readAt(AssetManager mgr, long p, byte[] buf) {
        int t = 0;
        try {
            // Example: at position 100, a read at 40 reopens the asset, then skips 40 bytes from
            // zero.
            if(p < position) {
                open(mgr);
            }
            if(p > position) {
                /* skip data */
                long sk;
                // skip may move fewer bytes than asked, so it repeats until it moves none; if the
                // data ends before p, position stays short, no read happens and 0 is returned.
                do {
                    try {
                        sk = stream.skip(p - position);
                    } catch (IOException e) {
                        e.printStackTrace();
                        sk = 0;
                    }

                    position += sk;
                } while(sk > 0);
            }
            if(p == position) {
                t = stream.read(buf, 0, buf.length);
                // End of data (-1) is reported as 0 bytes read.
                if (t > 0) {
                    position += t;
                } else {
                    t = 0;
                }
            }
        } catch(IOException e) {
            e.printStackTrace();
            failed = true;
        }
        return t;
    }

    public void close() {
        try {
            stream.close();
            stream = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void skipToEnd(AssetManager mgr) {
        long skip = 0;
        while(true) {
            try {
                skip = stream.skip(1024 * 1024);
            } catch (IOException e) {
                e.printStackTrace();
                skip = 0;
            }
            if(skip <= 0) break;
            position += skip;
        }
        endPosition = position;
    }

    /* Rethrows a checked exception without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(e); the method
        // itself never returns.
        throw (T) thrown;
    }

}
