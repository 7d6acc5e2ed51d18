package com.baidu.feedback.sdk.android.model;

/**
 * Look settings of the feedback views; the defaults are used.
 */
public class UserSet {
}
