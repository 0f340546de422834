// Stand-in for Facebook's error type.
package com.facebook;

public class FacebookException extends RuntimeException {
}
