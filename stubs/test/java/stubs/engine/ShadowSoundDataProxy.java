/*
 * Engine stand-in: a decoded sound's samples. The stand-in decodes nothing, so the samples asked
 * for (as many as the sound holds from the start frame on) are silence.
 */
package stubs.engine;

import com.welletec.android.library.audiostub.SoundDataProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(SoundDataProxy.class)
public class ShadowSoundDataProxy
{
    @RealObject
    SoundDataProxy real;

    @Implementation
    protected short[] createBufferMono(int inStartFrame, int inNumFrames)
    {
        Engine.record("createBufferMono " + real.mName + " " + inStartFrame + " " + inNumFrames);
        return new short[Math.max(0, Math.min(inNumFrames, real.mNumFrames - inStartFrame))];
    }
}
