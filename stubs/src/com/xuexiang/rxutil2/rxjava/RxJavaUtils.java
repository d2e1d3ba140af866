// Stand-in for RxUtil2's helpers: run an action on the main thread after a delay.
package com.xuexiang.rxutil2.rxjava;

import android.os.Handler;
import android.os.Looper;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class RxJavaUtils {
    public static Disposable delay(long seconds, Consumer<Long> consumer) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable run = () -> {
            try {
                consumer.accept(0L);
            } catch (Throwable e) {
                RxJavaPlugins.onError(e);
            }
        };
        handler.postDelayed(run, seconds * 1000);
        return Disposables.fromRunnable(() -> handler.removeCallbacks(run));
    }
}
