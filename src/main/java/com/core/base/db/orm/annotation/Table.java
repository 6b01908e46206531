package com.core.base.db.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The table a class is stored in. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
