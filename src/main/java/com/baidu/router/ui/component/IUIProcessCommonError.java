/*
 * Contract for handling a RouterError or a RequestResult, each returning a boolean.
 */
package com.baidu.router.ui.component;

import com.baidu.router.service.RequestResult;
import com.baidu.routerapi.RouterError;

public interface IUIProcessCommonError {
    boolean processError(RouterError error);
    
    boolean processRequestResult(RequestResult result);
}
