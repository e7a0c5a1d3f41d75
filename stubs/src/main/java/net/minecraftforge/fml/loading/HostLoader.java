// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * The mod loader: finds the @Mod classes and @Mod.EventBusSubscriber classes in the class-path roots
 * that hold a META-INF/mods.toml, constructs the mods on their mod bus, registers the subscribers for
 * the running side, then fires the loading events. Runs once per class loader.
 */
public class HostLoader {
    private static final String MOD = Type.getDescriptor(Mod.class);
    private static final String SUBSCRIBER = Type.getDescriptor(Mod.EventBusSubscriber.class);
    private static Dist dist;
    private static IEventBus modBus;

    public static synchronized void load(Dist side) {
        if (dist != null) return;
        dist = side;
        if (side.isClient()) Minecraft.createPrimary();
        modBus = new EventBus();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        List<String> mods = new ArrayList<>();
        List<String> subscribers = new ArrayList<>();
        for (Map.Entry<String, URL> entry : modClassFiles().entrySet()) {
            List<String> annotations = annotationsOf(entry.getValue());
            String name = entry.getKey().substring(0, entry.getKey().length() - 6).replace('/', '.');
            if (annotations.contains(MOD)) mods.add(name);
            if (annotations.contains(SUBSCRIBER)) subscribers.add(name);
        }
        try {
            ClassLoader loader = HostLoader.class.getClassLoader();
            for (String name : mods) Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
            for (String name : subscribers) {
                Class<?> type = Class.forName(name, true, loader);
                // The modid element is ignored here, while Forge registers a subscriber only for
                // the mod it names.
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (Arrays.asList(subscriber.value()).contains(side)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to load mods", e);
        }
        for (ForgeRegistry<?> registry : ForgeRegistries.all()) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterCapabilitiesEvent());
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runEnqueuedWork();
        // A dedicated server gets no side setup event here, while Forge posts
        // FMLDedicatedServerSetupEvent there; after setup Forge also fires InterModEnqueueEvent,
        // InterModProcessEvent and FMLLoadCompleteEvent, which are never posted here.
        if (side.isClient()) {
            modBus.post(new RegisterKeyMappingsEvent(Minecraft.KEY_MAPPINGS));
            FMLClientSetupEvent client = new FMLClientSetupEvent();
            modBus.post(client);
            client.runEnqueuedWork();
        }
    }

    /** The class files beside each META-INF/mods.toml on the class path. */
    private static Map<String, URL> modClassFiles() {
        Map<String, URL> classes = new java.util.TreeMap<>();
        for (URL toml : ClassPathResources.find("META-INF/", "mods.toml").values()) {
            String root = toml.toString().substring(0, toml.toString().length() - "META-INF/mods.toml".length());
            ClassPathResources.find("", ".class").forEach((name, url) -> {
                if (url.toString().startsWith(root)) classes.put(name, url);
            });
        }
        return classes;
    }

    private static List<String> annotationsOf(URL classFile) {
        List<String> annotations = new ArrayList<>();
        try (InputStream in = classFile.openStream()) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    annotations.add(descriptor);
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return annotations;
    }
}
