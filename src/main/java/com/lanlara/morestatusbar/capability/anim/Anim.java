/*
 * Named player animations, with NONE as the idle case, each carrying an id used for playback.
 */
package com.lanlara.morestatusbar.capability.anim;

import net.minecraft.resources.ResourceLocation;

public enum Anim {
    CRYING,
    BABA,
    URINE,
    WASH,// 洗
    MIRROR, // 照镜子
    CHAT, // 聊天
    NONE;

    /**
     * Derived from the constant's lower-cased name under the mod namespace, so MIRROR gives
     * morestatusbar:mirror.
     */
    public final ResourceLocation animationId = ResourceLocation.m_214293_("morestatusbar", this.name().toLowerCase());
}
