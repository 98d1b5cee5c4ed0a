/*
 * Stand-in for the theme store's server (the theme store API that TWNetworkApi calls, and the
 * files its answers name). It serves a catalogue folder, read afresh for every request:
 * <pre>
 *   themes/*.tstp             theme packages: zips holding assets/theme/ThemeManifest.xml and the
 *                             thumbnail and preview entries that the manifest names
 *   wallpapers/TYPE/AUTHOR-NAME.jpg
 *                             wallpapers, classified by folder, credited to the part of the file
 *                             name before the first '-'
 *   banners/PACKAGE.jpg       banner images, each leading to the newest theme of that package
 *   icons.txt                 the icon filter list: theme icon names (tp_*) the launcher must not
 *                             use, one a line
 * </pre>
 * An id is the first 12 hex digits of the MD5 of the file's path in the catalogue (see idOf), so
 * a file replaced under the same name keeps its id; sizes, MD5s, counts and pages are computed from
 * the files. API calls are form POSTs under API_PATH answered with
 * {"status":0,"data":...} (status 1 for an unknown id); the files are plain GETs under
 * FILES_PATH. The "sign" field is not checked. download/count calls are counted per id.
 */
package com.ralsadex.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ThemeStoreApi {

    public static final String API_PATH = "/theme-store-api/api/themeStore/";
    public static final String FILES_PATH = "/theme-store-files/";

    private final File catalogue;
    private final Gson gson = new Gson();
    private final Map<String, Integer> downloadCounts = new ConcurrentHashMap<String, Integer>();

    public ThemeStoreApi(File catalogue) {
        this.catalogue = catalogue;
    }

    public void register(HttpServer server) {
        server.createContext(API_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleApi(exchange);
            }
        });
        server.createContext(FILES_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleFile(exchange);
            }
        });
    }

    // ---------------------------------------------------------------- catalogue

    static class Theme {
        String id;
        File file;
        Map<String, String> manifest;
        List<String> previews;
    }

    static class Wallpaper {
        String id;
        File file;
        String type;
        String author;
    }

    private List<Theme> themes() throws IOException {
        List<Theme> list = new ArrayList<Theme>();
        for (File file : sortedFiles(new File(catalogue, "themes"), ".tstp")) {
            Theme theme = new Theme();
            theme.file = file;
            theme.id = idOf("themes/" + file.getName());
            readManifest(theme);
            list.add(theme);
        }
        return list;
    }

    private List<Wallpaper> wallpapers() throws IOException {
        List<Wallpaper> list = new ArrayList<Wallpaper>();
        File[] types = new File(catalogue, "wallpapers").listFiles();
        if (types == null) {
            return list;
        }
        Arrays.sort(types);
        for (File type : types) {
            for (File file : sortedFiles(type, ".jpg")) {
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.file = file;
                wallpaper.id = idOf("wallpapers/" + type.getName() + "/" + file.getName());
                wallpaper.type = type.getName();
                String name = file.getName();
                int dash = name.indexOf('-');
                wallpaper.author = dash > 0 ? name.substring(0, dash) : "";
                list.add(wallpaper);
            }
        }
        return list;
    }

    private static List<File> sortedFiles(File dir, String suffix) {
        List<File> list = new ArrayList<File>();
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(suffix)) {
                    list.add(file);
                }
            }
        }
        return list;
    }

    private static final Pattern TAG = Pattern.compile("<(theme_[a-z_]+)>([^<]*)</\\1>");

    private static void readManifest(Theme theme) throws IOException {
        theme.manifest = new HashMap<String, String>();
        theme.previews = new ArrayList<String>();
        try (ZipFile zip = new ZipFile(theme.file)) {
            ZipEntry entry = zip.getEntry("assets/theme/ThemeManifest.xml");
            if (entry == null) {
                throw new IOException("no manifest in " + theme.file);
            }
            String xml;
            try (InputStream in = zip.getInputStream(entry)) {
                xml = new String(readAll(in), StandardCharsets.UTF_8);
            }
            Matcher m = TAG.matcher(xml);
            while (m.find()) {
                String value = m.group(2).trim();
                if (m.group(1).equals("theme_preview_url")) {
                    theme.previews.add(value);
                } else {
                    theme.manifest.put(m.group(1), value);
                }
            }
        }
    }

    private static int versionOf(Theme theme) {
        String version = theme.manifest.get("theme_version");
        return version == null ? 0 : Integer.parseInt(version);
    }

    /**
     * The newest theme of the package, or null.
     */
    private static Theme newest(List<Theme> themes, String packageName) {
        Theme best = null;
        for (Theme theme : themes) {
            if (packageName.equals(theme.manifest.get("theme_package_name"))
                    && (best == null || versionOf(theme) > versionOf(best))) {
                best = theme;
            }
        }
        return best;
    }

    /**
     * The id of the file at this path in the catalogue, e.g. "themes/a.tstp".
     */
    public static String idOf(String path) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return hex(digest.digest(path.getBytes(StandardCharsets.UTF_8))).substring(0, 12);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    // ---------------------------------------------------------------- API

    private void handleApi(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(API_PATH.length());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> form = parseForm(body);
        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + FILES_PATH;
        Object data;
        try {
            data = answer(endpoint, form, files);
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == NOT_FOUND) {
            send(exchange, 404, "text/plain", "unknown endpoint".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> response = new LinkedHashMap<String, Object>();
        response.put("status", data == null ? 1 : 0);
        if (data != null) {
            response.put("data", data);
        }
        send(exchange, 200, "application/json; charset=utf-8",
                gson.toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private static final Object NOT_FOUND = new Object();

    private Object answer(String endpoint, Map<String, String> form, String files) throws IOException {
        boolean chinese = String.valueOf(form.get("language")).startsWith("zh");
        switch (endpoint) {
            case "home/themeList": {
                List<Theme> themes = themes();
                List<Object> list = new ArrayList<Object>();
                for (Theme theme : page(themes, form)) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("id", theme.id);
                    item.put("versionCode", versionOf(theme));
                    item.put("thumbnailUrl", files + "theme/" + theme.id + "/"
                            + theme.manifest.get("theme_thumb_uri"));
                    item.put("name", localized(theme, "theme_name", chinese));
                    item.put("packageName", theme.manifest.get("theme_package_name"));
                    list.add(item);
                }
                return map("count", themes.size(), "list", list);
            }
            case "theme/detail": {
                Theme theme = findTheme(themes(), form.get("id"));
                if (theme == null) {
                    return null;
                }
                List<String> urls = new ArrayList<String>();
                for (String preview : theme.previews) {
                    urls.add(files + "theme/" + theme.id + "/" + preview);
                }
                Map<String, Object> detail = new LinkedHashMap<String, Object>();
                detail.put("versionCode", versionOf(theme));
                detail.put("versionName", theme.manifest.get("theme_version_name"));
                detail.put("packageMd5", md5(theme.file));
                detail.put("packageUrl", files + "theme/" + theme.id + ".tstp");
                detail.put("urls", urls);
                detail.put("name", localized(theme, "theme_name", chinese));
                detail.put("author", localized(theme, "theme_author", chinese));
                detail.put("description", localized(theme, "theme_summary", chinese));
                detail.put("packageName", theme.manifest.get("theme_package_name"));
                detail.put("size", theme.file.length());
                return map("theme", detail);
            }
            case "theme/isUpdate": {
                List<Theme> themes = themes();
                List<Object> result = new ArrayList<Object>();
                String params = form.get("updateParams");
                for (String word : params == null || params.isEmpty() ? new String[0] : params.split(",")) {
                    int star = word.lastIndexOf('*');
                    String packageName = word.substring(0, star);
                    int version = Integer.parseInt(word.substring(star + 1));
                    Theme theme = newest(themes, packageName);
                    if (theme != null && versionOf(theme) > version) {
                        result.add(map("packageName", packageName, "themId", theme.id));
                    }
                }
                return map("result", result);
            }
            case "banner/themeList": {
                List<Theme> themes = themes();
                List<Object> list = new ArrayList<Object>();
                for (File image : sortedFiles(new File(catalogue, "banners"), ".jpg")) {
                    String packageName = image.getName().substring(0, image.getName().length() - 4);
                    Theme theme = newest(themes, packageName);
                    if (theme != null) {
                        list.add(map("bannerUrl", files + "banner/" + image.getName(),
                                "id", theme.id, "packageName", packageName));
                    }
                }
                return map("list", list);
            }
            case "home/wallpaperList": {
                List<Wallpaper> wallpapers = wallpapers();
                List<Object> list = new ArrayList<Object>();
                for (Wallpaper wallpaper : page(wallpapers, form)) {
                    list.add(map("id", wallpaper.id, "thumbnailUrl", files + "wallpaper/" + wallpaper.id + ".jpg",
                            "type", wallpaper.type));
                }
                return map("count", wallpapers.size(), "list", list);
            }
            case "wallpaper/detail": {
                List<Wallpaper> wallpapers = wallpapers();
                List<Object> list = new ArrayList<Object>();
                String ids = form.get("ids");
                for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                    for (Wallpaper wallpaper : wallpapers) {
                        if (wallpaper.id.equals(id)) {
                            String url = files + "wallpaper/" + wallpaper.id + ".jpg";
                            list.add(map("id", wallpaper.id, "url", url, "previewUrl", url,
                                    "md5", md5(wallpaper.file), "author", wallpaper.author,
                                    "type", wallpaper.type));
                        }
                    }
                }
                return map("list", list);
            }
            case "download/count": {
                String id = form.get("id");
                if (id == null) {
                    return null;
                }
                int count = downloadCounts.merge(id, 1, Integer::sum);
                return map("count", count);
            }
            case "icon/iconList": {
                File icons = new File(catalogue, "icons.txt");
                List<String> apps = new ArrayList<String>();
                if (icons.exists()) {
                    for (String line : Files.readAllLines(icons.toPath(), StandardCharsets.UTF_8)) {
                        if (!line.trim().isEmpty()) {
                            apps.add(line.trim());
                        }
                    }
                }
                return map("appList", apps);
            }
            default:
                return NOT_FOUND;
        }
    }

    private static <T> List<T> page(List<T> all, Map<String, String> form) {
        int offset = Integer.parseInt(form.get("offset"));
        int limit = Integer.parseInt(form.get("limit"));
        int from = Math.min(Math.max(offset, 0), all.size());
        int to = Math.min(from + Math.max(limit, 0), all.size());
        return all.subList(from, to);
    }

    private static Theme findTheme(List<Theme> themes, String id) {
        for (Theme theme : themes) {
            if (theme.id.equals(id)) {
                return theme;
            }
        }
        return null;
    }

    private static String localized(Theme theme, String key, boolean chinese) {
        String value = theme.manifest.get(key + (chinese ? "_cn" : "_en"));
        return value != null ? value : theme.manifest.get(key + (chinese ? "_en" : "_cn"));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    // ---------------------------------------------------------------- files

    /**
     * theme/ID.tstp, theme/ID/ENTRY (an entry of the theme's zip), wallpaper/ID.jpg,
     * banner/NAME.jpg. A Range header "bytes=N-" gets the rest of the file from N.
     */
    private void handleFile(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8")
                .substring(FILES_PATH.length());
        if (path.startsWith("theme/")) {
            String rest = path.substring("theme/".length());
            if (rest.endsWith(".tstp") && rest.indexOf('/') < 0) {
                Theme theme = findTheme(themes(), rest.substring(0, rest.length() - 5));
                if (theme != null) {
                    sendFile(exchange, theme.file, "application/zip");
                    return;
                }
            } else if (rest.indexOf('/') > 0) {
                Theme theme = findTheme(themes(), rest.substring(0, rest.indexOf('/')));
                if (theme != null) {
                    try (ZipFile zip = new ZipFile(theme.file)) {
                        ZipEntry entry = zip.getEntry(rest.substring(rest.indexOf('/') + 1));
                        if (entry != null) {
                            try (InputStream in = zip.getInputStream(entry)) {
                                send(exchange, 200, "image/jpeg", readAll(in));
                            }
                            return;
                        }
                    }
                }
            }
        } else if (path.startsWith("wallpaper/") && path.endsWith(".jpg")) {
            String id = path.substring("wallpaper/".length(), path.length() - 4);
            for (Wallpaper wallpaper : wallpapers()) {
                if (wallpaper.id.equals(id)) {
                    sendFile(exchange, wallpaper.file, "image/jpeg");
                    return;
                }
            }
        } else if (path.startsWith("banner/") && path.indexOf('/', 7) < 0) {
            File image = new File(new File(catalogue, "banners"), path.substring(7));
            if (image.isFile()) {
                sendFile(exchange, image, "image/jpeg");
                return;
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from < bytes.length) {
                exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(206, bytes.length - from);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes, from, bytes.length - from);
                }
                return;
            }
        }
        send(exchange, 200, type, bytes);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
