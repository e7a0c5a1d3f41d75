/*
 * Sets up the mod as it loads. It creates deferred registers for items, one creative tab and
 * sounds, and defines three damage-type keys. The constructor attaches those registers and the
 * listeners to the mod and Forge event buses. On a server it loads the evolution game state when
 * the server starts, saves it once the server stops, and registers three commands. On the client
 * it registers a key binding, a HUD renderer, the boss overlay and a player animation factory.
 * While that key is held over a player, it sends a start-targeting packet with that player's id,
 * and on release it sends the matching stop packet.
 */
package com.lanlara.morestatusbar;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.event.EventHandler;
import com.lanlara.morestatusbar.client.NewBossHealthOverlay;
import com.lanlara.morestatusbar.client.key.KeyBindings;
import com.lanlara.morestatusbar.item.BingZou;
import com.lanlara.morestatusbar.item.BoilingWater;
import com.lanlara.morestatusbar.item.ForbiddenFruitItem;
import com.lanlara.morestatusbar.item.Mirror;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.main.GameEventsHandler;
import com.lanlara.morestatusbar.main.command.EvolutionInfoCommand;
import com.lanlara.morestatusbar.main.command.PlayGameCommand;
import com.lanlara.morestatusbar.main.command.StopGameCommand;
import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.chat.StartTargetingPacket;
import com.lanlara.morestatusbar.network.pack.chat.StopTargetingPacket;
import com.lanlara.morestatusbar.render.HudRenderer;
import com.mojang.logging.LogUtils;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * Mod entry point: the loader builds one instance, and all registration happens in its constructor
 * and static fields.
 */
@Mod(Morestatusbar.MODID)
public class Morestatusbar {
    /**
     * Namespace for all three deferred registers and the tab's registry name. The sound and damage
     * ResourceLocations below repeat the literal "morestatusbar" instead of this constant, so
     * changing it means changing them as well.
     */
    public static final String MODID = "morestatusbar";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Entries added to these registers exist only after each register has been attached to the mod
     * bus in the constructor.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, MODID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    /**
     * Each supplier runs only when the register fires, so these RegistryObjects cannot be resolved
     * with get() before item registration has taken place.
     */
    public static final RegistryObject<Item> BING_ZOU_ITEM = ITEMS.register("bing_zou", () -> new BingZou(new Item.Properties()));
    public static final RegistryObject<Item> BOILING_WATER = ITEMS.register("boiling_water", BoilingWater::new);
    public static final RegistryObject<Item> FORBIDDEN_FRUIT = ITEMS.register("forbidden_fruit", ForbiddenFruitItem::new);
    public static final RegistryObject<Item> MIRROR = ITEMS.register("mirror", Mirror::new);
    /**
     * The builder chain reaches the items only inside lambdas, so FORBIDDEN_FRUIT.get() and the
     * others are not called until the tab is built or filled, after item registration.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register(MODID, () -> CreativeModeTab.builder()
            .m_257737_(() -> new ItemStack(FORBIDDEN_FRUIT.get()))
            .m_257941_(Component.m_237115_("tab.morestatusbar.title"))
            .m_257501_((parameters, output) -> {
                // The tab lists the four items in this order.
                output.m_246326_(FORBIDDEN_FRUIT.get());
                output.m_246326_(BING_ZOU_ITEM.get());
                output.m_246326_(BOILING_WATER.get());
                output.m_246326_(MIRROR.get());
            }).m_257652_());

    /**
     * The name given to register and the path in the ResourceLocation are the same string; each
     * sound below keeps the two in step.
     */
    public static final RegistryObject<SoundEvent> WASH = SOUNDS.register("entity.generic.wash", () -> SoundEvent.m_262824_(new ResourceLocation("morestatusbar", "entity.generic.wash")));

    public static final RegistryObject<SoundEvent> SOUND_URINE_PREPARE = SOUNDS.register("entity.generic.urine.prepare", () -> SoundEvent.m_262824_(new ResourceLocation("morestatusbar", "entity.generic.urine.prepare")));
    public static final RegistryObject<SoundEvent> SOUND_URINE = SOUNDS.register("entity.generic.urine", () -> SoundEvent.m_262824_(new ResourceLocation("morestatusbar", "entity.generic.urine")));

    public static final RegistryObject<SoundEvent> SOUND_BABA_PREPARE = SOUNDS.register("entity.generic.baba.prepare", () -> SoundEvent.m_262824_(new ResourceLocation("morestatusbar", "entity.generic.baba.prepare")));
    public static final RegistryObject<SoundEvent> SOUND_BABA = SOUNDS.register("entity.generic.baba", () -> SoundEvent.m_262824_(new ResourceLocation("morestatusbar", "entity.generic.baba")));

    /**
     * These are only keys made from the namespace and a path; none of the registers in this class
     * creates the damage types.
     */
    public static final ResourceKey<DamageType> DAMAGE_SHAME = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("morestatusbar", "shame"));
    public static final ResourceKey<DamageType> DAMAGE_FACE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("morestatusbar", "face"));
    public static final ResourceKey<DamageType> DAMAGE_HAIR = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("morestatusbar", "hair"));
    /**
     * The order only has to put every listener and register in place before the bus fires the
     * events they wait for, because all of them are added here during construction.
     */
    public Morestatusbar() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 注册 Capability
        modEventBus.addListener(ModCapabilities::register);
        // Registering a Class object subscribes its static @SubscribeEvent methods to the Forge
        // bus.
        MinecraftForge.EVENT_BUS.register(EventHandler.class);
        MinecraftForge.EVENT_BUS.register(GameEventsHandler.class);

        // 注册其他
        modEventBus.addListener(this::commonSetup);
        // Attaching each register to the mod bus is what makes the suppliers above run.
        ITEMS.register(modEventBus);
        TABS.register(modEventBus);
        SOUNDS.register(modEventBus);

        // Registers this instance so that the three non-static handlers below receive server and
        // command events.
        MinecraftForge.EVENT_BUS.register(this);
        // 设置网络
        modEventBus.addListener(this::setupNetwork);

        // 注册配置文件
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * enqueueWork defers PacketHandler.register to the main thread after the parallel setup phase.
     */
    private void setupNetwork(FMLCommonSetupEvent event) {
        event.enqueueWork(PacketHandler::register);
    }
    private void commonSetup(final FMLCommonSetupEvent event) {
    }

    /**
     * Together with onServerStopped, this brackets each server's life: the state is loaded at
     * start and saved at stop.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        EvolutionGameManager.load(event.getServer());
    }
    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        EvolutionGameManager.save();
    }
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // All three commands are added to the dispatcher each time the event fires.
        PlayGameCommand.register(event.getDispatcher());
        StopGameCommand.register(event.getDispatcher());
        EvolutionInfoCommand.register(event.getDispatcher());
    }
    // Client side
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        // 注册按键绑定
        @SubscribeEvent
        public static void registerKeyBindings(RegisterKeyMappingsEvent event) {
            // Registers the same KeyBinding that ClientForgeEvents polls on every key event.
            event.register(KeyBindings.TARGET_PLAYER_KEY);
        }
        // 注册HUD渲染和玩家动画
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // A fresh HudRenderer instance is subscribed to the Forge bus, so its non-static
            // handlers get client events.
            MinecraftForge.EVENT_BUS.register(new HudRenderer());
            // The client's boss overlay is this mod's, so the boss packets and bar drawing go through it.
            Minecraft.m_91087_().f_91065_.f_93062_ = new NewBossHealthOverlay(Minecraft.m_91087_());
            // Under the id morestatusbar:animation, with the value 42, each player gets the layer
            // returned by registerPlayerAnimation.
            PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(
                    ResourceLocation.m_214293_("morestatusbar", "animation"),
                    42,
                    Morestatusbar::registerPlayerAnimation
            );
        }
    }

    /**
     * No bus is given, so this class listens on the Forge bus, on the client only.
     */
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientForgeEvents {
        /**
         * Id of the player whose start packet was sent last; -1 means no start is pending, so no
         * stop packet is due.
         */
        private static int lastTargetId = -1;
        /**
         * Key state seen at the previous event, which lets the handler act only on press and
         * release edges.
         */
        private static boolean wasPressed = false;

        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            Minecraft mc = Minecraft.m_91087_();
            // When either client field is null, the handler returns before reading the key, and
            // wasPressed keeps its old value.
            if (mc.f_91074_ == null || mc.f_91073_ == null) return;

            boolean isPressed = KeyBindings.TARGET_PLAYER_KEY.m_90857_();
            // Only changes count. If the key stays down across many key events, one start is sent;
            // the release is the next change.
            if (isPressed != wasPressed) {
                if (isPressed) {
                    // 按下时查找准星目标
                    HitResult hit = mc.f_91077_;
                    // Only a hit on an entity that is a Player sends a start. A press aimed
                    // elsewhere sends nothing and leaves lastTargetId at -1, so the release sends
                    // nothing either.
                    if (hit != null && hit.m_6662_() == HitResult.Type.ENTITY) {
                        Entity target = ((EntityHitResult) hit).m_82443_();
                        if (target instanceof Player) {
                            // The id is kept so that the release stops the same player, even if
                            // the crosshair has moved since.
                            lastTargetId = target.m_19879_();
                            // 发送开始目标消息
                            PacketHandler.sendToServer(new StartTargetingPacket(lastTargetId));
                        }
                    }
                } else if (lastTargetId != -1) {
                    // 释放时发送停止消息
                    PacketHandler.sendToServer(new StopTargetingPacket(lastTargetId));
                    // Reset so that a later release with no new start sends no second stop.
                    lastTargetId = -1;
                }

                // Updated even when no target was found, so the next change is read as the
                // matching release.
                wasPressed = isPressed;
            }
        }
    }

    /**
     * Gives each player a new, empty ModifierLayer, created on the client only.
     */
    @OnlyIn(Dist.CLIENT)
    private static IAnimation registerPlayerAnimation(AbstractClientPlayer player) {
        return new ModifierLayer<>();
    }
}
