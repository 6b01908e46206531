// Stand-in for the Bmob SDK, which no registry serves: queries a table (named after the listener's
// type) on the local server stand-in.
package cn.bmob.v3;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class BmobQuery<T> {

    private int limit = 100;
    private String order;

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    public void findObjects(final FindListener<T> listener) {
        final Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        HttpUrl.Builder url = HttpUrl.get(Bmob.domain + "classes/" + type.getSimpleName()).newBuilder()
                .addQueryParameter("limit", String.valueOf(limit));
        if (order != null) {
            url.addQueryParameter("order", order);
        }
        Bmob.call(new Request.Builder().url(url.build()).build(), new Bmob.Answer() {
            @Override
            public void done(JsonObject json, BmobException e) {
                if (e != null) {
                    listener.done(null, e);
                    return;
                }
                List<T> list = new ArrayList<>();
                for (JsonElement element : json.getAsJsonArray("results")) {
                    list.add(new Gson().fromJson(element, type));
                }
                listener.done(list, null);
            }
        });
    }
}
