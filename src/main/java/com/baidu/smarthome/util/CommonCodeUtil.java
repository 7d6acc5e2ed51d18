/*
 * Static helpers that do four jobs: build four fixed automation rules from threshold values and
 * target devices, turn a CommunicationError into a toast or dialog, set a view's top margin, and
 * do decimal-exact addition and subtraction. SmartModeInsertData builds the rules as new
 * SmartModeInsert objects from device objects. SmartModeUpdateData builds the same rules as
 * SmartModeRecipe objects, keyed by existing rule ids in uids and targeting device id strings.
 * Both builders call sub to derive their lower FORMALDEHYDE bound. The two error handlers check
 * the network first and then the error code, and route to showOneButtonDialog or
 * showTwoButtonDialog; only the two-button path carries an OnFreshStatusListener through to its
 * click listener. No field is kept, so calls share no state.
 */
package com.baidu.smarthome.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.smartmode.bean.SmartModeAction;
import com.baidu.smarthome.smartmode.bean.SmartModeInsert;
import com.baidu.smarthome.smartmode.bean.SmartModeRecipe;
import com.baidu.smarthome.smartmode.bean.SmartModeRecipe.SmartModeNotification;
import com.baidu.smarthome.smartmode.bean.SmartModeTrigger;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;
import com.baidu.smarthome.virtualDevice.capability.real.IntRealCapabilityValue;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirCleanerCapabilityDef;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirDetectorCapabilityDef;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and every method is static, so nothing persists between calls and the class needs
 * no instance.
 */
public class CommonCodeUtil {

    /**
     * Replaces all four margins, not just the top one: topValue 48 gives left 0, top 48, right 0,
     * bottom 0, so any earlier side or bottom margin is lost. The params object returned by
     * getLayoutParams is changed in place. context is only tested for null and is not otherwise
     * used; a null context makes the call do nothing.
     */
    public static void SetMarginLayout(Context context, ViewGroup viewGroup, int topValue) {
        if (context != null) {
            // The cast throws ClassCastException if the view's params are not MarginLayoutParams,
            // and a null viewGroup or null params throws NullPointerException.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
            marginLayoutParams.setMargins(0, topValue, 0, 0);
        }
    }

    /**
     * Builds four new rules, one per alarm, all watching the device given by ruleId. Each starts
     * with the same SWITCH "-eq" 1.0 trigger. Rules 1 and 2 need PM25 above curSensor. Rules 3 and
     * 4 need it below curSensor - 5. Rules 1 and 3 need FORMALDEHYDE above curWeather. Rules 2
     * and 4 need it below curWeather - 0.02. Every rule gets one action per device in devices, in
     * list order. Each rule gets fresh trigger, action and value objects, so changing one rule
     * never touches another. devices is not filtered, so a null element throws here.
     */
    public static List<SmartModeInsert> SmartModeInsertData(BaseActivity context, String ruleId,
            int curSensor, double curWeather, List<AbstractVirtualDevice> devices) {
        // The returned list always holds exactly four entries in fixed order, index 0 being rule 1
        // and index 3 rule 4. This is the same order in which SmartModeUpdateData pairs its rules
        // with uids 0 to 3.
        List<SmartModeInsert> list = new ArrayList<SmartModeInsert>();

        // 1
        SmartModeNotification notification = new SmartModeNotification();
        // All four notifications get enable 1 and the sm_name title; only the description string
        // differs from rule to rule.
        notification.enable = 1;
        // A null context throws here, at the first getString call, before any rule is added to the
        // list.
        notification.title = context.getString(R.string.sm_name);

        notification.description = context.getString(R.string.sm_alarm_refuse_open);

        List<SmartModeTrigger> triggers = new ArrayList<SmartModeTrigger>();

        // ruleId is written as deviceId on all three triggers of every rule and never on an
        // action. Actions take their device ids from devices instead.
        SmartModeTrigger trigger0 = new SmartModeTrigger();
        trigger0.deviceId = ruleId;
        SmartModeTrigger.Condition condition0 = new SmartModeTrigger.Condition();
        condition0.capabilityId = RealAirDetectorCapabilityDef.SWITCH;
        condition0.operator = "-eq";
        condition0.capabilityValue = 1.0;
        trigger0.condition = condition0;
        triggers.add(trigger0);

        SmartModeTrigger trigger = new SmartModeTrigger();
        trigger.deviceId = ruleId;
        SmartModeTrigger.Condition condition = new SmartModeTrigger.Condition();
        condition.capabilityId = RealAirDetectorCapabilityDef.PM25;
        condition.operator = "-gt";
        // curSensor is used unchanged as the PM25 bound of rules 1 and 2, so curSensor 75 gives
        // PM25 -gt 75.
        condition.capabilityValue = curSensor;
        trigger.condition = condition;
        triggers.add(trigger);

        SmartModeTrigger trigger2 = new SmartModeTrigger();
        trigger2.deviceId = ruleId;
        SmartModeTrigger.Condition condition2 = new SmartModeTrigger.Condition();
        condition2.capabilityId = RealAirDetectorCapabilityDef.FORMALDEHYDE;
        condition2.operator = "-gt";
        // curWeather is used unchanged here. Only rules 2 and 4 shift it, through sub, for their
        // -lt bound.
        condition2.capabilityValue = curWeather;
        trigger2.condition = condition2;
        triggers.add(trigger2);

        List<SmartModeAction> actions = new ArrayList<SmartModeAction>();

        // An empty devices list adds no action, yet the rule is still added, with a zero-length
        // action array.
        for (AbstractVirtualDevice device : devices) {
            SmartModeAction action = new SmartModeAction();
            // mDeviceId is copied as it stands; no empty-id check happens here, unlike the id
            // loops in SmartModeUpdateData.
            action.deviceId = device.mDeviceId;
            List<IntRealCapabilityValue> values = new ArrayList<IntRealCapabilityValue>();
            IntRealCapabilityValue value0 = new IntRealCapabilityValue();
            value0.capabilityId = RealAirCleanerCapabilityDef.SWITCH;
            value0.capabilityValue = 1;
            values.add(value0);
            IntRealCapabilityValue value = new IntRealCapabilityValue();
            value.capabilityId = RealAirCleanerCapabilityDef.MODE;
            // SWITCH and MODE get the same values in rules 1 to 3. Only WIND changes from rule to
            // rule.
            value.capabilityValue = 3;
            values.add(value);
            IntRealCapabilityValue value2 = new IntRealCapabilityValue();
            value2.capabilityId = RealAirCleanerCapabilityDef.WIND;
            value2.capabilityValue = 2;
            values.add(value2);

            // capabilitySet keeps insertion order: SWITCH first, then MODE, then WIND.
            action.capabilitySet = values
                    .toArray(new IntRealCapabilityValue[values.size()]);

            actions.add(action); 
        }

        SmartModeInsert smartModeInsert = new SmartModeInsert();
        // Trigger order in the array follows insertion order: SWITCH, then PM25, then
        // FORMALDEHYDE.
        smartModeInsert.trigger = triggers.toArray(new SmartModeTrigger[triggers
                .size()]);
        smartModeInsert.action = actions.toArray(new SmartModeAction[actions
                .size()]);
        smartModeInsert.notification = notification;
        

        list.add(smartModeInsert);

        // 2
        SmartModeNotification notification2 = new SmartModeNotification();
        notification2.enable = 1;
        notification2.title = context.getString(R.string.sm_name);

        notification2.description = context.getString(R.string.sm_alarm_high_temperature);

        List<SmartModeTrigger> triggers2 = new ArrayList<SmartModeTrigger>();

        SmartModeTrigger trigger02 = new SmartModeTrigger();
        trigger02.deviceId = ruleId;
        SmartModeTrigger.Condition condition02 = new SmartModeTrigger.Condition();
        condition02.capabilityId = RealAirDetectorCapabilityDef.SWITCH;
        condition02.operator = "-eq";
        condition02.capabilityValue = 1.0;
        trigger02.condition = condition02;
        triggers2.add(trigger02);

        SmartModeTrigger trigger2T = new SmartModeTrigger();
        trigger2T.deviceId = ruleId;
        SmartModeTrigger.Condition condition2T = new SmartModeTrigger.Condition();
        condition2T.capabilityId = RealAirDetectorCapabilityDef.PM25;
        condition2T.operator = "-gt";
        condition2T.capabilityValue = curSensor;
        trigger2T.condition = condition2T;
        triggers2.add(trigger2T);

        SmartModeTrigger trigger22 = new SmartModeTrigger();
        trigger22.deviceId = ruleId;
        SmartModeTrigger.Condition condition22 = new SmartModeTrigger.Condition();
        condition22.capabilityId = RealAirDetectorCapabilityDef.FORMALDEHYDE;
        condition22.operator = "-lt";
        // sub subtracts on decimal strings, so curWeather 0.08 gives exactly 0.06. Rule 2 then
        // needs FORMALDEHYDE below 0.06, while rules 1 and 3 need it above 0.08, and readings from
        // 0.06 to 0.08 match neither side.
        condition22.capabilityValue = CommonCodeUtil.sub(curWeather, 0.02);
        trigger22.condition = condition22;
        triggers2.add(trigger22);

        List<SmartModeAction> actions2 = new ArrayList<SmartModeAction>();

        for (AbstractVirtualDevice device : devices) {
            SmartModeAction action22 = new SmartModeAction();
            action22.deviceId = device.mDeviceId;
            List<IntRealCapabilityValue> values22 = new ArrayList<IntRealCapabilityValue>();
            IntRealCapabilityValue value022 = new IntRealCapabilityValue();
            value022.capabilityId = RealAirCleanerCapabilityDef.SWITCH;
            value022.capabilityValue = 1;
            values22.add(value022);
            IntRealCapabilityValue value22 = new IntRealCapabilityValue();
            value22.capabilityId = RealAirCleanerCapabilityDef.MODE;
            value22.capabilityValue = 3;
            values22.add(value22);
            IntRealCapabilityValue value222 = new IntRealCapabilityValue();
            value222.capabilityId = RealAirCleanerCapabilityDef.WIND;
            value222.capabilityValue = 3;
            values22.add(value222);

            action22.capabilitySet = values22
                    .toArray(new IntRealCapabilityValue[values22.size()]);

            actions2.add(action22);
        }

        SmartModeInsert smartModeInsert2 = new SmartModeInsert();
        smartModeInsert2.trigger = triggers2.toArray(new SmartModeTrigger[triggers2
                .size()]);
        smartModeInsert2.action = actions2.toArray(new SmartModeAction[actions2
                .size()]);
        smartModeInsert2.notification = notification2;

        list.add(smartModeInsert2);

        // 3
        SmartModeNotification notification3 = new SmartModeNotification();
        notification3.enable = 1;
        notification3.title = context.getString(R.string.sm_name);

        // Rule 3 pairs the low PM25 side, -lt curSensor - 5, with the high FORMALDEHYDE side, -gt
        // curWeather.
        notification3.description = context.getString(R.string.sm_alarm_low_temperature);

        List<SmartModeTrigger> triggers3 = new ArrayList<SmartModeTrigger>();

        SmartModeTrigger trigger03 = new SmartModeTrigger();
        trigger03.deviceId = ruleId;
        SmartModeTrigger.Condition condition03 = new SmartModeTrigger.Condition();
        condition03.capabilityId = RealAirDetectorCapabilityDef.SWITCH;
        condition03.operator = "-eq";
        condition03.capabilityValue = 1.0;
        trigger03.condition = condition03;
        triggers3.add(trigger03);

        SmartModeTrigger trigger3T = new SmartModeTrigger();
        trigger3T.deviceId = ruleId;
        SmartModeTrigger.Condition condition3T = new SmartModeTrigger.Condition();
        condition3T.capabilityId = RealAirDetectorCapabilityDef.PM25;
        condition3T.operator = "-lt";
        // This is int arithmetic: curSensor 75 gives PM25 -lt 70, so readings from 70 to 75
        // satisfy neither the -gt 75 of rules 1 and 2 nor this bound. A curSensor within 5 of
        // Integer.MIN_VALUE wraps to a large positive bound.
        condition3T.capabilityValue = curSensor - 5;
        trigger3T.condition = condition3T;
        triggers3.add(trigger3T);

        SmartModeTrigger trigger32 = new SmartModeTrigger();
        trigger32.deviceId = ruleId;
        SmartModeTrigger.Condition condition32 = new SmartModeTrigger.Condition();
        condition32.capabilityId = RealAirDetectorCapabilityDef.FORMALDEHYDE;
        condition32.operator = "-gt";
        condition32.capabilityValue = curWeather;
        trigger32.condition = condition32;
        triggers3.add(trigger32);

        List<SmartModeAction> actions3 = new ArrayList<SmartModeAction>();

        for (AbstractVirtualDevice device : devices) {
            SmartModeAction action32 = new SmartModeAction();
            action32.deviceId = device.mDeviceId;
            List<IntRealCapabilityValue> values32 = new ArrayList<IntRealCapabilityValue>();
            IntRealCapabilityValue value032 = new IntRealCapabilityValue();
            value032.capabilityId = RealAirCleanerCapabilityDef.SWITCH;
            value032.capabilityValue = 1;
            values32.add(value032);
            IntRealCapabilityValue value32 = new IntRealCapabilityValue();
            value32.capabilityId = RealAirCleanerCapabilityDef.MODE;
            value32.capabilityValue = 3;
            values32.add(value32);
            IntRealCapabilityValue value322 = new IntRealCapabilityValue();
            value322.capabilityId = RealAirCleanerCapabilityDef.WIND;
            value322.capabilityValue = 1;
            values32.add(value322);

            action32.capabilitySet = values32
                    .toArray(new IntRealCapabilityValue[values32.size()]);

            actions3.add(action32);
        }

        SmartModeInsert smartModeInsert3 = new SmartModeInsert();
        smartModeInsert3.trigger = triggers3.toArray(new SmartModeTrigger[triggers3
                .size()]);
        smartModeInsert3.action = actions3.toArray(new SmartModeAction[actions3
                .size()]);
        smartModeInsert3.notification = notification3;

        list.add(smartModeInsert3);

        // 4
        SmartModeNotification notification4 = new SmartModeNotification();
        notification4.enable = 1;
        notification4.title = context.getString(R.string.sm_name);

        // Rule 4 takes the low side of both readings: PM25 below curSensor - 5 and FORMALDEHYDE
        // below curWeather - 0.02.
        notification4.description = context.getString(R.string.sm_alarm_off);

        List<SmartModeTrigger> triggers4 = new ArrayList<SmartModeTrigger>();

        SmartModeTrigger trigger04 = new SmartModeTrigger();
        trigger04.deviceId = ruleId;
        SmartModeTrigger.Condition condition04 = new SmartModeTrigger.Condition();
        condition04.capabilityId = RealAirDetectorCapabilityDef.SWITCH;
        condition04.operator = "-eq";
        condition04.capabilityValue = 1.0;
        trigger04.condition = condition04;
        triggers4.add(trigger04);

        SmartModeTrigger trigger4T = new SmartModeTrigger();
        trigger4T.deviceId = ruleId;
        SmartModeTrigger.Condition condition4T = new SmartModeTrigger.Condition();
        condition4T.capabilityId = RealAirDetectorCapabilityDef.PM25;
        condition4T.operator = "-lt";
        condition4T.capabilityValue = curSensor - 5;
        trigger4T.condition = condition4T;
        triggers4.add(trigger4T);

        SmartModeTrigger trigger42 = new SmartModeTrigger();
        trigger42.deviceId = ruleId;
        SmartModeTrigger.Condition condition42 = new SmartModeTrigger.Condition();
        condition42.capabilityId = RealAirDetectorCapabilityDef.FORMALDEHYDE;
        condition42.operator = "-lt";
        condition42.capabilityValue = CommonCodeUtil.sub(curWeather, 0.02);
        trigger42.condition = condition42;
        triggers4.add(trigger42);

        List<SmartModeAction> actions4 = new ArrayList<SmartModeAction>();

        for (AbstractVirtualDevice device : devices) {
            SmartModeAction action4 = new SmartModeAction();
            action4.deviceId = device.mDeviceId;
            List<IntRealCapabilityValue> values42 = new ArrayList<IntRealCapabilityValue>();
            IntRealCapabilityValue value042 = new IntRealCapabilityValue();
            value042.capabilityId = RealAirCleanerCapabilityDef.SWITCH;
            // Rule 4 sets only SWITCH, to 0. Rules 1 to 3 set SWITCH, MODE and WIND, and differ
            // only in the value given to WIND: 2, 3 and 1.
            value042.capabilityValue = 0;
            values42.add(value042);

            action4.capabilitySet = values42
                    .toArray(new IntRealCapabilityValue[values42.size()]);

            actions4.add(action4);
        }

        SmartModeInsert smartModeInsert4 = new SmartModeInsert();
        smartModeInsert4.trigger = triggers4.toArray(new SmartModeTrigger[triggers4
                .size()]);
        smartModeInsert4.action = actions4.toArray(new SmartModeAction[actions4
                .size()]);
        smartModeInsert4.notification = notification4;

        list.add(smartModeInsert4);

        // The method only builds objects and returns them; the caller decides what to do with the
        // four inserts.
        return list;
    }

    /**
     * Builds the same four rules, with the same triggers, notifications and capability values as
     * SmartModeInsertData, but as SmartModeRecipe objects whose ruleId comes from uids by
     * position. Actions target the strings in ids instead of device objects, and null or empty ids
     * are skipped. uids must hold at least four entries, or get throws IndexOutOfBoundsException;
     * entries past index 3 are never read. A null ids list throws at the first loop.
     */
    public static List<SmartModeRecipe> SmartModeUpdateData(BaseActivity context, String ruleId,
            int curSensor, double curWeather, List<String> ids, List<String> uids) {
        // The list holds four recipes in rule order, each paired by index with uids: uids.get(0)
        // names rule 1, and so on up to uids.get(3) for rule 4.
        List<SmartModeRecipe> list = new ArrayList<SmartModeRecipe>();
        
        // 1
        SmartModeNotification notification = new SmartModeNotification();
        notification.enable = 1;
        notification.title = context.getString(R.string.sm_name);

        notification.description = context.getString(R.string.sm_alarm_refuse_open);

        List<SmartModeTrigger> triggers = new ArrayList<SmartModeTrigger>();

        SmartModeTrigger trigger0 = new SmartModeTrigger();
        trigger0.deviceId = ruleId;
        SmartModeTrigger.Condition condition0 = new SmartModeTrigger.Condition();
        condition0.capabilityId = RealAirDetectorCapabilityDef.SWITCH;
        condition0.operator = "-eq";
        condition0.capabilityValue = 1.0;
        trigger0.condition = condition0;
        triggers.add(trigger0);

        SmartModeTrigger trigger = new SmartModeTrigger();
        trigger.deviceId = ruleId;
        SmartModeTrigger.Condition condition = new SmartModeTrigger.Condition();
        condition.capabilityId = RealAirDetectorCapabilityDef.PM25;
        condition.operator = "-gt";
        condition.capabilityValue = curSensor;
        trigger.condition = condition;
        triggers.add(trigger);

        SmartModeTrigger trigger2 = new SmartModeTrigger();
        trigger2.deviceId = ruleId;
        SmartModeTrigger.Condition condition2 = new SmartModeTrigger.Condition();
        condition2.capabilityId = RealAirDetectorCapabilityDef.FORMALDEHYDE;
        condition2.operator = "-gt";
        condition2.capabilityValue = curWeather;
        trigger2.condition = condition2;
        triggers.add(trigger2);

        List<SmartModeAction> actions = new ArrayList<SmartModeAction>();

        for (String id : ids) {
            // TextUtils.isEmpty is true for null and for a zero-length string. For ids ["a", "",
            // null, "b"] the rule gets two actions, for a and then b, and if every id is empty the
            // action array has length 0.
            if (TextUtils.isEmpty(id)) continue;
            SmartModeAction action = new SmartModeAction();
            action.deviceId = id;
            List<IntRealCapabilityValue> values = new ArrayList<IntRealCapabilityValue>();
            IntRealCapabilityValue value0 = new IntRealCapabilityValue();
            value0.capabilityId = RealAirCleanerCapabilityDef.SWITCH;
            value0.capabilityValue = 1;
            values.add(value0);
            IntRealCapabilityValue value = new IntRealCapabilityValue();
            value.capabilityId = RealAirCleanerCapabilityDef.MODE;
            value.capabilityValue = 3;
            values.add(value);
            IntRealCapabilityValue value2 = new IntRealCapabilityValue();
            value2.capabilityId = RealAirCleanerCapabilityDef.WIND;
            value2.capabilityValue = 2;
            values.add(value2);

            action.capabilitySet = values
                    .toArray(new IntRealCapabilityValue[values.size()]);

            actions.add(action); 
        }

        SmartModeRecipe smartModeRecipe = new SmartModeRecipe();
        // This runs only after rule 1's triggers and actions are built. If uids is short, the
        // exception comes at the first missing index, and nothing is returned.
        smartModeRecipe.ruleId = uids.get(0);
        smartModeRecipe.trigger = triggers.toArray(new SmartModeTrigger[triggers
                .size()]);
        smartModeRecipe.action = actions.toArray(new SmartModeAction[actions
                .size()]);
        smartModeRecipe.notification = notification;

        list.add(smartModeRecipe);

        // 2
        SmartModeNotification notification2 = new SmartModeNotification();
        notification2.enable = 1;
        notification2.title = context.getString(R.string.sm_name);

        notification2.description = context.getString(R.string.sm_alarm_high_temperature);

        List<SmartModeTrigger> triggers2 = new ArrayList<SmartModeTrigger>();

        SmartModeTrigger trigger02 = new SmartModeTrigger();
        trigger02.deviceId = ruleId;
        SmartModeTrigger.Condition condition02 = new SmartModeTrigger.Condition();
        condition02.capabilityId = RealAirDetectorCapabilityDef.SWITCH;
        condition02.operator = "-eq";
        condition02.capabilityValue = 1.0;
        trigger02.condition = condition02;
        triggers2.add(trigger02);

        SmartModeTrigger trigger2T = new SmartModeTrigger();
        trigger2T.deviceId = ruleId;
        SmartModeTrigger.Condition condition2T = new SmartModeTrigger.Condition();
        condition2T.capabilityId = RealAirDetectorCapabilityDef.PM25;
        condition2T.operator = "-gt";
        condition2T.capabilityValue = curSensor;
        trigger2T.condition = condition2T;
        triggers2.add(trigger2T);

        SmartModeTrigger trigger22 = new SmartModeTrigger();
        trigger22.deviceId = ruleId;
        SmartModeTrigger.Condition condition22 = new SmartModeTrigger.Condition();
        condition22.capabilityId = RealAirDetectorCapabilityDef.FORMALDEHYDE;
        condition22.operator = "-lt";
        condition22.capabilityValue = CommonCodeUtil.sub(curWeather, 0.02);
        trigger22.condition = condition22;
        triggers2.add(trigger22);

        List<SmartModeAction> actions2 = new ArrayList<SmartModeAction>();

        for (String id : ids) {
            if (TextUtils.isEmpty(id)) continue;
            SmartModeAction action22 = new SmartModeAction();
            action22.deviceId = id;
            List<IntRealCapabilityValue> values22 = new ArrayList<IntRealCapabilityValue>();
            IntRealCapabilityValue value022 = new IntRealCapabilityValue();
            value022.capabilityId = RealAirCleanerCapabilityDef.SWITCH;
            value022.capabilityValue = 1;
            values22.add(value022);
            IntRealCapabilityValue value22 = new IntRealCapabilityValue();
            value22.capabilityId = RealAirCleanerCapabilityDef.MODE;
            value22.capabilityValue = 3;
            values22.add(value22);
            IntRealCapabilityValue value222 = new IntRealCapabilityValue();
            value222.capabilityId = RealAirCleanerCapabilityDef.WIND;
            value222.capabilityValue = 3;
            values22.add(value222);

            action22.capabilitySet = values22
                    .toArray(new IntRealCapabilityValue[values22.size()]);

            actions2.add(action22); 
        }

        SmartModeRecipe smartModeRecipe2 = new SmartModeRecipe();
        // The second uid is bound to rule 2, the PM25 -gt curSensor and FORMALDEHYDE -lt
        // curWeather - 0.02 rule, so uids must follow rule order.
        smartModeRecipe2.ruleId = uids.get(1);
        smartModeRecipe2.trigger = triggers2.toArray(new SmartModeTrigger[triggers2
                .size()]);
        smartModeRecipe2.action = actions2.toArray(new SmartModeAction[actions2
                .size()]);
        smartModeRecipe2.notification = notification2;

        list.add(smartModeRecipe2);

        // 3
        SmartModeNotification notification3 = new SmartModeNotification();
        notification3.enable = 1;
        notification3.title = context.getString(R.string.sm_name);
 
        notification3.description = context.getString(R.string.sm_alarm_low_temperature);

        List<SmartModeTrigger> triggers3 = new ArrayList<SmartModeTrigger>();

        SmartModeTrigger trigger03 = new SmartModeTrigger();
        trigger03.deviceId = ruleId;
        SmartModeTrigger.Condition condition03 = new SmartModeTrigger.Condition();
        condition03.capabilityId = RealAirDetectorCapabilityDef.SWITCH;
        condition03.operator = "-eq";
        condition03.capabilityValue = 1.0;
        trigger03.condition = condition03;
        triggers3.add(trigger03);

        SmartModeTrigger trigger3T = new SmartModeTrigger();
        trigger3T.deviceId = ruleId;
        SmartModeTrigger.Condition condition3T = new SmartModeTrigger.Condition();
        condition3T.capabilityId = RealAirDetectorCapabilityDef.PM25;
        condition3T.operator = "-lt";
        // Same int bound as in SmartModeInsertData: curSensor 40 gives PM25 -lt 35.
        condition3T.capabilityValue = curSensor - 5;
        trigger3T.condition = condition3T;
        triggers3.add(trigger3T);

        SmartModeTrigger trigger32 = new SmartModeTrigger();
        trigger32.deviceId = ruleId;
        SmartModeTrigger.Condition condition32 = new SmartModeTrigger.Condition();
        condition32.capabilityId = RealAirDetectorCapabilityDef.FORMALDEHYDE;
        condition32.operator = "-gt";
        condition32.capabilityValue = curWeather;
        trigger32.condition = condition32;
        triggers3.add(trigger32);

        List<SmartModeAction> actions3 = new ArrayList<SmartModeAction>();

        for (String id : ids) {
            if (TextUtils.isEmpty(id)) continue;
            SmartModeAction action32 = new SmartModeAction();
            action32.deviceId = id;
            List<IntRealCapabilityValue> values32 = new ArrayList<IntRealCapabilityValue>();
            IntRealCapabilityValue value032 = new IntRealCapabilityValue();
            value032.capabilityId = RealAirCleanerCapabilityDef.SWITCH;
            value032.capabilityValue = 1;
            values32.add(value032);
            IntRealCapabilityValue value32 = new IntRealCapabilityValue();
            value32.capabilityId = RealAirCleanerCapabilityDef.MODE;
            value32.capabilityValue = 3;
            values32.add(value32);
            IntRealCapabilityValue value322 = new IntRealCapabilityValue();
            value322.capabilityId = RealAirCleanerCapabilityDef.WIND;
            value322.capabilityValue = 1;
            values32.add(value322);

            action32.capabilitySet = values32
                    .toArray(new IntRealCapabilityValue[values32.size()]);

            actions3.add(action32);
        }

        SmartModeRecipe smartModeRecipe3 = new SmartModeRecipe();
        smartModeRecipe3.ruleId = uids.get(2);
        smartModeRecipe3.trigger = triggers3.toArray(new SmartModeTrigger[triggers3
                .size()]);
        smartModeRecipe3.action = actions3.toArray(new SmartModeAction[actions3
                .size()]);
        smartModeRecipe3.notification = notification3;

        list.add(smartModeRecipe3);

        // 4
        SmartModeNotification notification4 = new SmartModeNotification();
        notification4.enable = 1;
        notification4.title = context.getString(R.string.sm_name);

        notification4.description = context.getString(R.string.sm_alarm_off);

        List<SmartModeTrigger> triggers4 = new ArrayList<SmartModeTrigger>();

        SmartModeTrigger trigger04 = new SmartModeTrigger();
        trigger04.deviceId = ruleId;
        SmartModeTrigger.Condition condition04 = new SmartModeTrigger.Condition();
        condition04.capabilityId = RealAirDetectorCapabilityDef.SWITCH;
        condition04.operator = "-eq";
        condition04.capabilityValue = 1.0;
        trigger04.condition = condition04;
        triggers4.add(trigger04);

        SmartModeTrigger trigger4T = new SmartModeTrigger();
        trigger4T.deviceId = ruleId;
        SmartModeTrigger.Condition condition4T = new SmartModeTrigger.Condition();
        condition4T.capabilityId = RealAirDetectorCapabilityDef.PM25;
        condition4T.operator = "-lt";
        condition4T.capabilityValue = curSensor - 5;
        trigger4T.condition = condition4T;
        triggers4.add(trigger4T);

        SmartModeTrigger trigger42 = new SmartModeTrigger();
        trigger42.deviceId = ruleId;
        SmartModeTrigger.Condition condition42 = new SmartModeTrigger.Condition();
        condition42.capabilityId = RealAirDetectorCapabilityDef.FORMALDEHYDE;
        condition42.operator = "-lt";
        condition42.capabilityValue = CommonCodeUtil.sub(curWeather, 0.02);
        trigger42.condition = condition42;
        triggers4.add(trigger42);

        List<SmartModeAction> actions4 = new ArrayList<SmartModeAction>();

        for (String id : ids) {
            // Each of the four loops applies the same skip to the same ids, so all four recipes
            // always hold the same number of actions, in the same id order.
            if (TextUtils.isEmpty(id)) continue;
            SmartModeAction action4 = new SmartModeAction();
            action4.deviceId = id;
            List<IntRealCapabilityValue> values42 = new ArrayList<IntRealCapabilityValue>();
            IntRealCapabilityValue value042 = new IntRealCapabilityValue();
            value042.capabilityId = RealAirCleanerCapabilityDef.SWITCH;
            value042.capabilityValue = 0;
            values42.add(value042);

            action4.capabilitySet = values42
                    .toArray(new IntRealCapabilityValue[values42.size()]);

            actions4.add(action4);
        }

        SmartModeRecipe smartModeRecipe4 = new SmartModeRecipe();
        // uids.get(3) is the last index read.
        smartModeRecipe4.ruleId = uids.get(3);
        smartModeRecipe4.trigger = triggers4.toArray(new SmartModeTrigger[triggers4
                .size()]);
        smartModeRecipe4.action = actions4.toArray(new SmartModeAction[actions4
                .size()]);
        smartModeRecipe4.notification = notification4;

        list.add(smartModeRecipe4);

        return list;
    }

    /**
     * Returns DisplayMetrics.density, the scale from dp to pixels. A value of 2.0 means 10 dp
     * spans 20 pixels. A null context throws.
     */
    public static float getDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    /**
     * For a non-null activity, every path shows exactly one toast; the message is picked from the
     * network check first and then from err.errorCode. For a null activity, nothing is shown.
     */
    public static void controlErrorMessage(CommunicationError err, FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // The application context is used for both the network check and the string lookup, not
        // the activity itself.
        Context context = activity.getApplicationContext();
        // Network state is checked first: with no mobile network, or with code
        // ROUTER_INVALID_TOKEN, the network-error toast always shows whatever the code. The server
        // range is tested before the client range, and the two do not overlap.
        if (SmartHomeUtil.isMobileNetworkAvailable(context)
                && err.errorCode != CommunicationError.ROUTER_INVALID_TOKEN) {
            // && binds tighter than ||, so this reads as (20000 to 29999 inclusive) or either of
            // the two named server codes. 20000 and 29999 both count as server errors, and 19999
            // falls to the next test.
            if ((err.errorCode >= 20000) && (err.errorCode <= 29999)
                    || err.errorCode == CommunicationError.SERVER_SEND_WITHOUT_RETURN
                    || err.errorCode == CommunicationError.SERVER_SEND_TO_ROUTER_FAIL) {// 服务端错误
                ToastUtil.getInstance().showToast(context.getResources().getString(R.string.server_error));
            } else if (err.errorCode >= 10000 && err.errorCode <= 19999) {// 客户端错误
                // Reached only when the server test failed. 15000 shows params_error, while codes
                // such as 9999 or 30000 fall to the generic msg_control_error toast.
                ToastUtil.getInstance().showToast(context.getResources().getString(R.string.params_error));
            } else {
                ToastUtil.getInstance().showToast(context.getResources()
                        .getString(R.string.msg_control_error));
            }
        } else {
            // When isMobileNetworkAvailable returns false, && stops early and err is never read,
            // so a null err causes no exception on this path. With the check true, a null err
            // throws at errorCode.
            ToastUtil.getInstance().showToast(context.getResources().getString(R.string.msg_network_error));
        }
    }

    /**
     * Most outcomes here are dialogs. Unbound, not-on-account and offline codes get a one-button
     * dialog. Client-range, server-range and no-network cases get a two-button dialog that carries
     * listener.
     */
    public static void getStatusErrorMessage(CommunicationError err, FragmentActivity activity
            , OnFreshStatusListener listener) {
        // A null activity returns before any dialog or toast, so listener is never handed on.
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        // Without mobile network, or with code ROUTER_INVALID_TOKEN, this always shows the
        // network-error dialog with refresh and device-list buttons, whatever the code is. Codes
        // outside every branch below get a toast instead of a dialog.
        if (SmartHomeUtil.isMobileNetworkAvailable(context)
                && err.errorCode != CommunicationError.ROUTER_INVALID_TOKEN) {
            // The exact codes are tested before the numeric ranges. Any of these four that also
            // lies in 10000 to 19999 or 20000 to 29999 still gets its own one-button dialog.
            if ( err.errorCode == CommunicationError.SERVER_DEVICE_NOT_BINDED
                    || err.errorCode == CommunicationError.SERVER_DEVICE_NOT_TO_ACCOUNT ) {
                // The arguments are title then message: no_device_msg is passed as the title and
                // contact_administror as the message.
                showOneButtonDialog(activity, R.string.no_device_msg, R.string.contact_administror);
            } else if (err.errorCode == CommunicationError.SERVER_DEVICE_OFF_LINE
                    || err.errorCode == CommunicationError.ROUTER_DEVICE_OFFLINE) {
                showOneButtonDialog(activity, R.string.smarthome_dialog_device_offline_tip, R.string.smarthome_dialog_device_offline_tip_msg);
            } else if (err.errorCode >= 10000 && err.errorCode <= 19999) {// 客户端错误
                // listener reaches only the two-button dialogs; the one-button branches above and
                // the toast below drop it.
                showTwoButtonDialog(activity, listener, R.string.device_unknown,
                        R.string.params_error_notice, R.string.refresh, R.string.device_list);
            } else if (err.errorCode >= 20000 && err.errorCode <= 29999) {
                showTwoButtonDialog(activity, listener, R.string.device_unknown,
                        R.string.server_error_notice, R.string.refresh, R.string.device_list);
            } else {
                // The fallback toast reuses msg_control_error, the same string controlErrorMessage
                // shows for unmatched codes.
                ToastUtil.getInstance().showToast(context.getResources().getString(R.string.msg_control_error));
            }
        } else {
            showTwoButtonDialog(activity, listener, R.string.device_unknown,
                    R.string.msg_network_error_notice, R.string.refresh, R.string.device_list);
        }
    }

    /**
     * title and message are string resource ids. The button text is always the ensure string, and
     * the click listener is a FinishActivityListener built around the same activity.
     */
    public static void showOneButtonDialog(final FragmentActivity activity, int title,
            int message) {
        DialogFragmentStyleTitleMsgOneBtn dialog = DialogFragmentStyleTitleMsgOneBtn
                .build(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButtonText(R.string.ensure);
                
        dialog.setOnButtonClickListener(new FinishActivityListener(activity));
        dialog.setAnimation(R.style.StyleAnimationDialog);
        // show comes last, after title, message, button text, listener and animation style have
        // all been set.
        dialog.show();
    }
    
    /**
     * left and right are string resource ids for the two buttons; the error handler always passes
     * refresh and device_list. activity and listener are both handed to one
     * FinishOrRefreshListener. listener is passed on unchecked, so it may be null.
     */
    public static void showTwoButtonDialog(final FragmentActivity activity, OnFreshStatusListener listener,
        int title, int message, int left, int right) {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn
                .build(activity).setTitle(title).setMessage(message).setButtonTextLeft(left)
                .setButtonTextRight(right);

        dialog.setOnButtonClickListener(new FinishOrRefreshListener(activity, listener));
        dialog.setAnimation(R.style.StyleAnimationDialog);
        dialog.show();
    }

    /**
     * Adds through decimal strings: Double.toString gives the shortest decimal form of each value.
     * add(0.1, 0.2) returns 0.3, where 0.1 + 0.2 gives 0.30000000000000004. NaN or an infinite
     * input makes the BigDecimal constructor throw NumberFormatException.
     */
    public static double add(double value, double dvalue) {
        BigDecimal d1 = new BigDecimal(Double.toString(value));
        BigDecimal d2 = new BigDecimal(Double.toString(dvalue));
        // doubleValue rounds the exact sum to the nearest double; a sum beyond Double.MAX_VALUE
        // becomes Infinity.
        return d1.add(d2).doubleValue();
    }

    /**
     * Subtracts the same way as add: sub(0.3, 0.1) returns 0.2, where 0.3 - 0.1 gives
     * 0.19999999999999998. The rule builders rely on this for their curWeather - 0.02 bounds. NaN
     * or infinite inputs throw NumberFormatException.
     */
    public static double sub(double value, double dvalue) {
        BigDecimal d1 = new BigDecimal(Double.toString(value));
        BigDecimal d2 = new BigDecimal(Double.toString(dvalue));
        return d1.subtract(d2).doubleValue();
    }

    /**
     * This callback type is passed through getStatusErrorMessage and showTwoButtonDialog into
     * FinishOrRefreshListener. Its one method takes no arguments and returns nothing.
     */
    public interface OnFreshStatusListener {
        void onFreshStatus();
    }
}
