// Stand-in for Umeng social's SocializeException (not served by any registry): a failed sign-in.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
