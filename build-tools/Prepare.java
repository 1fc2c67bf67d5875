/*
 * Prepares the Maven build before compilation. It clears old outputs under target, then runs the
 * data binding layout processor and binder over src/main/res and writes a trigger source so the
 * data binding annotation processor runs. Next it unpacks each aar from target/aars, so that its
 * jars land in target/classes and its res folder and package go to aapt. Finally aapt produces the
 * R sources and resources.ap_, and the properties file Robolectric reads is written. The order
 * matters: aapt reads the stripped layouts the data binding step writes, and the properties point
 * at aapt's output.
 */
import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.DataBindingBuilder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The build steps before javac that the Android Gradle plugin would do: the data binding layout
 * step, unpacking the aars onto the classpath, aapt for R and the resource table, and Robolectric's
 * test_config.properties. Run by exec-maven-plugin with the project folder as its argument.
 */
public class Prepare {
    /**
     * Serves as the package for the layout processor, the binder, the trigger class and
     * Robolectric's custom package.
     */
    static final String PKG = "com.gardarex.getfreeuc";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath(), target = base.resolve("target");
        Path db = target.resolve("databinding"), gen = target.resolve("generated-sources");
        Path res = db.resolve("res"), info = db.resolve("layout-info"), dbGen = gen.resolve("databinding");
        Path rGen = gen.resolve("r"), classes = target.resolve("classes"), manifest = base.resolve("src/main/AndroidManifest.xml");
        // Clears outputs of an earlier run so stale bindings, R files or unpacked aars cannot
        // linger; target/classes is not cleared here, and unzip overwrites its entries instead.
        for (Path p : List.of(db, dbGen, rGen, target.resolve("aar"))) delete(p);
        Files.createDirectories(db.resolve("log"));
        Files.createDirectories(db.resolve("deps"));
        Files.createDirectories(rGen);

        // Data binding: strip the <layout> files for aapt and write the layout info and binding sources.
        DataBindingBuilder.GradleFileWriter writer = new DataBindingBuilder.GradleFileWriter(dbGen.toString());
        LayoutXmlProcessor processor = new LayoutXmlProcessor(PKG, writer, f -> f, true);
        // Reads src/main/res and writes copies without binding markup to target/databinding/res,
        // the first -S folder handed to aapt below; writeLayoutInfoFiles relies on the layouts
        // gathered by this call.
        processor.processResources(new LayoutXmlProcessor.ResourceInput(false, base.resolve("src/main/res").toFile(), res.toFile()), false, true);
        processor.writeLayoutInfoFiles(info.toFile());
        // The binder reads the layout info just written and emits the binding classes through the
        // same writer into generated-sources/databinding.
        new BaseDataBinder(new LayoutInfoInput(new LayoutInfoInput.Args(List.of(), List.of(), info.toFile(), List.of(),
                db.resolve("class-log").toFile(), db.resolve("log").toFile(), PKG, false, null, true, false, true)), null)
                .generateAll(writer);
        // The annotation processor runs only when a source carries @BindingBuildInfo.
        Path trigger = dbGen.resolve(PKG.replace('.', '/') + "/DataBindingInfo.java");
        // The package's dots become folders, so the class lands at
        // com/gardarex/getfreeuc/DataBindingInfo.java under generated-sources/databinding,
        // matching its package line.
        Files.createDirectories(trigger.getParent());
        Files.writeString(trigger, "package " + PKG + ";\n\n@androidx.databinding.BindingBuildInfo\npublic class DataBindingInfo {\n}\n");

        // The aars: their classes onto the classpath, their res and packages to aapt.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-S", res.toString()));
        // Starts with the data binding library so aapt generates an R class for it as well; aars
        // add theirs below without duplicates.
        List<String> packages = new ArrayList<>(List.of("androidx.databinding.library"));
        // listFiles gives null when target/aars is missing, and the loop then runs over an empty
        // array, so aapt sees only the app's resources.
        File[] aars = target.resolve("aars").toFile().listFiles();
        for (File aar : aars == null ? new File[0] : aars) {
            // Each aar is unpacked into its own folder named after the file, such as
            // target/aar/x.aar.
            Path dir = target.resolve("aar").resolve(aar.getName());
            unzip(aar.toPath(), dir);
            try (Stream<Path> jars = Files.walk(dir)) {
                // Every jar inside the aar is unzipped straight into target/classes; a later jar
                // overwrites entries of the same name.
                for (Path jar : jars.filter(p -> p.toString().endsWith(".jar")).toList()) unzip(jar, classes);
            }
            // With --auto-add-overlay, resources from this extra -S folder that the earlier
            // folders lack are added rather than refused.
            if (Files.isDirectory(dir.resolve("res"))) command.addAll(List.of("-S", dir.resolve("res").toString()));
            Path rTxt = dir.resolve("R.txt");
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            // Only an aar with a non-empty R.txt and a package attribute in its manifest gets an R
            // class; a package already listed is kept once.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0 && m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
        }
        // The packages are joined with colons, as in androidx.databinding.library:x.y; -J receives
        // the R sources and -F the packaged resource table.
        command.addAll(List.of("--extra-packages", String.join(":", packages),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rGen.toString(), "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's messages to the build log; a non-zero exit stops the build before
        // javac.
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Robolectric reads the manifest and the packaged resources from here.
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Written under target/classes so it sits on the test classpath at
        // com/android/tools/test_config.properties.
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk="
                + target.resolve("resources.ap_") + "\nandroid_custom_package=" + PKG + "\n");
    }

    /**
     * Skips directory entries, since folders are created from the file paths, and anything under
     * META-INF/. It also skips any entry whose normalized path falls outside the target folder,
     * such as one named ../x.
     */
    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                if (e.isDirectory() || e.getName().startsWith("META-INF/") || !out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // The cast selects the InputStream overload, which copies only the current entry,
                // because a ZipInputStream reports end of data at the entry's end;
                // REPLACE_EXISTING lets reruns and overlapping jars overwrite.
                Files.copy((InputStream) in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * A missing path is a no-op.
     */
    static void delete(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> all = Files.walk(p)) {
            // Reverse order places each child before its parent, so every folder is already empty
            // when it is deleted.
            for (Path f : all.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }
}
