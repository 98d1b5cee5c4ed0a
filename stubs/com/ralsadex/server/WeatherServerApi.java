/*
 * Stand-in for the weather server that the weather widget's WeatherApi asks (plain JSON, no
 * envelope). Its cities are in weather-api/cities.json, read afresh for every request: each with
 * its key, coordinates, English name, names by language, current conditions and forecast.
 * <pre>
 *   /weather-api/locations/geoposition?q=LAT,LON[&amp;language=L]   the city nearest the point
 *   /weather-api/locations/KEY[?language=L]                        the city of a key
 *   /weather-api/currentconditions/KEY[?language=L]                [its conditions, observed now]
 *   /weather-api/forecasts/KEY                                     its forecast
 * </pre>
 * A city's name is the one for the language (e.g. "zh_CN", else "zh"), else its English name.
 * An unknown key or a malformed request gets 404 or 400 with no body.
 */
package com.ralsadex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WeatherServerApi {
    private final File data;

    public WeatherServerApi(File data) {
        this.data = data;
    }

    public void register(HttpServer server) {
        server.createContext("/weather-api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonElement answer;
                int status = 200;
                try {
                    answer = answer(exchange.getRequestURI().getPath().substring("/weather-api/".length()),
                            exchange.getRequestURI().getRawQuery());
                    if (answer == null) {
                        status = 404;
                    }
                } catch (RuntimeException e) {
                    answer = null;
                    status = 400;
                }
                byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
    }

    private JsonElement answer(String path, String query) throws IOException {
        String language = param(query, "language");
        JsonArray cities = JsonParser.parseString(new String(Files.readAllBytes(
                new File(data, "cities.json").toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("cities");
        String[] parts = path.split("/");
        if (parts.length != 2) {
            return null;
        }
        if (parts[0].equals("locations") && parts[1].equals("geoposition")) {
            String[] point = param(query, "q").split(",");
            return location(nearest(cities, Double.parseDouble(point[0]), Double.parseDouble(point[1])), language);
        }
        JsonObject city = byKey(cities, parts[1]);
        if (city == null) {
            return null;
        }
        if (parts[0].equals("locations")) {
            return location(city, language);
        }
        if (parts[0].equals("currentconditions")) {
            JsonObject current = city.getAsJsonObject("current");
            JsonObject metric = new JsonObject();
            metric.add("Value", current.get("Temperature"));
            metric.addProperty("Unit", "C");
            JsonObject temperature = new JsonObject();
            temperature.add("Metric", metric);
            JsonObject condition = new JsonObject();
            condition.addProperty("EpochTime", System.currentTimeMillis() / 1000);
            condition.add("WeatherText", current.get("WeatherText"));
            condition.add("WeatherIcon", current.get("WeatherIcon"));
            condition.add("Temperature", temperature);
            JsonArray conditions = new JsonArray();
            conditions.add(condition);
            return conditions;
        }
        if (parts[0].equals("forecasts")) {
            return city.get("forecast");
        }
        return null;
    }

    private static JsonObject nearest(JsonArray cities, double latitude, double longitude) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : cities) {
            JsonObject city = element.getAsJsonObject();
            double dLat = city.get("latitude").getAsDouble() - latitude;
            double dLon = city.get("longitude").getAsDouble() - longitude;
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = city;
            }
        }
        return best;
    }

    private static JsonObject byKey(JsonArray cities, String key) {
        for (JsonElement element : cities) {
            if (element.getAsJsonObject().get("Key").getAsString().equals(key)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject location(JsonObject city, String language) {
        JsonObject names = city.getAsJsonObject("names");
        JsonElement name = null;
        if (language != null) {
            name = names.get(language);
            if (name == null && language.contains("_")) {
                name = names.get(language.substring(0, language.indexOf('_')));
            }
        }
        JsonObject location = new JsonObject();
        location.add("Key", city.get("Key"));
        location.add("LocalizedName", name != null ? name : city.get("EnglishName"));
        location.add("EnglishName", city.get("EnglishName"));
        JsonObject details = new JsonObject();
        details.add("CanonicalLocationKey", city.get("Key"));
        location.add("Details", details);
        return location;
    }

    private static String param(String query, String name) throws IOException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }
}
