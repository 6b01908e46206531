package config.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * An ini file read into one Params per [section], in file order. Lines starting with ';' or '#'
 * are comments; keys and values are trimmed, and a value may itself contain '='.
 */
public class ParamMap extends LinkedHashMap<String, ParamMap.Params> {

    public static class Params extends HashMap<String, String> {
    }

    public static ParamMap parse(InputStream input) throws IOException {
        ParamMap map = new ParamMap();
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
        Params section = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Comments count only at the start of a line; a ';' or '#' later in a value is kept.
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            // A repeated section name replaces the earlier section but keeps its first place in
            // the order.
            if (line.startsWith("[") && line.endsWith("]")) {
                section = new Params();
                map.put(line.substring(1, line.length() - 1).trim(), section);
                continue;
            }
            int idx = line.indexOf('=');
            // Lines before any section, lines without '=' and lines with an empty key are skipped;
            // a repeated key keeps the last value. E.g. "a = b=c" gives key a, value b=c.
            if (section != null && idx > 0) {
                section.put(line.substring(0, idx).trim(), line.substring(idx + 1).trim());
            }
        }
        // Closing the reader also closes the caller's stream.
        reader.close();
        return map;
    }
}
