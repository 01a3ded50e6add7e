package com.welletec.android.library.audiostub;

/**
 * A music pool. load gives a source id (-1 when the file cannot be had), prepare gives a playback
 * handle on a loaded source (0 when none could be made); the other calls take that handle.
 */
public interface MusicBackend
{
    int load(MusicDataProxy info);

    void unload(int id);

    int prepare(int id, CompletionListener listener);

    void release(int id);

    void pause(int id);

    void resume(int id);

    void seekTo(int id, int millis);

    int getCurrentPosition(int id);

    void setVolume(int handle, float volume);

    void setLooping(int id, boolean looping);

    String getThreadName();

    void shutdown();
}
