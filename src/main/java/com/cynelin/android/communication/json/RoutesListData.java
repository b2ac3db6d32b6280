/*
 * Holds one page of route results: three paging ints and a list of entries, each entry a nested
 * bean of String fields. The class only stores values, so nothing checks that page lies within
 * sumPage or that the list size matches pageSize. Both classes are Serializable, so a whole page
 * can go through Java object serialization.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class RoutesListData implements Serializable{

    /**
     * All three paging values start at 0 and are stored as given. For example, page 5 with sumPage
     * 3 is accepted without complaint.
     */
    private int page;
    private int pageSize;
    private int sumPage;
    /**
     * Null until setBookList runs. The getter returns this same list, so changes made through it
     * alter this object.
     */
    private List<BookListBean> bookList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getSumPage() {
        return sumPage;
    }

    public void setSumPage(int sumPage) {
        this.sumPage = sumPage;
    }

    public List<BookListBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookListBean> bookList) {
        this.bookList = bookList;
    }

    /**
     * This is a different type from TaskCelData.BookListBean despite having the same simple name.
     * Code that uses both must qualify them, for example as RoutesListData.BookListBean, because
     * the two cannot be swapped.
     */
    public static class BookListBean implements Serializable{

        private String conductor;
        private String departureTime;
        private String emptyCarId;
        private String emptyType;
        private String loadingAddress;
        private String loadingAddressDetail;
        /**
         * Both price and departureTime are Strings stored unchanged, so sorting or numeric checks
         * on them need the caller to parse them first.
         */
        private String price;
        private String unloadingAddress;
        private String unloadingAddressDetail;
        private String vehicleType;

        public String getConductor() {
            return conductor;
        }

        public void setConductor(String conductor) {
            this.conductor = conductor;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public String getEmptyCarId() {
            return emptyCarId;
        }

        public void setEmptyCarId(String emptyCarId) {
            this.emptyCarId = emptyCarId;
        }

        public String getEmptyType() {
            return emptyType;
        }

        public void setEmptyType(String emptyType) {
            this.emptyType = emptyType;
        }

        public String getLoadingAddress() {
            return loadingAddress;
        }

        public void setLoadingAddress(String loadingAddress) {
            this.loadingAddress = loadingAddress;
        }

        public String getLoadingAddressDetail() {
            return loadingAddressDetail;
        }

        public void setLoadingAddressDetail(String loadingAddressDetail) {
            this.loadingAddressDetail = loadingAddressDetail;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnloadingAddress() {
            return unloadingAddress;
        }

        public void setUnloadingAddress(String unloadingAddress) {
            this.unloadingAddress = unloadingAddress;
        }

        public String getUnloadingAddressDetail() {
            return unloadingAddressDetail;
        }

        public void setUnloadingAddressDetail(String unloadingAddressDetail) {
            this.unloadingAddressDetail = unloadingAddressDetail;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }
    }
}
