/*
 * Engine stand-in: what the native engine is told of downloads through FatAppDownload. Records
 * the request id, the size of each chunk and the received bytes put back together (as UTF-8).
 */
package stubs.engine;

import com.welletec.fatappframework.FatAppDownload;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@Implements(FatAppDownload.class)
public class ShadowFatAppDownload
{
    @Implementation
    protected static void downloadCompleted(int requestId, int[] fileSizes, byte[][] buffers)
    {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 0; i < fileSizes.length; i++)
        {
            data.write(buffers[i], 0, fileSizes[i]);
        }
        Engine.record("downloadCompleted " + requestId + " sizes=" + Arrays.toString(fileSizes)
            + " data=" + new String(data.toByteArray(), StandardCharsets.UTF_8));
    }

    @Implementation
    protected static void downloadFailed(int requestId)
    {
        Engine.record("downloadFailed " + requestId);
    }
}
