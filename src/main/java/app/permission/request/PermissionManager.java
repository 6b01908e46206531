/*
 * Collects permission names and turns them into a cold Observable. request snapshots the list, and
 * each subscription then either checks grants directly or asks through PermissionRequester, ending
 * with one value and completion. The callback forms subscribe to request() with no new names.
 */
package app.permission.request;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.permissions.request.PermissionRequester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppUtils;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Permission request as an Observable of one Boolean: true when every permission is granted. A
 * context without an activity cannot ask, so it only reports what is granted already.
 */
public class PermissionManager {

    public final Context context;
    /**
     * Grows with every permission() or request(String...) call; nothing removes entries, so a name
     * added twice stays twice.
     */
    public final List<String> permissions = new ArrayList<>();

    public PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager with(Context context) {
        return new PermissionManager(context);
    }

    public PermissionManager permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public Observable<Boolean> request(String... permissions) {
        permission(permissions);
        // Copied here, so names added after request returns do not reach this Observable.
        final String[] names = this.permissions.toArray(new String[0]);
        // Nothing runs until subscription, and each subscriber triggers its own check or prompt.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                Activity activity = AppUtils.getActivity(context);
                if (activity == null) {
                    // The grant check takes the place of asking here; an empty list emits true.
                    subscriber.onNext(isGranted(names));
                    subscriber.onCompleted();
                    return;
                }
                // A refusal of any name arrives as false.
                PermissionRequester.from(activity).permissions(names).callback(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        subscriber.onNext(granted);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    public void request(Action1<Boolean> callback) {
        // Asks only for the names already collected; an empty list reports true on either path.
        request().subscribe(callback);
    }

    public void subscribe(Action1<Boolean> callback) {
        request(callback);
    }

    public boolean isGranted(String[] names) {
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
