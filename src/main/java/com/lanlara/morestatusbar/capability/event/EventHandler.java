/*
 * Hooks a set of per-player stat capabilities into Forge events. It attaches them to each Player,
 * copies them across clones and ticks them. It changes them when a player jumps, drinks, eats,
 * wakes, is hurt or respawns, and sends their values to the client through syncData. Most changes
 * run only where the level's f_46443_ flag is clear, and only while the current EvolutionGame is
 * playing with its stage at or above a threshold: 1 for thirst and urine, 2 for liver, 3 for baba,
 * 4 for mood, 5 for endurance and 6 for face. Login, dimension change and respawn all end in
 * syncData, and the class also gives AI goals to mobs joining a level.
 */
package com.lanlara.morestatusbar.capability.event;

import com.lanlara.morestatusbar.Morestatusbar;
import com.lanlara.morestatusbar.ai.AvoidGoal;
import com.lanlara.morestatusbar.ai.PoorGoal;
import com.lanlara.morestatusbar.ai.TargetGoal;
import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.anim.Anim;
import com.lanlara.morestatusbar.capability.anim.AnimMgrProvider;
import com.lanlara.morestatusbar.capability.s1.thirst.ThirstImpl;
import com.lanlara.morestatusbar.capability.s1.thirst.ThirstProvider;
import com.lanlara.morestatusbar.capability.s1.urine.UrineImpl;
import com.lanlara.morestatusbar.capability.s1.urine.UrineProvider;
import com.lanlara.morestatusbar.capability.s2.hair.HairImpl;
import com.lanlara.morestatusbar.capability.s2.hair.HairProvider;
import com.lanlara.morestatusbar.capability.s2.liver.LiverImpl;
import com.lanlara.morestatusbar.capability.s2.liver.LiverProvider;
import com.lanlara.morestatusbar.capability.s3.baba.BabaImpl;
import com.lanlara.morestatusbar.capability.s3.baba.BabaProvider;
import com.lanlara.morestatusbar.capability.s3.san.SanImpl;
import com.lanlara.morestatusbar.capability.s3.san.SanProvider;
import com.lanlara.morestatusbar.capability.s4.blindness.BlindnessImpl;
import com.lanlara.morestatusbar.capability.s4.blindness.BlindnessProvider;
import com.lanlara.morestatusbar.capability.s4.mood.MoodImpl;
import com.lanlara.morestatusbar.capability.s4.mood.MoodProvider;
import com.lanlara.morestatusbar.capability.s5.endurance.EnduranceImpl;
import com.lanlara.morestatusbar.capability.s5.endurance.EnduranceProvider;
import com.lanlara.morestatusbar.capability.s5.weight.WeightImpl;
import com.lanlara.morestatusbar.capability.s5.weight.WeightProvider;
import com.lanlara.morestatusbar.capability.s6.face.FaceProvider;
import com.lanlara.morestatusbar.capability.s6.money.IMoney;
import com.lanlara.morestatusbar.capability.s6.money.MoneyProvider;
import com.lanlara.morestatusbar.client.ClientStageData;
import com.lanlara.morestatusbar.client.anima.api.AnimationUtil;
import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.network.pack.chat.PlayerTargetingManager;

import java.util.Random;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Every handler is static and keeps no state of its own. All values live in the player
 * capabilities and in the game returned by EvolutionGameManager.getCurrentGame(), which the
 * handlers read fresh on each call instead of holding on to it.
 */
public class EventHandler {
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            event.addCapability(ThirstProvider.IDENTIFIER, new ThirstProvider());
            event.addCapability(EnduranceProvider.IDENTIFIER, new EnduranceProvider());
            event.addCapability(BlindnessProvider.IDENTIFIER, new BlindnessProvider());
            event.addCapability(BabaProvider.IDENTIFIER, new BabaProvider());
            event.addCapability(MoodProvider.IDENTIFIER, new MoodProvider());
            event.addCapability(WeightProvider.IDENTIFIER, new WeightProvider());
            event.addCapability(UrineProvider.IDENTIFIER, new UrineProvider());
            event.addCapability(SanProvider.IDENTIFIER, new SanProvider());
            event.addCapability(HairProvider.IDENTIFIER, new HairProvider());
            event.addCapability(LiverProvider.IDENTIFIER, new LiverProvider());
            event.addCapability(AnimMgrProvider.IDENTIFIER, new AnimMgrProvider());
            event.addCapability(FaceProvider.IDENTIFIER, new FaceProvider());
            event.addCapability(MoneyProvider.IDENTIFIER, new MoneyProvider());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Values are carried over on every clone. Only the clone without a death (the return from
        // the End) also carries their versions, so a running game does not reset them on the next
        // tick; after a death it does, for those the respawn does not set. ANIMMGR and MONEY are
        // not copied, so they start from what their new providers hold.
        event.getOriginal().getCapability(ModCapabilities.THIRST).ifPresent(oldStore -> {
            // The new capability is looked up inside the old one's lambda, so a value is copied
            // only when both the original and the new player carry that capability. If either
            // lacks it, that step is skipped without error.
            event.getEntity().getCapability(ModCapabilities.THIRST).ifPresent(newCap -> {
                newCap.setCapabilities(oldStore.getCapabilities());
                if (!event.isWasDeath()) newCap.setVersion(oldStore.getVersion());
            });
        });
        event.getOriginal().getCapability(ModCapabilities.ENDURANCE).ifPresent(oldStore -> {
            event.getEntity().getCapability(ModCapabilities.ENDURANCE).ifPresent(newCap -> {
                newCap.setCapabilities(oldStore.getCapabilities());
                if (!event.isWasDeath()) newCap.setVersion(oldStore.getVersion());
            });
        });
        event.getOriginal().getCapability(ModCapabilities.BLINDNESS).ifPresent(oldStore -> {
            event.getEntity().getCapability(ModCapabilities.BLINDNESS).ifPresent(newCap -> {
                newCap.setCapabilities(oldStore.getCapabilities());
                if (!event.isWasDeath()) newCap.setVersion(oldStore.getVersion());
            });
        });
        event.getOriginal().getCapability(ModCapabilities.BABA).ifPresent(oldStore -> {
            event.getEntity().getCapability(ModCapabilities.BABA).ifPresent(newCap -> {
                newCap.setCapabilities(oldStore.getCapabilities());
                if (!event.isWasDeath()) newCap.setVersion(oldStore.getVersion());
            });
        });
        event.getOriginal().getCapability(ModCapabilities.MOOD).ifPresent(oldStore -> {
            event.getEntity().getCapability(ModCapabilities.MOOD).ifPresent(newCap -> {
                newCap.setCapabilities(oldStore.getCapabilities());
                if (!event.isWasDeath()) newCap.setVersion(oldStore.getVersion());
            });
        });
        event.getOriginal().getCapability(ModCapabilities.WEIGHT).ifPresent(oldStore -> {
            event.getEntity().getCapability(ModCapabilities.WEIGHT).ifPresent(newCap -> {
                newCap.setCapabilities(oldStore.getCapabilities());
                if (!event.isWasDeath()) newCap.setVersion(oldStore.getVersion());
            });
        });
        event.getOriginal().getCapability(ModCapabilities.URINE).ifPresent(oldStore -> {
            event.getEntity().getCapability(ModCapabilities.URINE).ifPresent(newCap -> {
                newCap.setCapabilities(oldStore.getCapabilities());
                if (!event.isWasDeath()) newCap.setVersion(oldStore.getVersion());
            });
        });
        event.getOriginal().getCapability(ModCapabilities.SAN).ifPresent(oldStore -> {
            event.getEntity().getCapability(ModCapabilities.SAN).ifPresent(newCap -> {
                newCap.setCapabilities(oldStore.getCapabilities());
                if (!event.isWasDeath()) newCap.setVersion(oldStore.getVersion());
            });
        });
        event.getOriginal().getCapability(ModCapabilities.HAIR).ifPresent(oldStore -> {
            event.getEntity().getCapability(ModCapabilities.HAIR).ifPresent(newCap -> {
                newCap.setCapabilities(oldStore.getCapabilities());
                if (!event.isWasDeath()) newCap.setVersion(oldStore.getVersion());
            });
        });
        event.getOriginal().getCapability(ModCapabilities.LIVER).ifPresent(oldStore -> {
            event.getEntity().getCapability(ModCapabilities.LIVER).ifPresent(newCap -> {
                newCap.setCapabilities(oldStore.getCapabilities());
                if (!event.isWasDeath()) newCap.setVersion(oldStore.getVersion());
            });
        });
        event.getOriginal().getCapability(ModCapabilities.FACE).ifPresent(oldStore -> {
            event.getEntity().getCapability(ModCapabilities.FACE).ifPresent(newCap -> {
                newCap.setCapabilities(oldStore.getCapabilities());
                if (!event.isWasDeath()) newCap.setVersion(oldStore.getVersion());
            });
        });
    }
    /**
     * The tick event fires once per phase, so checking END makes PlayerTargetingManager.tick run
     * exactly once per server tick, after that tick's world update.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            PlayerTargetingManager.tick();
        }
    }
    /**
     * Fires twice per player per tick, once for START and once for END, on whichever side the
     * player ticks. No stage or game check is made here, so each capability is ticked on every END
     * phase that passes the guards.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // The END work returns early when m_6084_ is false or when m_7500_ or m_5833_ is true,
            // so no capability is ticked and no yaw is locked for such a player.
            if (!event.player.m_6084_()) return;
            if (event.player.m_7500_() || event.player.m_5833_()) return;
            event.player.getCapability(ModCapabilities.THIRST)
                    .ifPresent(cap -> cap.tick(event.player));
            event.player.getCapability(ModCapabilities.ENDURANCE)
                    .ifPresent(cap -> cap.tick(event.player));
            event.player.getCapability(ModCapabilities.BLINDNESS)
                    .ifPresent(cap -> cap.tick(event.player));
            event.player.getCapability(ModCapabilities.BABA)
                    .ifPresent(cap -> cap.tick(event.player));
            event.player.getCapability(ModCapabilities.MOOD)
                    .ifPresent(cap -> cap.tick(event.player));
            event.player.getCapability(ModCapabilities.WEIGHT)
                    .ifPresent(cap -> cap.tick(event.player));
            event.player.getCapability(ModCapabilities.URINE)
                    .ifPresent(cap -> cap.tick(event.player));
            event.player.getCapability(ModCapabilities.SAN)
                    .ifPresent(cap -> cap.tick(event.player));
            event.player.getCapability(ModCapabilities.HAIR)
                    .ifPresent(cap -> cap.tick(event.player));
            event.player.getCapability(ModCapabilities.LIVER)
                    .ifPresent(cap -> cap.tick(event.player));
            // ANIMMGR is ticked here, but onPlayerClone does not copy it and syncData does not
            // send it.
            event.player.getCapability(ModCapabilities.ANIMMGR)
                    .ifPresent(cap -> cap.tick(event.player));
            event.player.getCapability(ModCapabilities.FACE)
                    .ifPresent(cap -> cap.tick(event.player));
            event.player.getCapability(ModCapabilities.MONEY)
                    .ifPresent(cap -> cap.tick(event.player));
            // lockBodyYaw runs after all 13 capability ticks, and only where the level's f_46443_
            // flag is set.
            if(event.player.m_9236_().f_46443_) {
                // The cast holds only when the flag is set and the player really is an
                // AbstractClientPlayer, otherwise it throws ClassCastException.
                AnimationUtil.lockBodyYaw((AbstractClientPlayer) event.player);
            }
        } else{
            // The START phase applies the same guards as END. Then, only where f_46443_ is clear,
            // WASH and MIRROR are stopped, which happens before the END-phase ANIMMGR tick of that
            // same tick.
            if(!event.player.m_6084_()) return;
            if(event.player.m_7500_() || event.player.m_5833_()) return;
            Player player = event.player;
            if(!player.m_9236_().f_46443_) {
                player.getCapability(ModCapabilities.ANIMMGR).ifPresent(mgr -> {
                    mgr.stopAnim(Anim.WASH);
                    mgr.stopAnim(Anim.MIRROR);
                });
            }
        }
    }
    /**
     * Fires on both sides but changes the capability only where f_46443_ is clear, and unlike the
     * use, eat and hurt handlers it has no m_7500_ or m_5833_ guard. Each jump consumes 0.2
     * endurance from stage 5 on while the game is playing, and the value is sent right away.
     * Example: starting from 20 with nothing else changing it, ten jumps consume 2 and leave 18.
     */
    @SubscribeEvent
    public static void onPlayerJump(LivingEvent.LivingJumpEvent event){
        if(event.getEntity() instanceof Player player && !player.m_9236_().f_46443_){
            EvolutionGame game = EvolutionGameManager.getCurrentGame();
            if (game.getCurrentStage() < 5 || !game.isPlaying()) {
                return;
            }
            player.getCapability(ModCapabilities.ENDURANCE).ifPresent(endurance -> {
                endurance.consumeCapabilities(0.2f);
                endurance.syncToClient(player);
            });
        }
    }
    /**
     * Runs on both sides and vetoes the start of use, so a cancelled drink never begins. The veto
     * needs the item to be Items.f_42589_ holding Potions.f_43599_ and thirst to equal exactly 20;
     * any other value, 19 for example, lets it through.
     */
    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) {
                return;
            }
            if (event.getItem().m_150930_(Items.f_42589_) &&
                    (PotionUtils.m_43579_(event.getItem()) == Potions.f_43599_)) {
                // No stage is checked, only whether a game is playing. The server asks
                // EvolutionGameManager and the client asks ClientStageData, so both sides cancel
                // alike only while ClientStageData reports the same playing state as the server.
                player.getCapability(ModCapabilities.THIRST).ifPresent(thirst -> {
                    if(thirst.getCapabilities() == 20) {
                        if (!player.m_9236_().f_46443_) {
                            if (EvolutionGameManager.getCurrentGame().isPlaying()) {
                                event.setCanceled(true);
                            }
                        } else {
                            if (ClientStageData.isPlaying()) {
                                event.setCanceled(true);
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * Runs only where f_46443_ is clear, after a use completes. BOILING_WATER is tested first, so
     * it takes the +6 path even if it is also a PotionItem, and the else keeps any item from
     * taking both paths. Thirst and urine each fetch the game again, check stage 1 and playing on
     * their own, and send their own value after adding.
     */
    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().f_46443_) {
            if (player.m_7500_() || player.m_5833_()) {
                return;
            }
            // 检查是否为煮沸的水
            if (event.getItem().m_150930_(Morestatusbar.BOILING_WATER.get())) {
                // 给予 6 点渴水值
                player.getCapability(ModCapabilities.THIRST).ifPresent(thirst -> {
                    EvolutionGame game = EvolutionGameManager.getCurrentGame();
                    if (game.getCurrentStage() >= 1 && game.isPlaying()) {
                        thirst.addCapabilities(6);
                        thirst.syncToClient(player); // 同步到客户端
                    }
                });
                player.getCapability(ModCapabilities.URINE).ifPresent(urine -> {
                    EvolutionGame game = EvolutionGameManager.getCurrentGame();
                    if (game.getCurrentStage() >= 1 && game.isPlaying()) {
                        urine.addCapabilities(6); // 添加 6 尿液
                        urine.syncToClient(player);
                    }
                });
            }
            // 检查是否为瓶装水或药水
            else if (event.getItem().m_41720_() instanceof PotionItem) {
                player.getCapability(ModCapabilities.THIRST).ifPresent(thirst -> {
                    EvolutionGame game = EvolutionGameManager.getCurrentGame();
                    if (game.getCurrentStage() >= 1 && game.isPlaying()) {
                        // Any PotionItem, not only water, adds 4 thirst and 4 urine. With
                        // probability 0.1 it also applies f_19614_ for 60 ticks and f_19604_ for
                        // 100 ticks, both at amplifier 0 with the ambient and visible flags false.
                        // The roll comes before the thirst gain, and the gain happens on either
                        // outcome.
                        Random random = new Random();
                        if(random.nextFloat() < 0.1f){
                            player.m_7292_(new MobEffectInstance(
                                    MobEffects.f_19614_, 60, 0, false, false));
                            player.m_7292_(new MobEffectInstance(
                                    MobEffects.f_19604_, 100, 0, false, false));
                        }
                        thirst.addCapabilities(4); // 添加 4 渴水
                        thirst.syncToClient(player);
                    }
                });
                player.getCapability(ModCapabilities.URINE).ifPresent(urine -> {
                    EvolutionGame game = EvolutionGameManager.getCurrentGame();
                    if (game.getCurrentStage() >= 1 && game.isPlaying()) {
                        urine.addCapabilities(4); // 添加 4 尿液
                        urine.syncToClient(player);
                    }
                });
            }
        }
    }

    public static void onPoisoning(Player player) {
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19614_, 100, 0, false, false));
    }

    /**
     * Sets rather than adds. On waking, mood becomes 20 from stage 4 and endurance becomes 20 from
     * stage 5, each only while the game is playing, and each is sent after it is set. The side
     * test here is m_5776_, not the f_46443_ flag the other handlers use, and there is no m_7500_
     * or m_5833_ guard.
     */
    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        Player player = event.getEntity();
        if (!player.m_9236_().m_5776_()) {
            player.getCapability(ModCapabilities.MOOD).ifPresent(mood -> {
                EvolutionGame game = EvolutionGameManager.getCurrentGame();
                if (game.getCurrentStage() >= 4 && game.isPlaying()) {
                    mood.setCapabilities(20);
                    mood.syncToClient(player);
                }
            });
            player.getCapability(ModCapabilities.ENDURANCE).ifPresent(endurance -> {
                EvolutionGame game = EvolutionGameManager.getCurrentGame();
                if (game.getCurrentStage() >= 5 && game.isPlaying()) {
                    endurance.setCapabilities(20);
                    endurance.syncToClient(player);
                }
            });
        }
    }

    /**
     * Handles the same Finish event as onItemUseFinish, so both run for every completed use,
     * drinks included, and nothing in this class fixes which runs first. The liver part applies to
     * any finished item; the baba part adds only when the item yields a positive food value.
     */
    @SubscribeEvent
    public static void onPlayerEat(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().f_46443_) {
            if (player.m_7500_() || player.m_5833_()) {
                return;
            }
            ItemStack consumedItem = event.getItem();
            player.getCapability(ModCapabilities.LIVER).ifPresent(liver -> {
                EvolutionGame game = EvolutionGameManager.getCurrentGame();
                if (game.getCurrentStage() >= 2 && game.isPlaying()) {
                    // livers is read before the fish bonus is added, so the poison roll below uses
                    // the value from before this item. Example: at 8, a fish adds 6, yet the roll
                    // still uses 8 and falls in the 0.1 band.
                    int livers = liver.getCapabilities();
                    // The tag key for the tag named minecraft:fishes is built again on each call.
                    // A match adds 6 liver and sends it at once.
                    if (consumedItem.m_204117_(TagKey.m_203882_(
                            Registries.f_256913_,
                            ResourceLocation.m_214293_("minecraft", "fishes")))) {
                        liver.addCapabilities(6);
                        liver.syncToClient(player);
                    }
                    Random random = new Random();
                    // Bands by the value read above: above 10 there is no roll, 6 to 10 gives 0.1,
                    // 1 to 5 gives 0.2, and 0 or below gives 0.3.
                    if (5 < livers && livers <= 10) {
                        if (random.nextFloat() < 0.1f) {
                            onPoisoning(player);
                        }
                    } else if (0 < livers && livers <= 5) {
                        if (random.nextFloat() < 0.2f) {
                            onPoisoning(player);
                        }
                    } else if (livers <= 0) {
                        if (random.nextFloat() < 0.3f) {
                            onPoisoning(player);
                        }
                    }
                }
            });
            player.getCapability(ModCapabilities.BABA).ifPresent(baba -> {
                EvolutionGame game = EvolutionGameManager.getCurrentGame();
                if (game.getCurrentStage() >= 3 && game.isPlaying()) {
                    // nutritionValue stays 0 unless m_41614_ holds and getFoodProperties for this
                    // player returns non-null, in which case it takes that m_38744_. Only a
                    // positive value is added and sent, so when either check fails baba is left
                    // untouched. Example: a value of 6 adds 6.
                    int nutritionValue = 0;
                    if (consumedItem.m_41614_()) {
                        FoodProperties foodProps = consumedItem.getFoodProperties(player);
                        if (foodProps != null) {
                            nutritionValue = foodProps.m_38744_();
                        }
                    }
                    if (nutritionValue > 0) {
                        baba.addCapabilities(nutritionValue);
                        baba.syncToClient(player);
                    }
                }
            });
        }
    }

    /**
     * Runs where f_46443_ is clear for every hurt event on a player for whom neither m_7500_ nor
     * m_5833_ is true. Mood loses half the event amount, so a hit of 6 costs 3 and a hit of 1
     * costs 0.5. Face loses a flat 0.5 per event, whatever the amount. Mood changes from stage 4
     * and face from stage 6.
     */
    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().f_46443_) {
            if (player.m_7500_() || player.m_5833_()) {
                return;
            }
            player.getCapability(ModCapabilities.MOOD).ifPresent(mood -> {
                EvolutionGame game = EvolutionGameManager.getCurrentGame();
                if (game.getCurrentStage() >= 4 && game.isPlaying()) {
                    mood.consumeCapabilities(event.getAmount() * 0.5f);
                    mood.syncToClient(player);
                }
            });
            player.getCapability(ModCapabilities.FACE).ifPresent(face -> {
                EvolutionGame game = EvolutionGameManager.getCurrentGame();
                if (game.getCurrentStage() >= 6 && game.isPlaying()) {
                    face.consumeCapabilities(0.5f);
                    face.syncToClient(player);
                }
            });
        }
    }



    /**
     * The stage is sent first, then this player's values. Then, while a game is playing, the
     * player is added to the boss bar. syncData does nothing unless the entity is a ServerPlayer.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        EvolutionGameManager.syncStageToClients();
        syncData(event.getEntity());

        if (event.getEntity() instanceof ServerPlayer player) {
            EvolutionGame game = EvolutionGameManager.getCurrentGame();
            if (game.isPlaying()) {
                game.addPlayerToBossBar(player);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removal from the boss bar is asked for whether or not the game is playing.
        if (event.getEntity() instanceof ServerPlayer player) {
            EvolutionGame game = EvolutionGameManager.getCurrentGame();
            game.removePlayerFromBossBar(player);
        }
    }

    /**
     * Only resends every synced value; nothing is reset or changed here.
     */
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        syncData(event.getEntity());
    }

    // 玩家重生事件
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // After a death while a game is playing, thirst is always reset, and liver, hair, mood and
        // face by stage. Each reset sets the version to the game's start time and the value to 10,
        // while the other capabilities keep what onPlayerClone copied. syncData runs last, outside
        // the side test and after the resets, so the client receives the new values; it sends
        // nothing for a non-ServerPlayer.
        Player player = event.getEntity();
        if (!player.m_9236_().f_46443_) {
            EvolutionGame game = EvolutionGameManager.getCurrentGame();

            // The return from the End is a respawn too, but it keeps the values the clone copied.
            if (game.isPlaying() && !event.isEndConquered()) {
                // 重置渴水值
                player.getCapability(ModCapabilities.THIRST).ifPresent(thirst -> {
                    thirst.setVersion(game.getStartTime());
                    // Both the value and thirstHide become 10. thirstHide is a field of
                    // ThirstImpl, so the next line casts, and it would throw ClassCastException
                    // for any other THIRST implementation.
                    thirst.setCapabilities(10);
                    ((ThirstImpl) thirst).thirstHide = 10;
                });

                // 重置肝脏值和头发值 (第二阶段及以后)
                if (game.getCurrentStage() >= 2) {
                    player.getCapability(ModCapabilities.LIVER).ifPresent(liver -> {
                        liver.setVersion(game.getStartTime());
                        liver.setCapabilities(10);
                    });
                    player.getCapability(ModCapabilities.HAIR).ifPresent(hair -> {
                        hair.setVersion(game.getStartTime());
                        hair.setCapabilities(10);
                    });
                }

                // 重置心情值 (第四阶段及以后)
                if (game.getCurrentStage() >= 4) {
                    player.getCapability(ModCapabilities.MOOD).ifPresent(mood -> {
                        mood.setVersion(game.getStartTime());
                        mood.setCapabilities(10);
                    });
                }

                // 重置面部值 (第六阶段及以后)
                if (game.getCurrentStage() >= 6) {
                    player.getCapability(ModCapabilities.FACE).ifPresent(face -> {
                        face.setVersion(game.getStartTime());
                        face.setCapabilities(10);
                    });
                }
            }
        }
        syncData(event.getEntity());
    }
    /**
     * Sends 12 of the 13 attached capabilities; ANIMMGR is not sent. For the first ten, the send
     * happens only when the capability is the concrete Impl class, so another implementation would
     * be skipped without notice. MONEY and FACE are sent through their interface. A player that is
     * not a ServerPlayer gets nothing.
     */
    private static void syncData(Player player) {
        if (player instanceof ServerPlayer) {
            player.getCapability(ModCapabilities.THIRST).ifPresent(cap -> {
                if(cap instanceof ThirstImpl thirstCap) {
                    thirstCap.syncToClient(player);
                }
            });
            player.getCapability(ModCapabilities.ENDURANCE).ifPresent(cap -> {
                if(cap instanceof EnduranceImpl enduranceCap) {
                    enduranceCap.syncToClient(player);
                }
            });
            player.getCapability(ModCapabilities.BLINDNESS).ifPresent(cap -> {
                if(cap instanceof BlindnessImpl blindnessCap) {
                    blindnessCap.syncToClient(player);
                }
            });
            player.getCapability(ModCapabilities.BABA).ifPresent(cap -> {
                if(cap instanceof BabaImpl babaCap) {
                    babaCap.syncToClient(player);
                }
            });
            player.getCapability(ModCapabilities.MOOD).ifPresent(cap -> {
                if(cap instanceof MoodImpl moodCap) {
                    moodCap.syncToClient(player);
                }
            });
            player.getCapability(ModCapabilities.WEIGHT).ifPresent(cap -> {
                if(cap instanceof WeightImpl weightCap) {
                    weightCap.syncToClient(player);
                }
            });
            player.getCapability(ModCapabilities.URINE).ifPresent(cap -> {
                if(cap instanceof UrineImpl urineCap) {
                    urineCap.syncToClient(player);
                }
            });
            player.getCapability(ModCapabilities.SAN).ifPresent(cap -> {
                if(cap instanceof SanImpl sanCap) {
                    sanCap.syncToClient(player);
                }
            });
            player.getCapability(ModCapabilities.HAIR).ifPresent(cap -> {
                if(cap instanceof HairImpl hairCap) {
                    hairCap.syncToClient(player);
                }
            });
            player.getCapability(ModCapabilities.LIVER).ifPresent(cap -> {
                if(cap instanceof LiverImpl liverCap) {
                    liverCap.syncToClient(player);
                }
            });
            player.getCapability(ModCapabilities.MONEY).ifPresent(cap -> {
                cap.syncToClient(player);
            });
            player.getCapability(ModCapabilities.FACE).ifPresent(cap -> {
                cap.syncToClient(player);
            });
        }
    }
    @SubscribeEvent
    public static void onEntityAdded(EntityJoinLevelEvent ev) {
        // Skips levels whose f_46443_ flag is set and any entity that is not a Mob. NeutralMob and
        // Monster mobs get a TargetGoal with 16 in f_21346_, and all other mobs get an AvoidGoal
        // with 16 in f_21345_. Each goal is added at priority 0, which ranks ahead of goals with
        // larger numbers.
        if (ev.getLevel().f_46443_){
            return;
        }
        Entity e = ev.getEntity();
        if(!(e instanceof Mob mob)){
            return;
        }
        if(e instanceof NeutralMob || e instanceof Monster) {
            mob.f_21346_.m_25352_(0, new TargetGoal(mob, 16));
        } else {
            mob.f_21345_.m_25352_(0, new AvoidGoal(mob, 16));
        }
        // Checked apart from the branch above, so an IronGolem gets PoorGoal on top of what that
        // branch gave it. IronGolem implements NeutralMob, so that includes TargetGoal as well.
        if (e instanceof IronGolem){
            mob.f_21346_.m_25352_(0, new PoorGoal(mob, 16));
        }
    }
}
