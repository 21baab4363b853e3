/*
 * Starts the Python server script as a child process on a free local port and points the app at it
 * through the bhatkal.base_url system property. The port and the property are fixed the first time
 * start() runs, so the URL stays valid when the server is stopped and started again. waitUntil
 * keeps running the main looper until the app has handled the server's answers.
 */
package com.dralevo.Bhatkal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Runs the backend stand-in (stubs/server.py) for the tests on one port of this machine and points
 * the app at it; its output, the recorded contact forms among it, goes to target/stub-server.log.
 */
public final class StubServer {
    public static final File LOG = new File("target/stub-server.log");
    private static Process process;
    private static int port;

    public static synchronized void start() throws Exception {
        if (process != null && process.isAlive()) return;
        // Binding port 0 lets the operating system choose a free port. The socket is closed
        // straight away so the script can bind that port itself.
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            System.setProperty("bhatkal.base_url", "http://127.0.0.1:" + port + "/bhatkal_app/apis/");
        }
        process = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(LOG)).start();
        // Asks the process to end when the JVM exits. Each start registers its own hook.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // The loop makes up to 200 connection attempts 25 ms apart, about 5 seconds in all. A
        // connection that succeeds means the script is listening.
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(25);
            }
        }
        throw new IllegalStateException("the stand-in did not start: see " + LOG);
    }

    /** Takes the server down; the next start() brings it back on the same port. */
    public static synchronized void stop() throws Exception {
        // Calling start() first means process is set even if the server was never started.
        start();
        process.destroy();
        // Waiting for the process to exit means the port is closed before the test goes on.
        process.waitFor();
    }

    public static String media(String path) {
        // For example, media("a.png") turns ".../bhatkal_app/apis/" into
        // ".../bhatkal_app/media/a.png". start() must have run first, because the property is null
        // until then.
        return System.getProperty("bhatkal.base_url").replace("apis/", "media/" + path);
    }

    public static String log() throws IOException {
        return new String(Files.readAllBytes(LOG.toPath()));
    }

    /** Runs the main looper, as the phone would, until Volley's answer has changed the screen. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The loop makes at most 500 rounds of 20 ms, about 10 seconds. Sleeping gives Volley's
        // threads time to post their answer, and idle() then runs what is queued.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a run that never met it fails with
        // "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
