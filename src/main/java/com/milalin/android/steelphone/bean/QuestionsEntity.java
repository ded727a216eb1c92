package com.milalin.android.steelphone.bean;

/**
 * Reply of question/fetch.htm.
 */
public class QuestionsEntity extends BaseEntity {
}
