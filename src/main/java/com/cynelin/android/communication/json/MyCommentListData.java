/*
 * One page of customer comments, paged by the same page and sumPage pair as the bill lists.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class MyCommentListData implements Serializable {

    private int page;
    private int sumPage;
    private List<BookListBean> bookList;

    public int getPage() {
        return page;
    }

    public int getSumPage() {
        return sumPage;
    }

    public List<BookListBean> getBookList() {
        return bookList;
    }

    public static class BookListBean implements Serializable {

        /**
         * A float, so fractional ratings such as 4.5 can be carried; the other row fields are
         * strings.
         */
        private float starLevel;
        private String taskName;
        private String createTime;
        private String content;

        public float getStarLevel() {
            return starLevel;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }
}
