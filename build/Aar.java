/*
 * Unpacks each listed AAR's classes into the main or test class output, copies its res/ files
 * through textual rewrites into a numbered folder, and passes every such folder to one aapt
 * package run after the app's own res. The R.txt that aapt writes then supplies the final ids.
 * Each library package read from the AARs' manifests gets an R class rebuilt from its own R.txt
 * with those ids, and javac compiles it with the app's R. Last, the manifest, resource package and
 * app package are recorded for Robolectric. The two R outputs are wiped first, so each run starts
 * from scratch.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.tools.ToolProvider;

/**
 * Build step run by the pom in generate-sources. It unpacks the classes of each AAR (listed by the
 * dependency plugin) into target/classes or target/test-classes, rewrites the AARs' res/ for aapt
 * v1, links all resources with Debian's aapt against API 29's framework-res.apk, compiles R for the
 * app and for every library package (library ids taken from the app's R.txt), and writes
 * Robolectric's test config.
 */
public class Aar {
    /**
     * Outputs resolve against the absolute target directory, so the paths written into the
     * Robolectric config stay valid from any working directory.
     */
    static final Path T = Path.of("target").toAbsolutePath();
    /**
     * aapt writes this package's R itself, so it is dropped from the library R classes; it is also
     * the custom package given to Robolectric.
     */
    static final String APP = "com.ytv.pronew";

    public static void main(String[] args) throws Exception {
        // Each list is one line of AAR paths. Removing the main ones from the test list means an
        // AAR in both is unpacked once, into classes, and its resources are linked.
        List<String> main = lines(T.resolve("aars.txt")), test = lines(T.resolve("test-aars.txt"));
        test.removeAll(main);
        Path resRoot = T.resolve("aar-res"), gen = T.resolve("generated-sources/r");
        // Wiping the copied resources and the R sources keeps files of AARs no longer listed out
        // of this run.
        for (Path p : List.of(resRoot, gen)) delete(p);
        Files.createDirectories(gen);
        // Each AAR that has resources appends its own -S folder after the app's src/main/res.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "--output-text-symbols", T.toString(), "-F", T.resolve("resources.ap_").toString(),
                "-S", "src/main/res"));
        // Maps a library package to the lines of every R.txt found under it. Several AARs sharing
        // one package pool their lines, and the TreeMap writes the R classes in package order.
        Map<String, List<String>> libR = new TreeMap<>();
        int n = 0;
        for (String aar : concat(main, test)) {
            // Every AAR takes the next folder number, even one that turns out to have no
            // resources, so folder 3 always belongs to the fourth AAR of the combined list.
            Path dest = T.resolve(test.contains(aar) ? "test-classes" : "classes"), res = resRoot.resolve("" + n++);
            Map<String, String> files = new TreeMap<>();
            String pkg = null, rTxt = "";
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String name = e.getName();
                    if (name.equals("classes.jar") || name.matches("libs/.*\\.jar")) unjar(zip.getInputStream(e), dest);
                    else if (name.matches("res/[^/]+/[^/]+") && !name.matches("res/[^/]*-v([3-9]\\d)\\b.*"))
                        files.put(name.substring(4), read(zip.getInputStream(e)));
                    else if (name.equals("R.txt")) rTxt = read(zip.getInputStream(e));
                    else if (name.equals("AndroidManifest.xml")) {
                        // The package comes from the first package="..." attribute in the manifest
                        // text; an AAR without one gets no library R class.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip.getInputStream(e)));
                        if (m.find()) pkg = m.group(1);
                    }
                }
            }
            // An AAR with no R.txt, or a blank one, adds nothing here; its lines stay raw until
            // rClass parses them.
            if (pkg != null && !rTxt.isBlank()) libR.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(rTxt.lines().toList());
            // Test-only AARs still gave their R.txt above but never reach aapt. Their constants
            // take the app's ids where the linked R.txt has the same type and name, and otherwise
            // keep the AAR's own values.
            if (files.isEmpty() || test.contains(aar)) continue;
            // Macros are gathered from all of this AAR's files before any rewriting, so a use
            // resolves whichever file defines it; when a name repeats, the definition read last in
            // path order wins.
            Map<String, String> macros = new HashMap<>();
            for (String text : files.values()) {
                Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(text);
                while (m.find()) macros.put(m.group(1), m.group(2));
            }
            for (Map.Entry<String, String> f : files.entrySet()) {
                // navigation folders are written as xml folders, matching the @navigation/ to
                // @xml/ change that rewrite makes in references; non-XML files such as images pass
                // through untouched.
                String path = f.getKey().replaceFirst("^navigation", "xml"), text = f.getValue();
                if (path.endsWith(".xml")) text = rewrite(text, path.startsWith("values"), macros);
                Path out = res.resolve(path);
                Files.createDirectories(out.getParent());
                // Reading and writing both as ISO-8859-1 maps each byte to one char and back, so
                // UTF-8 text and binary files come out byte for byte except where a rewrite
                // matched.
                Files.writeString(out, text, java.nio.charset.StandardCharsets.ISO_8859_1);
            }
            // Added only for an AAR that has at least one resource file left.
            aapt.addAll(List.of("-S", res.toString()));
        }
        // aapt's output goes straight to the build log; a non-zero exit stops the build before any
        // R class is written or compiled.
        if (new ProcessBuilder(aapt).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, String> ids = new HashMap<>();
        // Splitting with a limit of 4 keeps an array's brace list in one piece. "int attr
        // colorAccent 0x7f030001" becomes key "attr colorAccent" with value "0x7f030001". Array
        // lines are left out, because rClass rebuilds arrays from single attr ids.
        for (String l : lines(T.resolve("R.txt"))) {
            String[] w = l.split(" ", 4);
            if (!w[0].equals("int[]")) ids.put(w[1] + " " + w[2], w[3]);
        }
        List<File> sources = new ArrayList<>();
        // Everything aapt wrote under gen, including the app's R.java, joins the javac sources.
        try (var walk = Files.walk(gen)) { walk.filter(Files::isRegularFile).forEach(p -> sources.add(p.toFile())); }
        // A second R in the app's package would clash with the one aapt already wrote.
        libR.remove(APP);
        for (Map.Entry<String, List<String>> lib : libR.entrySet()) {
            File f = gen.resolve(lib.getKey().replace('.', '/') + "/R.java").toFile();
            f.getParentFile().mkdirs();
            // The LinkedHashSet drops lines repeated across AARs of one package. It keeps each
            // styleable array's line ahead of the index lines that follow it, the order rClass
            // depends on.
            Files.writeString(f.toPath(), rClass(lib.getKey(), new LinkedHashSet<>(lib.getValue()), ids));
            sources.add(f);
        }
        // The R classes land beside the unpacked AAR classes. No classpath is passed, since the R
        // sources refer to nothing outside themselves.
        List<String> javac = new ArrayList<>(List.of("-nowarn", "-d", T.resolve("classes").toString()));
        sources.forEach(s -> javac.add(s.getPath()));
        // Null streams leave javac's diagnostics on the standard streams; any non-zero result
        // fails the build.
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0)
            throw new IllegalStateException("javac failed on R");
        // The file goes on the test classpath. Absolute paths keep it valid whatever directory the
        // tests run from.
        Path config = T.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + Path.of("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + T.resolve("resources.ap_") + "\nandroid_custom_package=" + APP + "\n");
    }

    /** The rewrites that aapt v1 and the API 29 framework need; none changes what a resource means. */
    static String rewrite(String text, boolean values, Map<String, String> macros) {
        // android:lStar is removed in all three forms: a declared attr, an inline attribute
        // together with its leading whitespace, and a style item.
        text = text.replaceAll("<attr name=\"android:lStar\"\\s*/>", "").replaceAll("\\s+android:lStar=\"[^\"]*\"", "")
                .replaceAll("<item name=\"android:lStar\">[^<]*</item>", "");
        // A use is replaced only where a quote or '<' follows the macro name. With macros m and
        // m2, "@macro/m2" is therefore never turned into m's value followed by 2.
        for (Map.Entry<String, String> m : macros.entrySet())
            text = text.replace("@macro/" + m.getKey() + "<", m.getValue() + "<").replace("@macro/" + m.getKey() + "\"", m.getValue() + "\"");
        // In non-values files, every @id/ in an attribute value becomes @+id/, so an id used
        // before the view that declares it is still created. Values files skip this and get the
        // changes below instead.
        if (!values) return text.replace("\"@id/", "\"@+id/").replace("@navigation/", "@xml/");
        // Definitions go once their uses are inlined. <id name="x"/> becomes the equivalent item
        // of type id, and a dimen ending in %, such as <dimen name="w">50%</dimen>, becomes a
        // dimen item holding the same text.
        text = text.replaceAll("<macro name=[^>]*>[^<]*</macro>", "")
                .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
        // Each declaration of a framework attr loses its format, so <attr name="android:textColor"
        // format="color"/> becomes <attr name="android:textColor"/>.
        Matcher m = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(text);
        // Each matched tag is rebuilt in place; quoteReplacement keeps a $ or backslash in the tag
        // from being read as a group reference.
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
        return m.appendTail(sb).toString();
    }

    /** A library's R with the app's ids; styleable arrays rebuilt in id order, framework attrs kept. */
    static String rClass(String pkg, Set<String> entries, Map<String, String> ids) {
        // Holds one body per resource type; the TreeMap emits the nested classes in type-name
        // order.
        Map<String, StringBuilder> types = new TreeMap<>();
        // The current styleable's ids as the library numbered them, indexed by the positions its
        // child lines give.
        String[] array = null;
        String styleable = null;
        // The current styleable's attrs keyed by final numeric id, so iteration yields them in
        // ascending order.
        TreeMap<Long, String> attrs = new TreeMap<>();
        List<String> lines = new ArrayList<>(entries);
        // This sentinel array line flushes the last real styleable; its own body is never written,
        // because nothing follows it.
        lines.add("int[] styleable end { }");
        for (String l : lines) {
            String[] w = l.split(" ", 4);
            // Blank or short lines are skipped.
            if (w.length < 4) continue;
            if (w[0].equals("int[]")) {
                if (styleable != null) writeStyleable(types.computeIfAbsent("styleable", k -> new StringBuilder()), styleable, attrs);
                styleable = w[2];
                // "{ 0x7f030002, 0x01010001 }" becomes [0x7f030002, 0x01010001], while an empty "{
                // }" gives a single empty string.
                array = w[3].replaceAll("[{} ]", "").split(",");
                attrs.clear();
            } else if (w[1].equals("styleable")) {
                // Strips the array name and underscore, so Foo_bar under Foo gives bar. A child
                // line must come after its array's line, since styleable is null before the first
                // one.
                String attr = w[2].substring(styleable.length() + 1);
                // Framework attrs keep the library's id. Other attrs take the app's attr id when
                // the app R.txt has one, or else the library's value at that index.
                String id = attr.startsWith("android_") ? array[Integer.parseInt(w[3])] : ids.getOrDefault("attr " + attr, array[Integer.parseInt(w[3])]);
                // Example: Foo = { 0x7f030002, 0x01010001 }, with Foo_android_x at 1, and Foo_bar
                // at 0 mapped by the app to 0x7f030010. This gives 0x01010001 -> android_x and
                // 0x7f030010 -> bar.
                attrs.put(Long.decode(id), attr);
            } else {
                // Every other constant takes the app's id for the same type and name, falling back
                // to the library's value.
                types.computeIfAbsent(w[1], k -> new StringBuilder()).append("public static final int ").append(w[2])
                        .append(" = ").append(ids.getOrDefault(w[1] + " " + w[2], w[3])).append(";\n");
            }
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\npublic final class R {\n");
        types.forEach((type, body) -> out.append("public static final class ").append(type).append(" {\n").append(body).append("}\n"));
        return out.append("}\n").toString();
    }

    /**
     * Indices are reassigned in ascending id order, so each Foo_attr constant names the slot its
     * id holds in the rebuilt array. In the example above, android_x becomes 0, bar becomes 1, and
     * Foo = {0x01010001,0x7f030010}.
     */
    static void writeStyleable(StringBuilder body, String name, TreeMap<Long, String> attrs) {
        List<String> hex = new ArrayList<>();
        int i = 0;
        for (Map.Entry<Long, String> a : attrs.entrySet()) {
            // %08x zero-pads each id to eight hex digits.
            hex.add(String.format("0x%08x", a.getKey()));
            body.append("public static final int ").append(name).append('_').append(a.getValue()).append(" = ").append(i++).append(";\n");
        }
        body.append("public static final int[] ").append(name).append(" = {").append(String.join(",", hex)).append("};\n");
    }

    /**
     * Streams each entry of a jar nested inside the AAR straight to disk.
     */
    static void unjar(InputStream in, Path dest) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            Path out = dest.resolve(e.getName()).normalize();
            // Directory entries carry no data, and skipping each jar's manifest keeps the jars
            // from overwriting one another's.
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            // Parents are created per file, since a jar need not list its directories.
            Files.createDirectories(out.getParent());
            // Files.copy reads only the current entry; REPLACE_EXISTING lets a later jar's class
            // overwrite one already unpacked.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * R.txt is read by line. The AAR lists are joined with the platform path separator, and an
     * empty file yields an empty list rather than one empty path. The list stays mutable because
     * main removes entries from it.
     */
    static List<String> lines(Path p) throws IOException {
        String text = Files.readString(p).trim();
        if (p.endsWith("R.txt")) return new ArrayList<>(text.lines().toList());
        return new ArrayList<>(text.isEmpty() ? List.of() : Arrays.asList(text.split(File.pathSeparator)));
    }

    /**
     * Main AARs come first, then test-only ones, which fixes the folder numbering.
     */
    static List<String> concat(List<String> a, List<String> b) {
        List<String> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    static void delete(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order visits children before their parents, so each directory is empty when its
        // turn comes.
        try (var walk = Files.walk(p)) { walk.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
    }
}
