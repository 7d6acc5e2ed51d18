package com.baidu.feedback.sdk.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories the feedback service offers, as last read; the feedback screen shows these.
 */
public class CategoryResult {
    public static List<Category> categories = new ArrayList<Category>();
}
