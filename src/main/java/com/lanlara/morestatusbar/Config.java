package com.lanlara.morestatusbar;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The mod's common config, registered by Morestatusbar. It holds no values yet.
 */
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
