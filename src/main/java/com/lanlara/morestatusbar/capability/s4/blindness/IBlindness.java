package com.lanlara.morestatusbar.capability.s4.blindness;

import com.lanlara.morestatusbar.capability.BaseCapabilities;

/**
 * Marker type for the integer blindness capability; adds nothing to BaseCapabilities.
 */
public interface IBlindness extends BaseCapabilities {
}
