// Stand-in for the Anchors startup library (com.effective.android.anchors): builds a task from its id.
package com.effective.android.anchors;

public interface TaskCreator {
    Task createTask(String taskName);
}
