/*
 * Reports a camera pairing's progress as a PairingStatus enum whose constants map to integer codes
 * 0, 1 and 2.
 */
package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

public class RouterDragonEyeGetPairingStatusResponse extends RouterBaseResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setPairingStatus is called.
     */
    private PairingStatus pairingStatus;

    public enum PairingStatus {
        STATUS_SUCCESS(0), STATUS_INPROGRESS(1), STATUS_FAILED(2);
        
        private int value;

        private PairingStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Returns null for any code other than 0, 1 or 2, for example 3, so callers must check the
         * result before using it.
         */
        public static PairingStatus getObject(int type) {
            for (PairingStatus status : values()) {
                if (status.getValue() == type) {
                    return status;
                }
            }
            return null;
        }
    }

    public PairingStatus getPairingStatus() {
        return this.pairingStatus;
    }

    public void setPairingStatus(PairingStatus pairingStatus) {
        this.pairingStatus = pairingStatus;
    }
}
