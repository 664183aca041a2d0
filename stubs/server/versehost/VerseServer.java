/*
 * start() loads bible.json once, serves every path on a free loopback port, and sets
 * http.proxyHost and http.proxyPort, so this JVM's plain-HTTP requests that use the system proxy
 * arrive here. Each request's query is split and URL-decoded into a map, the last path segment
 * chooses the reply in answer(), and book and verse lists are cut to ten rows from startrow. Any
 * runtime exception, such as one from an unknown cat_id, gives 404 with the body null.
 */
package versehost;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's book, chapter and verse servers, which can't be reached here. It answers
 * old.php, new.php, spinner.php and postdetails.php from bible.json beside it: English on paths
 * with v2.0, Tamil on the others. start() points the JVM's HTTP proxy at it, so the app's own URLs
 * reach it unchanged.
 */
public class VerseServer {

    public static void start() throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/versehost/bible.json"))).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
            JsonElement answer;
            try {
                answer = answer(data, path.substring(path.lastIndexOf('/') + 1), path.contains("v2.0") ? "en" : "ta", query);
            } catch (RuntimeException e) {
                answer = null;
            }
            byte[] body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** The answer to one request, or null for a path or book that isn't there. */
    private static JsonElement answer(JsonObject data, String file, String lang, Map<String, String> query) {
        JsonArray rows = new JsonArray();
        if (file.equals("old.php") || file.equals("new.php")) {
            for (JsonElement book : data.getAsJsonArray(file.substring(0, 3))) {
                rows.add(row("cat_id", book.getAsJsonObject().get("id").getAsString(), "cat_title", book.getAsJsonObject().get(lang).getAsString(), "movie"));
            }
            return page(rows, query);
        }
        JsonArray books = data.getAsJsonArray("old").deepCopy();
        books.addAll(data.getAsJsonArray("new"));
        JsonObject book = null;
        for (JsonElement each : books) {
            if (each.getAsJsonObject().get("id").getAsString().equals(query.get("cat_id"))) book = each.getAsJsonObject();
        }
        JsonArray chapters = book.getAsJsonArray("ch");
        String chapterTitle = lang.equals("en") ? "Chapter " : "அதிகாரம் ";
        if (file.equals("spinner.php")) {
            for (int i = 1; i <= chapters.size(); i++) rows.add(row("post_id", "" + i, "post_title", chapterTitle + i, null));
            JsonObject categories = new JsonObject();
            categories.add("categories", rows);
            return categories;
        }
        if (!file.equals("postdetails.php")) return null;
        String chapter = query.get("post_id");
        JsonArray verses = chapters.get(Integer.parseInt(chapter) - 1).getAsJsonObject().getAsJsonArray(lang);
        rows.add(row("post_id", chapter, "post_title", chapterTitle + chapter, "head"));
        for (int i = 0; i < verses.size(); i++) {
            JsonObject verse = row("post_id", chapter, "post_title", chapterTitle + chapter, "movie");
            verse.addProperty("content_list", (i + 1) + ". " + verses.get(i).getAsString());
            rows.add(verse);
        }
        return page(rows, query);
    }

    private static JsonObject row(String idName, String id, String titleName, String title, String type) {
        JsonObject row = new JsonObject();
        row.addProperty(idName, id);
        row.addProperty(titleName, title);
        if (type != null) row.addProperty("type", type);
        return row;
    }

    /** At most ten rows, from the startrow'th on. */
    private static JsonArray page(JsonArray rows, Map<String, String> query) {
        int start = Integer.parseInt(query.getOrDefault("startrow", "0"));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(start + 10, rows.size()); i++) page.add(rows.get(i));
        return page;
    }
}
