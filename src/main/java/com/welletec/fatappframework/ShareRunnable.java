/*
 * Opens the system share chooser from the current activity for a file, a text, a subject or any
 * mix of them. The file is attached only if the app declares a provider whose class is the support
 * FileProvider. The chooser title is picked from what ends up attached.
 */
package com.welletec.fatappframework;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.welletec.fatapptrunk.AppGlobals;

import java.io.File;

final class ShareRunnable implements Runnable
{
    
    final File file;
    
    final String text;
    
    final String subject;
    
    @Override
    public void run()
    {
        // A current activity must be registered when this runs.
        final Activity activity = AppGlobals.activity;
        int title;
        String authority = null;
        if (file != null)
        {
            try
            {
                final PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PROVIDERS);
                if (info.providers != null)
                {
                    for (final ProviderInfo provider : info.providers)
                    {
                        // The first provider with that class name supplies the authority; with
                        // none, the file is left out and only text and subject are shared.
                        if (provider.name.equals("android.support.v4.content.FileProvider"))
                        {
                            authority = provider.authority;
                            break;
                        }
                    }
                }
            }
            catch (final PackageManager.NameNotFoundException exc)
            {
                exc.printStackTrace();
            }
        }
        // Title choice: an attached file gives the image title, text without a file gives the text
        // title, and anything else keeps the unknown title.
        title = R.string.fatappactivity_send_unknown_to;
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        if (authority != null)
        {
            final Uri uri = android.support.v4.a.f.a(activity, authority, file);
            intent.setDataAndType(uri, activity.getContentResolver().getType(uri));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI without holding its own permission on
            // the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            title = R.string.fatappactivity_send_image_to;
        }
        if (text != null)
        {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            if (intent.getData() == null)
            {
                title = R.string.fatappactivity_send_text_to;
            }
        }
        if (subject != null)
        {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        activity.startActivity(Intent.createChooser(intent, activity.getText(title)));
    }
    
    ShareRunnable(final File file, final String text, final String subject)
    {
        this.file = file;
        this.text = text;
        this.subject = subject;
    }
    
}
