package com.lanlara.morestatusbar.capability.s2.liver;

import com.lanlara.morestatusbar.capability.BaseCapabilities;

/**
 * 肝脏能力接口 - 继承自基础能力接口
 */
public interface ILiver extends BaseCapabilities {
}
