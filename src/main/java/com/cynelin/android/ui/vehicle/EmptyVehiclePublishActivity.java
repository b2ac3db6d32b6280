/*
 * Form for publishing an empty-vehicle route, or for editing one when the intent carries a
 * non-blank "emptyCarId". On start it requests the vehicle-length and vehicle-type dictionaries
 * through RoutesPresenter and, in edit mode, the saved route; onSuccess tells the replies apart by
 * request id and either fills the name lists the pickers show or fills the form. Both address
 * inputs share one AreaSelectView, and addressTarget records which input the next selection goes
 * to, while the pickers keep the chosen codes in fields. Submit runs validateForm, then
 * fillParams, then a save or an edit call, and a successful reply closes the screen with
 * RESULT_OK.
 */
package com.cynelin.android.ui.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.RoutesPresenter;
import com.cynelin.android.communication.json.DictionaryBean;
import com.cynelin.android.communication.json.RoutesData;
import com.cynelin.android.communication.json.RoutesFormData;
import com.cynelin.android.communication.params.RoutesFormParams;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.picker.DatePickerHelper;
import com.cynelin.android.view.area.AreaSelectView;
import com.cynelin.android.view.dialog.MenuDialog;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.StatusButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布空车计划
 */
public class EmptyVehiclePublishActivity extends BaseActivity implements DataCallback, AreaSelectView.OnAreaSelectListener {

    /**
     * Each widget field is bound from its layout id through the ViewInjector annotation.
     */
    @ViewInjector.ViewId(R.id.btn_submit)
    StatusButton submitButton;
    @ViewInjector.ViewId(R.id.rg_select)
    RadioGroup selectGroup;
    @ViewInjector.ViewId(R.id.rb_01)
    RadioButton firstTypeRadio;
    @ViewInjector.ViewId(R.id.rb_02)
    RadioButton secondTypeRadio;
    @ViewInjector.ViewId(R.id.et_loadingAddress)
    EditText loadingAddressEdit;
    @ViewInjector.ViewId(R.id.et_loadingAddressDetail)
    EditText loadingAddressDetailEdit;
    @ViewInjector.ViewId(R.id.et_unloadingAddress)
    EditText unloadingAddressEdit;
    @ViewInjector.ViewId(R.id.et_unloadingAddressDetail)
    EditText unloadingAddressDetailEdit;
    @ViewInjector.ViewId(R.id.et_departureTime)
    EditText departureTimeEdit;
    @ViewInjector.ViewId(R.id.et_vehicleType)
    EditText vehicleTypeEdit;
    @ViewInjector.ViewId(R.id.et_vehicleConductor)
    EditText conductorEdit;
    @ViewInjector.ViewId(R.id.et_price)
    EditText priceEdit;

    /**
     * A hidden overlay shared by both address inputs; shown on click and hidden again in
     * onDismiss.
     */
    private AreaSelectView areaSelectView;

    /**
     * Both pickers are built on their first click over the matching name list.
     */
    private MenuDialog vehicleTypePicker;
    private MenuDialog conductorPicker;

    /**
     * These ids are passed with each presenter call, and onSuccess uses them to tell the
     * responses apart.
     */
    private final int dictionaryRequest = 1;
    private final int saveRequest = 2;
    private final int updateRequest = 3;
    private final int detailRequest = 4;

    /**
     * Created once in initData, and used for every request this screen sends.
     */
    RoutesPresenter formLoader = null;
    /**
     * Created at the first submit and reused, with fillParams overwriting its fields each time.
     */
    RoutesFormParams formParams = null;
    /**
     * Each bean list is paired with a name list in the same order, so the name at index i belongs
     * to the bean at index i.
     */
    List<DictionaryBean> conductors = new ArrayList<>();
    List<String> conductorNames = new ArrayList<>();
    List<DictionaryBean> vehicleTypes = new ArrayList<>();
    List<String> vehicleTypeNames = new ArrayList<>();
    /**
     * Either "1" or "2", set by the radio group; it chooses the time picker and is sent as is.
     */
    String emptyType = "1";
    /**
     * Codes come only from the pickers or from fillForm, never from the text inputs; a blank code
     * means nothing is chosen yet and fails validation.
     */
    String loadingAddressCode = "";
    String unloadingAddressCode = "";
    /**
     * These two and departureTime are copied from their inputs only in validateForm.
     */
    String loadingAddressDetail = "";
    String unloadingAddressDetail = "";
    String conductorCode = "";
    String departureTime = "";
    String vehicleTypeCode = "";
    String emptyCarId = ""; // 修改空车路线时的空车id
    int addressTarget = 0; // 正在选择的地址输入框，1=出发地，2=目的地
    @Override
    protected void initView(Bundle savedInstanceState) {
        attachLayout(R.layout.act_empty_vehicle_publish, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        areaSelectView = findViewById(R.id.area_select_layout);
        // Kept hidden until one of the address inputs is clicked.
        areaSelectView.setVisibility(View.GONE);
        areaSelectView.setOnAreaListener(this);
        // Three levels, matching the province, city and region names that onAreaSelected joins.
        areaSelectView.setNeedThreeLevel(true);
        areaSelectView.getData();
        if(formLoader==null)
            formLoader = new RoutesPresenter(this, this);
        // The dictionaries are requested in edit mode as well, because the pickers need their
        // names.
        formLoader.loadRoutesForm(dictionaryRequest);
        // 如果有emptyCarId参数，则为修改空车路线
        String id = getIntent().getStringExtra("emptyCarId");
        // A missing or blank id means a new route is being published.
        if(StringUtils.isNotBlank(id)){
            emptyCarId = id;
            formLoader.loadRouteForEdit(emptyCarId, detailRequest);
        }
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        submitButton.setOnClickListener((view)->onSubmitClick(view));
        selectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The two types use different pickers (date only, or date and time), so a time
                // chosen under the old type is cleared.
                departureTimeEdit.setText("");
                if(checkedId==firstTypeRadio.getId()){
                    emptyType = "1";
                } else {
                    emptyType = "2";
                }
            }
        });
        loadingAddressEdit.setOnClickListener((view)->onLoadingAddressClick(view));
        unloadingAddressEdit.setOnClickListener((view)->onUnloadingAddressClick(view));
        conductorEdit.setOnClickListener((view)->onConductorClick(view));
        vehicleTypeEdit.setOnClickListener((view)->onVehicleTypeClick(view));
        departureTimeEdit.setOnClickListener((view)->onDepartureTimeClick(view));
    }

    private void onSubmitClick(View view){
        if(formParams==null)
            formParams = new RoutesFormParams();
        if(!validateForm())
            return;
        fillParams(formParams);
        // A blank emptyCarId saves a new route under saveRequest; otherwise the id is put into the
        // params and the route is edited under updateRequest.
        if(StringUtils.isBlank(emptyCarId))
            formLoader.saveRoute(formParams, saveRequest);
        else{
            if(StringUtils.isBlank(emptyCarId)){
                ToastUtils.show("编辑异常", false);
                return;
            }
            formParams.setId(emptyCarId);
            formLoader.editRoute(formParams, updateRequest);
        }
    }

    private void onLoadingAddressClick(View view){
        hideKeyboard(view);
        // Set before the overlay opens, so onAreaSelected knows which input to fill.
        addressTarget = 1;
        // Clears the previous selection so each opening starts empty.
        areaSelectView.setArea(null, null, null, null);
        areaSelectView.setVisibility(View.VISIBLE);
    }

    private void onUnloadingAddressClick(View view){
        hideKeyboard(view);
        addressTarget = 2;
        areaSelectView.setArea(null, null, null, null);
        areaSelectView.setVisibility(View.VISIBLE);
    }

    private void onConductorClick(View view){
        if(conductorPicker == null){
            conductorPicker = new MenuDialog(this, conductorNames, new MenuDialog.OnMenuItemClickListener() {
                @Override
                public void onItemSelected(String menuItem) {
                    conductorPicker.dismiss();
                    conductorEdit.setText(menuItem);
                    // Maps the chosen name back to its code through the paired lists: with names
                    // [A, B], picking B gives index 1 and the code of conductors.get(1). If two
                    // names are equal, indexOf returns the first.
                    conductorCode = conductors.get(conductorNames.indexOf(menuItem)).getCode();
                }
            });
            conductorPicker.setCheckAdjacent(true);
        }
        conductorPicker.show();
    }

    private void onVehicleTypeClick(View view){
        if(vehicleTypePicker == null){
            vehicleTypePicker = new MenuDialog(this, vehicleTypeNames, new MenuDialog.OnMenuItemClickListener() {
                @Override
                public void onItemSelected(String menuItem) {
                    vehicleTypePicker.dismiss();
                    vehicleTypeEdit.setText(menuItem);
                    // Same name-to-code lookup as the length picker, over the vehicle-type lists.
                    vehicleTypeCode = vehicleTypes.get(vehicleTypeNames.indexOf(menuItem)).getCode();
                }
            });
            vehicleTypePicker.setCheckAdjacent(true);
        }
        vehicleTypePicker.show();
    }

    private void onDepartureTimeClick(View view){
        // "1" opens a date picker and "2" a date-and-time picker; any other value opens nothing.
        if("1".equals(emptyType)){
            DatePickerHelper.showDatePicker(this, departureTimeEdit);
        } else if("2".equals(emptyType)){
            DatePickerHelper.showDateTimePicker(this, departureTimeEdit);
        }
    }

    public void fillParams(RoutesFormParams params){
        if(params==null)
            params = new RoutesFormParams();
        // Copies the state that validateForm has checked; the price is read straight from its
        // input and is never validated.
        params.setEmptyType(emptyType);
        params.setLoadingAddressCode(loadingAddressCode);
        params.setLoadingAddressDetail(loadingAddressDetail);
        params.setUnloadingAddressCode(unloadingAddressCode);
        params.setUnloadingAddressDetail(unloadingAddressDetail);
        params.setVehicleConductor(conductorCode);
        params.setVehicleType(vehicleTypeCode);
        params.setDepartureTime(departureTime);
        params.setPrice(priceEdit.getText().toString());
    }

    /**
     * 验证表单，并初始化表单全局变量
     * @return true表示验证通过
     */
    private boolean validateForm(){
        // The three free-text inputs are copied into fields before any check, so fillParams then
        // sends what the user typed.
        loadingAddressDetail = loadingAddressDetailEdit.getText().toString();
        unloadingAddressDetail = unloadingAddressDetailEdit.getText().toString();
        departureTime = departureTimeEdit.getText().toString();
        // Checks run in form order, and the first failure shows a toast and stops the submit.
        if(StringUtils.isBlank(loadingAddressCode)){
            ToastUtils.show("请选择出发地", false);
            return false;
        }
        if(StringUtils.isBlank(loadingAddressDetail)){
            ToastUtils.show("请填写出发地详细地址", false);
            return false;
        }
        if(StringUtils.isBlank(unloadingAddressCode)){
            ToastUtils.show("请选择目的地", false);
            return false;
        }
        if(StringUtils.isBlank(unloadingAddressDetail)){
            ToastUtils.show("请选择目的地详细地址", false);
            return false;
        }
        if(StringUtils.isBlank(vehicleTypeCode)){
            ToastUtils.show("请选择车型", false);
            return false;
        }
        if(StringUtils.isBlank(conductorCode)){
            ToastUtils.show("请选择车长", false);
            return false;
        }
        if(StringUtils.isBlank(departureTime)){
            ToastUtils.show("请选择时间", false);
            return false;
        }
        return true;
    }

    @Override
    public void onLoadMore(Object response, int requestId) {

    }

    @Override
    public void onSuccess(Object response, int requestId) {
        // Names are appended in the order the server gives them, which keeps each name list
        // aligned with its bean list.
        if(requestId==dictionaryRequest){
            RoutesFormData formData = (RoutesFormData) response;
            conductors = formData.getVehicleConductor();
            if(conductors.size()>0){
                for(DictionaryBean bean : conductors){
                    conductorNames.add(bean.getName());
                }
            }
            vehicleTypes = formData.getVehicleTypes();
            if(vehicleTypes.size()>0){
                for(DictionaryBean bean : vehicleTypes){
                    vehicleTypeNames.add(bean.getName());
                }
            }
        } else if(requestId==saveRequest){
            ToastUtils.show("空车保存成功", false);
            // Reports success to the calling activity and closes the form.
            setResult(RESULT_OK);
            finish();
        } else if(requestId==updateRequest){
            ToastUtils.show("空车修改成功", false);
            setResult(RESULT_OK);
            finish();
        } else if(requestId==detailRequest){
            // Edit mode only: the saved route fills the form.
            fillForm((RoutesData)response);
        }
    }

    /**
     * 将详情数据填充到表单
     */
    public void fillForm(RoutesData routesData){
        // Any type other than "1" checks the second radio. Checking a radio fires the listener set
        // in onCreated, which updates emptyType and clears the departure time.
        if("1".equals(routesData.getEmptyType())){
            firstTypeRadio.setChecked(true);
            secondTypeRadio.setChecked(false);
        } else {
            firstTypeRadio.setChecked(false);
            secondTypeRadio.setChecked(true);
        }
        loadingAddressCode = routesData.getLoadingAddressCode();
        loadingAddressEdit.setText(routesData.getLoadingAddressName());
        loadingAddressDetailEdit.setText(routesData.getLoadingAddressDetail());
        unloadingAddressCode = routesData.getUnloadingAddressCode();
        unloadingAddressEdit.setText(routesData.getUnloadingAddressName());
        unloadingAddressDetailEdit.setText(routesData.getUnloadingAddressDetail());
        vehicleTypeCode = routesData.getVehicleType();
        vehicleTypeEdit.setText(routesData.getVehicleTypeName());
        conductorCode = routesData.getVehicleConductor();
        conductorEdit.setText(routesData.getVehicleConductorName());
        // Set after the radios, because the radio listener would clear a time set earlier.
        departureTimeEdit.setText(routesData.getDepartureTime());
        // A price of "电议" is shown as 0.00; any other price is shown as sent.
        priceEdit.setText("电议".equals(routesData.getPrice())?"0.00":routesData.getPrice());
    }

    @Override
    public void onFailure(int errorCode, int requestId) {

    }

    @Override
    public void onDismiss() {
        areaSelectView.setVisibility(View.GONE);
    }

    @Override
    public void onAreaSelected(String province, String city, String region, String adcode) {
        // The selection goes to the input recorded in addressTarget; while it is 0 nothing is
        // stored. The input shows province, city and region joined with no separator, and only
        // adcode is kept as the code.
        if(addressTarget == 1){
            loadingAddressCode = adcode;
            loadingAddressEdit.setText(province + city + region);
        } else if(addressTarget == 2){
            unloadingAddressCode = adcode;
            unloadingAddressEdit.setText(province + city + region);
        }
    }

    @Override
    public void onAreaSelectedWithCodes(String province, String city, String region, String provinceCode, String cityCode, String regionCode) {

    }

    @Override
    public void onClear() {
        refreshData();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onReset() {
        createPopup(R.layout.default_loading);
    }
}
