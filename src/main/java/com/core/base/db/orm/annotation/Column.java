package com.core.base.db.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The column a field is stored in. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String columnName();
}
