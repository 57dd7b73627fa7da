// Stands in for the app's backend: the HTTP API that the Retrofit services of com.ralrivo.hy.base.api call.
package com.ralrivo.hy.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP server on loopback only. Its state lives in memory ({@link Store}), seeded from
 * seed.json; the areas' routes (listed in {@link Areas}) read and change it.
 *
 * Envelope: a success answers HTTP 200 with {"code":0,"message":...,"data":...} (lists add
 * "paging":{"total","limit","offset"}); a failure answers HTTP 4xx with
 * {"code":N,"message":...,"params":[],"extra_param":{}}, N being the code the app compares with
 * its CODE_ constants. A missing or unknown token answers 401.
 */
public final class StandInServer {
    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;

    private StandInServer(HttpServer http, ExecutorService executor, Store store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
    }

    /** Starts a server on the given port of the loopback interface (0: a free port). */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Store store = Store.seeded("http://localhost:" + http.getAddress().getPort() + "/");
        Router router = new Router(store);
        Areas.register(router, store);
        http.createContext("/", router);
        // one thread: requests are served one after another, so the store needs no locking
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        return new StandInServer(http, executor, store);
    }

    /** The server's address, ending in "/". */
    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    /** The last SMS / e-mail code "sent" to the account (the server also prints it). */
    public String sentCode(String account) {
        return store.sentCode(account);
    }

    /** Brings the state back to the seed (between tests that change it). */
    public void reset() {
        try {
            executor.submit(store::reset).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a field of one of the seed's single objects (a test's own change, such as a newer app version). */
    public void set(String object, String field, String value) {
        try {
            executor.submit(() -> store.object(object).addProperty(field, value)).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Appends a row (JSON text) to a table (a test's own rows, such as a page more of messages). */
    public void add(String table, String json) {
        try {
            executor.submit(() -> store.rows(table).add(com.google.gson.JsonParser.parseString(json).getAsJsonObject())).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A table's rows as JSON text (what a test checks the app has sent). */
    public String rows(String table) {
        try {
            return executor.submit(() -> Store.array(store.rows(table)).toString()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StandInServer server = start(port);
        System.out.println("Stand-in server listening on " + server.url());
    }
}
