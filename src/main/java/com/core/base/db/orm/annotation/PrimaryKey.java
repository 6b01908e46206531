package com.core.base.db.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The field holding the row's primary key. */
@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
    String columnName();

    boolean isAutoGenerate();
}
