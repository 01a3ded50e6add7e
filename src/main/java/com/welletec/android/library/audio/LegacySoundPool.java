/*
 * load writes the sound to a file and loads it, returning SoundPool's sound id, or 0 on failure.
 * play returns a channel index, and the other calls map a channel to its live stream id through
 * streams. Files are kept by sound id so that unload and dispose can delete them.
 */
package com.welletec.android.library.audio;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audiostub.PoolConfig;
import com.welletec.android.library.audiostub.SoundBackend;
import com.welletec.android.library.audiostub.SoundDataProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Sounds through Android's SoundPool. SoundPool loads files, so each sound's mono samples from
 * SoundDataProxy.createBufferMono are written to a WAV file in the cache first. Channels are the
 * pool's maxStreams places, taken in turn; a new sound stops the one on its channel.
 */
public class LegacySoundPool implements SoundBackend
{
    private final SoundPool pool;
    /**
     * streams[i] is the stream id on channel i, or 0 when it holds none.
     */
    private final int[] streams;
    private final SparseArray<File> files = new SparseArray<File>();
    private int nextChannel;
    /**
     * Names the files 1.wav, 2.wav and so on; numbers are not reused within one instance.
     */
    private int fileCount;

    public LegacySoundPool(PoolConfig poolConfig, int maxStreams)
    {
        pool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        streams = new int[maxStreams];
    }

    @Override
    public synchronized int load(SoundDataProxy sound)
    {
        // The whole sound, from frame 0 to mNumFrames, as 16-bit mono samples.
        short[] samples = sound.createBufferMono(0, sound.mNumFrames);
        if (samples == null)
        {
            return 0;
        }

        File dir = new File(FatApp.cacheDir, "sounds");
        File file = new File(dir, (++fileCount) + ".wav");
        // A 44-byte header plus 2 bytes a sample. For 1000 samples that is 2044 bytes, with a RIFF
        // size of 2036 and a data size of 2000.
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples.length).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 2 * samples.length).put("WAVEfmt ".getBytes());
        // fmt chunk: size 16, PCM format 1, one channel, the sample rate, and a byte rate of 2
        // bytes a frame.
        wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(sound.mRate).putInt(2 * sound.mRate);
        // Block align 2 and 16 bits a sample match the mono 16-bit data.
        wav.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * samples.length);
        // The short view starts at position 44 and keeps the buffer's little-endian order.
        wav.asShortBuffer().put(samples);
        try
        {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try
            {
                out.write(wav.array());
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return 0;
        }

        // SoundPool loads asynchronously, so the returned id may not be playable at once.
        int soundId = pool.load(file.getPath(), 1);
        files.put(soundId, file);
        return soundId;
    }

    @Override
    public synchronized void unload(int soundId)
    {
        pool.unload(soundId);
        File file = files.get(soundId);
        if (file != null)
        {
            file.delete();
            files.remove(soundId);
        }
    }

    @Override
    public synchronized int play(int soundId)
    {
        // Channels are handed out in turn. With maxStreams 4 they go 0, 1, 2, 3, 0, and the fifth
        // play stops the first play's stream.
        int channel = nextChannel;
        nextChannel = (nextChannel + 1) % streams.length;
        if (streams[channel] != 0)
        {
            pool.stop(streams[channel]);
        }
        // Full volume on both sides, priority 1, no loop, rate 1. A failed play returns 0, which
        // leaves the channel empty.
        streams[channel] = pool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        return channel;
    }

    @Override
    public synchronized void pause(int channel)
    {
        pool.pause(streams[channel]);
    }

    @Override
    public synchronized void resume(int channel)
    {
        pool.resume(streams[channel]);
    }

    @Override
    public synchronized void stop(int channel)
    {
        pool.stop(streams[channel]);
        // With the slot zeroed, the next play on this channel skips stopping it.
        streams[channel] = 0;
    }

    @Override
    public synchronized void setVolume(int channel, float volume)
    {
        pool.setVolume(streams[channel], volume, volume);
    }

    @Override
    public synchronized void setRate(int channel, float rate)
    {
        pool.setRate(streams[channel], rate);
    }

    @Override
    public synchronized void setLooping(int channel, boolean looping)
    {
        // SoundPool's loop count: -1 repeats forever, 0 plays once.
        pool.setLoop(streams[channel], looping ? -1 : 0);
    }

    @Override
    public synchronized void dispose()
    {
        // The pool is released before its files are deleted; streams is left as it is.
        pool.release();
        for (int i = 0; i < files.size(); ++i)
        {
            files.valueAt(i).delete();
        }
        files.clear();
    }
}
