/*
 * Tests the stage 1 to 3 stats on one player who joins with a client. The stats are driven through
 * real server ticks, item use, sneaking, time of day, position and spawned mobs. Each read goes
 * through v, which also asserts that the client's copy equals the server's, so every value check
 * covers syncing too. The helpers read the sounds, explosions and action bar messages the host
 * records, and the server is stopped after each test.
 */
package com.lanlara.morestatusbar;

import static com.lanlara.morestatusbar.capability.ModCapabilities.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanlara.morestatusbar.capability.BaseCapabilities;
import com.lanlara.morestatusbar.capability.anim.Anim;
import com.lanlara.morestatusbar.main.EvolutionGameManager;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Explosion;
import net.minecraftforge.common.capabilities.Capability;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The stage 1-3 stats, driven through player ticks, item use, sneaking, time, height and nearby mobs. */
class PlayerStatsTest {
    private MinecraftServer server;
    private ServerPlayer p;

    /**
     * Starts a fresh server and joins Steve with a client. play calls this only when no server
     * exists yet, so a test can act before any game begins.
     */
    private void join() {
        server = TestHost.startServer();
        p = TestHost.joinWithClient(server, "Steve");
    }

    /**
     * Starts a game by console command, then forces the stage. Called again after stopGame, it
     * starts a new game on the same server.
     */
    private void play(int stage) {
        if (server == null) join();
        TestHost.console(server, "playGame");
        EvolutionGameManager.getCurrentGame().setCurrentStage(stage);
    }

    @AfterEach
    void stop() {
        TestHost.stop(server);
    }

    private static BaseCapabilities cap(Player player, Capability<? extends BaseCapabilities> c) {
        // Unwraps the capability, or gives null if the player lacks it.
        return player.getCapability(c).orElse(null);
    }

    /** The server's value, checked against the client's copy. */
    private int v(Capability<? extends BaseCapabilities> c) {
        // Fails at once if the client's player holds a different value, so a missing sync shows up
        // at the first read.
        int value = cap(p, c).getCapabilities();
        assertEquals(value, cap(Minecraft.m_91087_().f_91074_, c).getCapabilities(), "client copy");
        return value;
    }

    private void use(ItemStack stack, int ticks) {
        // Puts the stack in the main hand, starts using it, then runs the given number of ticks.
        // With 0, only the start of the use is checked.
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        p.useItem(InteractionHand.MAIN_HAND);
        server.tick(ticks);
    }

    private static ItemStack water() {
        return PotionUtils.setPotion(new ItemStack(Items.f_42589_), Potions.f_43599_);
    }

    /** The animation the client plays on the player's layer. */
    private static Object anim() {
        var layer = (ModifierLayer<?>) PlayerAnimationAccess.getPlayerAssociatedData(Minecraft.m_91087_().f_91074_)
                .get(new ResourceLocation("morestatusbar", "animation"));
        // Returns the animation data so it can be compared for equality with the registry entry
        // from anim(Anim).
        return layer.getAnimation() instanceof KeyframeAnimationPlayer a ? a.getData() : null;
    }

    private static Object anim(Anim a) {
        // Fails with the enum name if the registry has no such id, so a wrong id cannot pass as a
        // match between two nulls.
        return Objects.requireNonNull(PlayerAnimationRegistry.getAnimation(a.animationId), a.name());
    }

    private Entity spawn(EntityType<?> type, double x) {
        Entity mob = type.m_20615_(p.m_9236_());
        mob.setPos(x, 64, 0);
        p.m_9236_().m_7967_(mob);
        return mob;
    }

    private void assertBlownUp(String damage) {
        // Only the first explosion is checked. The player must be its source at radius 4, be dead,
        // and carry the given damage id.
        Explosion e = p.m_9236_().explosions.get(0);
        assertEquals(List.of(p, 4F), List.of(e.source(), e.radius()));
        assertFalse(p.m_6084_());
        assertEquals(damage, p.getLastDamageSource().getMsgId());
    }

    /** The sounds played at the level for everyone (except == null) or as the player's own (except == p). */
    private List<SoundEvent> sounds(Player except) {
        // Keeps the order in which the sounds were played.
        return p.m_9236_().sounds.stream().filter(s -> s.except() == except).map(s -> s.sound()).toList();
    }

    /** Countdown from a full meter: prepare sound, seconds 7..0 on the action bar, then the session sound. */
    private void assertCountdown(SoundEvent prepare, SoundEvent start) {
        // At first only the prepare sound has played. 160 ticks, 8 seconds of 20 ticks, later the
        // start sound follows, and the action bar has shown 7 down to 0 once digits are stripped
        // out.
        assertEquals(List.of(prepare), sounds(null));
        server.tick(160);
        assertEquals(List.of(prepare, start), sounds(null));
        assertEquals(List.of("7", "6", "5", "4", "3", "2", "1", "0"),
                p.actionBar.stream().map(m -> m.getString().replaceAll("\\D", "")).toList());
    }

    @Test
    void thirstDrainsBufferFirstHurtsAtZeroAndDrinksRefill() {
        join();
        use(water(), 0);
        assertTrue(p.isUsingItem(), "no game: full thirst may drink");
        p.m_5810_();
        play(1);
        use(water(), 0);
        assertFalse(p.isUsingItem(), "playing: drinking water at full thirst is cancelled");
        // The cancelled drink plays no drinking sound for the player.
        server.tick(32);
        assertEquals(List.of(), sounds(p));

        // The 32 earlier ticks plus 9417 make 9449 ticks with no drop. The next tick, the 9450th,
        // takes thirst to 19.
        server.tick(9417);
        assertEquals(20, v(THIRST));
        server.tick(1);
        assertEquals(19, v(THIRST));

        // After 40 ticks at 0 thirst, health stands at 18, the last damage id is starve, and three
        // effects are on.
        cap(p, THIRST).setCapabilities(0);
        server.tick(40);
        assertEquals(18F, p.getHealth());
        assertEquals("starve", p.getLastDamageSource().getMsgId());
        assertTrue(p.m_21023_(MobEffects.f_19615_) && p.m_21023_(MobEffects.f_19599_) && p.m_21023_(MobEffects.f_19597_));

        // One drink from 0 gives 4 thirst and 4 urine. Its seven sounds come from ticks 8, 12, 16,
        // 20, 24 and 28, plus the end. The boiling water then adds 6 to each stat, reaching 10.
        use(water(), 32);
        assertEquals(List.of(4, 4), List.of(v(THIRST), v(URINE)));
        assertEquals(Collections.nCopies(7, SoundEvents.GENERIC_DRINK), sounds(p), "drinking sounds from tick 8, every 4, and at the end");
        use(new ItemStack(Morestatusbar.BOILING_WATER.get()), 32);
        assertEquals(List.of(10, 10), List.of(v(THIRST), v(URINE)));
    }

    @Test
    void urineCountsDownPinsDrainsAndShamesNearby() {
        play(1);
        Entity cow = spawn(EntityType.COW, 8);
        // Four boiling-water drinks add 6 each, 24 in all, yet urine reads 20, so it stops at 20
        // and the countdown starts.
        for (int i = 0; i < 4; i++) use(new ItemStack(Morestatusbar.BOILING_WATER.get()), 32);
        assertEquals(20, v(URINE));
        p.setOnGround(false);
        assertCountdown(Morestatusbar.SOUND_URINE_PREPARE.get(), Morestatusbar.SOUND_URINE.get());
        assertEquals(anim(Anim.URINE), anim());

        // During the session a move made while off the ground is kept. Once on the ground the
        // player is held there, so the move to 1 64 1 is undone and the player stays at 3 70 0.
        p.setPos(3, 70, 0);
        server.tick();
        p.setOnGround(true);
        server.tick();
        p.setPos(1, 64, 1);
        server.tick();
        assertEquals(List.of(3.0, 70.0, 0.0), List.of(p.m_20185_(), p.m_20186_(), p.m_20189_()));
        // Urine reads 10 after 99 ticks of the session and 0 after 199, when the animation ends
        // without an explosion.
        server.tick(96);
        assertEquals(10, v(URINE));
        server.tick(100);
        assertEquals(0, v(URINE));
        assertNull(anim());
        assertTrue(p.m_9236_().explosions.isEmpty());

        // The cow now stands 4.5 blocks from the held spot at 3 70 0. A refilled meter runs 160
        // ticks of countdown plus one session tick and ends in the shame explosion.
        cow.setPos(7.5, 70, 0);
        cap(p, URINE).setCapabilities(20);
        server.tick(161);
        assertEquals(0, v(URINE));
        assertBlownUp("morestatusbar.shame");
    }

    @Test
    void liverDrainsByHeightFishRefillsAndUsesRollPoisonByTier() {
        play(2);
        // Liver drops on tick 1801 at the starting height. At y 62 it drops again 1201 ticks
        // later.
        server.tick(1800);
        assertEquals(20, v(LIVER));
        server.tick(1);
        assertEquals(19, v(LIVER));
        p.setPos(0, 62, 0);
        server.tick(1200);
        assertEquals(19, v(LIVER));
        server.tick(1);
        assertEquals(18, v(LIVER));

        // A fish eaten at liver 11 adds 6, giving 17.
        cap(p, LIVER).setCapabilities(11);
        use(new ItemStack(Items.COD), 32);
        assertEquals(17, v(LIVER));

        ItemStack bread = new ItemStack(Items.BREAD, 64);
        // Pairs of liver value and try count. Bread never poisons at 11 over 100 tries, while at
        // least one try poisons at 10 out of 150 and at 0 out of 60.
        int[] tiers = {11, 100, 10, 150, 0, 60};
        for (int t = 0; t < tiers.length; t += 2) {
            int poisoned = 0;
            for (int i = 0; i < tiers[t + 1]; i++) {
                // The count is refilled and liver is set after 31 ticks of eating, so the tick
                // that finishes each bite rolls against that exact value.
                bread.setCount(64);
                use(bread, 31);
                cap(p, LIVER).setCapabilities(tiers[t]);
                server.tick();
                if (p.m_21195_(MobEffects.f_19614_)) poisoned++;
            }
            assertEquals(tiers[t] > 10, poisoned == 0, "liver " + tiers[t] + ": " + poisoned);
        }
    }

    @Test
    void hairDrainsAtNightBingZouWashesAndZeroKills() {
        play(2);
        var level = server.m_129783_();
        // At night, hair drops on the 600th tick.
        level.m_8615_(13000);
        server.tick(599);
        assertEquals(20, v(HAIR));
        server.tick(1);
        assertEquals(19, v(HAIR));
        // After 599 more night ticks, one day tick comes before a night tick. Without the reset
        // that night tick would be the 600th and drop hair.
        server.tick(599);
        level.m_8615_(1000);
        server.tick();
        level.m_8615_(13000);
        server.tick();
        assertEquals(19, v(HAIR), "day resets the night count");

        cap(p, HAIR).setCapabilities(18);
        ItemStack bingZou = new ItemStack(Morestatusbar.BING_ZOU_ITEM.get());
        // Ten ticks in, the wash animation and one wash sound at the player's block have started,
        // but no hair is added yet. Each following wash adds 1 hair and 1 damage.
        use(bingZou, 10);
        assertEquals(anim(Anim.WASH), anim());
        assertEquals(List.of(Morestatusbar.WASH.get()), sounds(p));
        assertEquals(p.m_20183_(), p.m_9236_().sounds.get(0).pos());
        assertEquals(List.of(18, 0), List.of(v(HAIR), bingZou.m_41773_()));
        server.tick();
        assertEquals(List.of(19, 1), List.of(v(HAIR), bingZou.m_41773_()));
        server.tick(10);
        assertEquals(List.of(20, 2), List.of(v(HAIR), bingZou.m_41773_()));
        // Hair reached 20, so the next tick ends the use; four wash sounds were played in all.
        server.tick();
        assertFalse(p.isUsingItem(), "full hair ends the use");
        assertEquals(Collections.nCopies(4, Morestatusbar.WASH.get()), sounds(p));
        assertNull(anim());

        cap(p, HAIR).setCapabilities(10);
        // Damage 79 is set so the next wash breaks the item. That empties the hand and ends the
        // use.
        bingZou.setDamageValue(79);
        use(bingZou, 11);
        assertEquals(10, v(HAIR), "the breaking wash gives no hair");
        assertTrue(p.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        assertFalse(p.isUsingItem());
        use(new ItemStack(Morestatusbar.BING_ZOU_ITEM.get()), 5);
        assertEquals(anim(Anim.WASH), anim());
        // Releasing early clears the animation on the next tick.
        p.releaseUsingItem();
        server.tick();
        assertNull(anim());

        // Hair at 0 both kills by explosion and resets the stat to 20 in the same tick.
        cap(p, HAIR).setCapabilities(0);
        server.tick();
        assertEquals(20, v(HAIR));
        assertBlownUp("morestatusbar.hair");
    }

    @Test
    void sanDrainsWhileSneakingRecoversAndReleaseEffectsByTier() {
        play(3);
        // Sneaking drains one point after 20 ticks. A release at 19, above the first tier at 15,
        // applies no effect.
        p.setShiftKeyDown(true);
        server.tick(19);
        assertEquals(20, v(SAN));
        server.tick(1);
        assertEquals(19, v(SAN));
        p.setShiftKeyDown(false);
        server.tick();
        assertFalse(p.m_21023_(MobEffects.f_19610_));

        // Each row holds the value to sneak down to, the effect duration on release, and the
        // amplifier of the second effect. For example, 15 gives 40 ticks at amplifier 0, and 0
        // gives 200 ticks at amplifier 9.
        int[][] tiers = {{15, 40, 0}, {10, 80, 1}, {5, 120, 2}, {0, 200, 9}};
        for (int[] t : tiers) {
            p.setShiftKeyDown(true);
            while (v(SAN) > t[0]) server.tick();
            p.setShiftKeyDown(false);
            server.tick();
            assertEquals(t[1], p.getEffect(MobEffects.f_19610_).getDuration());
            assertEquals(List.of(t[1], t[2]), List.of(p.getEffect(MobEffects.f_19597_).getDuration(),
                    p.getEffect(MobEffects.f_19597_).getAmplifier()));
        }
        // The value stays 0 for 38 more ticks and gains one point on the next, 40 ticks after the
        // release.
        server.tick(38);
        assertEquals(0, v(SAN));
        server.tick(1);
        assertEquals(1, v(SAN));
    }

    @Test
    void babaFillsFromFoodCountsDownPinsAndShamesNearby() {
        play(3);
        // Cod gives 2, and four breads bring the meter up to 20.
        use(new ItemStack(Items.COD), 32);
        assertEquals(2, v(BABA));
        for (int i = 0; i < 4; i++) use(new ItemStack(Items.BREAD), 32);
        assertEquals(20, v(BABA));
        assertCountdown(Morestatusbar.SOUND_BABA_PREPARE.get(), Morestatusbar.SOUND_BABA.get());
        assertEquals(anim(Anim.BABA), anim());

        // The session holds the player at 0 64 0, and the meter drops to 19 within 9 ticks.
        p.setPos(2, 64, 2);
        server.tick(9);
        assertEquals(List.of(0.0, 64.0, 0.0), List.of(p.m_20185_(), p.m_20186_(), p.m_20189_()));
        assertEquals(19, v(BABA));

        // A zombie 4.2 blocks away ends the session on the next tick: the meter is 0, the
        // animation is gone and the shame explosion has gone off.
        spawn(EntityType.ZOMBIE, 4.2);
        server.tick();
        assertEquals(0, v(BABA));
        assertNull(anim());
        assertBlownUp("morestatusbar.shame");
    }

    @Test
    void statsWaitForTheirStage() {
        // At stage 1, 1801 ticks of night, sneaking and eating move none of the later stats. After
        // stage 2, bread still leaves the two stage 3 stats at their start values.
        play(1);
        server.m_129783_().m_8615_(13000);
        p.setShiftKeyDown(true);
        use(new ItemStack(Items.BREAD), 1801);
        assertEquals(List.of(20, 20, 20, 0), List.of(v(LIVER), v(HAIR), v(SAN), v(BABA)));
        EvolutionGameManager.getCurrentGame().setCurrentStage(2);
        use(new ItemStack(Items.BREAD), 32);
        assertEquals(List.of(20, 0), List.of(v(SAN), v(BABA)));
    }

    @Test
    void aNewGameResetsEveryStat() {
        // Stats set to 7 are kept through stopGame and 5 ticks. A new game resets all six: 20 for
        // each, except urine and BABA, which start at 0.
        play(3);
        for (var c : List.of(THIRST, URINE, LIVER, HAIR, SAN, BABA)) cap(p, c).setCapabilities(7);
        TestHost.console(server, "stopGame");
        server.tick(5);
        assertEquals(7, cap(p, THIRST).getCapabilities());
        play(3);
        server.tick();
        assertEquals(List.of(20, 0, 20, 20, 20, 0), List.of(v(THIRST), v(URINE), v(LIVER), v(HAIR), v(SAN), v(BABA)));
    }
}
