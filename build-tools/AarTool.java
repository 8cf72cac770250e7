/*
 * Copies the classes inside Android library archives into the Maven output directories and writes
 * an R source for each main archive's package from its R.txt. main handles the main folder, then
 * the test folder, each in name order. unpack feeds the embedded jars to copyClasses and hands the
 * package and symbols to writeR. The seen set and the ids map last for one run, so each resource
 * type and name gets one number across every generated R file.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Puts the classes of the AARs that Maven copied (target/aar/main, target/aar/test) on the class
 * paths, and writes one R.java per AAR package from its R.txt. Run as a JDK single-file program:
 * java build-tools/AarTool.java AAR_DIR TARGET_DIR GEN_DIR
 */
public class AarTool {
    /**
     * Keys are the output directory plus the entry path, so the first archive in sorted order wins
     * a duplicate.
     */
    static final Set<String> seen = new HashSet<>();
    static final Map<String, Integer> ids = new HashMap<>();
    /**
     * The first new key gets 0x7e000001, the next one 0x7e000002, and so on.
     */
    static int next = 0x7e000001;

    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), target = Paths.get(args[1]), gen = Paths.get(args[2]);
        Path stamp = target.resolve("classes/.aars");
        // A stamp newer than pom.xml skips the whole run, and pom.xml is resolved against the
        // working directory.
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(Paths.get("pom.xml"))) > 0) return;
        Files.createDirectories(gen);
        Set<String> mainNames = new HashSet<>();
        for (Path aar : list(aars.resolve("main"))) {
            mainNames.add(aar.getFileName().toString());
            unpack(aar, target.resolve("classes"), gen);
        }
        for (Path aar : list(aars.resolve("test"))) {
            // Test archives that are also in main are skipped because their classes are already in
            // classes. A null gen means test archives get no R.
            if (!mainNames.contains(aar.getFileName().toString())) unpack(aar, target.resolve("test-classes"), null);
        }
        Files.write(stamp, new byte[0]);
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (var s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
    }

    static void unpack(Path aar, Path out, Path gen) throws IOException {
        String pkg = null, rtxt = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) { copyClasses(jar, out, aar); }
                } else if (n.equals("AndroidManifest.xml")) {
                    // A manifest without a readable package attribute leaves pkg null, and then no
                    // R is written.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
                    if (m.find()) pkg = m.group(1);
                } else if (n.equals("R.txt")) {
                    rtxt = new String(zip.getInputStream(e).readAllBytes());
                }
            }
        }
        if (gen != null && pkg != null && rtxt != null && !rtxt.isBlank()) writeR(pkg, rtxt, gen);
    }

    static void copyClasses(ZipInputStream jar, Path out, Path from) throws IOException {
        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
            if (c.isDirectory() || c.getName().startsWith("META-INF/MANIFEST")) continue;
            Path dest = out.resolve(c.getName());
            // An entry is skipped when this run already wrote the path or the file is already on
            // disk. Only skipped .class files are reported.
            if (!seen.add(out + "/" + c.getName()) || Files.exists(dest)) {
                if (c.getName().endsWith(".class")) System.err.println("AarTool: duplicate " + c.getName() + " in " + from.getFileName() + " skipped");
                continue;
            }
            Files.createDirectories(dest.getParent());
            // Copies only up to the end of the current entry, then the loop moves on to the next
            // one.
            Files.copy(jar, dest);
        }
    }

    static int id(String type, String name) {
        // A known key returns its stored number; otherwise it takes next and then increments it.
        return ids.computeIfAbsent(type + "/" + name, k -> next++);
    }

    static void writeR(String pkg, String rtxt, Path gen) throws IOException {
        // TreeMap writes the nested classes in name order, so a regenerated R comes out the same.
        Map<String, StringBuilder> types = new TreeMap<>();
        Map<String, String[]> arrays = new LinkedHashMap<>();
        List<String[]> indexes = new ArrayList<>();
        for (String line : rtxt.split("\n")) {
            // A line such as "int drawable icon 0x7f080001" splits into four fields. The limit
            // keeps an int[] value that contains spaces whole in p[3]. Shorter lines are skipped.
            String[] p = line.trim().split(" ", 4);
            if (p.length < 4) continue;
            if (p[0].equals("int[]")) {
                // Braces and whitespace are removed, so "{ 0x1, 0x2 }" becomes [0x1, 0x2] and "{
                // }" becomes a single empty string.
                arrays.put(p[2], p[3].replaceAll("[{}\\s]", "").split(","));
            } else if (p[1].equals("styleable")) {
                indexes.add(new String[]{p[2], p[3]});
            } else {
                // The R.txt value is dropped and replaced by the shared number from id.
                types.computeIfAbsent(p[1], k -> new StringBuilder())
                        .append("    public static int ").append(p[2]).append(" = 0x").append(Integer.toHexString(id(p[1], p[2]))).append(";\n");
            }
        }
        StringBuilder styleable = new StringBuilder();
        for (var a : arrays.entrySet()) {
            // Cloned so the parsed array stays untouched, and the single empty string becomes an
            // empty array.
            String[] values = a.getValue().length == 1 && a.getValue()[0].isEmpty() ? new String[0] : a.getValue().clone();
            for (String[] ix : indexes) {
                // An index belongs to the longest matching array name. With arrays Foo and
                // Foo_Bar, the index Foo_Bar_size goes to Foo_Bar only.
                if (!ix[0].startsWith(a.getKey() + "_") || arrays.keySet().stream().anyMatch(o -> o.length() > a.getKey().length() && ix[0].startsWith(o + "_"))) continue;
                String attr = ix[0].substring(a.getKey().length() + 1);
                int i = Integer.parseInt(ix[1]);
                // Attributes starting with android_ keep their R.txt value, and an index past the
                // array's end is ignored.
                if (!attr.startsWith("android_") && i < values.length) values[i] = "0x" + Integer.toHexString(id("attr", attr));
            }
            styleable.append("    public static int[] ").append(a.getKey()).append(" = {").append(String.join(",", values)).append("};\n");
        }
        for (String[] ix : indexes) styleable.append("    public static int ").append(ix[0]).append(" = ").append(ix[1]).append(";\n");
        if (styleable.length() > 0) types.put("styleable", styleable);
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (var t : types.entrySet()) src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.append("}\n").toString());
    }
}
