package net.selreren.api.util.shared;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads sectioned meta files ("[NAME]" headers followed by one entry a line) from every copy of
 * a resource on the class path.
 */
public final class MetaFileParser {

    /**
     * Merges all copies in class-path order; an unreadable copy is skipped whole.
     */
    public static Map<String, List<String>> parse(String path) {
        Map<String, List<String>> sections = new LinkedHashMap<>();
        Enumeration<URL> copies;
        try {
            // Returns every copy of the path on the class path, one per jar or directory, not just
            // the first.
            copies = MetaFileParser.class.getClassLoader().getResources(path);
        } catch (IOException e) {
            System.err.println("[ObliviousCore] Failed to look up meta file: " + path);
            e.printStackTrace();
            // On lookup failure an empty map is returned, never null, so callers can iterate
            // without checking.
            return sections;
        }

        while (copies.hasMoreElements()) {
            URL url = copies.nextElement();
            Map<String, List<String>> copy;
            try {
                copy = read(url);
            } catch (IOException e) {
                System.err.println("[ObliviousCore] Failed to read meta file: " + url);
                e.printStackTrace();
                // Only the copy that failed is dropped; sections from earlier and later copies are
                // still merged.
                continue;
            }
            // Sections with the same name across copies are concatenated in class-path order, with
            // duplicates kept: [A] x in one copy and [A] y in the next give A = [x, y].
            copy.forEach((name, lines) -> sections.computeIfAbsent(name, k -> new ArrayList<>()).addAll(lines));
        }
        return sections;
    }

    private static Map<String, List<String>> read(URL url) throws IOException {
        Map<String, List<String>> sections = new LinkedHashMap<>();
        List<String> current = null;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming lets indented headers count and strips surrounding whitespace from
                // entries.
                line = line.trim();
                if (line.isEmpty()) continue;
                // The length check keeps a lone "[" from counting as a header, because it both
                // starts and ends with a bracket; it is kept as an entry.
                if (line.startsWith("[") && line.endsWith("]") && line.length() >= 2) {
                    // A repeated header within one file resumes the earlier list instead of
                    // starting a new one.
                    current = sections.computeIfAbsent(line.substring(1, line.length() - 1), k -> new ArrayList<>());
                } else if (current != null) {
                    // Lines before the first section header belong to no section and are dropped.
                    current.add(line);
                }
            }
        }
        return sections;
    }
}
