/*
 * Singleton that lets native code report achievements and scores and open achievement and
 * leaderboard screens through an attached games client. Nothing is sent unless a client is
 * attached and its d() returns true. A screen asked for without that is remembered, as a flag or a
 * leaderboard id, and the listener is asked to sign in; processPending replays it later. Screen
 * launches and sign-in checks are posted to the main handler, and attachClient and reset set or
 * clear the client and listener together.
 */
package com.welletec.fatappframework;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.NativeUse;
import com.google.android.gms.games.c_2;

public class FatAppSocialGaming
{
    
    private static final FatAppSocialGaming instance = new FatAppSocialGaming();
    
    GameCallback listener;
    
    com.google.android.gms.common.api.n client;
    
    boolean achievementsPending;
    
    String pendingLeaderboard;
    
    /**
     * Starts the achievements screen with request code 262154 and returns whether isSignedIn held.
     * That is true even when no activity could take the intent.
     */
    final boolean startAchievementsIntent()
    {
        final boolean canStart = isSignedIn();
        if (canStart)
        {
            try
            {
                final Intent achievementsIntent = c_2.g.a(client);
                AppGlobals.activity.startActivityForResult(achievementsIntent, 262154);
            }
            catch (final ActivityNotFoundException exc)
            {
                // No activity can show it; ignore.
            }
        }
        return canStart;
    }
    
    /**
     * Works like startAchievementsIntent for one leaderboard, with request code 262155.
     */
    final boolean startLeaderboardIntent(final String leaderboardID)
    {
        final boolean canStart = isSignedIn();
        if (canStart)
        {
            try
            {
                final Intent leaderboardIntent = c_2.j.a(client, leaderboardID);
                AppGlobals.activity.startActivityForResult(leaderboardIntent, 262155);
            }
            catch (final ActivityNotFoundException exc)
            {
                // No activity can show it; ignore.
            }
        }
        return canStart;
    }
    
    @NativeUse
    public static FatAppSocialGaming getInstance()
    {
        return instance;
    }
    
    public void reset()
    {
        client = null;
        listener = null;
    }
    
    public void attachClient(final com.google.android.gms.common.api.n client, final GameCallback listener)
    {
        this.client = client;
        this.listener = listener;
    }
    
    /**
     * True only when either screen started above returns with result code 10001.
     */
    public boolean isReconnectRequiredResult(final int requestCode, final int resultCode)
    {
        return (requestCode == 262154 || requestCode == 262155) && resultCode == 10001;
    }
    
    /**
     * Routes the native success flag to onReady or onSignInRequested; with no listener, nothing
     * happens.
     */
    @NativeUse
    public void authenticateIfNotAuthenticated(final boolean success)
    {
        if (success)
        {
            if (listener != null)
            {
                listener.onReady();
            }
        }
        else
        {
            if (listener != null)
            {
                listener.onSignInRequested();
            }
        }
    }
    
    /**
     * Drops any remembered screen request, so processPending has nothing to replay.
     */
    public void clearSignInState()
    {
        achievementsPending = false;
        pendingLeaderboard = null;
    }
    
    public void clearSignOutState()
    {
        achievementsPending = false;
        pendingLeaderboard = null;
    }
    
    /**
     * Replays each remembered request at most once: the flag or id is cleared before the launch,
     * and a failed launch here does not store it again.
     */
    public void processPending()
    {
        if (achievementsPending)
        {
            achievementsPending = false;
            startAchievementsIntent();
        }
        if (pendingLeaderboard != null)
        {
            final String leaderboardID = pendingLeaderboard;
            pendingLeaderboard = null;
            startLeaderboardIntent(leaderboardID);
        }
    }
    
    @NativeUse
    public String getAlias()
    {
        return null;
    }
    
    @NativeUse
    public boolean isAvailable()
    {
        return client != null;
    }
    
    @NativeUse
    public boolean isSignedIn()
    {
        return client != null && client.d();
    }
    
    @NativeUse
    public void reportAchievement(final String achievementID, final float percentComplete)
    {
        // Only a finished achievement (100 or more) is sent; lower progress values are dropped.
        if (percentComplete >= 100 && isSignedIn())
        {
            c_2.g.a(client, achievementID);
        }
    }
    
    @NativeUse
    public void reportScore(final long score, final String leaderboardID)
    {
        if (isSignedIn())
        {
            c_2.j.a(client, leaderboardID, score);
        }
    }
    
    @NativeUse
    public void showAccount()
    {
    }
    
    @NativeUse
    public void showAchievements()
    {
        // Posted so that the launch and the pending flag are handled on the main thread; a failed
        // launch leaves achievementsPending set for processPending.
        AppGlobals.mainHandler.post(new Runnable()
        {
            
            @Override
            public void run()
            {
                if (!startAchievementsIntent())
                {
                    achievementsPending = true;
                    if (listener != null)
                    {
                        listener.onSignInRequested();
                    }
                }
            }
            
        });
    }
    
    @NativeUse
    public void showLeaderboard(final String leaderboardID)
    {
        // A later call replaces an earlier pending leaderboard, so only the last id is replayed.
        AppGlobals.mainHandler.post(new Runnable()
        {
            
            @Override
            public void run()
            {
                if (!startLeaderboardIntent(leaderboardID))
                {
                    pendingLeaderboard = leaderboardID;
                    if (listener != null)
                    {
                        listener.onSignInRequested();
                    }
                }
            }
            
        });
    }
    
    @NativeUse
    public void userInitiatedSignIn()
    {
        if (client != null)
        {
            AppGlobals.mainHandler.post(new Runnable()
            {
                
                @Override
                public void run()
                {
                    // The client is read when the runnable runs, and the listener is asked to sign
                    // in only when d() returns false at that moment.
                    if (!client.d())
                    {
                        listener.onSignInRequested();
                    }
                }
                
            });
        }
    }
    
    @NativeUse
    public void userInitiatedSignOut()
    {
        if (client != null)
        {
            AppGlobals.mainHandler.post(new Runnable()
            {
                
                @Override
                public void run()
                {
                    // Mirrors userInitiatedSignIn: the listener is asked to sign out only when d()
                    // returns true at run time.
                    if (client.d())
                    {
                        listener.onSignOutRequested();
                    }
                }
                
            });
        }
    }
    
}
