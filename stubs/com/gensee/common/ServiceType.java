/* Stand-in for the Gensee live SDK (live video service and renderer, not served); see player/Player. */
package com.gensee.common;

public enum ServiceType {
    WEBCAST, TRAINING
}
