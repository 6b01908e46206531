package com.core.base.db.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A field that is not stored. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Ignore {
}
