package com.baidu.bdcvf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Stand-in for the outside signing-certificate check. It reads the signing certificate of the
 * installed package and reports failure where the package has none (or cannot be read), and also
 * where it has one: the stand-in cannot know the maker's certificate, so no install passes. The
 * listener is called at once, on the caller's thread.
 */
public class CertVerifier {

    /** The package has no signing certificate. */
    public static final int ERROR_NO_CERTIFICATE = 1;
    /** The package info could not be read. */
    public static final int ERROR_PACKAGE_NOT_FOUND = 2;
    /** The package's certificate is not known to be the maker's. */
    public static final int ERROR_UNKNOWN_CERTIFICATE = 3;

    public interface ResultListener {
        void onVerifyFail(int errcode);

        void onVerifyOK();
    }

    private static final CertVerifier INSTANCE = new CertVerifier();

    public static CertVerifier getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public void verify(Context context, ResultListener listener) {
        Signature[] signatures;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            listener.onVerifyFail(ERROR_PACKAGE_NOT_FOUND);
            return;
        }
        if (signatures == null || signatures.length == 0 || signatures[0].toByteArray().length == 0) {
            listener.onVerifyFail(ERROR_NO_CERTIFICATE);
        } else {
            listener.onVerifyFail(ERROR_UNKNOWN_CERTIFICATE);
        }
    }
}
