package com.lanlara.morestatusbar.capability.s3.baba;

import com.lanlara.morestatusbar.capability.BaseCapabilities;

/**
 * 巴巴能力接口 - 继承自基础能力接口
 */
public interface IBaba extends BaseCapabilities {
}
