/*
 * Wraps List<ExtAppJson> in a Gson TypeToken so that JSON can be read into that list type, and
 * keeps a reference to a loader.
 */
package com.baidu.router.extapp;

import com.baidu.router.model.json.ExtAppJson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 用于JSON反序列化得到List<ExtAppJson>对象
 */
class ExtAppJsonListType extends TypeToken<List<ExtAppJson>> {
    final ExtAppLocalAppsLoader loader;

    ExtAppJsonListType(ExtAppLocalAppsLoader loader) {
        this.loader = loader;
    }
}
