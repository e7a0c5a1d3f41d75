/*
 * Keeps one server boss bar showing the evolution game's stage, a fill for the whole game and the
 * seconds left to the next stage. Each method is a no-op while bossBar is null, so createBossBar
 * must run first. updateBossBar is then fed the timing values on every tick, and the colour
 * follows the stage through STAGE_COLORS.
 */
package com.lanlara.morestatusbar.main;

import com.google.gson.JsonObject;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;

public class EvolutionBossBar {

    /**
     * Indexed by Math.min(stage, 5), so stage 1 is GREEN and stage 5 or higher is PURPLE; a
     * negative stage would throw.
     */
    private static final BossEvent.BossBarColor[] STAGE_COLORS = {
            BossEvent.BossBarColor.BLUE,
            BossEvent.BossBarColor.GREEN,
            BossEvent.BossBarColor.YELLOW,
            BossEvent.BossBarColor.PINK,
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarColor.PURPLE
    };

    private ServerBossEvent bossBar = null;
    private UUID bossBarId = UUID.randomUUID();
    /**
     * Starts at -1 so that the first updateBossBar call with any non-negative stage sets the
     * colour.
     */
    private int lastStage = -1;

    public void createBossBar(MinecraftServer server, int stage) {
        // An existing bar first goes through m_7706_, as in removeBossBar, before the field is
        // overwritten.
        if (bossBar != null) {
            bossBar.m_7706_();
        }

        bossBar = new ServerBossEvent(
                Component.m_237113_("进化阶段: " + stage),
                STAGE_COLORS[Math.min(stage, STAGE_COLORS.length - 1)],
                BossEvent.BossBarOverlay.PROGRESS
        );

        bossBar.m_8321_(true);
        bossBar.m_142711_(0.0f);

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            bossBar.m_6543_(player);
        }
    }

    public void removeBossBar() {
        if (bossBar != null) {
            bossBar.m_7706_();
            bossBar = null;
        }
    }

    public void updateBossBar(int stage, long currentTime, long startTime, int stageDuration, int maxStage, long totalDuration) {
        if (bossBar != null) {
            long elapsed = currentTime - startTime;
            // The fill covers the whole game, not one stage: with a totalDuration of 60000 and
            // 30000 ticks elapsed it is 0.5, and it stays capped at 1.0 once time is up.
            float progress = Math.min(1.0f, (float) elapsed / totalDuration);
            bossBar.m_142711_(progress);
            // 计算下一阶段剩余时间
            int secondsRemaining = 0;
            if (stage < maxStage) {
                long stageElapsed = elapsed % stageDuration;
                // The ticks left in this stage are divided by 20 and truncated. With 13000 ticks
                // elapsed and 12000 per stage, 11000 ticks remain, shown as 550 seconds.
                secondsRemaining = (int) ((stageDuration - stageElapsed) / 20L);
            }
            String timeText = "";
            if (stage < maxStage) {
                timeText = " - 下一阶段: " + secondsRemaining + "秒";
            } else {
                timeText = " - 最终阶段";
            }
            bossBar.m_6456_(Component.m_237113_("进化阶段: " + stage + "/" + maxStage + timeText));
            // 更新颜色（如果阶段有变化）
            if (stage != lastStage) {
                bossBar.m_6451_(STAGE_COLORS[Math.min(stage, STAGE_COLORS.length - 1)]);
                lastStage = stage;
            }
        }
    }

    public void addPlayer(ServerPlayer player) {
        if (bossBar != null) {
            bossBar.m_6543_(player);
        }
    }

    public void removePlayer(ServerPlayer player) {
        if (bossBar != null) {
            bossBar.m_6539_(player);
        }
    }

    public JsonObject serialize() {
        JsonObject obj = new JsonObject();
        if (bossBar != null) {
            obj.addProperty("id", bossBarId.toString());
        }
        return obj;
    }

    public void deserialize(JsonObject obj) {
        if (obj.has("id")) {
            bossBarId = UUID.fromString(obj.get("id").getAsString());
        }
    }

}
