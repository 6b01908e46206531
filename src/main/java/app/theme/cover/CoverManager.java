/*
 * Stores the chosen profile cover and a custom color in DiskCache, fetches the list of available
 * covers from Bmob, and tells registered listeners when a new cover is saved. getInstance lazily
 * creates one shared instance. Its listener list is the state that saveSelectedCover walks after
 * it writes the cover. fetchCovers wraps the asynchronous Bmob query in an Observable, so no query
 * runs until something subscribes.
 */
package app.theme.cover;

import android.content.Context;

import app.diskcache.DiskCache;
import app.image.RouterHelper;
import app.theme.cover.model.CoverChangeListener;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.syravia.common.theme.api.bean.ProfileCover;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CoverManager {
    public static final String CUSTOM_COLOR_KEY = "custom_color";
    public static final String SELECTED_COVER_KEY = "selectedCover";
    public static CoverManager instance;

    public List<CoverChangeListener> listeners = new ArrayList<>();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CoverManager getInstance() {
        if (instance == null) {
            instance = new CoverManager();
        }
        return instance;
    }

    public void openCoverPicker(Context context) {
        RouterHelper.openFragment(context, "选择背景图", ThemeCoverFragment.class.getName(), null);
    }

    public void removeListener(CoverChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * A listener already in the list is not added again, so each saved cover reaches it once.
     */
    public void addListener(CoverChangeListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Every subscription starts a new query for up to 1000 covers, most recently updated first.
     * Success emits the list and failure emits an error holding only the Bmob message. onCompleted
     * is called in both cases.
     */
    public Observable<List<ProfileCover>> fetchCovers() {
        return Observable.create(new Observable.OnSubscribe<List<ProfileCover>>() {
            @Override
            public void call(final Subscriber<? super List<ProfileCover>> subscriber) {
                BmobQuery<ProfileCover> query = new BmobQuery<>();
                query.setLimit(1000);
                query.order("-updatedAt");
                query.findObjects(new FindListener<ProfileCover>() {
                    @Override
                    public void done(List<ProfileCover> list, BmobException e) {
                        if (e == null) {
                            subscriber.onNext(list);
                        } else {
                            subscriber.onError(new Throwable(e.getMessage()));
                        }
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Returns -632698 when no color has been saved.
     */
    public int getCustomColor() {
        return DiskCache.getIntOr(CUSTOM_COLOR_KEY, -632698);
    }

    /**
     * Never returns null: if nothing is stored, a new ProfileCover(true) is built and returned
     * without being saved.
     */
    public ProfileCover getSelectedCover() {
         ProfileCover profileCover = DiskCache.getObject(SELECTED_COVER_KEY, ProfileCover.class);
         if (profileCover == null) {
             profileCover = new ProfileCover(true);
         }
         return profileCover;
    }

    /**
     * The cover is written before listeners run, so a listener that calls getSelectedCover gets
     * the new cover. Null entries in the list are skipped.
     */
    public void saveSelectedCover(ProfileCover cover) {
        DiskCache.putObject(SELECTED_COVER_KEY, cover);
        for (CoverChangeListener listener : listeners) {
            if (listener != null) {
                listener.onCoverChanged(cover);
            }
        }
    }

    public void saveCustomColor(int color) {
        DiskCache.putInt(CUSTOM_COLOR_KEY, color);
    }
}
