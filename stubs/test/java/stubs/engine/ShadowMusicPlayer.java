/*
 * Engine stand-in: a music player tells the engine its playback completed.
 */
package stubs.engine;

import com.welletec.android.library.MusicPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MusicPlayer.class)
public class ShadowMusicPlayer
{
    @Implementation
    protected void onPlaybackComplete(long playbackQueuePlayer)
    {
        Engine.record("onPlaybackComplete " + playbackQueuePlayer);
    }
}
