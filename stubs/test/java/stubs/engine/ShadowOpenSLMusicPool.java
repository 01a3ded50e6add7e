/*
 * Engine stand-in: the native OpenSL music pool. It keeps the files it loaded (an asset that does
 * not open gets -1), each prepared handle's source, listener, volume, looping and position, and
 * records every call. complete(handle) is the engine telling Java a playback reached its end.
 */
package stubs.engine;

import com.welletec.android.library.audiostub.CompletionListener;
import com.welletec.android.library.audiostub.MusicDataProxy;
import com.welletec.android.library.opensl.OpenSLMusicPool;
import com.welletec.fatappframework.ResourceAccess;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(OpenSLMusicPool.class)
public class ShadowOpenSLMusicPool
{
    static class Playback
    {
        int source;
        Object listener;
        float volume = 1.0f;
        boolean looping;
        boolean playing;
        int position;
        boolean released;
    }

    /** The pool the engine was last asked to make. */
    public static ShadowOpenSLMusicPool last;

    @RealObject
    OpenSLMusicPool real;
    ResourceAccess resources;
    final List<String> files = new ArrayList<String>();
    final Map<Integer, Playback> handles = new HashMap<Integer, Playback>();

    static boolean opens(ResourceAccess resources, String name)
    {
        try
        {
            resources.assets.open(name).close();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    @Implementation
    protected void nativeInit(int numSlots, int maxBuffers, Object resourceAccess, boolean decode)
    {
        last = this;
        resources = (ResourceAccess) resourceAccess;
        Engine.record("music.init slots=" + numSlots + " buffers=" + maxBuffers + " decode=" + decode);
    }

    @Implementation
    protected int load(MusicDataProxy info)
    {
        int id = -1;
        if (opens(resources, info.mFilename))
        {
            files.add(info.mFilename);
            id = files.size() - 1;
        }
        Engine.record("music.load " + info.mFilename + " -> " + id);
        return id;
    }

    @Implementation
    protected void unload(int id)
    {
        Engine.record("music.unload " + id);
        if (id >= 0 && id < files.size())
            files.set(id, null);
    }

    @Implementation
    protected int prepare(int id, CompletionListener listener)
    {
        int handle = 0;
        if (id >= 0 && id < files.size() && files.get(id) != null)
        {
            Playback p = new Playback();
            p.source = id;
            p.listener = listener;
            handle = handles.size() + 1;
            handles.put(handle, p);
        }
        Engine.record("music.prepare " + id + " -> " + handle);
        return handle;
    }

    Playback live(int handle)
    {
        Playback p = handles.get(handle);
        return p != null && !p.released ? p : null;
    }

    @Implementation
    protected void release(int handle)
    {
        Engine.record("music.release " + handle);
        Playback p = live(handle);
        if (p != null)
            p.released = true;
    }

    @Implementation
    protected void resume(int handle)
    {
        Engine.record("music.resume " + handle);
        Playback p = live(handle);
        if (p != null)
            p.playing = true;
    }

    @Implementation
    protected void pause(int handle)
    {
        Engine.record("music.pause " + handle);
        Playback p = live(handle);
        if (p != null)
            p.playing = false;
    }

    @Implementation
    protected void seekTo(int handle, int millis)
    {
        Engine.record("music.seekTo " + handle + " " + millis);
        Playback p = live(handle);
        if (p != null)
            p.position = millis;
    }

    @Implementation
    protected int getCurrentPosition(int handle)
    {
        Playback p = live(handle);
        return p != null ? p.position : 0;
    }

    @Implementation
    protected void setVolume(int handle, float volume)
    {
        Engine.record("music.setVolume " + handle + " " + volume);
        Playback p = live(handle);
        if (p != null)
            p.volume = volume;
    }

    @Implementation
    protected void setLooping(int handle, boolean looping)
    {
        Engine.record("music.setLooping " + handle + " " + looping);
        Playback p = live(handle);
        if (p != null)
            p.looping = looping;
    }

    @Implementation
    protected void nativeRelease()
    {
        Engine.record("music.shutdown");
        handles.clear();
        files.clear();
    }

    @Implementation
    protected void prepareQueueInterface(Object musicQueue)
    {
        Engine.record("music.queue");
        ShadowQueueInterface.pool = this;
    }

    /** The playback behind handle reached its end: the engine calls back with its listener. */
    public void complete(int handle)
    {
        Playback p = handles.get(handle);
        Engine.record("music.complete " + handle);
        ReflectionHelpers.callInstanceMethod(real, "playbackComplete",
                ClassParameter.from(Object.class, p.listener), ClassParameter.from(int.class, handle));
    }
}
