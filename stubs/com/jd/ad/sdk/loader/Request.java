// Plain stand-in for the JD ad SDK's ad request.
package com.jd.ad.sdk.loader;

public class Request {
}
