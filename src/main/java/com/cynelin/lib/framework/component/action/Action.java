/*
 * Base class for one unit of work that ActionQueue runs. The constructor asks the subclass for a
 * non-zero id and for options, and run calls the subclass's execute. Equality combines the target
 * and the id, and the queue uses it to skip duplicates. If execute throws, run tells the finish
 * callback. start installs an empty callback and runs at once, without any queue.
 */
package com.cynelin.lib.framework.component.action;

import android.content.Context;

/**
 * 自定义简单 Action 队列化处理封装 Demo
 */
public abstract class Action<T> {

    public static final int MAX_ID = Integer.MAX_VALUE;
    public static final int MIN_ID = Integer.MIN_VALUE;
    public static final int ZERO_ID = 0;
    private int                        actionId;  // action的执行 id, 非 ZERO_ID 表示 有效的 id, 需要由外部 保证 id值的 唯一性
    private T                          target;    // 执行目标
    protected FinishCallback           callback;  // 结束时 执行的 callback
    protected Context                  context;   // 执行 Action 调用的 context
    /**
     * Package-private so that ActionQueue can read priority and the flags directly.
     */
    Options                            options;    // 执行选项

    public Action(Context context, T target) {
        this(context, target, (Options) null);
    }

    /**
     * createId and createOptions run before a subclass constructor finishes, so they must not
     * depend on subclass fields.
     */
    public Action(Context context, T target, Options options ) {
        int id = this.createId();
        this.target = target;

        if (id != ZERO_ID) {
            actionId = id;
            this.context = context;

            // Options are chosen in order: the argument, then createOptions, then a default
            // Builder (priority 0, duplicates allowed, no cancelPending, not persistent).
            if (options == null) {
                options = this.createOptions();
            }

            if (options == null) {
                options = (new Options.Builder()).build();
            }

            this.options = options;
        } else {
            throw new IllegalStateException("必须在 createId 方法中 指定 action id.");
        }
    }

    public void setCallback(FinishCallback callback) {
        this.callback = callback;
    }

    /**
     * A callback must be set before run, because the exception path calls callback.onFinished
     * without a null check.
     */
    void run() {
        try {
            this.execute();
        } catch (Exception e) {
            this.callback.onFinished();
            e.printStackTrace();
        }

    }

    public void start(){
        // 任务启动
         this.setCallback(new FinishCallback() {
             public void onFinished() {

             }
         });
        this.run();
    }

    protected T getTarget() {
        return this.target;
    }

    public boolean equals(Object object) {
        if (object != null && object instanceof Action) {
            if (object == this) {
                return true;
            } else {
                Action action = (Action) object;
                // Two actions are equal when they have equal targets and the same id; target must
                // be non-null.
                return this.target.equals(action.target) && this.actionId == action.actionId;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.actionId * 31 + this.target.hashCode();
    }

    /**
     * Must return a value other than ZERO_ID, or the constructor throws IllegalStateException.
     */
    public abstract int createId();

    public abstract Options createOptions();

    public abstract void execute();

    public abstract void cancel();

    public interface FinishCallback {
        void onFinished();
    }
}
