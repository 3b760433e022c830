// Stand-in for the Ping++ one-payment settings, not the real SDK: only the request content type the app sets.
package com.pingplusplus.libone;

public class PingppOnePayment {
    public static String CONTENT_TYPE = "application/x-www-form-urlencoded";
}
