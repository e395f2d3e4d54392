/*
 * Checks how Downloader splits a file into byte ranges, and runs a full multi-threaded download
 * against an in-process JDK HttpServer. splitRanges(length, parts) gives inclusive start and end
 * pairs that cover every byte once, in order. The server answers a Range request with 206 and the
 * requested slice, otherwise with 200 and the whole body, and counts the ranged requests. The
 * download must rebuild the random body under the name from the URL path without its query, leave
 * no .tmp file, report success once, and pass the full length to onDownloadSize.
 */
package com.lorvetro.doctor.widget.zxmultipdownfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DownloaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void splitCoversEveryByteOnceInOrder() {
        long[][] ranges = Downloader.splitRanges(10, 3);
        // 10 bytes over 3 parts gives 4 bytes per part, 0-3 and 4-7, and the last part takes the
        // remaining 8-9.
        assertArrayEquals(new long[]{0, 3}, ranges[0]);
        assertArrayEquals(new long[]{4, 7}, ranges[1]);
        assertArrayEquals(new long[]{8, 9}, ranges[2]);
        // never more parts than bytes
        assertEquals(2, Downloader.splitRanges(2, 5).length);
        // 100003 does not divide by 4. The loop checks that each range starts right after the
        // previous one ends and that the last one ends at byte 100002.
        long[][] big = Downloader.splitRanges(100003, 4);
        long next = 0;
        for (long[] r : big) {
            assertEquals(next, r[0]);
            next = r[1] + 1;
        }
        assertEquals(100003, next);
    }

    @Test
    public void threadsAssembleTheWholeFileUnderItsName() throws Exception {
        final byte[] body = new byte[100003];
        // A fixed seed makes the body the same on every run.
        new Random(7).nextBytes(body);
        final AtomicInteger rangedRequests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/report.dat", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int start = 0, end = body.length - 1;
            if (range != null) {
                // Splitting with limit -1 keeps an empty end, as in an open "bytes=N-" request,
                // which then runs to the last byte.
                String[] se = range.substring("bytes=".length()).split("-", -1);
                start = Integer.parseInt(se[0]);
                if (!se[1].isEmpty()) end = Integer.parseInt(se[1]);
                rangedRequests.incrementAndGet();
                // Content-Range carries the total length after the slash.
                exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
                exchange.sendResponseHeaders(206, end - start + 1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
            }
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body, start, end - start + 1);
            } catch (java.io.IOException ignored) {
                // the probe request is closed early by the client
            }
        });
        // A pool of 4 threads lets the probe and all three part requests be served at once.
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
        try {
            File dir = tmp.newFolder("save");
            final int[] success = {0};
            // Holds the last size and count passed to onDownloadSize.
            final int[] last = {0, 0};
            // The ?v=1 query must not end up in the saved file name.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.dat?v=1";
            // The checks below run right after download returns, so this test expects it to block
            // until the file is complete.
            new Downloader(null, url, dir, 3).download(new DownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    success[0]++;
                }

                @Override
                public void onDownloadSize(int size, int c) {
                    last[0] = size;
                    last[1] = c;
                }

                @Override
                public void onDownloadFailure(String ec) {
                    // Any reported failure ends the test at once with its message.
                    throw new AssertionError(ec);
                }
            });
            File saved = new File(dir, "report.dat");
            assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
            assertFalse(new File(dir, "report.dat.tmp").exists());
            assertEquals(1, success[0]);
            assertEquals(body.length, last[0]);
            assertEquals(body.length, last[1]);
            // one probe plus one request per part
            assertEquals(4, rangedRequests.get());
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }
}
