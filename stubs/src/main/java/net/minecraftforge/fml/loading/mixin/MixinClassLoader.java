// Stand-in of the host's mixin integration (not Forge's real loader): boots the real Mixin runtime with the
// mixin configs the mods name in META-INF/mods.toml, and loads game classes through the Mixin transformer.
package net.minecraftforge.fml.loading.mixin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class MixinClassLoader extends ClassLoader {
    static { registerAsParallelCapable(); }

    private static final Pattern CONFIG = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final String SERVICE_PACKAGE = "net.minecraftforge.fml.loading.mixin.";
    private static IMixinTransformer transformer;

    private final List<String> prefixes = new ArrayList<>(
            List.of("net.minecraft.", "net.minecraftforge.", "com.mojang.", "dev.kosmx.", "com.lanlara."));

    /** A game class loader over parent; extraPrefixes (e.g. "scenario.") are loaded child-first too. */
    public MixinClassLoader(ClassLoader parent, String... extraPrefixes) {
        super("host-game", parent);
        init(parent);
        Collections.addAll(prefixes, extraPrefixes);
    }

    /** Once per JVM: boots Mixin, adds every config named by [[mixins]] in META-INF/mods.toml, enters DEFAULT phase. */
    public static synchronized void init(ClassLoader resourceLoader) {
        if (transformer != null) return;
        HostMixinService.resources = resourceLoader;
        System.setProperty("mixin.debug.countInjections", "true"); // an @Inject that finds no target fails loudly
        MixinBootstrap.init();
        try {
            // Configs are taken from [[mixins]] tables in mods.toml, whereas Forge 47 takes them
            // from the MixinConfigs attribute of each jar's manifest.
            for (URL url : Collections.list(resourceLoader.getResources("META-INF/mods.toml"))) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                    boolean inMixins = false;
                    for (String line; (line = in.readLine()) != null; ) {
                        String trimmed = line.trim();
                        if (trimmed.startsWith("[")) inMixins = trimmed.equals("[[mixins]]");
                        Matcher m = CONFIG.matcher(line);
                        if (inMixins && m.find()) Mixins.addConfiguration(m.group(1));
                    }
                }
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin bootstrap failed", e);
        }
        transformer = ((HostMixinService) MixinService.getService()).createTransformer();
    }

    /** Loads className (a Runnable with a no-arg constructor) through this loader and runs it. */
    public void run(String className) throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(this);
        try {
            var constructor = loadClass(className).getDeclaredConstructor();
            constructor.setAccessible(true);
            ((Runnable) constructor.newInstance()).run();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    private boolean isGameClass(String name) {
        if (name.startsWith(SERVICE_PACKAGE)) return false;
        for (String prefix : prefixes) if (name.startsWith(prefix)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGameClass(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes;
                try {
                    bytes = HostMixinService.classBytes(getParent(), name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                bytes = transformer.transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
