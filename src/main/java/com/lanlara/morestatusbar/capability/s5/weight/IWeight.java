/*
 * Adds nothing to BaseCapabilities; it names the int-valued weight type that WeightImpl
 * implements.
 */
package com.lanlara.morestatusbar.capability.s5.weight;

import com.lanlara.morestatusbar.capability.BaseCapabilities;

public interface IWeight extends BaseCapabilities {
}
