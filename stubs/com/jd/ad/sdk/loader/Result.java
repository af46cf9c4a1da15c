// Plain stand-in for the JD ad SDK's load result.
package com.jd.ad.sdk.loader;

public class Result {
}
