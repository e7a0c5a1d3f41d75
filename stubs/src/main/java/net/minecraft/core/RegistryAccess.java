// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.fml.loading.ClassPathResources;

/** The data-driven registries: damage types read from data/<ns>/damage_type/*.json on the class path. */
public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public static RegistryAccess fromDataPacks() {
        RegistryAccess access = new RegistryAccess();
        Registry<DamageType> damageTypes = new Registry<>(Registries.f_268580_);
        // Of the vanilla damage types only starve is built in here; Minecraft loads them all from
        // its own data pack.
        damageTypes.register(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", "starve")), new DamageType("starve", 0.0F));
        for (Map.Entry<String, URL> file : ClassPathResources.find("data/", ".json").entrySet()) {
            String[] parts = file.getKey().split("/");
            // Only files directly in damage_type count, so data/ns/damage_type/a/b.json is
            // skipped; Minecraft's loader also reads subfolders.
            if (parts.length == 4 && parts[2].equals("damage_type")) {
                try (InputStream in = file.getValue().openStream()) {
                    JsonObject json = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
                    ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5));
                    damageTypes.register(ResourceKey.m_135785_(Registries.f_268580_, id),
                            new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        access.registries.put(Registries.f_268580_, damageTypes);
        return access;
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<E> registry = (Registry<E>) registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return registry;
    }
}
