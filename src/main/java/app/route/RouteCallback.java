/*
 * Result codes for onResult, counting up from CODE_OK = 0 to CODE_FINISHED = 7, with CODE_UNKNOWN
 * = -1.
 */
package app.route;

public interface RouteCallback {
  int CODE_OK = 0;
  //超过控制，跳转被阻止
  int CODE_THROTTLED = CODE_OK + 1;
  //跳转到其他App，或第三方浏览器，或没有跳转成功
  int CODE_FALLBACK = CODE_THROTTLED + 1;

  /**
   * Each code is its predecessor plus one, so inserting a code shifts the value of every code
   * after it.
   */
  int CODE_REFUSED = CODE_FALLBACK + 1;

  int CODE_RESERVED_4 = CODE_REFUSED + 1;

  int CODE_RESERVED_5 = CODE_RESERVED_4 + 1;

  int CODE_ERROR = CODE_RESERVED_5 + 1;

  int CODE_FINISHED = CODE_ERROR + 1;

  int CODE_UNKNOWN = -1;

  void onResult(int code, Object data);
}
