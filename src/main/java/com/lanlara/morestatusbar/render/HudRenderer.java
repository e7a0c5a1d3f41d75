/*
 * Draws this mod's extra status rows on the client HUD, right after the vanilla food level overlay
 * finishes each frame. onRenderGui first checks the client's playing flag and the player. It then
 * calls the bar renderers for every stage up to ClientStageData's current stage, plus a centred
 * stage icon. Each bar reads one capability from the player and draws ten 9-pixel slots in two
 * passes: empty backgrounds first, then half or full fills on top. Bars come in pairs per stage,
 * one growing leftward from a right-hand anchor and one growing rightward from a left-hand anchor,
 * and each stage's row sits 10 pixels above the previous one.
 */
package com.lanlara.morestatusbar.render;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.s1.thirst.IThirst;
import com.lanlara.morestatusbar.capability.s1.urine.IUrine;
import com.lanlara.morestatusbar.capability.s2.hair.IHair;
import com.lanlara.morestatusbar.capability.s2.liver.ILiver;
import com.lanlara.morestatusbar.capability.s3.baba.IBaba;
import com.lanlara.morestatusbar.capability.s3.san.ISan;
import com.lanlara.morestatusbar.capability.s4.blindness.IBlindness;
import com.lanlara.morestatusbar.capability.s4.mood.IMood;
import com.lanlara.morestatusbar.capability.s5.endurance.IEndurance;
import com.lanlara.morestatusbar.capability.s5.weight.IWeight;
import com.lanlara.morestatusbar.capability.s5.weight.WeightImpl;
import com.lanlara.morestatusbar.capability.s6.face.IFace;
import com.lanlara.morestatusbar.capability.s6.money.IMoney;
import com.lanlara.morestatusbar.client.ClientStageData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Holds no state of its own: every value drawn is read fresh from ClientStageData and the player's
 * capabilities on each call. Because onRenderGui is an instance method, an instance has to be
 * registered on the event bus for it to run.
 */
@OnlyIn(Dist.CLIENT)
public class HudRenderer {

    // 资源路径
    private static final ResourceLocation THIRST_BAR = ResourceLocation.m_214293_("morestatusbar","textures/gui/thirst.png");
    private static final ResourceLocation ENDURANCE_BAR = ResourceLocation.m_214293_("morestatusbar","textures/gui/endurance.png");
    private static final ResourceLocation BLINDNESS_BAR = ResourceLocation.m_214293_("morestatusbar","textures/gui/blindness.png");
    private static final ResourceLocation BABA_BAR = ResourceLocation.m_214293_("morestatusbar","textures/gui/baba.png");
    private static final ResourceLocation MOOD_BAR = ResourceLocation.m_214293_("morestatusbar","textures/gui/mood.png");
    private static final ResourceLocation WEIGHT_BAR = ResourceLocation.m_214293_("morestatusbar","textures/gui/weight.png");
    private static final ResourceLocation URINE_BAR = ResourceLocation.m_214293_("morestatusbar","textures/gui/urine.png");
    private static final ResourceLocation SAN_BAR = ResourceLocation.m_214293_("morestatusbar","textures/gui/san.png");
    private static final ResourceLocation HAIR_BAR = ResourceLocation.m_214293_("morestatusbar","textures/gui/hair.png");
    private static final ResourceLocation LIVER_BAR = ResourceLocation.m_214293_("morestatusbar","textures/gui/liver.png");
    private static final ResourceLocation FACE_BAR = ResourceLocation.m_214293_("morestatusbar","textures/gui/face.png");
    private static final ResourceLocation MONEY_BAR = ResourceLocation.m_214293_("morestatusbar","textures/gui/money.png");
    /**
     * Read by renderIcon as six 13x14 frames side by side, for a 78-pixel-wide sheet.
     */
    private static final ResourceLocation ICONS = new ResourceLocation("morestatusbar", "textures/gui/icons.png");


    /**
     * Post fires after every overlay, so the id check limits drawing to one pass per frame, right
     * after the food level overlay has been drawn.
     */
    @SubscribeEvent
    public void onRenderGui(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay().id().equals(VanillaGuiOverlay.FOOD_LEVEL.id())) {

            // Nothing is drawn, not even the icon, unless ClientStageData reports that the client
            // is playing.
            if (!ClientStageData.isPlaying()) return;

            Minecraft mc = Minecraft.m_91087_();
            Player player = mc.f_91074_;
            if (player == null) return;

            // When either of these two player checks is true, the bars and the icon are skipped
            // for this frame.
            if (player.m_7500_() || player.m_5833_()) return;


            // The window width and height read here are the coordinate space that every bar and
            // the icon are anchored to.
            int width = event.getWindow().m_85445_();
            int height = event.getWindow().m_85446_();
            GuiGraphics guiGraphics = event.getGuiGraphics();
            // The stage checks are cumulative, not exclusive. At stage 3, the stage 1, 2 and 3
            // pairs are all drawn, giving six bars across three rows. A stage below 1 draws no
            // bars at all.
            if (ClientStageData.getCurrentStage() >= 1) {
                renderThirstBar(guiGraphics, width, height, player);
                renderUrineBar(guiGraphics, width, height, player);
            }
            if (ClientStageData.getCurrentStage() >= 2) {
                renderLiverBar(guiGraphics, width, height, player);
                renderHairBar(guiGraphics, width, height, player);
            }
            if (ClientStageData.getCurrentStage() >= 3) {
                renderSanBar(guiGraphics, width, height, player);
                renderBabaBar(guiGraphics, width, height, player);
            }
            if (ClientStageData.getCurrentStage() >= 4) {
                renderBlindnessBar(guiGraphics, width, height, player);
                renderMoodBar(guiGraphics, width, height, player);
            }
            if (ClientStageData.getCurrentStage() >= 5) {
                renderEnduranceBar(guiGraphics, width, height, player);
                renderWeightBar(guiGraphics, width, height, player);
            }
            if (ClientStageData.getCurrentStage() >= 6) {
                renderFaceBar(guiGraphics, width, height, player);
                renderMoneyBar(guiGraphics, width, height, player);
            }
            // Drawn last and whatever the stage, so the icon sits above any bar drawn this frame.
            renderIcon(guiGraphics, width, height, player);
        }
    }

    private void renderIcon(GuiGraphics guiGraphics, int width, int height, Player player) {
        // Picks the frame from the stage: stage 1 gives u=0, stage 4 gives u=39, and stage 6 gives
        // u=65, which is the last frame in the 78-wide sheet.
        int u = (ClientStageData.getCurrentStage() - 1) * 13;
        int v = 0;
        int w = 13;
        int h = 14;

        float scale = 1.25f;
        // Offsets by half the scaled size so the icon's centre lands at (width/2, height-45). With
        // width 400, x = 200 - 13*0.5*1.25 = 191.875, and y = height - 45 - 8.75.
        float x = width * 0.5f - w * 0.5f * scale;
        float y = height - 45.0f - h * 0.5f * scale;

        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x, y, 0);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1);
        // Drawn at 0,0 because the position and the 1.25 scale were already applied to the pose
        // just before. The 13x14 source region therefore covers about 16.25 by 17.5 screen pixels.
        guiGraphics.m_280163_(ICONS, 0, 0, u, v, w, h, w * 6, h);
        guiGraphics.m_280168_().m_85849_();
    }

    private void renderThirstBar(GuiGraphics guiGraphics, int width, int height, Player player) {
        // Right-hand anchor: slot i is drawn at x - i*8 - 9, so slot 0 ends at x and later slots
        // move leftward. The 9-wide icons are spaced 8 apart, so neighbours overlap by one pixel.
        // With width 400, the slots run from 366 down to 294.
        int x = width / 2 + 175;
        int y = height - 10;

        // If the player lacks this capability, the whole bar is skipped, including the empty
        // backgrounds.
        player.getCapability(ModCapabilities.THIRST).ifPresent(thirst -> {
            int thirstValue = thirst.getCapabilities();

            // Backgrounds are drawn first so the fill frames from the second loop land on top of
            // them.
            for (int i = 0; i < 10; i++) {
                int iconX = x - i * 8 - 9;
                guiGraphics.m_280163_(THIRST_BAR, iconX, y, 0, 0, 9, 9, 9, 27);
            }

            for (int i = 0; i < 10; i++) {
                int iconX = x - i * 8 - 9;
                // Each slot stands for two points. With thirstValue 7, slots 0 to 2 get 2 and show
                // full (v=18), slot 3 gets 1 and shows half (v=9), and slot 4 gets -1 and is
                // skipped, leaving slots 4 to 9 empty. Any value of 20 or more fills all ten
                // slots.
                int thirstPoints = Math.min(thirstValue - (i * 2), 2);
                if (thirstPoints > 0) {
                    int textureY = thirstPoints == 1 ? 9 : 18;
                    guiGraphics.m_280163_(THIRST_BAR, iconX, y, 0, textureY, 9, 9, 9, 27);
                }
            }
        });
    }

    private void renderHairBar(GuiGraphics guiGraphics, int width, int height, Player player) {
        int x = width / 2 + 175;
        // Stage 2 row, drawn 10 pixels above the stage 1 row on the same right-hand anchor as
        // thirst.
        int y = height - 10 - 10;

        player.getCapability(ModCapabilities.HAIR).ifPresent(hair -> {
            int hairValue = hair.getCapabilities();
            for (int i = 0; i < 10; i++) {
                int iconX = x - i * 8 - 9;
                guiGraphics.m_280163_(HAIR_BAR, iconX, y, 0, 0, 9, 9, 9, 27);
            }

            for (int i = 0; i < 10; i++) {
                int iconX = x - i * 8 - 9;
                int hairPoints = Math.min(hairValue - (i * 2), 2);
                if (hairPoints > 0) {
                    int textureY = hairPoints == 1 ? 9 : 18;
                    guiGraphics.m_280163_(HAIR_BAR, iconX, y, 0, textureY, 9, 9, 9, 27);
                }
            }
        });
    }

    private void renderLiverBar(GuiGraphics guiGraphics, int width, int height, Player player) {
        // Left-hand anchor: slot i starts at x + i*8, so the row grows rightward from width/2 -
        // 175.
        int x = width / 2 - 175;
        int y = height - 10 - 10;

        player.getCapability(ModCapabilities.LIVER).ifPresent(liver -> {
            int liverValue = liver.getCapabilities();
            for (int i = 0; i < 10; i++) {
                int iconX = x + i * 8;
                guiGraphics.m_280163_(LIVER_BAR, iconX, y, 0, 0, 9, 9, 9, 27);
            }

            for (int i = 0; i < 10; i++) {
                int iconX = x + i * 8;
                // Clamping to the range 0 to 2 draws the same result as the unclamped form in the
                // right-hand bars, because only positive counts are drawn. For example, liverValue
                // 3 gives 2, 1 and then 0 for slots 0, 1 and 2.
                int pointsInThisDrop = Math.min(Math.max(liverValue - (i * 2), 0), 2);

                if (pointsInThisDrop > 0) {
                    int textureY = pointsInThisDrop == 1 ? 9 : 18;
                    guiGraphics.m_280163_(LIVER_BAR, iconX, y, 0, textureY, 9, 9, 9, 27);
                }
            }
        });
    }

    private void renderBlindnessBar(GuiGraphics guiGraphics, int width, int height, Player player) {
        int x = width / 2 + 175;
        // Stage 4 row, 30 pixels above the stage 1 row.
        int y = height - 10 - 30;

        player.getCapability(ModCapabilities.BLINDNESS).ifPresent(blindness -> {
            int blindnessValue = blindness.getCapabilities();
            for (int i = 0; i < 10; i++) {
                int iconX = x - i * 8 - 9;
                guiGraphics.m_280163_(BLINDNESS_BAR, iconX, y, 0, 0, 9, 9, 9, 27);
            }

            for (int i = 0; i < 10; i++) {
                int iconX = x - i * 8 - 9;

                int blindnessPoints = Math.min(blindnessValue - (i * 2), 2);
                if (blindnessPoints > 0) {
                    int textureY = blindnessPoints == 1 ? 9 : 18;
                    guiGraphics.m_280163_(BLINDNESS_BAR, iconX, y, 0, textureY, 9, 9, 9, 27);
                }
            }
        });
    }

    private void renderMoodBar(GuiGraphics guiGraphics, int width, int height, Player player) {
        int x = width / 2 - 175;
        int y = height - 10 - 30;

        player.getCapability(ModCapabilities.MOOD).ifPresent(mood -> {
            // Rounds a fractional reading up so any partial point still shows. For example, 4.2
            // becomes 5, which draws two full slots and one half slot.
            int moodValue = (int) Math.ceil(mood.getCapabilities());
            for (int i = 0; i < 10; i++) {
                int iconX = x + i * 8;
                guiGraphics.m_280163_(MOOD_BAR, iconX, y, 0, 0, 9, 9, 9, 27);
            }

            for (int i = 0; i < 10; i++) {
                int iconX = x + i * 8;
                int pointsInThisDrop = Math.min(Math.max(moodValue - (i * 2), 0), 2);

                if (pointsInThisDrop > 0) {
                    int textureY = pointsInThisDrop == 1 ? 9 : 18;
                    guiGraphics.m_280163_(MOOD_BAR, iconX, y, 0, textureY, 9, 9, 9, 27);
                }
            }
        });
    }

    private void renderEnduranceBar(GuiGraphics guiGraphics, int width, int height, Player player) {
        int x = width / 2 + 175;
        // Stage 5 row, 40 pixels above the stage 1 row, shared with the weight bar on the left.
        int y = height - 10 - 40;

        player.getCapability(ModCapabilities.ENDURANCE).ifPresent(endurance -> {
            // Also rounds up: an endurance of 0.1 becomes 1 and shows one half slot instead of an
            // empty row.
            int exactEndurance = (int) Math.ceil(endurance.getCapabilities());

            for (int i = 0; i < 10; i++) {
                int iconX = x - i * 8 - 9;
                guiGraphics.m_280163_(ENDURANCE_BAR, iconX, y, 0, 0, 9, 9, 9, 27);
            }

            for (int i = 0; i < 10; i++) {
                int iconX = x - i * 8 - 9;
                int endurancePoints = Math.min(exactEndurance - (i * 2), 2);
                if (endurancePoints > 0) {
                    int textureY = endurancePoints == 1 ? 9 : 18;
                    guiGraphics.m_280163_(ENDURANCE_BAR, iconX, y, 0, textureY, 9, 9, 9, 27);
                }
            }
        });
    }

    private void renderWeightBar(GuiGraphics guiGraphics, int width, int height, Player player) {
        int x = width / 2 - 175;
        int y = height - 10 - 40;

        player.getCapability(ModCapabilities.WEIGHT).ifPresent(weight -> {
            int weightValue = weight.getCapabilities();
            // Unlike the other bars, the slots here scale to WeightImpl.MAX_WEIGHT rather than two
            // points each. Each of the ten slots covers one tenth of that maximum.
            final float POINTS_PER_DROP = WeightImpl.MAX_WEIGHT / 10.0f;

            for (int i = 0; i < 10; i++) {
                int iconX = x + i * 8;
                guiGraphics.m_280163_(WEIGHT_BAR, iconX, y, 0, 0, 9, 9, 9, 27);
            }

            for (int i = 0; i < 10; i++) {
                int iconX = x + i * 8;
                float dropStart = i * POINTS_PER_DROP;
                float dropEnd = (i + 1) * POINTS_PER_DROP;

                // fillRatio is the share of this slot's span that weightValue covers, clamped to
                // the range 0 to 1. Take a weightValue worth 2.3 slots: slots 0 and 1 give 1.0,
                // slot 2 gives 0.3, and slot 3 gives 0 and is skipped.
                float fillRatio = Mth.m_14036_((weightValue - dropStart) / POINTS_PER_DROP, 0.0f, 1.0f);

                if (fillRatio > 0.0f) {
                    // A slot covered by less than half shows the half frame. Exactly 0.5 or more
                    // shows full, so in the example above slot 2 at 0.3 is half.
                    int textureY = fillRatio < 0.5f ? 9 : 18;
                    guiGraphics.m_280163_(WEIGHT_BAR, iconX, y, 0, textureY, 9, 9, 9, 27);
                }
            }
        });
    }

    private void renderBabaBar(GuiGraphics guiGraphics, int width, int height, Player player) {
        int x = width / 2 - 175;
        // Stage 3 row on the left, 20 pixels above the stage 1 row and level with the san bar.
        int y = height - 10 - 20;

        player.getCapability(ModCapabilities.BABA).ifPresent(baba -> {
            int babaValue = baba.getCapabilities();
            for (int i = 0; i < 10; i++) {
                int iconX = x + i * 8;
                guiGraphics.m_280163_(BABA_BAR, iconX, y, 0, 0, 9, 9, 9, 27);
            }

            for (int i = 0; i < 10; i++) {
                int iconX = x + i * 8;
                int pointsInThisDrop = Math.min(Math.max(babaValue - (i * 2), 0), 2);

                if (pointsInThisDrop > 0) {
                    int textureY = pointsInThisDrop == 1 ? 9 : 18;
                    guiGraphics.m_280163_(BABA_BAR, iconX, y, 0, textureY, 9, 9, 9, 27);
                }
            }
        });
    }

    private void renderUrineBar(GuiGraphics guiGraphics, int width, int height, Player player) {
        int x = width / 2 - 175;
        int y = height - 10;

        player.getCapability(ModCapabilities.URINE).ifPresent(urine -> {
            int urineValue = urine.getCapabilities();
            for (int i = 0; i < 10; i++) {
                int iconX = x + i * 8;
                guiGraphics.m_280163_(URINE_BAR, iconX, y, 0, 0, 9, 9, 9, 27);
            }

            for (int i = 0; i < 10; i++) {
                int iconX = x + i * 8;
                int pointsInThisDrop = Math.min(Math.max(urineValue - (i * 2), 0), 2);

                if (pointsInThisDrop > 0) {
                    int textureY = pointsInThisDrop == 1 ? 9 : 18;
                    guiGraphics.m_280163_(URINE_BAR, iconX, y, 0, textureY, 9, 9, 9, 27);
                }
            }
        });
    }

    private void renderSanBar(GuiGraphics guiGraphics, int width, int height, Player player) {
        int x = width / 2 + 175;
        // Stage 3 row on the right-hand anchor, paired with the baba bar.
        int y = height - 10 - 20;

        player.getCapability(ModCapabilities.SAN).ifPresent(san -> {
            int sanValue = san.getCapabilities();
            for (int i = 0; i < 10; i++) {
                int iconX = x - i * 8 - 9;
                guiGraphics.m_280163_(SAN_BAR, iconX, y, 0, 0, 9, 9, 9, 27);
            }

            for (int i = 0; i < 10; i++) {
                int iconX = x - i * 8 - 9;

                int sanPoints = Math.min(sanValue - (i * 2), 2);
                if (sanPoints > 0) {
                    int textureY = sanPoints == 1 ? 9 : 18;
                    guiGraphics.m_280163_(SAN_BAR, iconX, y, 0, textureY, 9, 9, 9, 27);
                }
            }
        });
    }

    private void renderFaceBar(GuiGraphics guiGraphics, int width, int height, Player player) {
        int x = width / 2 + 175;
        // Stage 6 row, 50 pixels above the stage 1 row and the highest of all the bars.
        int y = height - 10 - 50;

        player.getCapability(ModCapabilities.FACE).ifPresent(face -> {
            // The int cast drops any fraction toward zero instead of rounding up as the mood and
            // endurance bars do. A reading of 4.9 therefore shows as two full slots and no half
            // slot.
            int faceValue = (int) face.getCapabilities();
            for (int i = 0; i < 10; i++) {
                int iconX = x - i * 8 - 9;
                guiGraphics.m_280163_(FACE_BAR, iconX, y, 0, 0, 9, 9, 9, 27);
            }

            for (int i = 0; i < 10; i++) {
                int iconX = x - i * 8 - 9;

                int facePoints = Math.min(faceValue - (i * 2), 2);
                if (facePoints > 0) {
                    int textureY = facePoints == 1 ? 9 : 18;
                    guiGraphics.m_280163_(FACE_BAR, iconX, y, 0, textureY, 9, 9, 9, 27);
                }
            }
        });
    }

    private void renderMoneyBar(GuiGraphics guiGraphics, int width, int height, Player player) {
        int x = width / 2 - 175;
        // Left-hand partner of the face bar on the stage 6 row. It uses the same
        // two-points-per-slot fill as urine and liver.
        int y = height - 10 - 50;

        player.getCapability(ModCapabilities.MONEY).ifPresent(money -> {
            int moneyValue = money.getCapabilities();
            for (int i = 0; i < 10; i++) {
                int iconX = x + i * 8;
                guiGraphics.m_280163_(MONEY_BAR, iconX, y, 0, 0, 9, 9, 9, 27);
            }

            for (int i = 0; i < 10; i++) {
                int iconX = x + i * 8;
                int pointsInThisDrop = Math.min(Math.max(moneyValue - (i * 2), 0), 2);

                if (pointsInThisDrop > 0) {
                    int textureY = pointsInThisDrop == 1 ? 9 : 18;
                    guiGraphics.m_280163_(MONEY_BAR, iconX, y, 0, textureY, 9, 9, 9, 27);
                }
            }
        });
    }
}
