/*
 * Plain value holder for camera details: newName, newIp, model and vendor. It extends Domain
 * rather than RouterBaseResponse, so it carries no success or error fields. It can be built empty
 * and filled through the setters, or filled all at once through the four-argument constructor.
 */
package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.Domain;

public class RouterDragonEyeCameraInfo extends Domain {
    private static final long serialVersionUID = 1L;
    private String model;
    private String newIp;
    private String newName;
    private String vendor;

    public RouterDragonEyeCameraInfo() {
    }

    /**
     * The arguments come in the order newName, newIp, model, vendor, which differs from the field
     * order; since all four are Strings, swapping two still compiles.
     */
    public RouterDragonEyeCameraInfo(String newName, String newIp, String model, String vendor) {
        this.newName = newName;
        this.newIp = newIp;
        this.model = model;
        this.vendor = vendor;
    }

    public String getModel() {
        return this.model;
    }

    public String getNewIp() {
        return this.newIp;
    }

    public String getNewName() {
        return this.newName;
    }

    public String getVendor() {
        return this.vendor;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNewIp(String newIp) {
        this.newIp = newIp;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null'.
        return "RouterDragonEyeCameraInfo{newName='" + this.newName + '\'' + ", newIp='" + this.newIp + '\'' + ", model='" + this.model + '\'' + ", vendor='" + this.vendor + '\'' + '}';
    }
}
