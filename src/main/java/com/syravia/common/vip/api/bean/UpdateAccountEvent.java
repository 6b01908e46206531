package com.syravia.common.vip.api.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * VIP 会员：账户更新事件
 */
@Keep
public class UpdateAccountEvent implements Serializable {}
