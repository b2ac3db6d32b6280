/*
 * Holds one page of the order list as read from a response: the page number, the total page count
 * and that page's orders, each a BookListBean with its own display fields. Only getters exist, so
 * values can arrive only through deserialization or reflection, and any field the response leaves
 * out stays null or 0.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class MyOrderListData implements Serializable {

    private int page;
    /**
     * Compare page with sumPage to tell whether another page can be requested; both are 0 when the
     * response omits them.
     */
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

        private String orderId;
        private String finishTime;
        private String statusName;
        private String taskName;
        private String arrivedTime;
        private String costTime;
        private String orderPrice;
        private int taskNatureIcon;

        public String getOrderId() {
            return orderId;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getArrivedTime() {
            return arrivedTime;
        }

        public String getCostTime() {
            return costTime;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public int getTaskNatureIcon() {
            return taskNatureIcon;
        }
    }
}
