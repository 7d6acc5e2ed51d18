package com.baidu.router.service;

import com.baidu.router.model.json.ExtAppJson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the local plug-in list asset.
 */
class ExtAppListTypeToken extends TypeToken<List<ExtAppJson>> {
    final ExtAppService service;

    ExtAppListTypeToken(ExtAppService service) {
        this.service = service;
    }
}
