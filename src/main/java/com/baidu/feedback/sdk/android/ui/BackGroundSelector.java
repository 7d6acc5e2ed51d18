package com.baidu.feedback.sdk.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds of the feedback views, by name: the boxes of the text fields (plain and focused),
 * the chosen category, and the submit button (normal, pressed, disabled). Each is a plain
 * rounded shape in its own colour.
 */
public class BackGroundSelector {
    private static String pix;
    private final Context context;

    public BackGroundSelector(Context context) {
        this.context = context;
    }

    /** The screen size, "widthxheight", sent along with the feedback. */
    public static void setPix(String screenPix) {
        pix = screenPix;
    }

    public static String getPix() {
        return pix;
    }

    private static int colorOf(String name) {
        if (name.startsWith("lan_sekuang")) {
            return Color.parseColor("#2773dc");
        } else if (name.endsWith("h")) {
            return Color.parseColor("#5a9be6");
        } else if (name.startsWith("kuang_zi")) {
            return Color.parseColor("#cccccc");
        } else if (name.equals("disable")) {
            return Color.parseColor("#bbbbbb");
        } else if (name.equals("tijiao_dianji")) {
            return Color.parseColor("#1b5fb8");
        }
        return Color.parseColor("#2773dc");
    }

    public Drawable getdrawble(String name, Context context) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(6);
        if (name.startsWith("kuang_zi") || name.startsWith("lan_sekuang")) {
            shape.setColor(Color.WHITE);
            shape.setStroke(2, colorOf(name));
        } else {
            shape.setColor(colorOf(name));
        }
        return shape;
    }

    /** A background of two states: names[0] normally, names[1] while pressed. */
    public Drawable createBgByImageIds(String[] names) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, getdrawble(names[1], context));
        states.addState(new int[0], getdrawble(names[0], context));
        return states;
    }
}
