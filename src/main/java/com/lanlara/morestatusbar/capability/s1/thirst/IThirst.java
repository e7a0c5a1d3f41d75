/*
 * Thirst stat type, kept as its own interface so it can have its own capability handle.
 */
package com.lanlara.morestatusbar.capability.s1.thirst;

import com.lanlara.morestatusbar.capability.BaseCapabilities;

public interface IThirst extends BaseCapabilities {

}
