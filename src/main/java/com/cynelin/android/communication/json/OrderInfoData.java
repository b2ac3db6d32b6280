/*
 * Carries one order's detail as returned by the server: task and shipper fields, status and price,
 * the transport timeline and two image lists. It is read-only after deserialization. The nested
 * TransportFlowListBean also implements Serializable, so Java serialization of the whole object,
 * for example into an Intent extra, does not fail on the timeline entries.
 */
package com.cynelin.android.communication.json;

import com.cynelin.android.vo.ImageVo;

import java.io.Serializable;
import java.util.List;

public class OrderInfoData implements Serializable {

    private String taskName;
    private String taskCode;
    private String shipperAvatar;
    private String shipperName;
    private String shipperOrganName;
    private String orderCode;
    private String arrivedTime;
    private String finishTime;
    private String statusName;
    private String orderPrice;
    private int taskNatureIcon;
    /**
     * Each entry pairs a transportStatus code with its time text; the list is null when the
     * response has no timeline, so check it before iterating.
     */
    private List<TransportFlowListBean> transportFlowList;
    /**
     * Both image lists hold ImageVo items and are null when absent.
     */
    private List<ImageVo> orderTransportPhotosViewVoList;
    private List<ImageVo> orderReceiptList;

    public String getTaskName() {
        return taskName;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getShipperAvatar() {
        return shipperAvatar;
    }

    public String getShipperName() {
        return shipperName;
    }

    public String getShipperOrganName() {
        return shipperOrganName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public int getTaskNatureIcon() {
        return taskNatureIcon;
    }

    public List<TransportFlowListBean> getTransportFlowList() {
        return transportFlowList;
    }

    public List<ImageVo> getOrderTransportPhotosViewVoList() {
        return orderTransportPhotosViewVoList;
    }

    public List<ImageVo> getOrderReceiptList() {
        return orderReceiptList;
    }

    public static class TransportFlowListBean implements Serializable {

        private int transportStatus;
        private String transportTime;

        public int getTransportStatus() {
            return transportStatus;
        }

        public String getTransportTime() {
            return transportTime;
        }
    }
}
