/*
 * Stand-in for the obfuscated android.support.v4.a.f of the shipped build, which is the support
 * library's FileProvider under a shortened name. It hands on to the real
 * android.support.v4.content.FileProvider from com.android.support:support-core-utils 28.0.0.
 */
package android.support.v4.a;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class f
{
    private f()
    {
    }

    /**
     * The content URI the provider with that authority serves the file under.
     */
    public static Uri a(Context context, String authority, File file)
    {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
