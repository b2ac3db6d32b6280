/*
 * A screen for cancelling one task: the user picks one of four reasons and types a detail, then a
 * cancel request goes out for the task whose id came in the launching Intent's "taskRegisterId"
 * extra. initData sets the HTML-formatted labels, pre-checks the first reason and builds the
 * presenter, and onCreated wires the radio, text and submit listeners. On submit, collectReason
 * reads the checked button's label into exceptionType and the input text into
 * exceptionDescription, and fillParams copies them with the task id into one reused
 * TaskCancelParams. The presenter is then called with request code 1, and onSuccess for that code
 * shows a toast, returns RESULT_OK and closes the screen.
 */
package com.cynelin.android.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.MyTaskPresenter;
import com.cynelin.android.communication.params.TaskCancelParams;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.StatusButton;

/**
 * 取消任务
 */
public class TaskCancelActivity extends BaseActivity implements TextWatcher,
		RadioGroup.OnCheckedChangeListener, DataCallback {

	// 理由内容
	@ViewInjector.ViewId(id = R.id.et_resion_content)
	private EditText reasonContent;
	@ViewInjector.ViewId(id = R.id.rg_reson)
	private RadioGroup reasonGroup;
	///////四个选项
	@ViewInjector.ViewId(id = R.id.rb_reason_01)
	private RadioButton breakdownButton;
	@ViewInjector.ViewId(id = R.id.rb_reason_02)
	private RadioButton sickLeaveButton;
	@ViewInjector.ViewId(id = R.id.rb_reason_03)
	private RadioButton shipperCancelButton;
	@ViewInjector.ViewId(id = R.id.rb_reason_04)
	private RadioButton personalLeaveButton;
	@ViewInjector.ViewId(id = R.id.btn_submit)
	private StatusButton submitButton;
	@ViewInjector.ViewId(id = R.id.tv_cancel_reason)
	private TextView cancelReasonText;
	@ViewInjector.ViewId(id = R.id.tv_detial_desc)
	private TextView detailDescText;

	/**
	 * Built in initData with this activity as its DataCallback, so the result of cancelTask comes
	 * back to onSuccess or onFailure here.
	 */
	private MyTaskPresenter taskPresenter = null;

	/**
	 * Created on the first submit and reused after that; fillParams overwrites all three fields
	 * each time, so no value carries over from an earlier attempt.
	 */
	private TaskCancelParams cancelParams = null;

	// 原因说明
	private String exceptionType = "";
	// 详细描述
	private String exceptionDescription = "";

	/**
	 * Holds the result of getStringExtra, which is null when the launching Intent has no
	 * "taskRegisterId" extra.
	 */
	private String taskRegisterId = "";

	@Override
	protected void initView(Bundle savedInstanceState) {
		attachLayout(R.layout.act_task_cancel, this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		cancelReasonText.setText(Html.fromHtml(getResources().getString(
				R.string.task_cancel_reason)));
		detailDescText.setText(Html.fromHtml(getResources().getString(
				R.string.task_detial_desc)));
		// Pre-checking the first reason means a reason is already selected before the user touches
		// the group.
		breakdownButton.setChecked(true);

		Intent intent = getIntent();
		taskRegisterId = intent.getStringExtra("taskRegisterId");
		taskPresenter = new MyTaskPresenter(this, this);
	}

	@Override
	protected void onCreated() {
		super.onCreated();
		reasonGroup.setOnCheckedChangeListener(this);
		reasonContent.addTextChangedListener(this);
		submitButton.setOnClickListener(view -> onSubmitClicked(view));
	}
	
	private void onSubmitClicked(View v) {
		if (cancelParams == null) {
			cancelParams = new TaskCancelParams();
		}

		if (!collectReason()) {
			return;
		}

		fillParams(cancelParams);
		// Request code 1 must match the code checked in onSuccess, or success is ignored.
		taskPresenter.cancelTask(cancelParams, 1);
	}

	/**
	 * Each check is independent, so if more than one button were checked the last one tested would
	 * win; if none is checked, exceptionType keeps its previous value, which starts as "".
	 */
	private boolean collectReason() {

		if (breakdownButton.isChecked())
			exceptionType = "坏车";

		if (sickLeaveButton.isChecked())
			exceptionType = "病假";

		if (shipperCancelButton.isChecked())
			exceptionType = "货主取消";

		if (personalLeaveButton.isChecked())
			exceptionType = "事假";
		// 详细描述取自输入框
		exceptionDescription = reasonContent.getText().toString();
		return true;
	}

	public void fillParams(TaskCancelParams taskCancel) {
		taskCancel.setExceptionType(exceptionType);
		taskCancel.setExceptionDescription(exceptionDescription);
		taskCancel.setTaskRegisterId(taskRegisterId);
	}

	/**
	 * 单选规则：选中第一个，其余不选
	 */
	private void selectOnly(RadioButton selected, RadioButton other1, RadioButton other2,
			RadioButton other3) {
		// Callers pass the chosen button first and the other three in any order; only the first
		// argument ends up checked.
		selected.setChecked(true);
		other1.setChecked(false);
		other2.setChecked(false);
		other3.setChecked(false);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than the four reason buttons falls to default and leaves every button
		// unchanged.
		switch (checkedId) {
		case R.id.rb_reason_01:
			// 选择了坏车，其余不选
			selectOnly(breakdownButton, sickLeaveButton, shipperCancelButton, personalLeaveButton);
			break;
		case R.id.rb_reason_02:
			// 选择了病假，其余不选
			selectOnly(sickLeaveButton, breakdownButton, shipperCancelButton, personalLeaveButton);
			break;
		case R.id.rb_reason_03:
			// 选择了货主取消，其余不选
			selectOnly(shipperCancelButton, sickLeaveButton, breakdownButton, personalLeaveButton);
			break;
		case R.id.rb_reason_04:
			// 选择了事假，其余不选
			selectOnly(personalLeaveButton, sickLeaveButton, shipperCancelButton, breakdownButton);
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Reads the field rather than s and trims it, so input of only spaces counts as empty and
		// disables submit.
		if (TextUtils.isEmpty(reasonContent.getText().toString().trim())) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onLoadMore(Object data, int code) {

	}

	@Override
	public void onSuccess(Object data, int code) {

		if (code == 1) {
			ToastUtils.show("任务取消成功", false);
			// The empty Intent carries no extras; the caller learns only that the cancel went
			// through.
			setResult(Activity.RESULT_OK, new Intent());
			finish();
		}

	}

	@Override
	public void onFailure(int err, int code) {

	}
}
