/*
 * Decides whether a search term or post text contains a listed word, using two lazily built word
 * sets. Each set starts from a built-in array and is merged with lists from the cached remote
 * config "stsq_wallpaper_sensitive_words_list". The search set adds "forbidSearchWord"; the post
 * set adds "sensitiveword" and "tietieSensitiveWord". Both checks hold the class lock, so loading
 * and lookups do not interleave across threads. An input is flagged on an exact hit or when any
 * non-empty listed word appears inside it.
 */
package app.content;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.CollectionUtils;
import app.util.StringUtils;
import app.settings.RemoteConfigLoader;
import app.data.json.JsonListParser;
import com.alibaba.fastjson.JSONObject;

public class SensitiveWordFilter {

  /**
   * Null until the first search check. Because it is public and mutable, setting it to null or
   * empty makes the next call rebuild it.
   */
  public static Set<String> searchWordSet =null;
  /**
   * Repeated entries collapse once copied into the HashSet. Short entries match as substrings, so
   * "bl" flags "table".
   */
  public static final String[] DEFAULT_SEARCH_WORDS = new String[] {"黄色", "姿势", "活塞",
      "一进一出", "抽搐",
      "奶头",
      "大奶", "洗澡", "舒服", "太深",
      "太紧",
      "激烈",
      "射",
      "草", "爽",
      "18禁", "用力", "下面", "插",
      "粗", "男女", "胸", "吃奶",
      "叉叉",
      "进入","精液", "中出",
      "猛烈", "湿",  "嘿咻",
      "李易峰",
      "映画",
      "车模",
      "丁字裤",
      "赵薇",
      "张哲瀚",
      "吴亦凡",
      "绝对领域",
      "死库水",
      "靖国神社",
      "色情",
      "尤果网", "女童",
      "共产党","习近平", "习主席",
      "习大大","毛主席", "毛泽东","色气满满",
      "bl","工口","渣反","天官","魔道","天官赐福","男男","男同","gay","裸体","弱气乙女","女优","人体艺术",
      "做爱",
      "阴部",
      "露点",
      "自慰",
      "阴道",
      "av",
      "鸡巴",
      "屄",
      "屄",
      "黄图",
      "漏点",
      "福利","口交",
      "啪",
      "幼女",
      "邪恶",
      "艳照",
      "丝袜", "sm","足交","色情","内衣",
      "情趣",
      "屁股",  "撸管",
      "病娇", "血腥","男同","后入",
      "日本",
      "岛国"};
  /**
   * Built on the first post check from DEFAULT_POST_WORDS plus two remote lists, and rebuilt only
   * when null or empty.
   */
  public static Set<String> postWordSet =null;
  public static final String[] DEFAULT_POST_WORDS = new String[] {"黄色"};

  /**
   * A static synchronized method locks SensitiveWordFilter.class, the same monitor as the block in
   * isPostSensitive.
   */
  public static synchronized boolean isSearchSensitive(String word) {
    if (TextUtils.isEmpty(word)) {
      return false;
    }
    // Loaded only when empty, so later remote config changes are not seen until the set is
    // cleared. Like the post check, this holds the class lock.
    if(CollectionUtils.isEmpty(searchWordSet)){
      // The defaults are assigned before the remote merge, so if parsing throws, the set is
      // already non-empty and no reload is tried.
      searchWordSet = new HashSet<>(Arrays.asList(DEFAULT_SEARCH_WORDS));
      try {
        String stringData = RemoteConfigLoader.getCachedConfig("stsq_wallpaper_sensitive_words_list");
        if (StringUtils.isNotEmpty(stringData)) {
          JSONObject jsonObject = JsonListParser.parseObject(stringData);
          if (jsonObject.containsKey("forbidSearchWord")) {
            List<String> cloudSearchWords = JsonListParser.parseList(jsonObject.get("forbidSearchWord"), String.class);
            if(!CollectionUtils.isEmpty(cloudSearchWords)){
              searchWordSet.addAll(cloudSearchWords);
            }
          }
        }
      }catch (Exception e){
        e.printStackTrace();
      }
    }
    // Exact lookup is a shortcut; the loop below would also match, since every string contains
    // itself.
    if (searchWordSet.contains(word)) {
      return true;
    }
    for (String s : searchWordSet) {
      // Empty entries are skipped because every string contains "" and would flag all input.
      if (TextUtils.isEmpty(s)) {
        continue;
      }
      // The match is case-sensitive: "bl" flags "table" but not "TABLE".
      if (word.contains(s)) {
        return true;
      }
    }
    return false;
  }

  public static boolean isPostSensitive(String word) {
    synchronized (SensitiveWordFilter.class){
      if (TextUtils.isEmpty(word)) {
        return false;
      }
      if(CollectionUtils.isEmpty(postWordSet)){
        postWordSet = new HashSet<>(Arrays.asList(DEFAULT_POST_WORDS));
        try {
          String stringData = RemoteConfigLoader.getCachedConfig("stsq_wallpaper_sensitive_words_list");
          if (StringUtils.isNotEmpty(stringData)) {
            JSONObject jsonObject = JsonListParser.parseObject(stringData);
            if (jsonObject.containsKey("sensitiveword")) {
              List<String> cloudSensitiveWords = JsonListParser.parseList(jsonObject.get("sensitiveword"), String.class);
              if(!CollectionUtils.isEmpty(cloudSensitiveWords)){
                postWordSet.addAll(cloudSensitiveWords);
              }
            }
            // Both remote lists merge into the same set, and a missing key is simply skipped.
            if (jsonObject.containsKey("tietieSensitiveWord")) {
              List<String> cloudTieTieSensitiveWords = JsonListParser.parseList(jsonObject.get("tietieSensitiveWord"), String.class);
              if(!CollectionUtils.isEmpty(cloudTieTieSensitiveWords)){
                postWordSet.addAll(cloudTieTieSensitiveWords);
              }
            }
          }
        }catch (Exception e){
          e.printStackTrace();
        }
      }
      if (postWordSet.contains(word)) {
        return true;
      }
      for (String s : postWordSet) {
        if (TextUtils.isEmpty(s)) {
          continue;
        }
        if (word.contains(s)) {
          return true;
        }
      }
      return false;
    }
  }
}
