// Stand-in for the Umeng social share SDK (not served on Maven Central): the share record a
// SnsPostListener receives; no share is ever made here, so none is created.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
