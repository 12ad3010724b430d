// Stand-in for the Fyber SDK com.fyber.requesters.RequestError: why a request could not be made.
package com.fyber.requesters;

public enum RequestError {
    SDK_NOT_STARTED
}
