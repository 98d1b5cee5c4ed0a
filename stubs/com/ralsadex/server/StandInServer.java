/*
 * Stand-in for the app's servers, one HTTP server on 127.0.0.1 answering for all of them; the app
 * is pointed at it per host by the setting "server.HOST" (see NetworkHelper.serverUrl).
 * usage: StandInServer PORT [DATA_DIR [STORE_DIR]] (defaults: stubs/com/ralsadex/server and
 * target/stand-in-store).
 */
package com.ralsadex.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class StandInServer {
    private final HttpServer server;
    private final LauncherApi launcherApi;

    public StandInServer(int port, File dataDir, File storeDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        launcherApi = new LauncherApi(new File(dataDir, "launcher-api"), storeDir);
        launcherApi.register(server);
        new ThemeStoreApi(new File(dataDir, "theme-store")).register(server);
        new WeatherServerApi(new File(dataDir, "weather-api")).register(server);
        server.start();
    }

    /**
     * The base URL, e.g. http://127.0.0.1:8080.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/com/ralsadex/server");
        File store = new File(args.length > 2 ? args[2] : "target/stand-in-store");
        StandInServer server = new StandInServer(port, data, store);
        System.out.println("stand-in server at " + server.url() + ", data " + data + ", received into " + store);
    }
}
