package com.ixsarel.kannb.util;

/**
 * A checked exception whose constructor is package-private, so only com.ixsarel.kannb.util can create
 * one.
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	AppException(String detailMessage) {
        super(detailMessage);
    }
}
