/*
 * Fluent builder that assembles a route string from scheme, authority, path and query entries;
 * every setter returns this so calls chain, and buildUri, which toString also uses, composes the
 * result anew on each call. For-result mode changes two parts of the result: the authority gains
 * the __onActivityResult suffix, and the query gains __activityRequestCode when the code is
 * nonzero. Query entries are appended in a fixed group order: params, then request code, then
 * runtime conditions, then the encoded JSON context.
 */
package bundle.core;

import app.util.StringUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

public class UriBuilder {

    public String scheme;

    public String authority;

    public String path;

    /**
     * Must stay non-null, because addParam puts into it and buildUri iterates it; HashMap keeps no
     * order, so the order of these entries in the built string is unspecified.
     */
    public Map<String, String> params = new HashMap<String, String>();

    public boolean forResult;

    public int requestCode;

    public final JSONObject context = new JSONObject();

    public ArrayList<String> conditions;

    /**
     * @return this
     */
    public UriBuilder setParams(Map<String, String> params) {
        // Stores the caller's map itself rather than a copy, so later addParam calls write into
        // that same map.
        this.params = params;
        return this;
    }

    @Override
    public String toString() {
        return this.buildUri();
    }

    /**
     * @return this
     */
    public UriBuilder setAuthority(String authority) {
        this.authority = authority;
        return this;
    }

    /**
     * @return this
     */
    public UriBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * @return this
     */
    public UriBuilder setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    /**
     * @return this
     */
    public UriBuilder addParam(String key, String value) {
        // Entries whose key or value StringUtils.isEmpty rejects are dropped silently; a repeated
        // key replaces the earlier value.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
            return this;
        }
        this.params.put(key, value);
        return this;
    }

    /**
     * @return this
     */
    public UriBuilder addEncodedParam(String key, String value) {
        // The encoded value goes through addParam, so the emptiness check applies to what
        // StringUtils.encode returns.
        return this.addParam(key, StringUtils.encode(value));
    }

    /**
     * @return this
     */
    public UriBuilder addCondition(String condition) {
        if (StringUtils.isEmpty(condition)) {
            return this;
        }
        // The list is created on first use, and duplicates are skipped so each condition appears
        // once, in insertion order.
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        if (!conditions.contains(condition)) {
            conditions.add(condition);
        }
        return this;
    }

    /**
     * Mark the Uri as FOR RESULT.
     *
     * @return this
     */
    public UriBuilder markForResult() {
        this.forResult = true;
        return this;
    }

    /**
     * Keys that TextUtils.isEmpty rejects are ignored; everything put here is serialized together
     * into __contextKey by buildUri.
     */
    public UriBuilder putContext(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            context.put(key, value);
        }
        return this;
    }

    /**
     * Set the request code and mark the Uri as FOR RESULT.
     *
     * @return this
     */
    public UriBuilder setRequestCode(short requestCode) {
        // The short widens to int; a code of zero still turns on for-result mode, but buildUri
        // then leaves out __activityRequestCode.
        this.requestCode = requestCode;
        return this.markForResult();
    }

    /**
     * Generate a standard Uri
     */
    public String buildUri() {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(scheme)) {
            builder.append(scheme).append("://");
        }
        if (StringUtils.isNotEmpty(authority)) {
            builder.append(authority);
            // The suffix is added only once, so an authority that already ends in
            // __onActivityResult is kept unchanged.
            if (forResult) { // for result
                if (!authority.endsWith("__onActivityResult")) {
                    builder.append("__onActivityResult");
                }
            }
        }
        if (StringUtils.isNotEmpty(path)) {
            builder.append(path);
        }
        String uri = builder.toString();
        boolean hasParams = uri.contains("?");
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            builder.append(hasParams ? "&" : "?").append(entry.getKey()).append("=").append(entry.getValue());
            hasParams = true;
        }
        if (forResult && requestCode != 0) {
            builder.append(hasParams ? "&" : "?").append("__activityRequestCode").append("=").append(requestCode);
            hasParams = true;
        }
        if (conditions != null && conditions.size() > 0) {
            builder.append(hasParams ? "&" : "?");
            StringBuilder conditionBuilder = new StringBuilder();
            for (String condition : conditions) {
                conditionBuilder.append(condition).append(",");
            }
            // Drops the trailing comma; the list is non-empty here, so at least one comma exists,
            // and conditions a and b yield __runtimeConditions=a,b.
            conditionBuilder.deleteCharAt(conditionBuilder.length() - 1);
            builder.append("__runtimeConditions").append("=").append(conditionBuilder.toString());
            hasParams = true;
        }
        // The whole context is serialized to one JSON string and passed through StringUtils.encode
        // before being appended.
        if (context.size() > 0) {
            builder.append(hasParams ? "&" : "?").append("__contextKey")
                    .append("=")
                    .append(StringUtils.encode(context.toJSONString()));
        }
        return builder.toString();
    }
}
