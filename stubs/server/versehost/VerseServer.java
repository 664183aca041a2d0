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
    static final int PAGE = 10;

    public static void start() throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/versehost/bible.json"))).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            JsonElement answer;
            try {
                answer = answer(data, path.substring(path.lastIndexOf('/') + 1), path.contains("v2.0") ? "en" : "ta",
                        query(exchange.getRequestURI().getRawQuery()));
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

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static JsonElement answer(JsonObject data, String file, String lang, Map<String, String> query) {
        JsonArray rows = new JsonArray();
        switch (file) {
            case "old.php":
            case "new.php":
                for (JsonElement book : data.getAsJsonArray(file.substring(0, 3))) {
                    rows.add(row("cat_id", id(book), "cat_title", text(book, lang), "movie"));
                }
                return page(rows, query);
            case "spinner.php":
                JsonArray chapters = book(data, query.get("cat_id")).getAsJsonArray("ch");
                for (int i = 1; i <= chapters.size(); i++) {
                    rows.add(row("post_id", String.valueOf(i), "post_title", chapterTitle(lang, i), null));
                }
                JsonObject categories = new JsonObject();
                categories.add("categories", rows);
                return categories;
            case "postdetails.php":
                int chapter = Integer.parseInt(query.get("post_id"));
                JsonArray verses = book(data, query.get("cat_id")).getAsJsonArray("ch").get(chapter - 1).getAsJsonObject().getAsJsonArray(lang);
                rows.add(row("post_id", query.get("post_id"), "post_title", chapterTitle(lang, chapter), "head"));
                for (int i = 0; i < verses.size(); i++) {
                    JsonObject verse = row("post_id", query.get("post_id"), "post_title", chapterTitle(lang, chapter), "movie");
                    verse.addProperty("content_list", (i + 1) + ". " + verses.get(i).getAsString());
                    rows.add(verse);
                }
                return page(rows, query);
            default:
                return null;
        }
    }

    private static JsonObject book(JsonObject data, String id) {
        for (String testament : new String[]{"old", "new"}) {
            for (JsonElement book : data.getAsJsonArray(testament)) {
                if (id(book).equals(id)) return book.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("No book " + id);
    }

    private static String id(JsonElement book) {
        return book.getAsJsonObject().get("id").getAsString();
    }

    private static String text(JsonElement book, String lang) {
        return book.getAsJsonObject().get(lang).getAsString();
    }

    private static String chapterTitle(String lang, int chapter) {
        return (lang.equals("en") ? "Chapter " : "அதிகாரம் ") + chapter;
    }

    private static JsonObject row(String idName, String id, String titleName, String title, String type) {
        JsonObject row = new JsonObject();
        row.addProperty(idName, id);
        row.addProperty(titleName, title);
        if (type != null) row.addProperty("type", type);
        return row;
    }

    private static JsonArray page(JsonArray rows, Map<String, String> query) {
        int start = Integer.parseInt(query.getOrDefault("startrow", "0"));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(start + PAGE, rows.size()); i++) page.add(rows.get(i));
        return page;
    }
}
