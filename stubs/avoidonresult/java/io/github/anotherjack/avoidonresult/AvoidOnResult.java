// Stand-in for AvoidOnResult: starts an activity for a result and hands the result to a callback or an Observable, through a headless fragment.
package io.github.anotherjack.avoidonresult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class AvoidOnResult {
    private static final String TAG = "AvoidOnResult";
    private final Activity activity;
    private final ResultFragment fragment;

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public AvoidOnResult(Activity activity) {
        this.activity = activity;
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment existing = (ResultFragment) fm.findFragmentByTag(TAG);
        if (existing == null) {
            existing = new ResultFragment();
            fm.beginTransaction().add(existing, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment = existing;
    }

    /** Emits the result once the started activity finishes, then completes. */
    public Observable<ActivityResultInfo> startForResult(Intent intent) {
        PublishSubject<ActivityResultInfo> subject = PublishSubject.create();
        // The activity starts as soon as this is called. In the library it starts only when the
        // Observable is subscribed. Since a PublishSubject does not replay, a subscriber added
        // after the result arrives gets nothing.
        fragment.start(intent, (resultCode, data) -> {
            subject.onNext(new ActivityResultInfo(resultCode, data));
            subject.onComplete();
        });
        return subject;
    }

    public void startForResult(Intent intent, Callback callback) {
        fragment.start(intent, callback);
    }

    public void startForResult(Class<?> target, Callback callback) {
        startForResult(new Intent(activity, target), callback);
    }

    /** Holds the callbacks by request code and receives the results. */
    public static class ResultFragment extends Fragment {
        private final SparseArray<Callback> callbacks = new SparseArray<>();
        private int nextRequestCode = 1;

        public ResultFragment() {
            setRetainInstance(true);
        }

        void start(Intent intent, Callback callback) {
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode % 0xFFFF + 1;
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Callback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) callback.onActivityResult(resultCode, data);
        }
    }
}
