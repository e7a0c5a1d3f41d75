// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

/**
 * Reads assets/<ns>/player_animation/<name>.json from the class path, one animation per id, in the emote format:
 * the name, and endTick and isLoop from its "emote" object; a file without one is no animation.
 */
public class PlayerAnimationRegistry {
    private static final Map<ResourceLocation, KeyframeAnimation> ANIMATIONS = new ConcurrentHashMap<>();

    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        KeyframeAnimation known = ANIMATIONS.get(id);
        if (known != null) return known;
        String path = "assets/" + id.getNamespace() + "/player_animation/" + id.getPath() + ".json";
        try (InputStream in = PlayerAnimationRegistry.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            JsonObject json = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            if (!json.has("emote")) return null;
            JsonObject emote = json.getAsJsonObject("emote");
            KeyframeAnimation animation = new KeyframeAnimation(json.has("name") ? json.get("name").getAsString() : id.getPath(),
                    emote.get("endTick").getAsInt(), emote.has("isLoop") && emote.get("isLoop").getAsBoolean());
            ANIMATIONS.putIfAbsent(id, animation);
            return ANIMATIONS.get(id);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
