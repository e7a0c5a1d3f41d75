// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.stream.Stream;

/** Lists the resources under a folder of the class path, in directories and in jars. */
public class ClassPathResources {
    public static Map<String, URL> find(String folder, String suffix) {
        Map<String, URL> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = ClassPathResources.class.getClassLoader().getResources(folder);
            for (URL root : Collections.list(roots)) {
                if (root.getProtocol().equals("file")) {
                    Path base = Path.of(root.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            String name = folder + base.relativize(file).toString().replace('\\', '/');
                            if (name.endsWith(suffix)) found.putIfAbsent(name, file.toUri().toURL());
                        }
                    }
                } else if (root.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    for (JarEntry entry : Collections.list(connection.getJarFile().entries())) {
                        if (entry.getName().startsWith(folder) && entry.getName().endsWith(suffix) && !entry.isDirectory()) {
                            found.putIfAbsent(entry.getName(), new URL("jar:" + connection.getJarFileURL() + "!/" + entry.getName()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
