package com.baidu.cyberplayer.dlna;

import android.content.Context;

/** Holds the one DLNA service of the process, made on first use. */
class ProviderHolder {
    private static IDLNAServiceProvider provider;

    static synchronized IDLNAServiceProvider getProvider(Context context) {
        if (provider == null) {
            provider = new DLNAServiceProviderImpl(context);
        }
        return provider;
    }
}
