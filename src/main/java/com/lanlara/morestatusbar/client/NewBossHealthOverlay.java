/*
 * Draws boss bars from its own insertion-ordered map of LerpingBossEvent entries, which m_93711_
 * keeps in step with incoming boss event packets. m_280652_ stacks the bars downward from y 12. An
 * entry with an empty name gets the five-segment textured bar from drawCustomBar at 1.5 scale, and
 * a named entry uses the inherited m_280106_. Before drawing, each bar passes through Forge's
 * BossEventProgress hook, which can cancel the drawing and sets the vertical step.
 */
package com.lanlara.morestatusbar.client;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.BossEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;

@OnlyIn(Dist.CLIENT)
public class NewBossHealthOverlay extends BossHealthOverlay {
    // 自定义纹理资源
    private static final ResourceLocation CUSTOM_GUI_BARS_LOCATION =
            new ResourceLocation("morestatusbar", "textures/gui/bars.png");
    // 纹理布局常量
    private static final int SEGMENT_COUNT = 5;
    /**
     * Five 30-pixel segments make up the 150-pixel bar; segment i samples the texture slice that
     * starts at u = i × 30.
     */
    private static final int SEGMENT_WIDTH = 30;
    private static final int TOTAL_BAR_WIDTH = 150;
    private static final int BAR_HEIGHT = 8;
    /**
     * Texture rows: empty slots at v 0, the fill at v 8, and the decoration, drawn last, at v 16.
     */
    private static final int EMPTY_V_OFFSET = 0;
    private static final int FULL_V_OFFSET = 8;
    private final Minecraft minecraft;
    /**
     * Keyed by boss UUID; the linked map keeps insertion order, so bars stack in the order the
     * bosses were added.
     */
    final Map<UUID, LerpingBossEvent> events = Maps.newLinkedHashMap();

    public NewBossHealthOverlay(Minecraft minecraft) {
        super(minecraft);
        this.minecraft = minecraft;
    }

    public void m_280652_(GuiGraphics guiGraphics) {
        if (!this.events.isEmpty()) {
            int screenWidth = guiGraphics.m_280182_();
            int yPos = 12;

            for(Iterator<LerpingBossEvent> iterator = this.events.values().iterator(); iterator.hasNext(); ) {
                LerpingBossEvent bossEvent = iterator.next();
                if (bossEvent.m_18861_().getString().isEmpty()) {
                    // Under the 1.5 scale this centres the 150-wide bar: at a width of 480, barX
                    // 85 lands at 127.5 on screen and the 225-pixel bar ends at 352.5, centred on
                    // 240.
                    int barX = screenWidth / 3 - 75;

                    // 获取Forge事件
                    CustomizeGuiOverlayEvent.BossEventProgress event = ForgeHooksClient
                            .onCustomizeBossEventProgress(
                                    guiGraphics,
                                    minecraft.m_91268_(),
                                    bossEvent,
                                    barX,
                                    yPos,
                                    19 // 默认increment
                            );

                    // If the Forge hook cancels the event, nothing is drawn for this entry.
                    if (!event.isCanceled()) { // 事件未被取消时才渲染
                        guiGraphics.m_280168_().m_85836_();
                        guiGraphics.m_280168_().m_85841_(1.5f,1.5f,1.5f);
                        // yPos / 3 in scaled units is yPos / 2 on screen: the first bar, at yPos
                        // 12, is drawn at 4, which is 6 on screen, and the integer division drops
                        // any remainder.
                        drawCustomBar(guiGraphics, barX, yPos / 3, bossEvent);
                        guiGraphics.m_280168_().m_85849_();
                        Component component = bossEvent.m_18861_();
                        int textWidth = this.minecraft.f_91062_.m_92852_(component); // 计算文本宽度
                        // The name is drawn outside the scaled block, centred horizontally and 9
                        // above yPos.
                        int textX = screenWidth / 2 - textWidth / 2;
                        int textY = yPos - 9;
                        guiGraphics.m_280430_(this.minecraft.f_91062_, component, textX, textY, 16777215);
                    }

                    // The step is added even when drawing was cancelled, so a cancelled bar still
                    // takes up its slot.
                    yPos += event.getIncrement();

                } else {
                    // Named bars use the inherited drawing and start 91 left of the screen centre.
                    int barX = screenWidth / 2 - 91;

                    // 获取Forge事件
                    CustomizeGuiOverlayEvent.BossEventProgress event = ForgeHooksClient
                            .onCustomizeBossEventProgress(
                                    guiGraphics,
                                    minecraft.m_91268_(),
                                    bossEvent,
                                    barX,
                                    yPos,
                                    19 // 默认increment
                            );
                    if (!event.isCanceled()) { // 事件未被取消时才渲染
                        m_280106_(guiGraphics, barX, yPos, bossEvent);
                        Component component = bossEvent.m_18861_();
                        int textWidth = this.minecraft.f_91062_.m_92852_(component); // 计算文本宽度
                        int textX = screenWidth / 2 - textWidth / 2;
                        int textY = yPos - 9;
                        guiGraphics.m_280430_(this.minecraft.f_91062_, component, textX, textY, 16777215);
                    }
                    yPos += event.getIncrement();
                }
                // Stops once yPos reaches a third of guiGraphics.m_280206_(), so later entries in
                // the map are not drawn that frame.
                if (yPos >= guiGraphics.m_280206_() / 3) {
                    break;
                }
            }
        }
    }

    /**
     * Draws three layers over the same 150 by 8 area: every empty slot, then the fill, then the
     * decoration, so the decoration sits on top of the fill.
     */
    private void drawCustomBar(GuiGraphics guiGraphics,int x, int y, BossEvent event) {
        float progress = event.m_142717_(); // 获取血量比例

        // 绘制批次1：空槽底层
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            int drawX = x + i * SEGMENT_WIDTH;
            guiGraphics.m_280218_(CUSTOM_GUI_BARS_LOCATION, drawX, y,
                    i * SEGMENT_WIDTH, EMPTY_V_OFFSET, SEGMENT_WIDTH, BAR_HEIGHT);
        }

        // 绘制批次2：填充血量
        int filledSegments = (int)(progress * SEGMENT_COUNT);
        // 绘制完整格
        for (int i = 0; i < filledSegments; i++) {
            // Segment i is full when i is below filledSegments, the truncation of progress × 5:
            // progress 0.47 gives 2.35, so segments 0 and 1 are full.
            int drawX = x + i * SEGMENT_WIDTH;
            guiGraphics.m_280218_(CUSTOM_GUI_BARS_LOCATION, drawX, y,
                    i * SEGMENT_WIDTH, FULL_V_OFFSET, SEGMENT_WIDTH, BAR_HEIGHT);
        }

        // 绘制部分填充格
        if (filledSegments < SEGMENT_COUNT) {
            // The leftover fraction becomes a partial segment: 0.35 of 30 is 10.5, truncated to 10
            // pixels drawn at x + 60 from u 60. At progress 1.0 all five segments are full and
            // this block is skipped.
            float remainder = (progress * SEGMENT_COUNT) - filledSegments;
            if (remainder > 0) {
                int partialWidth = (int)(SEGMENT_WIDTH * remainder);
                int drawX = x + filledSegments * SEGMENT_WIDTH;
                guiGraphics.m_280218_(CUSTOM_GUI_BARS_LOCATION, drawX, y,
                        filledSegments * SEGMENT_WIDTH, FULL_V_OFFSET,
                        partialWidth, BAR_HEIGHT);
            }
        }

        // 绘制批次3：槽位装饰层
        int decorationVOffset = 16; // 槽位装饰在纹理V偏移16处
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            int drawX = x + i * SEGMENT_WIDTH;
            guiGraphics.m_280218_(CUSTOM_GUI_BARS_LOCATION, drawX, y,
                    i * SEGMENT_WIDTH, decorationVOffset, SEGMENT_WIDTH, BAR_HEIGHT);
        }
    }

    /**
     * Routes each packet to its callback: the add callback stores a new LerpingBossEvent,
     * replacing any entry with the same id, and the remove callback drops the entry.
     */
    public void m_93711_(ClientboundBossEventPacket packet) {
        packet.m_178643_(new ClientboundBossEventPacket.Handler() {
            public void m_142107_(UUID id, Component name, float progress, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay, boolean darkenScreen, boolean playMusic, boolean createWorldFog) {
                NewBossHealthOverlay.this.events.put(id, new LerpingBossEvent(id, name, progress, color, overlay, darkenScreen, playMusic, createWorldFog));
            }

            public void m_142751_(UUID id) {
                NewBossHealthOverlay.this.events.remove(id);
            }

            // The update callbacks expect the id to have been added earlier, since they call
            // methods on whatever entry get returns.
            public void m_142653_(UUID id, float progress) {
                NewBossHealthOverlay.this.events.get(id).m_142711_(progress);
            }

            public void m_142366_(UUID id, Component name) {
                NewBossHealthOverlay.this.events.get(id).m_6456_(name);
            }

            public void m_142358_(UUID id, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
                LerpingBossEvent bossEvent = NewBossHealthOverlay.this.events.get(id);
                bossEvent.m_6451_(color);
                bossEvent.m_5648_(overlay);
            }

            public void m_142513_(UUID id, boolean darkenScreen, boolean playMusic, boolean createWorldFog) {
                LerpingBossEvent bossEvent = NewBossHealthOverlay.this.events.get(id);
                bossEvent.m_7003_(darkenScreen);
                bossEvent.m_7005_(playMusic);
                bossEvent.m_7006_(createWorldFog);
            }
        });
    }

    /**
     * Drops every tracked bar; m_280652_ then draws nothing until an add packet arrives.
     */
    public void m_93703_() {
        this.events.clear();
    }

    /**
     * Returns true at the first entry whose m_18865_ is true, and false for an empty map; m_93714_
     * and m_93715_ do the same with m_18864_ and m_18866_.
     */
    public boolean m_93713_() {
        if (!this.events.isEmpty()) {
            Iterator<LerpingBossEvent> iterator = this.events.values().iterator();

            while(iterator.hasNext()) {
                BossEvent bossEvent = iterator.next();
                if (bossEvent.m_18865_()) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean m_93714_() {
        if (!this.events.isEmpty()) {
            Iterator<LerpingBossEvent> iterator = this.events.values().iterator();

            while(iterator.hasNext()) {
                BossEvent bossEvent = iterator.next();
                if (bossEvent.m_18864_()) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean m_93715_() {
        if (!this.events.isEmpty()) {
            Iterator<LerpingBossEvent> iterator = this.events.values().iterator();

            while(iterator.hasNext()) {
                BossEvent bossEvent = iterator.next();
                if (bossEvent.m_18866_()) {
                    return true;
                }
            }
        }

        return false;
    }
}
