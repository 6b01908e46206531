/*
 * Stores rules two ways: by name for exact path lookup, and in a list sorted by descending
 * priority for regex matching. findRule applies the host filter, then tries the name map, then the
 * list in order, and returns a copy of the first hit. A rule with both a name and a pattern is
 * kept in both.
 */
package app.route;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RouteTable {
  public final Map<String, RouteRule> rulesByName = new HashMap<>();
  public final ArrayList<RouteRule> rulesByPriority = new ArrayList<>();
  public boolean blockEmptyHost;
  /**
   * Null or empty disables the filter in isHostAllowed.
   */
  public String[] allowedHosts;

  /**
   * The new rule goes before the first rule whose priority is less than or equal to its own,
   * keeping the list descending and putting newer rules ahead of equal ones. Inserting 5 into
   * [9,5,1] gives [9,5new,5,1].
   */
  private void insertSorted(RouteRule rule) {
    boolean inserted = false;

    for (int i = 0; i < rulesByPriority.size(); i++) {
      if (rulesByPriority.get(i).priority <= rule.priority) {
        rulesByPriority.add(i, rule);
        inserted = true;
        break;
      }
    }
    if (!inserted) {
      rulesByPriority.add(rule);
    }
  }

  public RouteRule findRule(RouteRequest request) {
    if (request.path == null) return null;
    // The value tested against allowedHosts is request.scheme, and a null or empty one falls to
    // the blockEmptyHost rule.
    if (!isHostAllowed(request.scheme)) return null;

    String name = request.path;
    // A name hit wins over every pattern, whatever the priorities.
    RouteRule found = rulesByName.get(name);
    if (found != null) {
      return found.copy();
    }

    for (RouteRule rule : rulesByPriority) {
      // matches() needs the regex to cover the whole URI string, not just the path.
      Matcher matcher = rule.pattern.matcher(request.uri.toString());
      if (matcher.matches()) {
        return rule.copy();
      }
    }

    return null;
  }

  public void removeRule(RouteRule rule) {
    rulesByName.remove(rule.name);

    Pattern pattern = rule.pattern;
    if (pattern != null) {
      String patternText = pattern.pattern();
      // Walking backwards keeps indexes valid while removing. Every rule with the same pattern
      // text is dropped, not only this one.
      for (int i = rulesByPriority.size() - 1; i >= 0; i--) {
        RouteRule r = rulesByPriority.get(i);
        if (r.pattern.pattern().equals(patternText)) {
          rulesByPriority.remove(i);
        }
      }
    }
  }

  public void addRule(RouteRule rule) {
    if (rule == null) return;
    // A rule with an existing name replaces it in the map, but the older rule stays in the
    // priority list.
    if (!TextUtils.isEmpty(rule.name)) {
      rulesByName.put(rule.name, rule);
    }

    if (rule.pattern != null) {
      insertSorted(rule);
    }
  }

  public void setHostFilter(String[] hosts, boolean blockEmptyHost) {
    this.allowedHosts = hosts;
    this.blockEmptyHost = blockEmptyHost;
  }

  private boolean isHostAllowed(String host) {
    if (allowedHosts == null || allowedHosts.length == 0) {
      return true;
    }
    if (host == null || host.isEmpty()) {
      // A missing scheme passes unless blockEmptyHost is set.
      return !blockEmptyHost;
    }
    for (String allowed : allowedHosts) {
      if (allowed.equalsIgnoreCase(host)) {
        return true;
      }
    }
    return false;
  }
}
