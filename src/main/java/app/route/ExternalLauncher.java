/*
 * Handles requests that no rule matched: with a callback it only reports CODE_FALLBACK and opens
 * nothing; otherwise it opens the URI with an ACTION_VIEW intent.
 */
package app.route;

import android.content.Intent;
import android.net.Uri;

public class ExternalLauncher {
  public void launch(RouteRequest request, RouteCallback cb, String scheme) {
    if (cb != null) {
      cb.onResult(RouteCallback.CODE_FALLBACK, null);
    } else {
      String url = request.uri.toString();
      Uri uri = Uri.parse(url);
      if (scheme != null && uri.getScheme() == null) {
        uri = Uri.parse(scheme + "://" + url);
      }
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      // NEW_TASK lets startActivity work when request.context is not an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      request.context.startActivity(intent);
    }
  }
}
