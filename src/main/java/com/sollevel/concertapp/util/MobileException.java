/*
 * A checked exception that keeps both a message and the failure it wraps.
 */
package com.sollevel.concertapp.util;

public class MobileException extends Exception {

    public MobileException(String message, Throwable cause) {
        super(message, cause);
    }
}
