package com.welletec.android.library.audiostub;

/**
 * A queue of music files played one after another; the listener chooses each next index.
 */
public interface MusicQueue
{
    int load(MusicDataProxy info);

    void unload(int id);

    int prepare(int index, QueueListener selection);

    void play();

    void pause();

    void setVolume(float volume);

    void release();
}
