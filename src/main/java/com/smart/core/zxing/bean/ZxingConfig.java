/*
 * Serializable holder for two scan options, whether to beep and whether to vibrate when a result
 * is found; both stay false until their setters are called.
 */
package com.smart.core.zxing.bean;

import java.io.Serializable;

/**
 * 扫一扫的配置：扫到结果时是否响铃、是否震动
 */
public class ZxingConfig implements Serializable {

    private boolean isPlayBeep;
    private boolean isShake;

    public boolean isPlayBeep() {
        return isPlayBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    public boolean isShake() {
        return isShake;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }
}
