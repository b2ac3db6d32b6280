/*
 * Update-check answer: the inherited code and message plus a nested res holding the download url,
 * its notes, the version and a status.
 */
package com.cynelin.lib.framework.data;

/**
 * Answer of the update check: {@code res} is empty when no newer version is offered.
 */
public class UpdateData extends BaseData {

    public Res res;

    public static class Res {
        public String url;
        public String content;
        public String version;
        /** 0 offers the update, 1 forces it, anything else downloads it in the background. */
        public int status;
    }
}
