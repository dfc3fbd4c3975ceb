// Build tool: pins the given R.java's resource ids for aapt.
// Usage: java tools/PinResourceIds.java R.java RES_DIR
// Writes RES_DIR/values/zz_pinned_ids.xml (every id R.java names) and RES_DIR/values/zz_public.xml
// (a <public> line, with R.java's number, for each resource that RES_DIR defines).
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class PinResourceIds {
    public static void main(String[] args) throws IOException {
        Path rJava = Paths.get(args[0]);
        Path res = Paths.get(args[1]);
        // Resource type (R's nested class name) to field name to id, kept in R.java's order so the
        // public lines come out in that order too.
        Map<String, Map<String, Integer>> ids = new LinkedHashMap<>();
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        // Only plain int fields match, so int[] fields, whose type text has brackets, are never
        // read; the optional minus keeps any negative id parseable.
        Pattern field = Pattern.compile("public static final int (\\w+) = (-?\\d+);");
        // Holds the last nested class header seen; fields before any header are skipped while it
        // is null, and styleable ints are indexes into attribute arrays, not resource ids, so they
        // are not pinned.
        String type = null;
        for (String line : Files.readAllLines(rJava, StandardCharsets.UTF_8)) {
            Matcher m = cls.matcher(line);
            if (m.find()) { type = m.group(1); continue; }
            m = field.matcher(line);
            if (m.find() && type != null && !type.equals("styleable")) {
                ids.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(m.group(1), Integer.parseInt(m.group(2)));
            }
        }
        // defined resources: type -> (R name -> xml name)
        Map<String, Map<String, String>> defined = new HashMap<>();
        // Groups 2 and 4 hold the attribute text before and after name, searched later for type=.
        // string-array and integer-array come before string and integer in the alternation,
        // because \b also matches before the dash and the shorter tag would otherwise win.
        Pattern valueDef = Pattern.compile("<(string-array|integer-array|array|string|color|dimen|style|attr|drawable|item|integer|bool|plurals)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
        Pattern itemType = Pattern.compile("\\btype=\"(\\w+)\"");
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        for (Path dir : dirs) {
            // The qualifier after the first dash is dropped, so drawable-hdpi counts as drawable
            // and values-zh as values, and each name is recorded once per type.
            String dirType = dir.getFileName().toString().split("-")[0];
            List<Path> files;
            try (Stream<Path> s = Files.list(dir)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            for (Path f : files) {
                String fn = f.getFileName().toString();
                if (dirType.equals("values")) {
                    // Skips this tool's own output from an earlier run; otherwise the ids it
                    // pinned would count as declared and would drop out of the new
                    // zz_pinned_ids.xml.
                    if (fn.startsWith("zz_")) continue;
                    String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                    Matcher m = valueDef.matcher(text);
                    while (m.find()) {
                        String t = m.group(1);
                        if (t.endsWith("array")) t = "array";
                        if (t.equals("item")) {
                            Matcher it = itemType.matcher(m.group(2) + m.group(4));
                            // The matched item tag has a type attribute, so that type is where
                            // R.java files the name.
                            if (!it.find()) continue; // an item inside a style or array
                            t = it.group(1);
                        }
                        String name = m.group(3);
                        if (name.startsWith("android:")) continue;
                        // R turns dots in names into underscores, so Theme.App is keyed by its R
                        // name Theme_App while the xml name is kept for the public line.
                        defined.computeIfAbsent(t, k -> new HashMap<>()).put(name.replace('.', '_'), name);
                    }
                } else {
                    // A nine-patch loses its whole double extension: btn.9.png gives btn, where
                    // stripping only the last extension would leave btn.9.
                    String name = fn.endsWith(".9.png") ? fn.substring(0, fn.length() - 6) : fn.replaceFirst("\\.[^.]*$", "");
                    defined.computeIfAbsent(dirType, k -> new HashMap<>()).put(name, name);
                }
            }
        }
        StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Map<String, String> declaredIds = defined.getOrDefault("id", Collections.emptyMap());
        // Only ids not already declared in a values file are written, such as those created with
        // @+id in layouts.
        for (String name : ids.getOrDefault("id", Collections.emptyMap()).keySet()) {
            if (!declaredIds.containsKey(name)) idXml.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
        }
        idXml.append("</resources>\n");
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Map<String, Integer>> t : ids.entrySet()) {
            Map<String, String> def = defined.getOrDefault(t.getKey(), Collections.emptyMap());
            for (Map.Entry<String, Integer> e : t.getValue().entrySet()) {
                // Every id gets a public line, since each is either declared in values or written
                // to zz_pinned_ids.xml; other names R.java has but RES_DIR does not define are
                // skipped.
                String xmlName = t.getKey().equals("id") ? e.getKey() : def.get(e.getKey());
                if (xmlName == null) continue;
                // The id is written in hex, so 2131034112 becomes 0x7f050000.
                pub.append("  <public type=\"").append(t.getKey()).append("\" name=\"").append(xmlName)
                   .append("\" id=\"0x").append(Integer.toHexString(e.getValue())).append("\"/>\n");
            }
        }
        pub.append("</resources>\n");
        // Creates the values folder when RES_DIR has none, so both writes below have a place to
        // go.
        Files.createDirectories(res.resolve("values"));
        Files.write(res.resolve("values/zz_pinned_ids.xml"), idXml.toString().getBytes(StandardCharsets.UTF_8));
        Files.write(res.resolve("values/zz_public.xml"), pub.toString().getBytes(StandardCharsets.UTF_8));
    }
}
