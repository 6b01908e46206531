package com.syravia.base.servicemanager;

/**
 * Marks a service implementation that ServiceManager creates by its class name, so it is kept.
 */
public @interface ServiceKeep {
}
