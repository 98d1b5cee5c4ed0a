/*
 * Serves fixed random bytes from an in-process HTTP server with three endpoints and drives
 * Robolectric's service lifecycle by hand. This sends DownloadManager requests through the real
 * service and thread code. Each test enqueues a request and feeds the queued start intents to
 * TDownloadService through runStartedServices. It then polls DownloadManager.query until the
 * status changes and compares the file on disk with the served bytes. Two latches let /slow stop
 * halfway until the test releases it; tearDown releases it too, so a blocked handler can end
 * before the server stops.
 */
package com.ralsadex.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Downloads from an HTTP server on 127.0.0.1 through DownloadManager, DownloadProvider,
 * TDownloadService and DownloadThread.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * 65,536 bytes; HALF is 32,768.
     */
    private static final int SIZE = 64 * 1024;
    private static final int HALF = SIZE / 2;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final byte[] content = new byte[SIZE];
    /**
     * Counted down by /slow once the first half is flushed.
     */
    private final CountDownLatch halfSent = new CountDownLatch(1);
    /**
     * Lets /slow send the second half.
     */
    private final CountDownLatch sendRest = new CountDownLatch(1);
    /**
     * Range header of the last ranged /slow request; written on a server thread, so volatile.
     */
    private volatile String rangeAsked;
    /**
     * /late answers 404 until a test sets this.
     */
    private volatile boolean lateServed;
    private HttpServer server;
    private Application app;
    private DownloadManager downloadManager;
    private ServiceController<TDownloadService> service;
    /**
     * Grows by one for each delivered start, as the system numbers them.
     */
    private int startId;

    @Before
    public void setUp() throws IOException {
        // Seed 7 gives the same content on every run.
        new Random(7).nextBytes(content);
        // Port 0 lets the system pick a free port; url() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool, so a /slow handler blocked on sendRest doesn't hold up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/file", exchange -> {
            exchange.sendResponseHeaders(200, SIZE);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.createContext("/late", exchange -> {
            if (!lateServed) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, SIZE);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        // Sends half of the file, then the rest once the test lets it; a Range request gets the
        // asked-for rest at once.
        server.createContext("/slow", this::serveSlow);
        server.start();
        app = RuntimeEnvironment.getApplication();
        downloadManager = new DownloadManager(app);
    }

    @After
    public void tearDown() {
        sendRest.countDown();
        server.stop(0);
    }

    private void serveSlow(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        try (OutputStream out = exchange.getResponseBody()) {
            if (range != null) {
                rangeAsked = range;
                // Keeps only the digits: "bytes=32768-" gives 32768, answered with 206 and the
                // bytes from there to the end.
                int from = Integer.parseInt(range.replaceAll("\\D", ""));
                exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + (SIZE - 1) + "/" + SIZE);
                exchange.sendResponseHeaders(206, SIZE - from);
                out.write(content, from, SIZE - from);
                return;
            }
            exchange.sendResponseHeaders(200, SIZE);
            out.write(content, 0, HALF);
            out.flush();
            halfSent.countDown();
            // Waits at most 10 seconds; if the client has closed by then, the write throws and
            // lands in the catch.
            sendRest.await(10, TimeUnit.SECONDS);
            out.write(content, HALF, SIZE - HALF);
        } catch (IOException | InterruptedException e) {
            // the paused client has closed the connection
        }
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * What the system does with the app's startService calls: creates the service when none runs
     * (or the last one stopped itself) and hands it each start.
     */
    private void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // A service that stopped itself is destroyed and a new one is built for the next
            // intent, as the system would create a fresh instance.
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                if (service != null) {
                    service.destroy();
                }
                service = Robolectric.buildService(TDownloadService.class, intent).create();
            }
            service.startCommand(0, ++startId);
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 30-second deadline, polled every 20 ms; the assertion fails with "timed out" once it
        // passes.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private DownloadManager.DownloadItem item(long id) {
        return downloadManager.query(id)[0];
    }

    private long enqueue(String path, File destination) {
        long id = downloadManager.enqueue(new DownloadManager.Request2(Uri.parse(url(path)))
                .setDestinationPath(destination.getPath()));
        // enqueue only asks for the service; nothing runs until the queued start intents are
        // delivered here.
        runStartedServices();
        return id;
    }

    @Test
    public void enqueuedFileIsDownloaded() throws Exception {
        // The parent directory doesn't exist yet, as with the theme store's download paths.
        File destination = new File(tmp.getRoot(), "Theme/a.tstp");
        long id = enqueue("/file", destination);

        await(() -> item(id).status == DownloadManager.STATUS_SUCCESSFUL);
        DownloadManager.DownloadItem item = item(id);
        assertEquals(SIZE, item.currentBytes);
        assertEquals(SIZE, item.totalBytes);
        assertArrayEquals(content, Files.readAllBytes(destination.toPath()));
        TDownloadService done = service.get();
        // With no download left, the service must stop itself.
        await(() -> shadowOf(done).isStoppedBySelf());
    }

    @Test
    public void pausedDownloadResumesWhereItStopped() throws Exception {
        File destination = new File(tmp.getRoot(), "b.bin");
        long id = enqueue("/slow", destination);
        assertTrue(halfSent.await(10, TimeUnit.SECONDS));
        // The file reaching HALF on disk makes the pause land in the middle of the transfer.
        await(() -> destination.length() == HALF);
        // A download that is still running is matched by FILTER_WAITING.
        assertEquals(1, downloadManager.queryFiltered(DownloadManager.FILTER_WAITING, id).length);

        downloadManager.pause(id);
        // Nothing is left to run, so the service stops; by then the thread has seen the pause.
        TDownloadService paused = service.get();
        await(() -> shadowOf(paused).isStoppedBySelf());
        // Only now may the server send the rest; the client has closed, so that write fails in
        // serveSlow.
        sendRest.countDown();
        // The thread writes its byte count when it stops.
        await(() -> item(id).currentBytes >= HALF);
        DownloadManager.DownloadItem item = item(id);
        assertEquals(DownloadManager.STATUS_PAUSED, item.status);
        assertEquals(DownloadManager.REASON_PAUSED_BY_USER, item.reason);
        assertTrue(item.currentBytes < SIZE);
        // The saved byte count equals the file length, which is where the resumed request has to
        // start.
        assertEquals(item.currentBytes, destination.length());

        downloadManager.resume(id);
        runStartedServices();
        await(() -> item(id).status == DownloadManager.STATUS_SUCCESSFUL);
        // The resumed request asks for exactly the rest: with 32,768 bytes saved, the header is
        // "bytes=32768-".
        assertEquals("bytes=" + item.currentBytes + "-", rangeAsked);
        assertArrayEquals(content, Files.readAllBytes(destination.toPath()));
    }

    @Test
    public void notFoundFailsWithTheStatusCallersReadAndRestartRetries() throws Exception {
        File destination = new File(tmp.getRoot(), "c.bin");
        long id = enqueue("/late", destination);

        // TWDownloadHelp.mapStatus and DownloadStateTracker read status 1 as failed.
        await(() -> item(id).status == 1);
        // The 404 is recorded with the HTTP-error reason.
        assertEquals(DownloadManager.REASON_HTTP_ERROR, item(id).reason);
        // A second download still succeeds after the failure, and the combined
        // successful-or-failed filter matches it.
        long doneId = enqueue("/file", new File(tmp.getRoot(), "d.bin"));
        await(() -> item(doneId).status == DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(1, downloadManager.queryFiltered(
                DownloadManager.FILTER_SUCCESSFUL | DownloadManager.FILTER_FAILED, doneId).length);

        lateServed = true;
        // restart re-queues the failed item against a server that now answers 200, and it must
        // write the whole file to the same path.
        downloadManager.restart(id);
        runStartedServices();
        await(() -> item(id).status == DownloadManager.STATUS_SUCCESSFUL);
        assertArrayEquals(content, Files.readAllBytes(destination.toPath()));
    }
}
