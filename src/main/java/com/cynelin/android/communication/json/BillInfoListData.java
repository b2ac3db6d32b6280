/*
 * One page of orders belonging to a bill: page is the current page and sumPage the page count,
 * which together tell a caller whether more pages remain. The rows are in bookList.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class BillInfoListData implements Serializable {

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

    /**
     * One order row. Price and time are kept as strings, so no number or date parsing happens
     * here.
     */
    public static class BookListBean implements Serializable {

        private String orderCode;
        private String orderCreateTimeStr;
        private String orderPrice;
        private String taskName;

        public String getOrderCode() {
            return orderCode;
        }

        public String getOrderCreateTimeStr() {
            return orderCreateTimeStr;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public String getTaskName() {
            return taskName;
        }
    }
}
