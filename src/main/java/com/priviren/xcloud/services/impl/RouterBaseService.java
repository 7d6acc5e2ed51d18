/*
 * Shared base for router services: it gives them the Global singleton and one parser that turns a
 * reply's BasicResponseHeader into a RouterBaseResponse.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.domain.router.RouterBaseResponse;
import com.priviren.xcloud.services.BaseService;
import com.priviren.xcloud.type.router.RouterResponseType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RouterBaseService implements BaseService {
	
	protected Global global = Global.getInstance();

	/**
	 * 
	 * 描述：解析盒子返回的BasicResponseHeader
	 * 
	 * @param res
	 * @return	解析结果，成功时isSuccess()为true
	 */
	protected RouterBaseResponse parseBaseResponse(String res) {
		// Starts out failed, so invalid JSON or a reply without BasicResponseHeader returns it
		// that way with no response type.
		RouterBaseResponse response = new RouterBaseResponse();
		response.setSuccess(false);
		
		JSONObject jsonobj;
		try {
			jsonobj = new JSONObject(res);
			if (jsonobj.has("BasicResponseHeader")) {
				JSONObject header = (JSONObject) jsonobj.get("BasicResponseHeader");
				boolean success = (Boolean) header.get("Success");
				if (success) {
					response.setSuccess(true);
					response.setResponseType(RouterResponseType.SUCCESS);
				}else{
					int errorCode = (Integer) header.get("ErrorCode");
					response.setResponseType(RouterResponseType.getTypeByValue(errorCode));
					
					// An authentication error also disables authentication in
					// RouterVerifyServiceImpl before the response is returned.
					if(RouterResponseType.FAILED_AUTHENTICATION.getValue()==errorCode){
						RouterVerifyServiceImpl.getInstance().disableAuthenticate();
					}
				}
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
