/*
 * Produces a pin file for aapt from two sources: the numbers already compiled into four R classes
 * and the resources found in a fresh copy of the res tree. main first replaces the output tree
 * with that copy. It then reads the R numbers per type and walks the copy to collect defined
 * names, hand-written pins and ids declared in values/. The highest of all these numbers per type
 * decides where new numbers continue. The result is written as one XML file into the copy's values
 * folder.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step run before aapt: copies src/main/res to a generated folder and adds
 * values/public_r.xml, which pins every resource that res/ defines and that the R$*.java files in
 * R_JAVA_DIR number (layout, string, style, dimen) to that number, so that each id keeps its
 * value. Pins written by hand in res/ win over these. Every other resource gets the next free
 * number of its type, under the type byte that the code's numbers use, so that aapt gives no
 * type a byte that another type's pins hold.
 *
 * Usage: java PublicIds.java R_JAVA_DIR RES_DIR OUT_RES_DIR R_OUT_DIR (made here, for aapt's -J)
 */
public class PublicIds {
    /**
     * Long.decode reads both forms, so "0x7f0a0001" and "2131361793" give the same value.
     */
    private static final Pattern FIELD = Pattern.compile("int (\\w+) = (0x[0-9a-fA-F]+|\\d+);");
    /**
     * Group 0 is the whole opening tag, so an item's type attribute can be looked up in it
     * afterwards.
     */
    private static final Pattern VALUE = Pattern.compile(
            "<(string-array|integer-array|array|plurals|string|dimen|color|style|integer|bool|drawable|attr|item)\\s[^>]*?name=\"([^\"]+)\"([^>]*)>");
    private static final Pattern TYPE_ATTR = Pattern.compile("type=\"(\\w+)\"");
    private static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");
    /**
     * Matches only when the attributes appear in the order type, name, id.
     */
    private static final Pattern PUBLIC = Pattern.compile("<public\\s[^>]*type=\"(\\w+)\"[^>]*name=\"([^\"]+)\"[^>]*id=\"(0x[0-9a-fA-F]+)\"");
    /**
     * The array index is the type byte: index 0 stays unused, so attr is 1, layout 3 and string 10
     * (0x0a).
     */
    private static final String[] TYPES = {"", "attr", "drawable", "layout", "anim", "xml", "style", "id",
        "color", "dimen", "string", "array", "integer", "bool", "plurals", "raw", "menu", "animator", "interpolator"};

    public static void main(String[] args) throws IOException {
        Path rDir = Paths.get(args[0]);
        Path res = Paths.get(args[1]);
        Path out = Paths.get(args[2]);
        // Runs first because the walk below reads the copy, and the copy starts out empty so files
        // left from an earlier run are not seen.
        copy(res, out);
        Files.createDirectories(Paths.get(args[3]));

        Map<String, Map<String, Long>> numbers = new TreeMap<>();
        for (String type : new String[] {"layout", "string", "style", "dimen"}) {
            Map<String, Long> byName = new TreeMap<>();
            // Each of the four R files must exist, or readAllBytes throws and no pin file is
            // written.
            String text = new String(Files.readAllBytes(rDir.resolve("R$" + type + ".java")), StandardCharsets.UTF_8);
            Matcher m = FIELD.matcher(text);
            while (m.find()) {
                byName.put(m.group(1), Long.decode(m.group(2)));
            }
            numbers.put(type, byName);
        }

        Set<String> defined = new TreeSet<>();
        Set<String> pinned = new TreeSet<>();
        Set<String> valueIds = new TreeSet<>();
        // Maps each type to its next free number; merges with Math::max only ever raise it.
        Map<String, Long> next = new TreeMap<>();
        try (Stream<Path> files = Files.walk(out)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String folder = file.getParent().getFileName().toString();
                // Drops qualifiers, so "layout-land" gives "layout" and "values-de" gives
                // "values".
                String type = folder.split("-")[0];
                String name = file.getFileName().toString();
                if (!type.equals("values")) {
                    defined.add(type + "/" + name.substring(0, name.indexOf('.')));
                }
                // Files other than XML, such as images, add only their base name.
                if (!name.endsWith(".xml")) {
                    continue;
                }
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                Matcher ids = NEW_ID.matcher(text);
                while (ids.find()) {
                    defined.add("id/" + ids.group(1));
                }
                if (type.equals("values")) {
                    Matcher v = VALUE.matcher(text);
                    while (v.find()) {
                        String kind = v.group(1);
                        if (kind.equals("item")) {
                            Matcher t = TYPE_ATTR.matcher(v.group(0));
                            // An item with no type attribute cannot be placed under a type and is
                            // skipped.
                            if (!t.find()) {
                                continue;
                            }
                            kind = t.group(1);
                        }
                        // string-array, integer-array and array all share the single array type.
                        kind = kind.endsWith("array") ? "array" : kind;
                        // Names with a package prefix refer to another package's resources and get
                        // no pin here.
                        if (v.group(2).contains(":")) {
                            continue;
                        }
                        defined.add(kind + "/" + v.group(2));
                        if (kind.equals("id")) {
                            valueIds.add(v.group(2));
                        }
                    }
                    Matcher p = PUBLIC.matcher(text);
                    while (p.find()) {
                        pinned.add(p.group(1) + "/" + p.group(2));
                        // A hand pin at 0x7f0a0005 raises the next string number to at least
                        // 0x7f0a0006.
                        next.merge(p.group(1), Long.decode(p.group(3)) + 1, Math::max);
                    }
                }
            }
        }

        // Next numbers are also raised above every R number, so a new number collides with neither
        // hand pins nor compiled ones.
        for (Map.Entry<String, Map<String, Long>> type : numbers.entrySet()) {
            for (Long id : type.getValue().values()) {
                next.merge(type.getKey(), id + 1, Math::max);
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String entry : defined) {
            String type = entry.substring(0, entry.indexOf('/'));
            String name = entry.substring(entry.indexOf('/') + 1);
            // Skipping hand-pinned entries keeps them ahead of the numbers from R.
            if (pinned.contains(entry)) {
                continue;
            }
            Map<String, Long> byName = numbers.get(type);
            // R field names use underscores in place of dots, so style "Theme.App" is looked up as
            // Theme_App.
            Long id = byName == null ? null : byName.get(name.replace('.', '_'));
            if (id == null) {
                int typeByte = java.util.Arrays.asList(TYPES).indexOf(type);
                if (typeByte < 0) {
                    throw new IllegalStateException("no type byte for " + entry);
                }
                // With no earlier number, a type starts at entry 0 under its own byte: anim gives
                // 0x7f040000.
                id = next.getOrDefault(type, 0x7f000000L | (typeByte << 16));
                next.put(type, id + 1);
            }
            // %08x pads to eight hex digits; the name keeps its dots.
            xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n", type, name, id));
        }
        // aapt takes a pin only for an id that values/ defines, so ids that only a layout's
        // "@+id/" names are defined here too
        for (String entry : defined) {
            if (entry.startsWith("id/") && !valueIds.contains(entry.substring(3))) {
                xml.append(String.format("  <item type=\"id\" name=\"%s\" />%n", entry.substring(3)));
            }
        }
        xml.append("</resources>\n");
        Path values = out.resolve("values");
        Files.createDirectories(values);
        // Replaces a public_r.xml that may have come over with the copy.
        Files.write(values.resolve("public_r.xml"), xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(Path from, Path to) throws IOException {
        if (Files.exists(to)) {
            try (Stream<Path> old = Files.walk(to)) {
                // A child path sorts after its parent, so the reversed order deletes contents
                // before their folders; failed deletes are ignored.
                old.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
            }
        }
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // The root of from relativizes to an empty path, so to itself is created first.
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
