/*
 * One page of bills: page and sumPage give the position and the page count, and bookList holds the
 * rows. The shape matches BillInfoListData, but its row type differs, so the two classes are not
 * interchangeable.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class BillListData implements Serializable {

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
     * One bill row. billPrice and createTimeStr stay strings, while status is the only numeric
     * field; its values are defined by the server.
     */
    public static class BookListBean implements Serializable {

        private String billName;
        private String createTimeStr;
        private String billPrice;
        private String orderSettlementId;
        private int status;

        public String getBillName() {
            return billName;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getBillPrice() {
            return billPrice;
        }

        public String getOrderSettlementId() {
            return orderSettlementId;
        }

        public int getStatus() {
            return status;
        }
    }
}
