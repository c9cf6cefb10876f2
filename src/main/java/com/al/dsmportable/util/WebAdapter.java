/*
 * Opens a URLConnection for the address and returns its body stream still open, so closing it
 * falls to the caller. openConnection follows the JVM's http.proxyHost and http.proxyPort
 * settings, which Site.start sets in the tests.
 */
package com.al.dsmportable.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a feed over HTTP for the loading tasks.
 */
public class WebAdapter {

    /**
     * Returns the response body of url; an HTTP error status throws an IOException.
     */
    public static InputStream getRssByCustom(String url) throws IOException {
        return new URL(url).openConnection().getInputStream();
    }
}
