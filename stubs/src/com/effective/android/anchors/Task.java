// Stand-in for the Anchors startup library (com.effective.android.anchors): one startup task.
package com.effective.android.anchors;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class Task {
    private final String id;
    private final boolean isAsyncTask;
    final Set<String> dependencies = new LinkedHashSet<>();

    public Task(String id, boolean isAsyncTask) {
        this.id = id;
        this.isAsyncTask = isAsyncTask;
    }

    public String getId() {
        return id;
    }

    public boolean isAsyncTask() {
        return isAsyncTask;
    }

    protected abstract void run(String name);
}
