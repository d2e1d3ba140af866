// Stand-in for the Anchors startup library (com.effective.android.anchors): a graph of tasks by id.
package com.effective.android.anchors;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Project {
    final String name;
    final Map<String, Task> tasks;

    private Project(String name, Map<String, Task> tasks) {
        this.name = name;
        this.tasks = tasks;
    }

    public static class TaskFactory {
        private final TaskCreator creator;
        private final Map<String, Task> cache = new HashMap<>();

        public TaskFactory(TaskCreator creator) {
            this.creator = creator;
        }

        public synchronized Task getTask(String id) {
            Task task = cache.get(id);
            if (task == null) {
                task = creator.createTask(id);
                cache.put(id, task);
            }
            return task;
        }
    }

    public static class Builder {
        private final String name;
        private final TaskFactory factory;
        private final Map<String, Task> tasks = new LinkedHashMap<>();
        private Task last;

        public Builder(String name, TaskFactory factory) {
            this.name = name;
            this.factory = factory;
        }

        private Task task(String id) {
            Task task = factory.getTask(id);
            tasks.put(task.getId(), task);
            return task;
        }

        public Builder add(String id) {
            last = task(id);
            return this;
        }

        /** The task added last runs only after the given tasks have finished. */
        public Builder dependOn(String... ids) {
            for (String id : ids) last.dependencies.add(task(id).getId());
            return this;
        }

        public Project build() {
            return new Project(name, tasks);
        }
    }
}
