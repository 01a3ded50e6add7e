/*
 * Runs a local HttpServer on a free port and starts downloads through FatAppDownload's singleton.
 * It then waits until the engine log holds four download results. The handlers serve a 2500-byte
 * body, record a POST's method, headers and body, and never answer a third path. A fourth path has
 * no handler at all.
 */
package com.welletec.fatappframework;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.welletec.android.library.LaunchedGame;

import java.net.InetSocketAddress;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.Engine;

/** The engine's downloads come back in chunks, or fail, or are cancelled. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest
{
    @Test
    public void downloadsArriveInChunksOrFail() throws Exception
    {
        LaunchedGame.ready(LaunchedGame.create());
        // 2500 bytes is more than two 1024-byte chunks, so with the 1024 cap checked below the
        // body takes at least three, for example 1024, 1024 and 452.
        String body = "x".repeat(2500);
        List<String> seen = new Vector<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data", x -> {
            x.sendResponseHeaders(200, 2500);
            x.getResponseBody().write(body.getBytes());
            x.close();
        });
        server.createContext("/save", x -> {
            // The handler runs on a server thread, so a synchronized Vector collects what it sees.
            seen.add(x.getRequestMethod() + x.getRequestHeaders().get("Content-Type") + x.getRequestHeaders().get("Cookie")
                + new String(x.getRequestBody().readAllBytes()));
            x.sendResponseHeaders(200, 5);
            x.getResponseBody().write("saved".getBytes());
            x.close();
        });
        // This handler never sends a response. The download to it is cancelled below.
        server.createContext("/hang", x -> {});
        server.start();
        try
        {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            FatAppDownload d = FatAppDownload.getInstance();
            // startDownload returns 0 for text that is not a URL. The four real downloads are the
            // four results awaited below.
            assertEquals(0, d.startDownload("no url", null, null, null, null));
            int ok = d.startDownload(base + "/data", null, null, "GET", null);
            int post = d.startDownload(base + "/save", "s=1", "text/plain", "POST", "score=7");
            int missing = d.startDownload(base + "/missing", null, null, "GET", null);
            int hung = d.startDownload(base + "/hang", null, null, "GET", null);
            d.cancelDownload(hung);
            LaunchedGame.until(() -> Engine.calls().stream().filter(c -> c.startsWith("download")).count() == 4);

            // The Content-Type comes from the third argument, the Cookie from the second and the
            // body from the fifth.
            assertEquals("[POST[text/plain][s=1]score=7]", seen.toString());
            assertTrue(Engine.saw("downloadCompleted " + post + " sizes=[5] data=saved"));
            // The unhandled path and the cancelled request both end as downloadFailed.
            assertTrue(Engine.saw("downloadFailed " + missing) && Engine.saw("downloadFailed " + hung));
            // Chunks of at most 1024 bytes that make up the body.
            String c = Engine.calls().stream().filter(e -> e.startsWith("downloadCompleted " + ok + " ")).findFirst().get();
            assertTrue(c.endsWith("] data=" + body));
            // The regex strips everything except the list inside sizes=[...], leaving the chunk
            // sizes separated by commas.
            for (String n : c.replaceAll(".*sizes=\\[|\\].*", "").split(", "))
                assertTrue(c, Integer.parseInt(n) <= 1024);
        }
        finally
        {
            server.stop(0);
        }
    }
}
