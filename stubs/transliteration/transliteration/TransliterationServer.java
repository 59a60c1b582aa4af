// Stand-in for the online transliteration service that the editor's English-to-Sinhala keyboard
// asks for suggestions, which this machine cannot reach: an HTTP server on 127.0.0.1 that answers
// /inputtools/request?text=..&num=.. with ["SUCCESS",[["<text>",["<candidate>", ...]]]].
// Candidates come from a small table of Latin (Singlish) letters to Sinhala consonants, vowels and
// vowel signs; a Latin letter that stands for several Sinhala ones gives several candidates.
package transliteration;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Requests reach this server on a free loopback port through client(), whose interceptor rewrites
 * only the scheme, host and port, keeping path and query. Each word is read left to right by
 * greedy longest match: a consonant of up to two letters takes a following vowel sign of up to
 * three letters, or the virama when none follows. A letter found in no table passes through
 * unchanged. Candidates are built depth-first and stop at num, which defaults to 10. For example,
 * "tha" matches "th" and then "a", whose sign is empty, so it gives ත and then ථ.
 */
public class TransliterationServer {
    private static final Map<String, String[]> CONSONANTS = new HashMap<>();
    private static final Map<String, String> VOWELS = new HashMap<>();
    private static final Map<String, String> SIGNS = new HashMap<>();
    private static final String VIRAMA = "්";

    static {
        String[][] consonants = {
                {"k", "ක"}, {"kh", "ඛ"}, {"g", "ග"}, {"gh", "ඝ"}, {"ch", "ච"}, {"j", "ජ"},
                {"t", "ට", "ත"}, {"th", "ත", "ථ"}, {"d", "ද", "ඩ"}, {"dh", "ධ", "ද"},
                {"n", "න", "ණ"}, {"p", "ප"}, {"ph", "ඵ"}, {"b", "බ"}, {"bh", "භ"}, {"m", "ම"},
                {"y", "ය"}, {"r", "ර"}, {"l", "ල", "ළ"}, {"w", "ව"}, {"v", "ව"}, {"s", "ස", "ෂ"},
                {"sh", "ශ", "ෂ"}, {"h", "හ"}, {"f", "ෆ"}};
        for (String[] c : consonants) {
            String[] letters = new String[c.length - 1];
            System.arraycopy(c, 1, letters, 0, letters.length);
            CONSONANTS.put(c[0], letters);
        }
        String[][] vowels = {
                {"a", "අ", ""}, {"aa", "ආ", "ා"}, {"ae", "ඇ", "ැ"}, {"aae", "ඈ", "ෑ"}, {"i", "ඉ", "ි"},
                {"ii", "ඊ", "ී"}, {"ee", "ඊ", "ී"}, {"u", "උ", "ු"}, {"uu", "ඌ", "ූ"}, {"oo", "ඌ", "ූ"},
                {"e", "එ", "ෙ"}, {"ai", "ඓ", "ෛ"}, {"o", "ඔ", "ො"}, {"au", "ඖ", "ෞ"}};
        for (String[] v : vowels) {
            VOWELS.put(v[0], v[1]);
            SIGNS.put(v[0], v[2]);
        }
    }

    private final HttpServer server;

    public TransliterationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/inputtools/request", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String text = query.getOrDefault("text", "");
            int num = Integer.parseInt(query.getOrDefault("num", "10"));
            StringBuilder json = new StringBuilder("[\"SUCCESS\",[[").append(quote(text)).append(",[");
            List<String> candidates = transliterate(text, num);
            for (int i = 0; i < candidates.size(); i++) {
                json.append(i > 0 ? "," : "").append(quote(candidates.get(i)));
            }
            byte[] body = json.append("]]]]").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A client that sends every request to this server, with the same path and query. */
    public OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl here = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port()).build();
            return chain.proceed(chain.request().newBuilder().url(here).build());
        }).build();
    }

    /** Every reading of the word, the first choice of each letter first, at most num of them. */
    public static List<String> transliterate(String text, int num) {
        List<String[]> parts = new ArrayList<>();
        String word = text.toLowerCase();
        int i = 0;
        while (i < word.length()) {
            String consonant = longest(word, i, CONSONANTS, 2);
            if (consonant != null) {
                i += consonant.length();
                String vowel = longest(word, i, SIGNS, 3);
                String sign = vowel == null ? VIRAMA : SIGNS.get(vowel);
                i += vowel == null ? 0 : vowel.length();
                String[] letters = CONSONANTS.get(consonant).clone();
                for (int k = 0; k < letters.length; k++) {
                    letters[k] += sign;
                }
                parts.add(letters);
                continue;
            }
            String vowel = longest(word, i, VOWELS, 3);
            String one = vowel == null ? word.substring(i, i + 1) : VOWELS.get(vowel);
            i += vowel == null ? 1 : vowel.length();
            parts.add(new String[]{one});
        }
        List<String> candidates = new ArrayList<>();
        combine(parts, 0, "", num, candidates);
        return candidates;
    }

    private static void combine(List<String[]> parts, int at, String prefix, int num, List<String> out) {
        if (out.size() >= num) {
            return;
        }
        if (at == parts.size()) {
            out.add(prefix);
            return;
        }
        for (String letter : parts.get(at)) {
            combine(parts, at + 1, prefix + letter, num, out);
        }
    }

    private static String longest(String word, int at, Map<String, ?> table, int most) {
        for (int n = Math.min(most, word.length() - at); n > 0; n--) {
            if (table.containsKey(word.substring(at, at + n))) {
                return word.substring(at, at + n);
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
