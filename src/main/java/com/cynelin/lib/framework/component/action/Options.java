/*
 * Settings that ActionQueue reads. priority and createdNanos order the actions, allowDuplicate
 * controls de-duplication, and cancelPending and persistent control pruning. Instances are created
 * only through Builder.
 */
package com.cynelin.lib.framework.component.action;

public class Options {
    final int priority;    // 优先级, 值越小越先执行
    final boolean cancelPending; //  true/false 表示是否取消 低优先级 Action
    final boolean allowDuplicate;   //  true/false 表示是否 允许重复 Action
    final boolean persistent;  //  true/false 表示 cancelPending 时是否保留在队列中
    final long createdNanos; //  创建时的时间值

    private Options(Options.Builder builder) {
        this.priority = builder.priority;
        this.cancelPending = builder.cancelPending;
        this.allowDuplicate = builder.allowDuplicate;
        this.persistent = builder.persistent;
        this.createdNanos = builder.createdNanos;
    }

    public static class Builder {
        /**
         * Defaults to 0 when setPriority is not called.
         */
        private int priority;
        private boolean cancelPending = false;
        private boolean allowDuplicate = true;
        private boolean persistent = false;
        /**
         * Captured when the Builder is created, not in build, so Options built from one Builder
         * share the same timestamp.
         */
        private long createdNanos  = System.nanoTime();

        public Builder() {
        }

        public Options.Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Options.Builder setCancelPending(boolean cancelPending) {
            this.cancelPending = cancelPending;
            return this;
        }

        public Options.Builder setAllowDuplicate(boolean allowDuplicate) {
            this.allowDuplicate = allowDuplicate;
            return this;
        }

        public Options.Builder setPersistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        public Options build() {
            return new Options(this);
        }
    }
}
