/*
 * Callback contract: whoever implements it receives a StringBuilder of collected output and a
 * String type tag when some work finishes.
 */
package com.gartafen.findcustomer;

public interface AsyncResponse {
    void processFinish(StringBuilder output, String type);
}
