/*
 * Runs one Action at a time, in order of ascending priority and then creation time. enqueue adds
 * an action and tries to start it. The running flag blocks further starts until onActionFinished
 * is called, which cancels the finished action and starts the next one. An action with
 * cancelPending removes every non-persistent pending action when it starts.
 */
package com.cynelin.lib.framework.component.action;

import java.util.Comparator;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Queue;

/**
 *
 * This class implements a dispatcher for Actions in order of priority.
 * action 优先级队列 ， priority 值小的 action 优先执行，相同优先级按照 先进先出 的方式
 *
 */

public class ActionQueue {

    private static final int INITIAL_CAPACITY = 11;

    /**
     * For example, priorities 1 and 3 give -2, so priority 1 runs first. Equal priorities fall
     * back to createdNanos, so the earlier-built Options runs first.
     */
    private static Comparator<Action> PRIORITY_ORDER = new Comparator<Action>() {

        @Override
        public int compare(Action lhs, Action rhs) {
            return compareActions(lhs, rhs);
        }

        public int compareActions(Action lhs, Action rhs){
            int priorityComp = lhs.options.priority - rhs.options.priority;
            return (priorityComp == 0) ? Long.compare(lhs.options.createdNanos, rhs.options.createdNanos) :priorityComp;
        }
    };

    private Queue<Action> pending;
    private boolean running;
    private Action<?> current;


    public ActionQueue() {
        this.running = false;
        this.pending = new PriorityQueue<Action>(INITIAL_CAPACITY, PRIORITY_ORDER);
    }


    // 添加 action, 不允许重复时 已经存在的 action 不加入
    public void enqueue(Action<?> action) {
        if (action != null) {
            boolean exist = false;

            // Only pending actions are compared; the action that is running is not among them.
            for(Action actionItem : pending) {
                if(action.equals(actionItem)){
                    exist = true;
                }
            }
            // A duplicate is still queued when its own options allow duplicates.
            if (action.options.allowDuplicate || !exist) {
                pending.offer(action);
                startNext();
            }

        }
    }


    private void startNext() {
        // When an action is already running, the new action waits until onActionFinished.
        if (!this.pending.isEmpty() && !this.running) {
            this.running = true;
            this.current = this.pending.poll();
            // Pruning happens after poll, so the action that starts is never removed itself.
            if (this.current.options.cancelPending) {
                this.removeNonPersistent();
            }

            this.current.run();
        }

    }

    // 任务完成回调
    public void onActionFinished() {
        this.running = false;
        if (this.current != null) {
            // Cancel is called on the finished action before the reference is dropped.
            this.current.cancel();
            this.current = null;
        }

        this.startNext();
    }


    private void removeNonPersistent() {
        Iterator iterator = this.pending.iterator();

        while(iterator.hasNext()) {
            Action action = (Action)iterator.next();
            if (!action.options.persistent) {
                iterator.remove();
            }
        }

    }

    private void clear() {
        this.pending.clear();
    }

    public int size() {
        return this.pending.size();
    }
}
