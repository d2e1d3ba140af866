// Stand-in for the Anchors startup library (com.effective.android.anchors): runs a project's tasks in
// dependency order (async ones on a pool, the others on the main thread) and blocks until the anchors end.
package com.effective.android.anchors;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class AnchorsManager {
    private static final AnchorsManager INSTANCE = new AnchorsManager();
    private static final Runnable END = () -> { };
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "anchors");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> anchors = new HashSet<>();
    private boolean debuggable;

    public static AnchorsManager getInstance() {
        return INSTANCE;
    }

    public AnchorsManager debuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    public AnchorsManager addAnchor(String... ids) {
        anchors.addAll(Arrays.asList(ids));
        return this;
    }

    public synchronized AnchorsManager start(Project project) {
        Run run = new Run(project);
        anchors.clear();
        run.start();
        return this;
    }

    private class Run {
        final Map<String, Integer> waiting = new HashMap<>();
        final Map<String, List<Task>> dependents = new HashMap<>();
        final Project project;
        final Set<String> anchorIds = new HashSet<>(anchors);
        final CountDownLatch anchorLatch;
        final BlockingQueue<Runnable> mainQueue = new LinkedBlockingQueue<>();
        boolean inline;

        Run(Project project) {
            this.project = project;
            int count = 0;
            for (Task task : project.tasks.values()) {
                waiting.put(task.getId(), task.dependencies.size());
                for (String dep : task.dependencies) {
                    if (!dependents.containsKey(dep)) dependents.put(dep, new ArrayList<>());
                    dependents.get(dep).add(task);
                }
                if (anchorIds.contains(task.getId())) count++;
            }
            anchorLatch = new CountDownLatch(count);
        }

        void start() {
            inline = Looper.myLooper() == Looper.getMainLooper();
            for (Task task : project.tasks.values()) if (task.dependencies.isEmpty()) schedule(task);
            if (inline) {
                try {
                    if (anchorLatch.getCount() > 0) for (Runnable r; (r = mainQueue.take()) != END; ) r.run();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                synchronized (this) {
                    inline = false;
                    for (Runnable r : mainQueue) if (r != END) main.post(r);
                    mainQueue.clear();
                }
            } else {
                try {
                    anchorLatch.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        void schedule(Task task) {
            Runnable r = () -> execute(task);
            if (task.isAsyncTask()) pool.execute(r);
            else synchronized (this) {
                if (inline) mainQueue.add(r);
                else main.post(r);
            }
        }

        void execute(Task task) {
            long begin = System.currentTimeMillis();
            try {
                task.run(task.getId());
            } finally {
                if (debuggable) Log.d("Anchors", project.name + ": task " + task.getId() + " on "
                        + Thread.currentThread().getName() + " took " + (System.currentTimeMillis() - begin) + "ms");
                finished(task);
            }
        }

        void finished(Task task) {
            List<Task> ready = new ArrayList<>();
            synchronized (waiting) {
                List<Task> next = dependents.get(task.getId());
                if (next != null) for (Task t : next) {
                    int left = waiting.get(t.getId()) - 1;
                    waiting.put(t.getId(), left);
                    if (left == 0) ready.add(t);
                }
            }
            for (Task t : ready) schedule(t);
            if (anchorIds.contains(task.getId())) {
                anchorLatch.countDown();
                if (anchorLatch.getCount() == 0) mainQueue.add(END);
            }
        }
    }
}
