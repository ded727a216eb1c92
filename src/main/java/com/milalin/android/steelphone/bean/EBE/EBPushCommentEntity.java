package com.milalin.android.steelphone.bean.EBE;

/**
 * Event: a comment push arrived while no user is logged in.
 */
public class EBPushCommentEntity {
}
