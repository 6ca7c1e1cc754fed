// Build step, run by Maven in generate-sources (java build/Prepare.java <project dir>).
// Maven puts no AAR on a class path, so this fetches the Android libraries listed in
// android-deps.txt with Maven itself, unpacks their classes into target/classes (test ones into
// target/test-classes), compiles the app's and the libraries' resources with aapt into R classes
// and an .ap_ for Robolectric, and makes the TLS key of the server stand-in in stubs/.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Each step runs in order from main, and run throws on the first external command that exits
 * non-zero, so the build stops there.
 */
public class Prepare {
    /**
     * Set first thing in main; every output path below resolves against it.
     */
    static Path target;

    /**
     * Order matters: the libraries must be unpacked before aapt runs, because unpacking collects
     * the resource folders and package names that aapt is given.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        target = base.resolve("target");
        Path deps = target.resolve("deps");
        Files.createDirectories(deps);
        // A throwaway pom with one dependency per listed line; the wildcard exclusion on each
        // keeps Maven from copying transitive dependencies, so only the listed artifacts land in
        // lib.
        StringBuilder pom = new StringBuilder("<project><modelVersion>4.0.0</modelVersion><groupId>deps</groupId>"
                + "<artifactId>deps</artifactId><version>1</version><dependencies>");
        Set<String> testOnly = new HashSet<>();
        for (String line : Files.readAllLines(base.resolve("build/android-deps.txt"))) {
            // A line is group:artifact:version:type, optionally followed by more fields; lines
            // with fewer than four fields, blank ones included, are skipped.
            String[] p = line.trim().split(":");
            if (p.length < 4) continue;
            // Any fifth field marks the library as test-only. It is keyed by the file name that
            // copy-dependencies gives by default, so "a:lib:1.2:aar:test" stores "lib-1.2.aar".
            if (p.length > 4) testOnly.add(p[1] + "-" + p[2] + "." + p[3]);
            pom.append("<dependency><groupId>").append(p[0]).append("</groupId><artifactId>").append(p[1])
                    .append("</artifactId><version>").append(p[2]).append("</version><type>").append(p[3])
                    .append("</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>")
                    .append("</exclusions></dependency>");
        }
        Files.write(deps.resolve("pom.xml"), pom.append("</dependencies></project>").toString().getBytes());
        // Runs inside deps so that mvn picks up the pom written just above; -B keeps it
        // non-interactive.
        run(deps, "mvn", "-q", "-B", "dependency:copy-dependencies", "-DoutputDirectory=lib");

        // The app's own res folder comes first, and each library's res folder is appended in the
        // loop.
        List<String> resDirs = new ArrayList<>(Arrays.asList("-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        File[] libs = deps.resolve("lib").toFile().listFiles();
        // listFiles returns no fixed order; sorting keeps the -S order, the --extra-packages order
        // and which jar overwrites a same-named class the same on every build.
        Arrays.sort(libs);
        for (File lib : libs) {
            // Test-only libraries go to test-classes so they stay off the main class path.
            Path classes = target.resolve(testOnly.contains(lib.getName()) ? "test-classes" : "classes");
            // A plain jar has no resources or manifest to read, so it is unpacked and the loop
            // moves on.
            if (lib.getName().endsWith(".jar")) {
                unzip(new FileInputStream(lib), classes);
                continue;
            }
            // Entries keep their res/ prefix, so each AAR's files end up under deps/res/<aar file
            // name>/res, which is the folder that is checked below.
            Path res = deps.resolve("res").resolve(lib.getName());
            try (ZipFile aar = new ZipFile(lib)) {
                for (ZipEntry e : Collections.list(aar.entries())) {
                    String name = e.getName();
                    // && binds tighter than ||: the condition is classes.jar, or any jar under
                    // libs/.
                    if (name.equals("classes.jar") || name.startsWith("libs/") && name.endsWith(".jar")) {
                        unzip(aar.getInputStream(e), classes);
                    } else if (name.startsWith("res/") && !e.isDirectory()) {
                        Path out = res.resolve(name);
                        Files.createDirectories(out.getParent());
                        byte[] data = aar.getInputStream(e).readAllBytes();
                        // Only XML is rewritten; images and other binary resources are copied byte
                        // for byte.
                        if (name.endsWith(".xml")) data = fixForAapt(name, new String(data, "UTF-8")).getBytes("UTF-8");
                        Files.write(out, data);
                    } else if (name.equals("AndroidManifest.xml")) {
                        // Each library's package is collected so that aapt also writes an R class
                        // in that package.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                                .matcher(new String(aar.getInputStream(e).readAllBytes(), "UTF-8"));
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
            // Only AARs that actually shipped resources add a -S folder; aapt would reject a
            // folder that does not exist.
            if (Files.isDirectory(res.resolve("res"))) {
                resDirs.add("-S");
                resDirs.add(res.resolve("res").toString());
            }
        }

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m creates package folders under -J, --auto-add-overlay accepts library resources the
        // app does not define, and --non-constant-id makes the R fields non-final, as library R
        // classes are.
        List<String> aapt = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
        aapt.addAll(resDirs);
        // -I supplies the framework resources that android: references resolve against, and -F
        // writes the packaged resources that Robolectric loads.
        aapt.addAll(Arrays.asList("-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--extra-packages", String.join(":", packages)));
        run(base, aapt.toArray(new String[0]));

        // Robolectric reads this file from the test class path to find the manifest, the resource
        // package and the app's package name.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, ("android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.cysavex.sharkwallpaper\n").getBytes());

        // The key is made only when trust.p12 is absent, so later builds keep the same
        // certificate.
        if (!Files.exists(target.resolve("trust.p12"))) {
            // A self-signed RSA key whose SAN lists the host names the app contacts plus
            // localhost, valid for 3650 days.
            run(target, "keytool", "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-dname", "CN=stub",
                    "-ext", "SAN=dns:api.example,dns:catalog.example,dns:images.example,dns:localhost",
                    "-validity", "3650", "-keystore", "stub.p12", "-storepass", "changeit");
            // The certificate is exported by itself so that it can be put into a second store.
            run(target, "keytool", "-exportcert", "-alias", "stub", "-keystore", "stub.p12", "-storepass", "changeit",
                    "-file", "stub.cer");
            // trust.p12 holds only the certificate, not the private key; -noprompt skips keytool's
            // question about trusting it.
            run(target, "keytool", "-importcert", "-noprompt", "-alias", "stub", "-file", "stub.cer",
                    "-keystore", "trust.p12", "-storepass", "changeit");
        }
    }

    /** Rewrites what aapt v1 rejects in newer library resources. */
    static String fixForAapt(String name, String xml) {
        // Outside res/values only id references change: android:layout_below="@id/title" becomes
        // "@+id/title", so an id that is referenced before it is declared still gets created.
        if (!name.startsWith("res/values")) return xml.replace("\"@id/", "\"@+id/");
        // Turns <id name=…> into the older <item type="id"> form and drops the format attribute
        // from android: attrs, whether format comes after the name or before it.
        xml = xml.replaceAll("<id name=", "<item type=\"id\" name=")
                .replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1")
                .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
        // (?s) lets a block span lines, and the lazy .*? stops at the first closing tag, so each
        // declare-styleable is handled on its own.
        Matcher block = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(xml);
        StringBuffer out = new StringBuffer();
        // Within one block, only the first self-closing <attr> of each name is kept. Two <attr
        // name="x"/> lines leave one, because seen.add returns false for the second, which is then
        // replaced by nothing.
        while (block.find()) {
            Set<String> seen = new HashSet<>();
            Matcher attr = Pattern.compile("<attr name=\"([^\"]+)\"[^>]*/>").matcher(block.group());
            // $0 puts a first-seen match back unchanged.
            StringBuffer once = new StringBuffer();
            while (attr.find()) attr.appendReplacement(once, seen.add(attr.group(1)) ? "$0" : "");
            attr.appendTail(once);
            // The block text is quoted because $ or \ in it would otherwise be read as group
            // references.
            block.appendReplacement(out, Matcher.quoteReplacement(once.toString()));
        }
        // The tail adds whatever follows the last block; with no block at all, the rewritten XML
        // comes back whole.
        return block.appendTail(out).toString();
    }

    /**
     * Closes the given stream when done, so each caller hands over a stream it no longer needs.
     */
    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // META-INF is skipped so that manifests and signature files from different jars do
                // not pile up in the class folders.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = dir.resolve(e.getName());
                Files.createDirectories(out.getParent());
                // ZipInputStream reads only up to the end of the current entry, so copy takes just
                // this file. Same-named classes from a later jar replace earlier ones.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void run(Path dir, String... command) throws Exception {
        // inheritIO sends the tool's output straight to the build log.
        Process p = new ProcessBuilder(command).directory(dir.toFile()).inheritIO().start();
        // A non-zero exit becomes an exception carrying the full command line.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", command));
    }
}
