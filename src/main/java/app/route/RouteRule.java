/*
 * Route definition made of a name, a URI regex, a target, a priority and a list of condition
 * strings; null conditions become an empty list. copy builds a new rule that shares the pattern
 * and target but owns a fresh condition list, so changes made to a copy's conditions leave the
 * stored rule untouched.
 */
package app.route;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class RouteRule {
  public final Pattern pattern;
  public final String target;
  public final int priority;
  public final ArrayList<String> conditions;
  public final String name;

  public RouteRule(
       String name,
       Pattern pattern,
       String target,
       int priority,
       ArrayList<String> conditions) {
    this.name = name;
    this.pattern = pattern;
    this.target = target;
    this.priority = priority;
    this.conditions = (conditions == null) ? new ArrayList<>() : conditions;
  }

  public RouteRule copy() {
    return new RouteRule(name, pattern, target, priority, new ArrayList<>(conditions));
  }
}
