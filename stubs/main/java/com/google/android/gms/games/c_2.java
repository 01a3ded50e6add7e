/*
 * Stand-in for the Google Play Games entry point (Games, obfuscated com.google.android.gms.games.c_2),
 * which cannot be had here. Unlocks and scores are kept on the stand-in client; the views are plain
 * intents for the caller to start.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.n;

public final class c_2 {

    /** SCOPE_GAMES */
    public static final String b = "https://www.googleapis.com/auth/games";
    /** API */
    public static final String c = "Games.API";

    private c_2() {
    }

    /** signOut */
    public static void b(n client) {
        n.setSignedIn(false);
    }

    /** Achievements */
    public static final class g {

        public static Intent a(n client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        public static void a(n client, String achievementId) {
            client.unlocked.add(achievementId);
        }
    }

    /** Leaderboards */
    public static final class j {

        public static Intent a(n client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                    .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
        }

        public static void a(n client, String leaderboardId, long score) {
            client.scores.put(leaderboardId, score);
        }
    }
}
