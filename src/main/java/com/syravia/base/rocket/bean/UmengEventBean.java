package com.syravia.base.rocket.bean;

/**
 * One attribute of an analytics event.
 */
public class UmengEventBean {
    public String key;
    public String value;
}
