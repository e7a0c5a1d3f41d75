/*
 * Marker type for the money capability, adding nothing to BaseCapabilities.
 */
package com.lanlara.morestatusbar.capability.s6.money;

import com.lanlara.morestatusbar.capability.BaseCapabilities;

public interface IMoney extends BaseCapabilities {
}
