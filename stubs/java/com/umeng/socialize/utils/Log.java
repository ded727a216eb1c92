// Stand-in for the Umeng social share SDK (not served on Maven Central): the SDK's log switch.
package com.umeng.socialize.utils;

public class Log {

    public static boolean LOG = false;
}
