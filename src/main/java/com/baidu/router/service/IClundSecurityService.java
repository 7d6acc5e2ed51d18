/*
 * Contract for the three cloud-security calls; each returns a Request and reports through a
 * listener typed to its result.
 */
package com.baidu.router.service;

import com.baidu.router.model.CloudSecDetails;
import com.baidu.router.model.CloudSecTotal;

public interface IClundSecurityService {

  Request enableCloudSafe(boolean enable, AbstractRequestListener<Boolean> listener);

  Request getCloudSafeBlockInfo(AbstractRequestListener<CloudSecDetails> listener);

  Request getCloudSafeStatus(AbstractRequestListener<CloudSecTotal> listener);

}
