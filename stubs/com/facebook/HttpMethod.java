// Stand-in for Facebook's Graph request method.
package com.facebook;

public enum HttpMethod {
    GET
}
