// Part of the backend stand-in: matches a request to a route and writes the reply.
package com.ralrivo.hy.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes are "METHOD pattern" pairs; a pattern is a path without the leading slash, whose
 * {name} segments are read back with {@link Req#param}.
 */
public final class Router implements HttpHandler {
    /** An endpoint: computes its reply from the request and the store. */
    public interface Handler {
        Reply handle(Req req);
    }

    private record Route(String method, String[] segments, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    public Router get(String pattern, Handler h) { return add("GET", pattern, h); }

    public Router post(String pattern, Handler h) { return add("POST", pattern, h); }

    public Router put(String pattern, Handler h) { return add("PUT", pattern, h); }

    public Router patch(String pattern, Handler h) { return add("PATCH", pattern, h); }

    public Router delete(String pattern, Handler h) { return add("DELETE", pattern, h); }

    public Router add(String method, String pattern, Handler h) {
        routes.add(new Route(method, split(pattern), h));
        return this;
    }

    private static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Reply.Halt halt) {
            reply = halt.reply;
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, 500, "stand-in: " + e);
        }
        byte[] bytes = reply.bytes();
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(HttpExchange ex) throws IOException {
        String[] segments = split(ex.getRequestURI().getPath());
        String method = ex.getRequestMethod();
        for (Route route : routes) {
            if (!route.method.equals(method) || route.segments.length != segments.length) continue;
            Map<String, String> pathParams = match(route.segments, segments);
            if (pathParams != null) return route.handler.handle(new Req(ex, pathParams, store));
        }
        System.out.println("stand-in: no route for " + method + " " + ex.getRequestURI());
        return Reply.error(404, 404, "no such endpoint: " + method + " " + ex.getRequestURI().getPath());
    }

    private static Map<String, String> match(String[] pattern, String[] path) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                params.put(pattern[i].substring(1, pattern[i].length() - 1), Req.decode(path[i]));
            } else if (!pattern[i].equals(path[i])) {
                return null;
            }
        }
        return params;
    }
}
