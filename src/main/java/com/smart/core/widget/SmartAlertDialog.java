/*
 * Yes/no dialog built on a layout supplied by the caller, which must contain title, message, ok
 * and cancel views with the ids read in onCreate. Clicks on ok and cancel are forwarded to
 * OnOkCancelListener; the dialog never dismisses itself, so the listener has to.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.listener.OnOkCancelListener;
import com.smart.huidong.R;

public class SmartAlertDialog extends Dialog implements View.OnClickListener {
	private int layoutId;
	private TextView title,message,cacel,ok;
	/**
	 * Must be non-null, because both buttons call it without a check.
	 */
	private OnOkCancelListener onCallBackListener;
	
	public SmartAlertDialog(Context context, int layoutId, OnOkCancelListener onCallBackListener) {
		super(context, R.style.dialog);
		this.layoutId = layoutId;
		this.onCallBackListener = onCallBackListener;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cancel:
			onCallBackListener.onCancel();
			break;
		case R.id.dialog_ok:
			onCallBackListener.onOk();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up only here, so the text setters below work only after onCreate has
		// run, for example after show().
		setContentView(layoutId);
		title = (TextView) findViewById(R.id.dialog_alert);
		message = (TextView) findViewById(R.id.dialog_messge);
		ok = (TextView) findViewById(R.id.dialog_ok);
		ok.setOnClickListener(this);
		cacel = (TextView) findViewById(R.id.dialog_cancel);
		cacel.setOnClickListener(this);
	}
	public void setCancelText(String text) {
		cacel.setText(text);
	}
	
	public void setMessage(int message) {
		this.message.setText(message);
	}
	public void setMessage(String message) {
		this.message.setText(message);
	}

	public void setOKText(String text) {
		ok.setText(text);
	}
	
	/**
	 * Overrides Dialog.setTitle to write into the layout's own title view instead of the window
	 * title.
	 */
	@Override
	public void setTitle(int title) {
		this.title.setText(title);
	}
	public void setTitle(String title) {
		this.title.setText(title);
	}
}
