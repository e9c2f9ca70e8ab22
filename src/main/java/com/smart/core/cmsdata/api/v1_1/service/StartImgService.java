package com.smart.core.cmsdata.api.v1_1.service;

/**
 * No screen of the app calls this service yet.
 */
public interface StartImgService {
}
