/*
 * Engine stand-in: the OpenSL pool's music queue. It keeps its files, the listener it was given
 * and the index it plays; trackEnded() is the engine asking Java which file comes next.
 */
package stubs.engine;

import com.welletec.android.library.audiostub.MusicDataProxy;
import com.welletec.android.library.audiostub.QueueListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@Implements(className = "com.welletec.android.library.opensl.OpenSLMusicPool$QueueInterface")
public class ShadowQueueInterface
{
    static ShadowOpenSLMusicPool pool;
    /** The queue the engine last prepared. */
    public static ShadowQueueInterface last;

    @RealObject
    Object real;
    final List<String> files = new ArrayList<String>();
    QueueListener listener;
    public int index = -1;
    public boolean playing;

    @Implementation
    protected int load(MusicDataProxy info)
    {
        files.add(ShadowOpenSLMusicPool.opens(pool.resources, info.mFilename) ? info.mFilename : null);
        int id = files.get(files.size() - 1) != null ? files.size() - 1 : -1;
        Engine.record("queue.load " + info.mFilename + " -> " + id);
        return id;
    }

    @Implementation
    protected void unload(int id)
    {
        Engine.record("queue.unload " + id);
    }

    @Implementation
    protected int prepare(int index, QueueListener selection)
    {
        last = this;
        listener = selection;
        this.index = index;
        Engine.record("queue.prepare " + index + " " + files.get(index));
        return index;
    }

    @Implementation
    protected void play()
    {
        playing = true;
        Engine.record("queue.play");
    }

    @Implementation
    protected void pause()
    {
        playing = false;
        Engine.record("queue.pause");
    }

    @Implementation
    protected void setVolume(float volume)
    {
        Engine.record("queue.setVolume " + volume);
    }

    @Implementation
    protected void nativeRelease()
    {
        Engine.record("queue.release");
        files.clear();
        listener = null;
        playing = false;
    }

    /** The playing file ended: the engine asks Java for the next index and plays that file. */
    public int trackEnded()
    {
        index = (Integer) ReflectionHelpers.callInstanceMethod(real, "chooseNext",
                ClassParameter.from(Object.class, listener));
        Engine.record("queue.next " + index + " " + files.get(index));
        return index;
    }
}
