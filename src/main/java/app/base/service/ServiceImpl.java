/*
 * Marks a service interface with the class name of its implementation. Runtime retention lets
 * ServiceManager read it by reflection.
 */
package app.base.service;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface ServiceImpl {

    String value();

}
