package support.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method that sets up a class's static state and must run before its other members.
 */
@Target(ElementType.METHOD)
public @interface Initializer {
}
