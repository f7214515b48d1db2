/*
 * Base Runnable that renames its thread to the task's name while runTask runs, then restores the
 * previous name.
 */
package com.fm.openinstall.core;

/**
 * A task for the SDK's executors; while it runs, its thread carries the task's name.
 */
abstract class ApiTask implements Runnable {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String previous = thread.getName();
        if (name != null) {
            thread.setName(name);
        }
        try {
            runTask();
        } finally {
            // In finally, so a task that throws still gives a pooled thread back its old name.
            thread.setName(previous);
        }
    }

    protected abstract void runTask();
}
