/*
 * Boots the test host and checks the mod's registrations one area at a time. These are items and
 * their creative tab order, sound events matched to sounds.json, capabilities, network message
 * ids, the common config and the key mapping. It then starts a server to check the top-level
 * commands and joins a client to see the animation layer installed. Last, it renders one frame at
 * stage 1 to check that the thirst texture is drawn.
 */
package com.lanlara.morestatusbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlara.morestatusbar.client.key.KeyBindings;
import com.lanlara.morestatusbar.client.ClientStageData;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The host loads the mod and everything it registers is in place. */
class ModStartTest {
    /**
     * Builds ids in the mod's own namespace.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("morestatusbar", path);
    }

    @Test
    void loadingTheModRegistersItsContent() {
        TestHost.boot();
        for (String item : List.of("bing_zou", "boiling_water", "forbidden_fruit", "mirror")) {
            assertTrue(ForgeRegistries.ITEMS.containsKey(id(item)), item);
        }
        // Maps each tab stack back to its registry path by scanning every item key for the same
        // item instance. orElseThrow fails the test if an item is not registered.
        List<String> tabItems = ForgeRegistries.CREATIVE_MODE_TABS.getValue(id("morestatusbar")).getDisplayItems().stream()
                .map(ItemStack::m_41720_).map(item -> ForgeRegistries.ITEMS.getKeys().stream()
                        .filter(key -> ForgeRegistries.ITEMS.getValue(key) == item).findFirst().orElseThrow().getPath())
                .toList();
        assertEquals(List.of("forbidden_fruit", "bing_zou", "boiling_water", "mirror"), tabItems);
        // This counts every key in the sound registry. Since the loop below checks each key
        // against the mod's sounds.json, the registry must hold exactly these five.
        assertEquals(5, ForgeRegistries.SOUND_EVENTS.getKeys().size());
        JsonObject sounds = JsonParser.parseReader(new InputStreamReader(
                ModStartTest.class.getResourceAsStream("/assets/morestatusbar/sounds.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (ResourceLocation key : ForgeRegistries.SOUND_EVENTS.getKeys()) { // each plays the sound defined under its name
            assertEquals(key, ForgeRegistries.SOUND_EVENTS.getValue(key).getLocation());
            assertTrue(sounds.has(key.getPath()), key.toString());
        }
        // Counts across the whole capability manager, keeping only entries that report themselves
        // registered.
        assertEquals(13, CapabilityManager.all().values().stream().filter(Capability::isRegistered).count());
        // The main channel must carry message ids 0 through 16, seventeen in all, with no gaps and
        // nothing extra.
        assertEquals(IntStream.range(0, 17).boxed().collect(Collectors.toSet()),
                NetworkRegistry.getChannel(id("main")).getMessages().keySet());
        // Looks for the config with contains, using a fresh COMMON ModConfig that wraps
        // Config.SPEC.
        assertTrue(ModLoadingContext.get().getConfigs().contains(new ModConfig(ModConfig.Type.COMMON, Config.SPEC)));
        assertTrue(Minecraft.KEY_MAPPINGS.contains(KeyBindings.TARGET_PLAYER_KEY));

        MinecraftServer server = TestHost.startServer();
        // Compares the exact key set, so any extra top-level literal also fails the check.
        assertEquals(Set.of("playGame", "stopGame", "evolutionInfo"), server.getCommandDispatcher().getLiterals().keySet());
        TestHost.joinWithClient(server, "Steve");
        Minecraft client = Minecraft.m_91087_();
        assertTrue(PlayerAnimationAccess.getPlayerAssociatedData(client.f_91074_).get(id("animation")) instanceof ModifierLayer<?>);
        // With playing set and stage 1 on the client data, the render call below must blit the
        // thirst texture.
        ClientStageData.setPlaying(true);
        ClientStageData.setStage(1);
        try {
            assertTrue(client.render().blits.stream().anyMatch(b -> b.texture().equals(id("textures/gui/thirst.png"))));
        } finally {
            TestHost.stop(server);
        }
    }
}
