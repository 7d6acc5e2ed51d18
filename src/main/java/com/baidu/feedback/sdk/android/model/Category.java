package com.baidu.feedback.sdk.android.model;

/**
 * A feedback category: its id, its name on the category button, and the hint of the content box.
 */
public class Category {
    private final String id;
    private final String name;
    private final String hint;

    public Category(String id, String name, String hint) {
        this.id = id;
        this.name = name;
        this.hint = hint;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }
}
