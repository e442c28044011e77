/*
 * Stand-in for the music website the app scrapes: a small local site that renders its pages from the catalogue below, per request.
 *
 * JDK 17 only (com.sun.net.httpserver + javax.imageio). Binds 127.0.0.1 on the port taken from the
 * "start" URL in src/main/assets/settings.properties (or the file named by -Dmusicsite.settings).
 * Run: java -cp OUT musicsite.MusicSite        or call MusicSite.start() from a test.
 */
package musicsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public final class MusicSite {

    // ---------------------------------------------------------------- catalogue
    // id | language | album name | album singers (comma separated) | songs (";" separated):
    //   song name : weekly plays : monthly plays [: song singers, "/" separated, default album singers]
    // Song ids are album id * 10 + position (1-based). Albums with exactly one song are singles.
    private static final String[] TABLE = {
        "101|punjabi|Pind Diyan Galiyan|Gurjit Sandhu,Harleen Kaur|Kacche Raah:1200:5100;Sarson Da Khet:860:6400:Gurjit Sandhu;Bapu Di Pagg:1430:3900",
        "102|punjabi|Dil Da Mela|Manveer Gill|Mele Wali Kudi:2100:7200;Dhol Di Awaaz:640:8800",
        "103|punjabi|Kachi Dil Di Gal|Harleen Kaur,Jassa Brar|Chann Ve:3050:9100:Harleen Kaur;Gal Sun Le:980:4300;Pehli Tareek:1710:2600:Jassa Brar;Lammi Raat:520:7700",
        "104|punjabi|Rangla Dil|Jassa Brar,Gurjit Sandhu,Noor Dhillon|Rangle Dupatte:2480:5600;Jugni Nachdi:1320:9900:Noor Dhillon",
        "105|punjabi|Dil Te Dhol|Manveer Gill|Dil Te Dhol:3900:6100",
        "106|punjabi|Tractor Wala Yaar|Noor Dhillon|Tractor Wala Yaar:2750:10400",
        "107|punjabi|Sona Chandi|Gurjit Sandhu,Noor Dhillon|Sona Chandi:1890:3300",
        "201|bollywood|Baarish Ki Shaam|Aarav Mehta,Kavya Iyer|Boondon Ka Shor:1500:6900;Bheegi Sadak:2200:4100:Aarav Mehta;Chai Aur Tum:900:8300:Kavya Iyer",
        "202|bollywood|Dil Ki Diary|Kavya Iyer|Panna Pehla:3100:5000;Adhoori Baat:750:9600",
        "203|bollywood|Mumbai Local|Rohan Kapoor,Aarav Mehta,Sanya Verma|Platform Number Nau:1980:3700;Last Train:2600:7100:Rohan Kapoor;Chalti Ka Naam:430:5800:Sanya Verma",
        "204|bollywood|Taaron Ke Paar|Sanya Verma,Rohan Kapoor|Chandni Raat Mein:1140:8900;Aasman Tak:3400:4700;Udaan Ki Dhun:860:6200:Sanya Verma",
        "205|bollywood|Jugnu Jaisi|Kavya Iyer|Jugnu Jaisi:2900:7400",
        "206|bollywood|Khidki Wali Dhoop|Aarav Mehta|Khidki Wali Dhoop:1650:9200",
        "207|bollywood|Raaste Naye|Rohan Kapoor,Sanya Verma|Raaste Naye:2350:3500",
    };

    record Song(int id, String name, List<String> singers, int weekly, int monthly, Album album) {}

    static final class Album {
        final int id; final String lang, name; final List<String> singers; final List<Song> songs = new ArrayList<>();
        Album(int id, String lang, String name, List<String> singers) { this.id = id; this.lang = lang; this.name = name; this.singers = singers; }
        boolean single() { return songs.size() == 1; }
    }

    private static final List<Album> ALBUMS = new ArrayList<>();
    private static final List<Song> SONGS = new ArrayList<>();
    static {
        for (String row : TABLE) {
            String[] f = row.split("\\|");
            Album a = new Album(Integer.parseInt(f[0]), f[1], f[2], List.of(f[3].split(",")));
            String[] songs = f[4].split(";");
            for (int i = 0; i < songs.length; i++) {
                String[] s = songs[i].split(":");
                List<String> singers = s.length > 3 ? List.of(s[3].split("/")) : a.singers;
                Song song = new Song(a.id * 10 + i + 1, s[0], singers, Integer.parseInt(s[1]), Integer.parseInt(s[2]), a);
                a.songs.add(song);
                SONGS.add(song);
            }
            ALBUMS.add(a);
        }
    }

    private static final int[] BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final List<String[]> CHAT = new ArrayList<>(List.of(
        new String[]{"Simran", "Anyone got the new Rangla Dil songs?"},
        new String[]{"Kabir", "Last Train is on repeat all week"},
        new String[]{"Preet", "Jugni Nachdi is the best track on that album"}));

    // ---------------------------------------------------------------- startup

    public static void main(String[] args) throws InterruptedException {
        int port = start();
        System.out.println("MusicSite running on http://127.0.0.1:" + port + "/");
        new CountDownLatch(1).await();
    }

    /** Starts the site once per JVM (flag kept in a System property so other class loaders see it). */
    public static synchronized int start() {
        String running = System.getProperty("musicsite.port");
        if (running != null) return Integer.parseInt(running);
        int port = readPort();
        IOException[] failure = new IOException[1];
        // The server's dispatcher thread inherits daemon status from the thread that starts it, so start
        // it from a daemon thread: a test JVM that called start() can still exit; main() blocks instead.
        Thread starter = new Thread(() -> {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.createContext("/", MusicSite::handle);
                server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "musicsite");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (BindException e) {
                // Someone (another JVM, or an earlier run) already serves this port: treat it as running.
            } catch (IOException e) {
                failure[0] = e;
            }
        }, "musicsite-start");
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        if (failure[0] != null) throw new IllegalStateException("cannot start music site on port " + port, failure[0]);
        System.setProperty("musicsite.port", String.valueOf(port));
        return port;
    }

    private static int readPort() {
        String explicit = System.getProperty("musicsite.settings");
        File file = explicit != null ? new File(explicit) : new File("src/main/assets/settings.properties");
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            p.load(r);
            int port = URI.create(p.getProperty("start").trim()).getPort();
            return port > 0 ? port : 80;
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read the port from " + file.getAbsolutePath(), e);
        }
    }

    // ---------------------------------------------------------------- routing

    private static final String LANG = "/(punjabi|bollywood)/";
    private static final Pattern LATEST = Pattern.compile(LANG + "latest\\.html");
    private static final Pattern TOP20 = Pattern.compile(LANG + "top20-(weekly|monthly)\\.html");
    private static final Pattern SINGLES = Pattern.compile(LANG + "singles\\.html");
    private static final Pattern ALBUM = Pattern.compile(LANG + "[^/]*-album-(\\d+)\\.html");
    private static final Pattern SONG = Pattern.compile(LANG + "[^/]*-song-(\\d+)\\.html");
    private static final Pattern FILE = Pattern.compile("/files/(\\d+)-(\\d+)\\.mp3");
    private static final Pattern COVER = Pattern.compile("/covers/(\\d+)\\.png");
    private static final Pattern ARTIST = Pattern.compile("/artist/([^/]+)\\.html");

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            String host = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + ex.getLocalAddress().getPort());
            Matcher m;
            if ("POST".equals(ex.getRequestMethod()) && path.equals("/livechat.php")) {
                q.putAll(parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                String msg = q.getOrDefault("msg", "").trim();
                if (!msg.isEmpty()) synchronized (CHAT) { CHAT.add(new String[]{q.getOrDefault("id", "guest"), msg}); }
                html(ex, 200, chat(q.getOrDefault("id", "guest")));
            } else if ((m = LATEST.matcher(path)).matches()) html(ex, 200, latest(m.group(1), page(q)));
            else if ((m = TOP20.matcher(path)).matches()) html(ex, 200, top20(m.group(1), m.group(2)));
            else if ((m = SINGLES.matcher(path)).matches()) html(ex, 200, singles(m.group(1), page(q), host));
            else if ((m = ALBUM.matcher(path)).matches()) found(ex, albumPage(m.group(1), Integer.parseInt(m.group(2))));
            else if ((m = SONG.matcher(path)).matches()) found(ex, songPage(m.group(1), Integer.parseInt(m.group(2)), host));
            else if ((m = FILE.matcher(path)).matches()) send(ex, mp3(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))), "audio/mpeg");
            else if ((m = COVER.matcher(path)).matches()) send(ex, cover(Integer.parseInt(m.group(1))), "image/png");
            else if ((m = ARTIST.matcher(path)).matches()) found(ex, artistPage(m.group(1)));
            else if (path.equals("/search.php")) html(ex, 200, search(q, page(q), host));
            else if (path.equals("/livechat.php")) html(ex, 200, chat(q.getOrDefault("id", "guest")));
            else if (path.equals("/apps.html")) html(ex, 200, apps());
            else if (path.equals("/")) html(ex, 200, home());
            else if (path.equals("/dmca.html")) html(ex, 200, doc("DMCA", "<p>Send takedown requests to the site owner.</p>\n"));
            else if (path.equals("/report.html")) html(ex, 200, doc("Report a Problem", "<p>Thanks, the file will be checked.</p>\n"));
            else if (path.startsWith("/video/")) html(ex, 200, doc("Video", "<p>Videos are not available here.</p>\n"));
            else notFound(ex);
        } catch (RuntimeException e) {
            html(ex, 500, doc("Server error", "<p>" + esc(String.valueOf(e)) + "</p>"));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) { /* malformed escape: skip the pair */ }
        }
        return map;
    }

    private static int page(Map<String, String> q) {
        try { return Math.max(1, Integer.parseInt(q.getOrDefault("page", "1").trim())); } catch (NumberFormatException e) { return 1; }
    }

    // ---------------------------------------------------------------- pages

    private static String home() {
        StringBuilder b = new StringBuilder();
        String[][] links = {
            {"/punjabi/latest.html", "Latest Punjabi Albums"}, {"/punjabi/top20-weekly.html", "Top 20 Weekly Punjabi Songs"},
            {"/punjabi/top20-monthly.html", "Top 20 Monthly Punjabi Songs"}, {"/punjabi/singles.html", "Latest Punjabi Singles"},
            {"/bollywood/latest.html", "Latest Hindi Albums"}, {"/bollywood/top20-weekly.html", "Top 20 Weekly Hindi Songs"},
            {"/bollywood/top20-monthly.html", "Top 20 Monthly Hindi Songs"}, {"/bollywood/singles.html", "Latest Hindi Singles"},
            {"/apps.html", "Recommended Apps"}};
        for (String[] l : links) b.append(row(l[0], l[1], null));
        return doc("Music", b.toString());
    }

    private static String latest(String lang, int page) {
        List<Album> albums = ALBUMS.stream().filter(a -> a.lang.equals(lang) && !a.single())
                .sorted(Comparator.comparingInt((Album a) -> a.id).reversed()).collect(Collectors.toList());
        boolean pj = lang.equals("punjabi");
        StringBuilder b = new StringBuilder(homeRow());
        List<Album> shown = slice(albums, page, 3);
        // a cover-only banner row of the page's first album: a link with no text
        if (!shown.isEmpty())
            b.append("<div class=\"list\"><a href=\"/" + lang + "/" + albumFile(shown.get(0)) + "\"><img src=\"/covers/"
                    + shown.get(0).id + ".png\" alt=\"\"></a></div>\n");
        for (Album a : shown)
            b.append(row(pj ? "./" + albumFile(a) : "/" + lang + "/" + albumFile(a), a.name, bracket(a.singers)));
        b.append(paging(albums.size(), page, 3, (pj ? "./" : "/" + lang + "/") + "latest.html?page="));
        return doc("Latest " + langName(lang) + " Albums", b.toString());
    }

    private static String top20(String lang, String period) {
        boolean weekly = period.equals("weekly");
        List<Song> songs = SONGS.stream().filter(s -> s.album.lang.equals(lang))
                .sorted(Comparator.comparingInt((Song s) -> weekly ? s.weekly : s.monthly).reversed())
                .limit(20).collect(Collectors.toList());
        StringBuilder b = new StringBuilder(homeRow());
        for (Song s : songs) b.append(row(songFile(s), s.name, bracket(s.singers)));
        return doc("Top 20 " + (weekly ? "Weekly " : "Monthly ") + langName(lang) + " Songs", b.toString());
    }

    private static String singles(String lang, int page, String host) {
        List<Song> songs = ALBUMS.stream().filter(a -> a.lang.equals(lang) && a.single())
                .sorted(Comparator.comparingInt((Album a) -> a.id).reversed())
                .map(a -> a.songs.get(0)).collect(Collectors.toList());
        StringBuilder b = new StringBuilder(homeRow());
        for (Song s : slice(songs, page, 2)) b.append(row(host + "/" + lang + "/" + songFile(s), s.name, bracket(s.singers)));
        b.append(paging(songs.size(), page, 2, "/" + lang + "/singles.html?page="));
        return doc("Latest " + langName(lang) + " Singles", b.toString());
    }

    private static String albumPage(String lang, int id) {
        Album a = ALBUMS.stream().filter(x -> x.id == id && x.lang.equals(lang)).findFirst().orElse(null);
        if (a == null) return null;
        StringBuilder b = new StringBuilder(coverDiv(a)).append("<div class=\"singers\">\n");
        a.singers.stream().limit(6).forEach(s -> b.append("<div class=\"item\">").append(esc(s)).append("</div>\n"));
        b.append("</div>\n").append(homeRow()).append(row("#", "Play All", null));
        for (Song s : a.songs) b.append(row("./" + songFile(s), s.name, bracket(s.singers)));
        b.append(row("/zip/" + a.id + "-128.zip", "Download Zip 128 Kbps", null)).append(row("/dmca.html", "DMCA", null));
        return doc(a.name, b.toString());
    }

    private static String songPage(String lang, int id, String host) {
        Song s = findSong(id);
        if (s == null || !s.album.lang.equals(lang)) return null;
        StringBuilder b = new StringBuilder(coverDiv(s.album));
        b.append("<p class=\"meta\">Album: <a href=\"./").append(esc(albumFile(s.album))).append("\">").append(esc(s.album.name))
         .append("</a> | Singers: ").append(esc(String.join(", ", s.singers))).append("</p>\n");
        // Jugni Nachdi has no 320 Kbps file: its page offers one quality fewer
        for (int kbps : s.id == 1042 ? new int[]{48, 128} : new int[]{48, 128, 320})
            b.append("<div class=\"download\"><a href=\"").append(esc(host + "/files/" + s.id + "-" + kbps + ".mp3"))
             .append("\">Download ").append(kbps).append(" Kbps</a></div>\n");
        b.append("<div class=\"download\"><a href=\"/report.html\">Report</a></div>\n");
        return doc(s.name, b.toString());
    }

    private static String artistPage(String slug) {
        String name = ALBUMS.stream().flatMap(a -> a.singers.stream()).filter(n -> slug(n).equalsIgnoreCase(slug)).findFirst().orElse(null);
        if (name == null) return null;
        StringBuilder b = new StringBuilder("<div class=\"artist-songs\">\n");
        for (Album a : ALBUMS) if (a.singers.contains(name))
            b.append(item("/" + a.lang + "/" + albumFile(a), a.name, "Album"));
        for (Song s : SONGS) if (s.singers.contains(name))
            b.append(item("/" + s.album.lang + "/" + songFile(s), s.name, "[" + s.album.name + "]"));
        return doc(name, b.append("</div>\n").toString());
    }

    private static String search(Map<String, String> q, int page, String host) {
        String query = q.getOrDefault("q", "").trim(), type = q.getOrDefault("type", "album");
        String cat = q.getOrDefault("cat_id", "1"), lang = cat.equals("5") ? "bollywood" : "punjabi";
        String needle = query.toLowerCase(Locale.ROOT);
        Predicate<String> hit = n -> n.toLowerCase(Locale.ROOT).contains(needle);
        List<String> rows = new ArrayList<>();
        if (!query.isEmpty()) switch (type) {
            case "track" -> SONGS.stream().filter(s -> s.album.lang.equals(lang) && hit.test(s.name))
                    .forEach(s -> rows.add(row("/" + lang + "/" + songFile(s), s.name, bracket(s.singers))));
            case "artist" -> {
                Set<String> names = new LinkedHashSet<>();
                ALBUMS.stream().filter(a -> a.lang.equals(lang)).forEach(a -> a.songs.forEach(s -> names.addAll(s.singers)));
                for (String n : names) if (hit.test(n)) {
                    long count = SONGS.stream().filter(s -> s.album.lang.equals(lang) && s.singers.contains(n)).count();
                    rows.add(row("/artist/" + slug(n) + ".html", n, count + (count == 1 ? " song" : " songs")));
                }
            }
            default -> ALBUMS.stream().filter(a -> a.lang.equals(lang) && hit.test(a.name)).forEach(a -> rows.add(
                    row(host + "/" + lang + "/" + albumFile(a), a.name, bracket(a.singers))
                    + row("/video/" + slug(a.name) + "-video-" + a.id + ".html", a.name + " (Video)", null)));
        }
        String title = "Search results for " + query;
        if (rows.isEmpty()) return doc(title, "<p>Nothing found</p>\n");
        StringBuilder b = new StringBuilder(homeRow());
        slice(rows, page, 3).forEach(b::append);
        String next = "search.php?q=" + URLEncoder.encode(query, StandardCharsets.UTF_8) + "&type=" + URLEncoder.encode(type, StandardCharsets.UTF_8)
                + "&cat_id=" + URLEncoder.encode(cat, StandardCharsets.UTF_8) + "&submit=Submit&page=";
        return doc(title, b.append(paging(rows.size(), page, 3, next)).toString());
    }

    private static String chat(String id) {
        StringBuilder b = new StringBuilder("<p>You are ").append(esc(id)).append("</p>\n<ul class=\"messages\">\n");
        synchronized (CHAT) {
            for (String[] m : CHAT.subList(Math.max(0, CHAT.size() - 20), CHAT.size()))
                b.append("<li><b>").append(esc(m[0])).append(":</b> ").append(esc(m[1])).append("</li>\n");
        }
        b.append("</ul>\n<form method=\"post\" action=\"/livechat.php?id=").append(esc(URLEncoder.encode(id, StandardCharsets.UTF_8)))
         .append("\">\n<input type=\"hidden\" name=\"id\" value=\"").append(esc(id)).append("\">\n")
         .append("<input type=\"text\" name=\"msg\" placeholder=\"Say something\">\n<input type=\"submit\" value=\"Send\">\n</form>\n");
        return doc("Group Chat", b.toString());
    }

    private static String apps() {
        String[][] apps = {{"com.example.app1", "Lyrics Notebook"}, {"com.example.app2", "Ringtone Cutter"}, {"com.example.app3", "Dhol Beats Trainer"}};
        StringBuilder b = new StringBuilder();
        for (String[] a : apps) b.append(row("market://details?id=" + a[0], a[1], null));
        return doc("Recommended Apps", b.toString());
    }

    // ---------------------------------------------------------------- binary responses

    /** About 2 s of silent MPEG-1 Layer III, mono, 44.1 kHz, no CRC; all-zero side info decodes as silence. */
    private static byte[] mp3(int songId, int kbps) {
        int index = -1;
        for (int i = 1; i < BITRATES.length; i++) if (BITRATES[i] == kbps) index = i;
        if (findSong(songId) == null || index < 0) return null;
        // Every song and bitrate gets the same short run of silent frames, not the recording
        // itself that the site serves.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long step = 144L * kbps * 1000, rest = 0;
        for (int frame = 0; frame < 77; frame++) {          // 77 * 1152 / 44100 = 2.01 s
            rest += step % 44100;
            boolean pad = rest >= 44100;
            if (pad) rest -= 44100;
            byte[] f = new byte[(int) (step / 44100) + (pad ? 1 : 0)];
            f[0] = (byte) 0xFF; f[1] = (byte) 0xFB; f[2] = (byte) (index << 4 | (pad ? 2 : 0)); f[3] = (byte) 0xC4;
            out.writeBytes(f);
        }
        return out.toByteArray();
    }

    private static byte[] cover(int albumId) {
        Album a = ALBUMS.stream().filter(x -> x.id == albumId).findFirst().orElse(null);
        if (a == null) return null;
        // The cover is a flat colour square with the album name drawn on it, not the album's
        // artwork.
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((a.id * 0.137f) % 1f, 0.6f, 0.75f));
        g.fillRect(0, 0, 200, 200);
        try {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
            g.drawString(a.name, 10, 105);
        } catch (Throwable noFonts) { /* headless JDK without fonts: the plain colour will do */ }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    private static Song findSong(int id) { return SONGS.stream().filter(s -> s.id == id).findFirst().orElse(null); }
    private static String slug(String name) { return name.trim().replace(' ', '-'); }
    private static String albumFile(Album a) { return slug(a.name) + "-album-" + a.id + ".html"; }
    private static String songFile(Song s) { return slug(s.name) + "-song-" + s.id + ".html"; }
    private static String langName(String lang) { return lang.equals("punjabi") ? "Punjabi" : "Hindi"; }
    private static String bracket(List<String> names) { return "[" + String.join(", ", names) + "]"; }
    private static String homeRow() { return row("/", "Home", null); }
    private static String coverDiv(Album a) { return "<div class=\"album_img\"><img src=\"/covers/" + a.id + ".png\" alt=\"" + esc(a.name) + "\"></div>\n"; }

    private static <T> List<T> slice(List<T> all, int page, int per) {
        int from = Math.min(all.size(), (page - 1) * per);
        return all.subList(from, Math.min(all.size(), from + per));
    }

    /** Next row (a div.list) when more items follow; the Prev link sits outside the result rows. */
    private static String paging(int total, int page, int per, String hrefPrefix) {
        StringBuilder b = new StringBuilder();
        if (page * per < total) b.append(row(hrefPrefix + (page + 1), "Next Page \u00bb", null));
        if (page > 1) b.append("<div class=\"paging\"><a href=\"").append(esc(hrefPrefix + (page - 1))).append("\">&laquo; Prev</a></div>\n");
        return b.toString();
    }

    private static String row(String href, String text, String info) {
        return "<div class=\"list\"><a href=\"" + esc(href) + "\">" + esc(text) + "</a>"
                + (info == null ? "" : " <span class=\"info\">" + esc(info) + "</span>") + "</div>\n";
    }

    private static String item(String href, String text, String info) {
        return "<div class=\"item\"><a href=\"" + esc(href) + "\">" + esc(text) + "</a> <span class=\"info\">" + esc(info) + "</span></div>\n";
    }

    private static String doc(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>\n<h1>"
                + esc(title) + "</h1>\n" + body + "</body></html>\n";
    }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) switch (c) {
            case '&' -> b.append("&amp;");
            case '<' -> b.append("&lt;");
            case '>' -> b.append("&gt;");
            case '"' -> b.append("&quot;");
            case '\'' -> b.append("&#39;");
            case '\u00bb' -> b.append("&raquo;");
            default -> b.append(c);
        }
        return b.toString();
    }

    private static void found(HttpExchange ex, String html) throws IOException {
        if (html == null) notFound(ex); else html(ex, 200, html);
    }

    private static void notFound(HttpExchange ex) throws IOException {
        html(ex, 404, doc("Not found", "<p>There is no page at " + esc(ex.getRequestURI().getPath()) + ".</p>\n"));
    }

    private static void html(HttpExchange ex, int code, String html) throws IOException {
        write(ex, code, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static void send(HttpExchange ex, byte[] body, String type) throws IOException {
        if (body == null) notFound(ex); else write(ex, 200, body, type);
    }

    private static void write(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
