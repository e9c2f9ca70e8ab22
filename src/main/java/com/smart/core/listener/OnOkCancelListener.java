/*
 * Callback pair for a confirm or cancel choice: onOk on confirm, onCancel on cancel.
 */
package com.smart.core.listener;

/**
 * 确定/取消回调
 */
public interface OnOkCancelListener {

    void onOk();

    void onCancel();
}
