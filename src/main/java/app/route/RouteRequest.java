/*
 * Turns a URI into routing fields: the scheme, a path built from authority plus URI path, an
 * activity-result flag, and URL-decoded query parameters. Two reserved query keys set
 * activityRequestCode and runtimeConditions and are kept out of params. The constructor and setUri
 * run the same parsing steps on the given URI.
 */
package app.route;

import android.content.Context;
import android.net.Uri;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteRequest {
  /**
   * Decoded values keyed by the raw, undecoded key; a repeated key keeps its last value.
   */
  public Map<String, String> params = new HashMap<>();
  public Context context;
  public Uri uri;
  public boolean activityResult;
  public int activityRequestCode;
  public List<String> runtimeConditions = new ArrayList<>();
  public String scheme;
  public String path;

  public RouteRequest(Context context, Uri uri) {
    this.uri = uri;
    this.context = context;
    parseUri();
    parseQuery();
  }

  private void parseQuery() {
    // Splitting the still-encoded query keeps an encoded "&" or "=" inside a value from breaking
    // the pairs.
    String query = uri.getEncodedQuery();
    if (query == null) return;
    String[] pairs = query.split("&");
    for (String pair : pairs) {
      int idx = pair.indexOf("=");
      // A pair without "=", such as "flag", is dropped; "a=" yields an empty value.
      if (idx == -1) continue;
      String key = pair.substring(0, idx);
      // Only the first "=" splits the pair, so "k=a=b" gives the value "a=b".
      String value = pair.substring(idx + 1);
      if (handleSpecialParam(key, value)) continue;
      try {
        // URLDecoder also turns "+" into a space. A value that fails to decode is logged, and its
        // key is left out.
        String decoded = URLDecoder.decode(value, "utf-8");
        params.put(key, decoded);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * params, runtimeConditions and activityResult are not reset here, so keys absent from the new
   * query keep their earlier values.
   */
  public void setUri(Uri uri) {
    this.uri = uri;
    parseUri();
    parseQuery();
  }

  private boolean handleSpecialParam(String key, String value) {
    if ("__activityRequestCode".equals(key)) {
      try {
        // A non-numeric value is logged and leaves the earlier code in place (0 by default).
        activityRequestCode = Integer.parseInt(value);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Returns true even when parsing fails, so the reserved key never reaches params.
      return true;
    }
    if ("__runtimeConditions".equals(key)) {
      if (value != null && value.length() > 0) {
        // The raw, undecoded value is split, so "a,b" gives ["a","b"] but "a%2Cb" stays one item.
        // The list from Arrays.asList is fixed-size.
        String[] items = value.split(",");
        if (items != null && items.length > 0) {
          this.runtimeConditions = Arrays.asList(items);
        }
      }
      return true;
    }
    return false;
  }

  private void parseUri() {
    scheme = uri.getScheme();

    path = trimOrEmpty(uri.getAuthority()) + trimOrEmpty(uri.getPath());
    String suffix = "__onActivityResult";
    int suffixSize = suffix.length();
    // "home/detail__onActivityResult" sets activityResult and trims the path back to
    // "home/detail".
    if (path.endsWith(suffix)) {
      activityResult = true;
      path = path.substring(0, path.length() - suffixSize);
    }
  }

  /**
   * Null becomes "", and any other string is trimmed.
   */
  public static String trimOrEmpty(String str) {
    return str == null ? "" : str.trim();
  }
}
