// Stands in for the news server, which cannot be had here. It serves every endpoint of the app's
// NewsListModuleXhnRmtApiInterface and QxrmtApiInterface from a JSON data file (news.json beside
// it), computing each answer from the data and the request: lists by class id, pages by page number
// (page_size items a page, empty past the end), cursors/last_id/latest_id, read-did exclusion.
// Strings starting with "pic/" or "article/" are served here too (a plain PNG, a small HTML page).
// JDK only: java stubs/newsserver/NewsServer.java <data.json> <port>   (port 0 = any free port)
import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Unchecked casts run throughout because the parsed data is untyped maps and lists; each cast
 * assumes the data file has the shape the endpoints read.
 */
@SuppressWarnings("unchecked")
public class NewsServer {
    /**
     * The whole parsed data file; main fills it once and handlers only read it.
     */
    static Map<String, Object> db;
    /**
     * Items and banners keyed by tid as text, filled before resolve runs so that string references
     * elsewhere in the data become these same map objects.
     */
    static final Map<String, Map<String, Object>> byTid = new HashMap<>();
    static int size;
    /**
     * Absolute prefix for served pic/ and article/ strings, known only after binding, because port
     * 0 lets the system choose.
     */
    static String base;

    public static void main(String[] args) throws Exception {
        db = (Map<String, Object>) new Json(Files.readString(Path.of(args[0]))).value();
        size = ((Number) db.get("page_size")).intValue();
        // Defaults are filled in place, so an item naming its own url or class_name keeps it; a
        // tid of 7 gets url "article/7", which write later makes absolute.
        for (String key : List.of("items", "banners")) for (Object o : (List<Object>) db.get(key)) { // url and class name by default
            Map<String, Object> item = (Map<String, Object>) o;
            item.putIfAbsent("url", "article/" + item.get("tid"));
            item.putIfAbsent("class_name", ((Map<String, Object>) db.get("classes")).get(item.get("class_id")));
            byTid.put(str(item, "tid"), item);
        }
        // Must follow the byTid loop: a reference to a tid not indexed there resolves to null.
        resolve(db);
        // Bound to loopback only; a backlog of 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1])), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", NewsServer::handle);
        server.start();
        System.out.println("news server stand-in listening on " + base);
    }

    /** Replaces tid references (strings under "items", "news_list", "data", "item") with the items. */
    static void resolve(Object o) {
        // Recurses into each value after any swap, so items taken from byTid are walked too; list
        // entries that are already maps stay as they are.
        if (o instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
            boolean ref = Set.of("items", "news_list", "data", "item").contains(e.getKey());
            if (ref && e.getValue() instanceof String) e.setValue(byTid.get(e.getValue()));
            else if (ref && e.getValue() instanceof List) e.setValue(((List<Object>) e.getValue()).stream().map(v -> v instanceof String ? byTid.get(v) : v).collect(Collectors.toList()));
            resolve(e.getValue());
        }
        else if (o instanceof List) for (Object v : (List<Object>) o) resolve(v);
    }

    static void handle(HttpExchange x) throws IOException {
        Map<String, String> q = params(x.getRequestURI().getRawQuery());
        // For POST the form body is merged over the query, so a body value wins when both name the
        // same key.
        if ("POST".equals(x.getRequestMethod())) q.putAll(params(new String(x.getRequestBody().readAllBytes(), UTF_8)));
        String path = x.getRequestURI().getPath().substring(1), type = "application/json; charset=utf-8";
        byte[] body;
        int code = 200;
        if (path.startsWith("pic/")) { // a plain picture in a colour of its own
            BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            // Every pixel gets one colour from the path's hash: masking with 0x7f7f7f and setting
            // 0x404040 keeps each channel between 64 and 127, and the same path always gives the
            // same colour.
            for (int p = 0; p < 320 * 180; p++) image.setRGB(p % 320, p / 320, (path.hashCode() & 0x7f7f7f) | 0x404040);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            body = out.toByteArray();
            type = "image/png";
        } else if (path.startsWith("article/") && byTid.containsKey(path.substring(8))) {
            // substring(8) drops "article/", leaving the tid; an unknown tid falls through to
            // answer and so gets a 404.
            Map<String, Object> item = byTid.get(path.substring(8));
            body = ("<html><body><h1>" + item.get("title") + "</h1><p>" + Objects.toString(item.get("description"), "") + "</p></body></html>").getBytes(UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            Object answer = answer(path, q);
            // A path with no case in answer yields null, which becomes a 404 whose JSON message
            // names the path.
            code = answer == null ? 404 : 200;
            body = write(answer == null ? Map.of("message", "no such endpoint: " + path) : answer).getBytes(UTF_8);
        }
        System.out.println(x.getRequestMethod() + " /" + path + " " + q + " -> " + code + " (" + body.length + " bytes)");
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    static Object answer(String path, Map<String, String> q) {
        // An absent page means 1; a page value that is not a number throws here.
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        String cls = q.getOrDefault("class_id", "");
        List<Object> items = (List<Object>) db.get("items");
        switch (path) {
            case "news/juhe": case "news/leader_related": case "news/leader": case "news/huati": case "news/xiangxiang_leader": case "news/ben_video_live":
                // These endpoints share one rule: the items of the classes in class_id, cut to the
                // request's timestamp, then paged by offset.
                return list(page(before(q, inClasses(cls)), page, null), null, null, null);
            case "news/editor": // the editors' picks: items carrying an editor's text
                return list(page(before(q, filter(items, i -> str(i, "editor_text") != null)), page, null), null, null, null);
            case "news/fast_zhuanti": {
                List<Object> all = inClasses(cls);
                // latest_id is the tid of the first item of the whole class list, not of the page;
                // an empty class gives "".
                return list(page(all, page, null), cls, "latest_id", all.isEmpty() ? "" : str(all.get(0), "tid"));
            }
            // class_id and class_ids are joined into one comma list, so either or both may name
            // the classes.
            case "news/list": return list(page(inClasses(cls + "," + q.getOrDefault("class_ids", "")), page, null), cls, null, null);
            case "news/with_banner": case "news/column_tabs": { // the cursor is the id the first page ended with
                List<Object> all = path.equals("news/with_banner") ? inClasses(cls + "," + q.getOrDefault("class_ids", "")) : filter((List<Object>) db.get("banners"), i -> cls.equals(str(i, "class_id")));
                // On page 2 with a cursor equal to the tid that ended page 1, paging starts right
                // after it; the returned cursor is the tid ending this page, or "" when it is
                // empty.
                List<Object> list = page(all, page, q.get("cursor"));
                return list(list, path.equals("news/with_banner") ? cls : null, "cursor", list.isEmpty() ? "" : str(list.get(list.size() - 1), "tid"));
            }
            case "news/banner": return list(filter((List<Object>) db.get("banners"), i -> cls.equals(str(i, "class_id"))), null, null, null);
            case "user/favorite": case "user/read_history": { // a token's own list; a guest has none
                Map<String, Object> user = (Map<String, Object>) ((Map<String, Object>) db.get("users")).getOrDefault(q.getOrDefault("token", ""), Map.of());
                // substring(5) strips "user/", so the user entry is read under "favorite" or
                // "read_history"; an unknown token or missing key gives an empty list.
                List<Object> tids = (List<Object>) user.getOrDefault(path.substring(5), List.of());
                return list(page(tids.stream().map(byTid::get).collect(Collectors.toList()), page, null), null, null, null);
            }
            case "news/video_collection": // the videos of the collection chosen
                // Only news_type 5 or 6 items of the chosen collection count; an absent choice_id
                // matches only items whose collection_id is the empty string.
                return Map.of("video", Map.of("news", Map.of("news_list", page(filter(items, i -> q.getOrDefault("choice_id", "").equals(str(i, "collection_id")) && ("5".equals(str(i, "news_type")) || "6".equals(str(i, "news_type")))), page, null))));
            case "news/push": case "qxrmt/push": {
                // Push rows keep their own camel-case keys and are cut by timestamp through
                // publishTime.
                List<Object> rows = page(before(q, (List<Object>) db.get("push")), page, null);
                if (path.startsWith("qxrmt")) return Map.of("data", Map.of("value", rows));
                // Renames the row keys into the list item shape; map drops absent values, where
                // Map.of would throw on a null.
                return list(rows.stream().map(r -> map("tid", str(r, "tid"), "class_id", str(r, "ClassID"), "class_name", str(r, "classCn"), "title", str(r, "title"), "url", str(r, "url"),
                        "picture_url", str(r, "pic"), "comment_number", str(r, "reply"), "news_type", str(r, "newsType"), "publish_time", ((Map<String, Object>) r).get("publishTime"))).collect(Collectors.toList()), null, null, null);
            }
            case "news/hot24": { // the most read news, optionally only titles holding the keyword
                // An absent keyword is "", which every title contains, so all items with a
                // read_number are kept.
                List<Object> hot = filter(items, i -> str(i, "read_number") != null && str(i, "title").contains(q.getOrDefault("keyword", "")));
                // Descending by read count: 900 sorts ahead of 120.
                hot.sort(Comparator.comparingLong(i -> -Long.parseLong(str(i, "read_number"))));
                return list(page(hot, page, null), null, null, null);
            }
            case "news/page": { // page modules; last_id is the id of the last module of the page
                // Modules are keyed by class_id and paged with last_id as the cursor, so page 2
                // starts after the module whose id it names.
                List<Object> modules = page((List<Object>) ((Map<String, Object>) db.get("pages")).getOrDefault(cls, List.of()), page, q.get("last_id"));
                List<Object> city = inClasses(q.getOrDefault("city_column", ""));
                // A city_list module is rebuilt around the city column's first page_size items,
                // keeping its id, title and title picture; with no city items it is sent as
                // stored.
                modules = modules.stream().map(m -> !"city_list".equals(str(m, "type")) || city.isEmpty() ? m // the city column's news in the city card
                        : map("id", str(m, "id"), "type", "city_list", "title", str(m, "title"), "data", map("title_pic_url", str(((Map<String, Object>) m).get("data"), "title_pic_url"), "items", city.subList(0, Math.min(size, city.size()))))).collect(Collectors.toList());
                return Map.of("data", Map.of("modules", modules, "last_id", modules.isEmpty() ? "" : str(modules.get(modules.size() - 1), "id")));
            }
            case "news/ai_refresh": { // leaves out the dids sent; a phase ends with a "98" label row
                // local_leader_tabs carries the tids the client already has; when absent the set
                // holds only "".
                Set<String> sent = new HashSet<>(Arrays.asList(q.getOrDefault("local_leader_tabs", "").split(",")));
                List<Object> all = inClasses(cls), fresh = filter(all, i -> !sent.contains(str(i, "tid")));
                // Only on page 1 does a client that has seen everything get the full list again;
                // on later pages an exhausted list stays empty.
                if (page == 1 && fresh.isEmpty()) fresh = all; // everything was read: start again
                // Always the first page_size of what is left, whatever the page number: the
                // exclusions do the paging, not an offset.
                List<Object> list = new ArrayList<>(fresh.subList(0, Math.min(size, fresh.size())));
                // The "98" row is added when the rest fits this answer, e.g. 7 fresh items with
                // page_size 10; with 11 it is left off.
                if (fresh.size() <= size) list.add(Map.of("tid", "end-" + cls, "class_id", cls, "ui_type", "98", "title", "以上是全部新闻 / That's all for now", "publish_time", System.currentTimeMillis()));
                String district = q.getOrDefault("district_code", "");
                // Local leaders are unpaged items with a district, matching district_code when one
                // is sent, minus the tids already sent.
                List<Object> leaders = filter(items, i -> str(i, "district") != null && (district.isEmpty() || district.equals(str(i, "district"))) && !sent.contains(str(i, "tid")));
                return Map.of("data", Map.of("items", list, "local_leaders", leaders));
            }
            default: return null;
        }
    }

    /** A news list page, with the menus of menusOf and a paging id when given. */
    static Map<String, Object> list(List<Object> list, String menusOf, String key, String value) {
        // Built with map rather than Map.of because menus and the paging key may be null and are
        // then left out; a menusOf without an entry gives an empty menu list.
        Map<String, Object> menus = (Map<String, Object>) db.get("menus");
        return Map.of("data", map("list", list, "menus", menusOf == null ? null : menus.getOrDefault(menusOf, List.of()), key, value));
    }

    /** A map of the key/value pairs given, leaving out null keys and values. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Pairs are read two at a time, so kv must have even length; a null key drops the pair
        // even when its value is set.
        for (int i = 0; i < kv.length; i += 2) if (kv[i] != null && kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** One page: page 1 from the top; later pages after the cursor id when given and known. */
    static List<Object> page(List<Object> all, int page, String after) {
        int start = 0;
        // The cursor is looked up by tid or id, only from page 2, and start is set so that adding
        // (page-1)*size lands just after it: size 10, cursor at index 14, page 2 gives 15-10+10 =
        // 15.
        for (int i = 0; after != null && page > 1 && i < all.size(); i++) if (after.equals(str(all.get(i), "tid")) || after.equals(str(all.get(i), "id"))) { start = i + 1 - size; break; }
        start += (page - 1) * size;
        // A cursor not found leaves plain offset paging; a start past the end or below zero gives
        // an empty page, and a page is a subList view of the list passed in.
        return start >= all.size() || start < 0 ? List.of() : all.subList(start, Math.min(all.size(), start + size));
    }

    static List<Object> inClasses(String classes) {
        // Keeps the data file's order; class ids are compared as text.
        Set<String> set = new HashSet<>(Arrays.asList(classes.split(",")));
        return filter((List<Object>) db.get("items"), i -> set.contains(str(i, "class_id")));
    }

    /** Leaves out what was published after the request's timestamp, when it sends one. */
    static List<Object> before(Map<String, String> q, List<Object> list) {
        // Without a timestamp the cutoff is Long.MAX_VALUE, so nothing is dropped.
        long t = Long.parseLong(q.getOrDefault("timestamp", "" + Long.MAX_VALUE));
        // publish_time is tried first, then publishTime; an item with neither counts as time 0 and
        // passes any timestamp of 0 or more.
        return filter(list, i -> ((Number) ((Map<String, Object>) i).getOrDefault("publish_time", ((Map<String, Object>) i).getOrDefault("publishTime", 0L))).longValue() <= t);
    }

    static List<Object> filter(List<Object> list, Predicate<Object> keep) {
        // Returns a new list, so hot24 can sort it without reordering the data.
        return list.stream().filter(keep).collect(Collectors.toList());
    }

    static String str(Object map, String key) {
        // Values become text, so a tid stored as the number 42 matches "42"; an absent key gives
        // null, not "null".
        return Objects.toString(((Map<String, Object>) map).get(key), null);
    }

    static Map<String, String> params(String raw) {
        // Sorted keys keep the request log line stable; a repeated key keeps its last value.
        Map<String, String> map = new TreeMap<>();
        if (raw != null) for (String pair : raw.split("&")) if (!pair.isEmpty()) {
            // Limit 2 keeps any further '=' inside the value; a bare key maps to "".
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return map;
    }

    static String write(Object o) {
        // Entries keep the map's own order; keys pass through the string branch, so they are
        // quoted and escaped.
        if (o instanceof Map) return ((Map<String, Object>) o).entrySet().stream().map(e -> write(e.getKey()) + ":" + write(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        if (o instanceof List) return ((List<Object>) o).stream().map(NewsServer::write).collect(Collectors.joining(",", "[", "]"));
        if (!(o instanceof String)) return String.valueOf(o); // numbers, booleans, null
        // Strings beginning pic/ or article/ are made absolute against base, so the client fetches
        // them from this server.
        String s = (String) o, text = s.startsWith("pic/") || s.startsWith("article/") ? base + s : s;
        return text.chars().mapToObj(c -> c == '"' || c == '\\' ? "\\" + (char) c : c < 0x20 ? String.format("\\u%04x", c) : String.valueOf((char) c)).collect(Collectors.joining("", "\"", "\""));
    }

    /** A small JSON reader: objects as LinkedHashMap, arrays as ArrayList, numbers as Long or Double. */
    static final class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                i++;
                // An empty {} or [] closes at once; otherwise members are read until the character
                // after one is not a comma, and stepping past it consumes the closing bracket.
                if (s.charAt(ws()) == (c == '{' ? '}' : ']')) i++;
                else for (char sep = ','; sep == ','; sep = s.charAt(ws()), i++) {
                    if (c == '[') list.add(value());
                    else {
                        ws();
                        String key = string();
                        ws();
                        // The colon is stepped over without being checked.
                        i++; // ':'
                        map.put(key, value());
                    }
                }
                return c == '{' ? map : list;
            }
            if (c == '"') return string();
            for (Object literal : new Object[]{true, false, null}) if (s.startsWith(String.valueOf(literal), i)) {
                i += String.valueOf(literal).length();
                return literal;
            }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            // Integers without fraction or exponent become Long, e.g. 12; 1.5 or 1e3 become
            // Double.
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        String string() {
            StringBuilder b = new StringBuilder();
            i++;
            // Starts just after the opening quote; escapes other than u, n, r, t, b and f, such as
            // \" or \/, give the escaped character itself.
            for (char c; (c = s.charAt(i++)) != '"'; b.append(c)) if (c == '\\') {
                c = s.charAt(i++);
                // Four hex digits become one char, and i moves past them in the same expression.
                if (c == 'u') c = (char) Integer.parseInt(s.substring(i, i += 4), 16);
                else if ("nrtbf".indexOf(c) >= 0) c = "\n\r\t\b\f".charAt("nrtbf".indexOf(c));
            }
            return b.toString();
        }

        /** Skips white space; returns the position reached. */
        int ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            return i;
        }
    }
}
