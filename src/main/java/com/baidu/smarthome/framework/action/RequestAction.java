/*
 * Turns one capability call into an Action for the worker thread. execute picks the call from the
 * device's interface and the capability code, converts a CommandErrorException into an error, and
 * posts the outcome to the main thread. Every setter is followed by its getter, so the result is
 * the device's value after the call. A device that is not a cleaner, detector or outlet, or a
 * cleaner code not in the switch, yields a null result and a null error.
 */
package com.baidu.smarthome.framework.action;

import android.os.Handler;
import android.os.Looper;

import com.baidu.smarthome.common.BoolDataValue;
import com.baidu.smarthome.common.DataValue;
import com.baidu.smarthome.common.EnumDataValue;
import com.baidu.smarthome.common.IntDataValue;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;
import com.baidu.smarthome.virtualDevice.CommandErrorException;
import com.baidu.smarthome.virtualDevice.IAirCleaner;
import com.baidu.smarthome.virtualDevice.IAirDetector;
import com.baidu.smarthome.virtualDevice.IOutlet;
import com.baidu.smarthome.virtualDevice.capability.AirCleanerCapabilityNameConst;

import java.util.List;

/**
 * Calls one capability of a device (the capability name constants: 1 get switch, 2 set switch, and
 * for the air cleaner 3/4 mode, 7/8 wind, 9/10 child lock) with the given values, and hands the
 * outcome to the callback on the main thread.
 */
public class RequestAction extends Action {
    /**
     * Bound to the main looper and shared by all instances, so callbacks run on the UI thread
     * whatever thread runs execute.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    final AbstractVirtualDevice mDevice;
    final int mCapability;
    final List<DataValue> mParams;
    /**
     * May be null; the posted runnable checks it.
     */
    final IRequestCallback mCallback;

    public RequestAction(String name, AbstractVirtualDevice device, int capability,
            List<DataValue> params, long id, IRequestCallback callback) {
        super(name, id);
        mDevice = device;
        mCapability = capability;
        mParams = params;
        mCallback = callback;
    }

    @Override
    public void execute() {
        // A CommandErrorException leaves result null. Any other exception from the device escapes
        // execute and is not reported to the callback.
        CommunicationError error = null;
        Object result = null;
        try {
            result = invoke();
        } catch (CommandErrorException e) {
            error = e.mError;
        }
        final CommunicationError finalError = error;
        final Object finalResult = result;
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onRequestResult(finalError, finalResult);
                }
            }
        });
    }

    private Object invoke() {
        // The cleaner test comes first, so a device that implements several of these interfaces is
        // handled as a cleaner.
        if (mDevice instanceof IAirCleaner) {
            IAirCleaner cleaner = (IAirCleaner) mDevice;
            switch (mCapability) {
                case AirCleanerCapabilityNameConst.GET_SWITCH:
                    return cleaner.getSwitch();
                case AirCleanerCapabilityNameConst.SET_SWITCH:
                    cleaner.setSwitch(boolParam());
                    return cleaner.getSwitch();
                case AirCleanerCapabilityNameConst.GET_MODE:
                    return cleaner.getAtomicMode();
                case AirCleanerCapabilityNameConst.SET_MODE:
                    cleaner.setAtomicMode(intParam());
                    return cleaner.getAtomicMode();
                case AirCleanerCapabilityNameConst.GET_WIND:
                    return cleaner.getWind();
                case AirCleanerCapabilityNameConst.SET_WIND:
                    cleaner.setWind(intParam());
                    return cleaner.getWind();
                case AirCleanerCapabilityNameConst.GET_CHILD_LOCK:
                    return cleaner.getChildLock();
                case AirCleanerCapabilityNameConst.SET_CHILD_LOCK:
                    cleaner.setChildLock(boolParam());
                    return cleaner.getChildLock();
                default:
                    return null;
            }
        } else if (mDevice instanceof IAirDetector) {
            IAirDetector detector = (IAirDetector) mDevice;
            // Detector and outlet only know the switch. SET_SWITCH sets it and then reads it, and
            // any other code just reads it: code 3 on an outlet returns its switch state.
            if (mCapability == AirCleanerCapabilityNameConst.SET_SWITCH) {
                detector.setSwitch(boolParam());
            }
            return detector.getSwitch();
        } else if (mDevice instanceof IOutlet) {
            IOutlet outlet = (IOutlet) mDevice;
            if (mCapability == AirCleanerCapabilityNameConst.SET_SWITCH) {
                outlet.setSwitch(boolParam());
            }
            return outlet.getSwitch();
        }
        return null;
    }

    /**
     * The first param must be a BoolDataValue; an empty list or another type throws here, inside
     * execute.
     */
    private boolean boolParam() {
        return ((BoolDataValue) mParams.get(0)).mValue;
    }

    /**
     * Accepts either an enum value or an int value as the first param; any other type throws
     * ClassCastException.
     */
    private int intParam() {
        DataValue value = mParams.get(0);
        if (value instanceof EnumDataValue) {
            return ((EnumDataValue) value).value;
        }
        return ((IntDataValue) value).mValue;
    }

    /**
     * Hears on the main thread how a request ended: error is null on success, and result holds the
     * capability's value after the call.
     */
    public interface IRequestCallback {
        void onRequestResult(CommunicationError error, Object result);
    }
}
