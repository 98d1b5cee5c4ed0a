/*
 * Stand-in for the app's own server ("launcher-api", the configuration server and the statistics
 * server). Each answer is worked out from the data folder, read afresh for every request:
 * <pre>
 *   kvp.json         the key/value configuration, {"configuration":[{"key":..,"value":..},..]}
 *   release.json     the latest release, in the shape of UpdateInfo.DataBody
 *   categories.json  store category of each package, {"package":"Category",..}
 *   location.json    coordinates by client IP, {"IP":{"latitude":..,"longitude":..},..,"default":{..}}
 * </pre>
 * Feedback messages and statistics reports are written to the store folder, one JSON file each
 * (feedback/N.json, statistics/N.json). Answers are {"status":0,"msg":..,"data":..} with data the
 * Base64 text of the CryptoUtils-encrypted JSON; a malformed request gets status 1.
 */
package com.ralsadex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsadex.mie.launcher.basehttp.CryptoUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class LauncherApi {
    private final File data;
    private final File store;
    private final Gson gson = new Gson();

    public LauncherApi(File data, File store) {
        this.data = data;
        this.store = store;
    }

    public void register(HttpServer server) {
        route(server, "/launcher-api/api/set/feedback", new Endpoint() {
            public JsonElement answer(HttpExchange exchange, Map<String, String> form) throws IOException {
                JsonObject message = new JsonObject();
                for (Map.Entry<String, String> field : form.entrySet()) {
                    message.addProperty(field.getKey(), field.getValue());
                }
                JsonObject result = new JsonObject();
                result.addProperty("id", keep("feedback", gson.toJson(message)));
                return result;
            }
        });
        Endpoint kvp = new Endpoint() {
            public JsonElement answer(HttpExchange exchange, Map<String, String> form) throws IOException {
                JsonArray all = read("kvp.json").getAsJsonObject().getAsJsonArray("configuration");
                String keys = form.get("keys");
                Set<String> asked = keys == null ? null : new HashSet<String>(Arrays.asList(keys.split("\\s*,\\s*")));
                JsonArray configuration = new JsonArray();
                for (JsonElement entry : all) {
                    if (asked == null || asked.contains(entry.getAsJsonObject().get("key").getAsString())) {
                        configuration.add(entry);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("configuration", configuration);
                return result;
            }
        };
        route(server, "/api/kvp", kvp);
        route(server, "/launcher-api/api/kvp", kvp);
        route(server, "/launcher-api/api/upgrade", new Endpoint() {
            public JsonElement answer(HttpExchange exchange, Map<String, String> form) throws IOException {
                int asked = Integer.parseInt(form.get("inner_version_code"));
                JsonObject release = read("release.json").getAsJsonObject();
                return release.get("versionCode").getAsInt() > asked ? release : null;
            }
        });
        route(server, "/launcher-api/api/app/categories", new Endpoint() {
            public JsonElement answer(HttpExchange exchange, Map<String, String> form) throws IOException {
                JsonObject categories = read("categories.json").getAsJsonObject();
                JsonArray result = new JsonArray();
                for (String packageName : form.get("packageNames").split("\\s*,\\s*")) {
                    if (categories.has(packageName)) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("packageName", packageName);
                        entry.addProperty("categoryName", categories.get(packageName).getAsString());
                        result.add(entry);
                    }
                }
                return result;
            }
        });
        route(server, "/launcher-api/api/getlocation", new Endpoint() {
            public JsonElement answer(HttpExchange exchange, Map<String, String> form) throws IOException {
                JsonObject locations = read("location.json").getAsJsonObject();
                String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                return locations.has(ip) ? locations.get(ip) : locations.get("default");
            }
        });
        server.createContext("/api/report", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject answer = new JsonObject();
                try {
                    String report = new String(body(exchange), StandardCharsets.UTF_8);
                    JsonParser.parseString(report).getAsJsonObject();
                    keep("statistics", report);
                    answer.addProperty("status", 0);
                } catch (RuntimeException e) {
                    answer.addProperty("status", 1);
                    answer.addProperty("msg", "not a report");
                }
                send(exchange, answer);
            }
        });
    }

    interface Endpoint {
        /**
         * The JSON to send encrypted as data, or null for none.
         */
        JsonElement answer(HttpExchange exchange, Map<String, String> form) throws IOException;
    }

    private void route(HttpServer server, String path, final Endpoint endpoint) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject answer = new JsonObject();
                try {
                    Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
                    form.putAll(form(new String(body(exchange), StandardCharsets.UTF_8)));
                    JsonElement result = endpoint.answer(exchange, form);
                    answer.addProperty("status", 0);
                    answer.addProperty("msg", "ok");
                    if (result != null) {
                        byte[] sealed = CryptoUtils.encrypt(gson.toJson(result).getBytes(StandardCharsets.UTF_8), CryptoUtils.KEY);
                        answer.addProperty("data", Base64.getEncoder().encodeToString(sealed));
                    }
                } catch (RuntimeException e) {
                    answer.addProperty("status", 1);
                    answer.addProperty("msg", "bad request: " + e);
                }
                send(exchange, answer);
            }
        });
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Writes text as the next numbered file of the folder (whole, as it appears) and returns its
     * number.
     */
    private synchronized int keep(String folder, String text) throws IOException {
        File dir = new File(store, folder);
        dir.mkdirs();
        int number = 1;
        while (new File(dir, number + ".json").exists()) {
            number++;
        }
        File part = new File(dir, number + ".part");
        Files.write(part.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Files.move(part.toPath(), new File(dir, number + ".json").toPath());
        return number;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
