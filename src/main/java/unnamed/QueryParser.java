/*
 * Walks the key/value pairs of a URL query string with a cursor of three indexes: pairStart,
 * separator and pairEnd. nextPair advances the cursor, and currentKey and currentValue cut and
 * cache their text for the current pair. parse fills a map from every pair, so a repeated key
 * keeps its last value. hasKeyIn consumes pairs until a key matches.
 */
package unnamed;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class QueryParser {
    private String query;
    private int pairStart;
    /**
     * -1 marks that no pair has been read yet, so the first nextPair starts at index 0.
     */
    private int pairEnd = -1;
    private int separator;
    private String key;
    private String value;

    public QueryParser(String queryString) {
        query = queryString;
    }

    public QueryParser() {
    }

    public Map<String, String> parse(String urlString) {
        try {
            // Any failure, including a malformed URL, is rethrown wrapped in a RuntimeException.
            query = new URI(urlString).getQuery();
            Map<String, String> map = new HashMap<>();
            if (query == null) {
                return map;
            }
            while (nextPair()) {
                map.put(currentKey(), currentValue());
            }
            return map;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public boolean nextPair() {
        int length = query.length();
        // Empty segments are skipped: when the next delimiter sits right at pairStart, pairEnd is
        // not past pairStart and the loop moves on. It stops once pairEnd reaches the string
        // length.
        do {
            if (pairEnd == length) {
                return false;
            }
            pairStart = pairEnd == -1 ? 0 : pairEnd + 1;
            int ampersandPos = query.indexOf(38, pairStart);
            pairEnd = ampersandPos == -1 ? length : ampersandPos;
        } while (pairEnd <= pairStart);
        int equalsPos = query.indexOf(61, pairStart);
        // A separator found beyond pairEnd belongs to a later pair, so the pair is treated as
        // having none and the whole segment becomes the key.
        separator = (equalsPos == -1 || equalsPos > pairEnd) ? pairEnd : equalsPos;
        key = null;
        value = null;
        return true;
    }

    public boolean hasKeyIn(Collection<String> collection) {
        while (nextPair()) {
            if (collection.contains(currentKey())) {
                return true;
            }
        }
        return false;
    }

    public String currentKey() {
        if (key == null) {
            // Keys are returned undecoded; only values pass through URLDecoder.
            key = query.substring(pairStart, separator);
        }
        return key;
    }

    public String currentValue() {
        if (value == null) {
            // A pair without a separator has a null value; the null is not cached, so this check
            // runs again on each call.
            if (separator == pairEnd) {
                return null;
            }
            try {
                value = URLDecoder.decode(query.substring(separator + 1, pairEnd), StandardCharsets.UTF_8);
            } catch (Throwable e) {
                // A decoding failure is raised as an Error rather than an exception.
                throw new Error(e);
            }
        }
        return value;
    }
}
