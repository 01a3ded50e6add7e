/*
 * Engine stand-in: the native OpenSL sound pool. It keeps the sounds it loaded (ids from 1), and
 * on each of its channels the sound, volume, rate, looping and whether it plays. A sound is put
 * on the first channel that is not playing, else on the one started longest ago.
 */
package stubs.engine;

import com.welletec.android.library.audiostub.SoundDataProxy;
import com.welletec.android.library.opensl.OpenSLSoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(OpenSLSoundPool.class)
public class ShadowOpenSLSoundPool
{
    public static class Channel
    {
        public String sound;
        public float volume = 1.0f;
        public float rate = 1.0f;
        public boolean looping;
        public boolean playing;
        long started;
    }

    /** The pool the engine was last asked to make. */
    public static ShadowOpenSLSoundPool last;

    final List<String> sounds = new ArrayList<String>();
    public Channel[] channels;
    long plays;

    @Implementation
    protected void nativeInit(int numSlots, int maxBuffers, int maxStreams)
    {
        last = this;
        channels = new Channel[maxStreams];
        for (int i = 0; i < maxStreams; ++i)
            channels[i] = new Channel();
        Engine.record("sound.init players=" + numSlots + " buffers=" + maxBuffers + " channels=" + maxStreams);
    }

    @Implementation
    protected int load(SoundDataProxy sound)
    {
        sounds.add(sound.mName);
        Engine.record("sound.load " + sound.mName + " frames=" + sound.mNumFrames + " -> " + sounds.size());
        return sounds.size();
    }

    @Implementation
    protected void unload(int soundId)
    {
        Engine.record("sound.unload " + soundId);
        sounds.set(soundId - 1, null);
    }

    @Implementation
    protected int play(int soundId)
    {
        int channel = 0;
        for (int i = 0; i < channels.length; ++i)
        {
            if (!channels[i].playing)
            {
                channel = i;
                break;
            }
            if (channels[i].started < channels[channel].started)
                channel = i;
        }
        Channel c = channels[channel];
        c.sound = sounds.get(soundId - 1);
        c.playing = true;
        c.started = ++plays;
        Engine.record("sound.play " + c.sound + " channel=" + channel);
        return channel;
    }

    @Implementation
    protected void pause(int channel)
    {
        channels[channel].playing = false;
        Engine.record("sound.pause channel=" + channel);
    }

    @Implementation
    protected void resume(int channel)
    {
        channels[channel].playing = true;
        Engine.record("sound.resume channel=" + channel);
    }

    @Implementation
    protected void stop(int channel)
    {
        channels[channel].playing = false;
        Engine.record("sound.stop channel=" + channel);
    }

    @Implementation
    protected void setVolume(int channel, float volume)
    {
        channels[channel].volume = volume;
    }

    @Implementation
    protected void setRate(int channel, float rate)
    {
        channels[channel].rate = rate;
    }

    @Implementation
    protected void setLooping(int channel, boolean looping)
    {
        channels[channel].looping = looping;
    }

    @Implementation
    protected void nativeRelease()
    {
        Engine.record("sound.release");
        sounds.clear();
    }
}
