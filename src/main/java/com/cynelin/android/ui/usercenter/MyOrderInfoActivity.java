/*
 * Loads one order's detail through MyOrderPresenter and fills a screen of text fields, a
 * task-nature badge, a transport-flow list and two photo grids. initData sends the request with
 * the intent's order id and then builds the three adapters. The response comes back through the
 * DataCallback methods, where onSuccess passes a matching OrderInfoData to showOrderInfo.
 * showOrderInfo feeds the adapters built in initData, so they must exist before a response is
 * rendered. After each fill the transport-flow ListView is given a fixed height equal to the sum
 * of its rows, so every row shows.
 */
package com.cynelin.android.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.MyOrderPresenter;
import com.cynelin.android.communication.json.OrderInfoData;
import com.cynelin.android.communication.params.OrderParams;
import com.cynelin.android.ui.usercenter.adapter.RecyclerViewGridAdapter;
import com.cynelin.android.ui.usercenter.adapter.TynGridLayoutManager;
import com.cynelin.android.vo.ImageVo;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.ImageLoader;
import com.cynelin.lib.framework.apdater.SimpleListAdapter;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CircleImageView;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 *
 * Shows one order's detail. The order is chosen by the "orderId" intent extra, and the screen
 * fills in once the presenter's response arrives.
 */

public class MyOrderInfoActivity extends BaseActivity implements DataCallback {
    @ViewInjector.ViewId(value = R.id.list_view) private ListView listView;
    @ViewInjector.ViewId(value = R.id.ll_transport_flow) private LinearLayout transportFlowLayout;
    @ViewInjector.ViewId(value = R.id.tv_taskName) private TextView taskNameText;
    @ViewInjector.ViewId(value = R.id.tv_taskCode) private TextView taskCodeText;
    @ViewInjector.ViewId(value = R.id.iv_shipperAvatar) private CircleImageView shipperAvatar;
    @ViewInjector.ViewId(value = R.id.tv_shipperName) private TextView shipperNameText;
    @ViewInjector.ViewId(value = R.id.tv_shipperOrganName) private TextView shipperOrganNameText;
    @ViewInjector.ViewId(value = R.id.tv_orderCode) private TextView orderCodeText;
    @ViewInjector.ViewId(value = R.id.tv_orderPrice) private TextView orderPriceText;
    @ViewInjector.ViewId(value = R.id.tv_arrivedTime) private TextView arrivedTimeText;
    @ViewInjector.ViewId(value = R.id.tv_finishTime) private TextView finishTimeText;
    @ViewInjector.ViewId(value = R.id.tv_statusName) private TextView statusNameText;
    @ViewInjector.ViewId(value = R.id.iv_top) private TextView taskNatureIcon;
    @ViewInjector.ViewId(value = R.id.recyclerView) private RecyclerView photosRecyclerView;
    @ViewInjector.ViewId(value = R.id.recyclerView1) private RecyclerView receiptRecyclerView;
    /**
     * Created once in initData and used only to send the detail request.
     */
    private MyOrderPresenter presenter = null;
    /**
     * Tags the detail request, and onSuccess renders only responses that carry this same code.
     */
    private final int requestCode = 1;
    /**
     * Holds the transport-flow rows. showOrderInfo adds to it, and
     * setListViewHeightBasedOnChildren measures rows through it.
     */
    private SimpleListAdapter<OrderInfoData.TransportFlowListBean> transportFlowAdapter = null;
    /**
     * Grid adapters for transport photos and receipt images. They are built empty in initData and
     * refilled by setData in showOrderInfo.
     */
    RecyclerViewGridAdapter photosAdapter = null;
    RecyclerViewGridAdapter receiptAdapter = null;

    @Override
    protected void initView(Bundle savedInstance) {
        attachLayout(R.layout.act_order_info, this);
    }

    @Override protected void initData(Bundle savedInstance) {
        // The null check means a repeated initData keeps the existing presenter instead of
        // replacing it.
        if (presenter == null) {
            presenter = new MyOrderPresenter(this, this);
        }
        // Without an intent no request is sent, but the adapters below are still built.
        if(getIntent() != null) {
            String orderId = getIntent().getStringExtra("orderId");
            // A blank or missing id returns here, before the three adapters are built, so the
            // lists get no adapter and nothing is requested.
            if (StringUtils.isBlank(orderId)) {
                return;
            }
            OrderParams params = new OrderParams();
            params.setOrderId(orderId);
            // The request is sent before the adapters below are set up. Its result comes back to
            // onSuccess or onFailure tagged with requestCode.
            presenter.loadOrderInfo(params, requestCode);
        }
        initTransportFlowAdapter();
        initPhotosList();
        initReceiptList();
    }

    private void initPhotosList() {
        // Two columns laid out vertically. The grid starts from an empty list that showOrderInfo
        // later replaces through setData.
        TynGridLayoutManager gridLayoutManager = new TynGridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);//ListView 模式
        photosRecyclerView.setLayoutManager(gridLayoutManager);
        List<ImageVo> images = new ArrayList<>();
        photosAdapter = new RecyclerViewGridAdapter(this, images);
        photosRecyclerView.setAdapter(photosAdapter);
    }

    private void initReceiptList() {
        // Same two-column vertical grid as initPhotosList, used for the receipt images.
        TynGridLayoutManager gridLayoutManager = new TynGridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);//ListView 模式
        receiptRecyclerView.setLayoutManager(gridLayoutManager);
        List<ImageVo> images = new ArrayList<>();
        receiptAdapter = new RecyclerViewGridAdapter(this, images);
        receiptRecyclerView.setAdapter(receiptAdapter);
    }

    private void initTransportFlowAdapter() {
        List<OrderInfoData.TransportFlowListBean> list = new ArrayList<>();
        // The row binder reads each item from the local list captured here rather than from the
        // rowItem argument.
        transportFlowAdapter = new SimpleListAdapter<OrderInfoData.TransportFlowListBean>(this,list, R.layout.item_transport_flow) {
            @Override
            protected void bindView(int position, View convertView, OrderInfoData.TransportFlowListBean rowItem) {
               // A null entry leaves the recycled row exactly as it was.
               if (list.get(position) == null) {
                   return;
               }
               OrderInfoData.TransportFlowListBean item = list.get(position);
               TextView tvContent = convertView.findViewById(R.id.tv_transport_tite);
               TextView tvTime = convertView.findViewById(R.id.tv_transport_time);
                // Maps transportStatus 1 to 6 onto the step labels. Any other value leaves the
                // title's previous text, which on a recycled convertView can be another row's
                // label.
                if (item.getTransportStatus() == 1) {
                    tvContent.setText("签到");
                }else if (item.getTransportStatus() == 2) {
                    tvContent.setText("装车");
                }else if (item.getTransportStatus() == 3) {
                    tvContent.setText("离仓");
                }else if (item.getTransportStatus() == 4) {
                    tvContent.setText("在途");
                }else if (item.getTransportStatus() == 5) {
                    tvContent.setText("交付");
                }else if (item.getTransportStatus() == 6) {
                    tvContent.setText("完成");
                }
               // The time is set for every non-null item, whatever its status.
               tvTime.setText(item.getTransportTime());
            }
        };
        listView.setAdapter(transportFlowAdapter);
    }

    /**
     * The detail screen has no paging, so load-more results are ignored.
     */
    @Override public void onLoadMore(Object data, int requestCode) {

    }

    @Override public void onSuccess(Object data, int requestCode) {
        // A null response is dropped and the screen keeps its empty fields.
        if (data == null) {
            return;
        }
        // Only a response carrying the detail request's code is cast and rendered.
        if (requestCode == this.requestCode) {
            showOrderInfo((OrderInfoData) data);
        }
    }

    private void showOrderInfo(OrderInfoData item) {
        // A null or empty flow list hides the whole transport-flow section instead of showing an
        // empty list.
        if (item.getTransportFlowList() == null || item.getTransportFlowList().size() <= 0){
            transportFlowLayout.setVisibility(View.GONE);
        }else {
            // Rows are handed to the adapter, then the list is re-measured, because its height is
            // fixed from the rows present at this moment.
            transportFlowAdapter.addItems(item.getTransportFlowList());
            transportFlowAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(listView);
        }
        taskNameText.setText(item.getTaskName());
        taskCodeText.setText(item.getTaskCode());
        // The same default icon serves as placeholder, error image and fallback image.
        ImageLoader.with(this)
                .load(ImageUtils.getImageUrl(item.getShipperAvatar()))
                .placeholder(R.drawable.user_space_unlogin_icon)
                .error(R.drawable.user_space_unlogin_icon)
                .fallback(R.drawable.user_space_unlogin_icon)
                .into(shipperAvatar);
        shipperNameText.setText(item.getShipperName());
        shipperOrganNameText.setText(item.getShipperOrganName());
        orderCodeText.setText(item.getOrderCode());
        // Concatenating with an empty string turns the numeric price into text for setText.
        orderPriceText.setText(item.getOrderPrice() + "");
        arrivedTimeText.setText(item.getArrivedTime());
        finishTimeText.setText(item.getFinishTime());
        statusNameText.setText(item.getStatusName());
        // Values 1 to 6 each pick one of six badge drawables. Any other value keeps the background
        // set by the layout.
        int taskNature = item.getTaskNatureIcon();
        if (taskNature == 1) {
            taskNatureIcon.setBackgroundResource(R.drawable.icon_changqi_jiedan);
        }else if (taskNature == 2) {
            taskNatureIcon.setBackgroundResource(R.drawable.icon_linshi_jiedan);
        }else if (taskNature == 3) {
            taskNatureIcon.setBackgroundResource(R.drawable.icon_changqi_jingjia);
        }else if (taskNature == 4) {
            taskNatureIcon.setBackgroundResource(R.drawable.icon_linshi_jingjia);
        }else if (taskNature == 5) {
            taskNatureIcon.setBackgroundResource(R.drawable.icon_changqi_paidan);
        }else if (taskNature == 6) {
            taskNatureIcon.setBackgroundResource(R.drawable.icon_linshi_paidan);
        }
        // Both grids are refilled from the response's two image lists.
        photosAdapter.setData(item.getOrderTransportPhotosViewVoList());
        receiptAdapter.setData(item.getOrderReceiptList());
    }

    @Override public void onFailure(int errorCode, int requestCode) {
        // A failed request only calls refreshData, so the fields stay empty.
        refreshData();
    }

    /**
     * Paging triggered from the refresh layout does nothing on this screen.
     */
    @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    protected void onCreated() {
        super.onCreated();
    }

    /**
     * Gives the ListView a fixed height equal to all its rows, so it shows every row without
     * scrolling itself. The rows come from transportFlowAdapter while the count comes from the
     * list's own adapter, so both must be the same adapter.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        // A list without an adapter keeps its current height.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for ( int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // A fresh row is inflated and bound for each position, with no convertView to reuse.
            View listItem = transportFlowAdapter.getView(i, null, listView);
            // measure(0, 0) passes an unspecified spec for both width and height, so each row
            // reports its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            // A divider is counted after every row, the last one included. For example, three 60px
            // rows with a 1px divider give 3 × 61 = 183px.
            totalHeight += listView.getDividerHeight();  // listView.getDividerHeight()获取子项间分隔符占用的高度
        }
        // Writing the height into the existing params and setting them again makes the list lay
        // out at that height.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
