/*
 * Thrown by FileResponseHandler's constructor for an external path when there is no SD card.
 */
package com.garvotor.framework.response;

import java.io.IOException;

/**
 * 
 * sd卡不存在
 * 
 */
public class SdCardUnavailableException extends IOException {

	private static final long serialVersionUID = 4500387650301028238L;

}
