/*
 * Sends camera-management commands to a router and turns its replies into typed response objects:
 * adding, deleting and searching for cameras, listing them, pairing and checking pairing progress,
 * and reading or writing a camera's stream profile and camera info. Every method follows the same
 * path. It builds a JSON command whose "id" is the request id as a string and whose "cmd" names
 * the operation, then sends the string through ConnectionUtil.excuteCommonCmd. An empty reply
 * becomes FAILED_CANT_CONNECT. Otherwise parseBaseResponse decides success, and only then is the
 * reply's "Param" object read. pairing yields a taskId for getPairingStatus, and getProfileInfo
 * stores profile info on the camera, where setProfileInfo later reads it.
 */
package com.priviren.xcloud.services.impl;

import android.text.TextUtils;

import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.domain.router.RouterBaseResponse;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeAddResponse;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeCamera;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeCameraInfo;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeCancelPairingResponse;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeDeleteResponse;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeFindResponse;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeGetCameraListResponse;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeGetPairingStatusResponse;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeGetPairingStatusResponse.PairingStatus;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyePairingResponse;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeProfileInfo;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeProfileInfoResponse;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeSensorsInfo;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeSetCameraInfoResponse;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeSetProfileInfoResponse;
import com.priviren.xcloud.domain.router.dragoneye.RouterDragonEyeStreamInfo;
import com.priviren.xcloud.type.router.RouterResponseType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no per-request state apart from the singleton itself; each call builds its own command and
 * response, so calls interact only through the camera objects passed in.
 */
public class RouterDragonEyeManager extends RouterBaseService {

	/**
	 * The one shared instance, created on first use by getInstance and never replaced afterwards.
	 */
	private static RouterDragonEyeManager instance = null;
	
	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private RouterDragonEyeManager() {};
	
    /**
     * Synchronized so that two threads arriving together on first use cannot both see null and
     * create two instances; every later call returns the same object.
     */
    public static synchronized RouterDragonEyeManager getInstance(){
        if(instance == null){
            instance = new RouterDragonEyeManager();
        }
        return instance;
    }
    
    /**
     * Sends AddCam with the camera's name, ip, mac, vendor and model. success reports whether a
     * well-formed reply arrived and parsed, while addSuccess carries the router's own verdict from
     * Param.status.
     */
    public RouterDragonEyeAddResponse addCamera(int requestId, RouterDragonEyeCamera camera) {
    	RouterDragonEyeAddResponse response = new RouterDragonEyeAddResponse();
    	// Starts as false so every path that does not reach the parse-success step reports
    	// failure.
    	response.setSuccess(false);
    	JSONObject cmdParams = new JSONObject();
    	// If building fails partway, for example a null camera throwing NullPointerException, the
    	// exception is printed and the command is still sent with only the keys put so far.
    	try{
    		// The id travels as a string, e.g. request 7 becomes "7".
    		cmdParams.put("id", String.valueOf(requestId));
            cmdParams.put("cmd", "AddCam");
            cmdParams.put("name", camera.getName());
            cmdParams.put("ip", camera.getIp());
            cmdParams.put("mac", camera.getMac());
            cmdParams.put("vendor", camera.getVendor());
            cmdParams.put("model", camera.getModel());
        } catch(Exception e){
            e.printStackTrace();
        }
        //call router interface
        String resultString = ConnectionUtil.excuteCommonCmd(cmdParams.toString());
        //parse result
        if(!TextUtils.isEmpty(resultString)) {
        	// Reached only for a non-null, non-empty reply, because TextUtils.isEmpty covers both
        	// cases; parseBaseResponse, inherited from RouterBaseService, supplies success,
        	// response type and error message.
        	RouterBaseResponse baseResopnse = parseBaseResponse(resultString);
        	// Param is read only after the base response reports success; a reported failure skips
        	// straight to copying its type and message.
        	if (baseResopnse.isSuccess()) {
        		try {
        			// The reply string is parsed again to reach Param; a missing Param throws
        			// JSONException and a non-object Param throws ClassCastException, and both are
        			// caught below.
        			JSONObject jsonObj = new JSONObject(resultString);
        			JSONObject param =  (JSONObject) jsonObj.get("Param");
        			if(param.has("status")) {
        				// Only the exact string "0" counts as added: status "0" gives true, "1" or
        				// "-1" gives false. Without a status key the flag keeps whatever value the
        				// response object starts with.
        				response.setAddSuccess("0".equals(param.getString("status")));
        			}
        			// Set even when status was not "0", so a caller must check addSuccess as well
        			// as success.
        			response.setSuccess(true);
        			//set base info
    	        	response.setResponseType(baseResopnse.getResponseType());
        		} catch(Exception e) {
    	            // On any parse exception success stays false and no response type or error
    	            // message is set on the response.
    	            e.printStackTrace();
    	        }
        	} else {
        		// Copies the router-side failure so the caller sees the same type and message
        		// parseBaseResponse produced.
        		response.setSuccess(false);
    			response.setResponseType(baseResopnse.getResponseType());
    			response.setErrorMsg(baseResopnse.getErrorMsg());
        	}
        } else {
        	response.setSuccess(false);
        	// Any empty or null reply from excuteCommonCmd is reported as a connection failure,
        	// with no error message.
        	response.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }
    	return response;
    }
    
    /**
     * Sends CancelPairing identified by name, ip and mac only; vendor and model are not sent.
     */
    public RouterDragonEyeCancelPairingResponse cancelPairing(int requestId, RouterDragonEyeCamera camera) {
    	RouterDragonEyeCancelPairingResponse response = new RouterDragonEyeCancelPairingResponse();
    	response.setSuccess(false);
    	JSONObject cmdParams = new JSONObject();
    	
    	try{
    		cmdParams.put("id", String.valueOf(requestId));
            cmdParams.put("cmd", "CancelPairing");
            cmdParams.put("name", camera.getName());
            cmdParams.put("ip", camera.getIp());
            cmdParams.put("mac", camera.getMac());
            
        } catch(Exception e){
            e.printStackTrace();
        }
        //call router interface
        String resultString = ConnectionUtil.excuteCommonCmd(cmdParams.toString());
        //parse result
        if(!TextUtils.isEmpty(resultString)) {
        	RouterBaseResponse baseResopnse = parseBaseResponse(resultString);
        	if (baseResopnse.isSuccess()) {
        		try {
        			JSONObject jsonObj = new JSONObject(resultString);
        			JSONObject param =  (JSONObject) jsonObj.get("Param");
        			if(param.has("status")) {
        				// cancelSuccess is true only for status "0", following the same rule as
        				// addCamera.
        				response.setCancelSuccess("0".equals(param.getString("status")));
        			}
        			response.setSuccess(true);
        			//set base info
    	        	response.setResponseType(baseResopnse.getResponseType());
        		} catch(Exception e) {
    	            e.printStackTrace();
    	        }
        	} else {
        		response.setSuccess(false);
    			response.setResponseType(baseResopnse.getResponseType());
    			response.setErrorMsg(baseResopnse.getErrorMsg());
        	}
        } else {
        	response.setSuccess(false);
        	response.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }
    	// Attached after every branch, failures included, so the caller can always tell which
    	// camera this reply concerns.
    	response.setRequestCamera(camera);
    	return response;
    }
    
    /**
     * Sends DelCam identified by the camera's name, ip and mac; the reply shape and success rules
     * match addCamera.
     */
    public RouterDragonEyeDeleteResponse deleteCamera(int requestId, RouterDragonEyeCamera camera) {
    	RouterDragonEyeDeleteResponse response = new RouterDragonEyeDeleteResponse();
    	response.setSuccess(false);
    	JSONObject cmdParams = new JSONObject();
    	try{
    		cmdParams.put("id", String.valueOf(requestId));
            cmdParams.put("cmd", "DelCam");
            cmdParams.put("name", camera.getName());
            cmdParams.put("ip", camera.getIp());
            cmdParams.put("mac", camera.getMac());
        } catch(Exception e){
            e.printStackTrace();
        }
        //call router interface
        String resultString = ConnectionUtil.excuteCommonCmd(cmdParams.toString());
        //parse result
        if(!TextUtils.isEmpty(resultString)) {
        	RouterBaseResponse baseResopnse = parseBaseResponse(resultString);
        	if (baseResopnse.isSuccess()) {
        		try {
        			JSONObject jsonObj = new JSONObject(resultString);
        			JSONObject param =  (JSONObject) jsonObj.get("Param");
        			if(param.has("status")) {
        				// deleteSuccess is true only for status "0"; a missing status leaves it at
        				// its initial value.
        				response.setDeleteSuccess("0".equals(param.getString("status")));
        			}
        			response.setSuccess(true);
        			//set base info
    	        	response.setResponseType(baseResopnse.getResponseType());
        		} catch(Exception e) {
    	            e.printStackTrace();
    	        }
        	} else {
        		response.setSuccess(false);
    			response.setResponseType(baseResopnse.getResponseType());
    			response.setErrorMsg(baseResopnse.getErrorMsg());
        	}
        } else {
        	response.setSuccess(false);
        	response.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }
    	return response;
    }
    
    /**
     * Sends SearchCam, which needs no camera, and collects the reported cameras along with their
     * count.
     */
    public RouterDragonEyeFindResponse findCamera(int requestId) {
    	RouterDragonEyeFindResponse response = new RouterDragonEyeFindResponse();
    	response.setSuccess(false);
    	JSONObject cmdParams = new JSONObject();
    	try{
    		cmdParams.put("id", String.valueOf(requestId));
            cmdParams.put("cmd", "SearchCam");
        } catch(Exception e){
            e.printStackTrace();
        }
        //call router interface
        String resultString = ConnectionUtil.excuteCommonCmd(cmdParams.toString());
        //parse result
        if(!TextUtils.isEmpty(resultString)) {
        	RouterBaseResponse baseResopnse = parseBaseResponse(resultString);
        	if (baseResopnse.isSuccess()) {
        		try {
        			JSONObject jsonObj = new JSONObject(resultString);
        			JSONObject param =  (JSONObject) jsonObj.get("Param");
        			if(param.has("status")) {
        				// findSuccess is true only when status is exactly "0".
        				response.setFindSuccess("0".equals(param.getString("status")));
        			}
        			if(param.has("sum")) {
        				// org.json's getString turns a JSON number into its text, so both 3 and
        				// "3" give a count of 3; a non-numeric value throws NumberFormatException,
        				// which leaves success false even though the base response succeeded.
        				response.setCount(Integer.parseInt(param.getString("sum")));
        			}
        			// The count and the list are read independently; the list's size is never
        			// compared with sum.
        			if(param.has("cam")) {
        				JSONArray camArray = param.getJSONArray("cam");
        				List<RouterDragonEyeCamera> cameraList = new ArrayList<RouterDragonEyeCamera>();
        				for(int i = 0; i < camArray.length(); i ++){
        					JSONObject thisCamera = camArray.getJSONObject(i);
        					// All five keys are required for each entry; one missing key throws,
        					// aborts the whole parse and discards cameras already read, since the
        					// list is stored only after the loop.
        					String name = thisCamera.getString("name");
        					String ip = thisCamera.getString("ip");
        					String mac = thisCamera.getString("mac");
        					String vendor = thisCamera.getString("vendor");
        					String model = thisCamera.getString("model");
        					// The path is left as an empty string because this reply does not
        					// carry one; getCameraList does fill it in.
        					RouterDragonEyeCamera camera = new RouterDragonEyeCamera(name, ip, mac, vendor, model, "");
        					cameraList.add(camera);
        	        	}
        				response.setCameraList(cameraList);
        	        }
        			response.setSuccess(true);
        			//set base info
    	        	response.setResponseType(baseResopnse.getResponseType());
        		} catch(Exception e) {
    	            e.printStackTrace();
    	        }
        	} else {
        		response.setSuccess(false);
    			response.setResponseType(baseResopnse.getResponseType());
    			response.setErrorMsg(baseResopnse.getErrorMsg());
        	}
        } else {
        	response.setSuccess(false);
        	response.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }
    	return response;
    }
    
    /**
     * Sends GetCameraList and reads the count, the limit, the port and each camera including its
     * path.
     */
    public RouterDragonEyeGetCameraListResponse getCameraList(int requestId) {
    	RouterDragonEyeGetCameraListResponse response = new RouterDragonEyeGetCameraListResponse();
    	response.setSuccess(false);
    	JSONObject cmdParams = new JSONObject();
    	try{
    		cmdParams.put("id", String.valueOf(requestId));
            cmdParams.put("cmd", "GetCameraList");
        } catch(Exception e){
            e.printStackTrace();
        }
        //call router interface
        String resultString = ConnectionUtil.excuteCommonCmd(cmdParams.toString());
        //parse result
        if(!TextUtils.isEmpty(resultString)) {
        	RouterBaseResponse baseResopnse = parseBaseResponse(resultString);
        	if (baseResopnse.isSuccess()) {
        		try {
        			JSONObject jsonObj = new JSONObject(resultString);
        			JSONObject param =  (JSONObject) jsonObj.get("Param");
        			if(param.has("status")) {
        				// getSuccess is true only for status "0".
        				response.setGetSuccess("0".equals(param.getString("status")));
        			}
        			if(param.has("sum")) {
        				response.setCount(Integer.parseInt(param.getString("sum")));
        			}
        			if(param.has("maxLimit")) {
        				// maxLimit is stored as the maximum count without comparing it to sum;
        				// like sum it may arrive as a number or a numeric string.
        				response.setMaxCount(Integer.parseInt(param.getString("maxLimit")));
        			}
        			if(param.has("port")) {
        				// A port value that is not numeric throws NumberFormatException and fails
        				// the whole parse.
        				response.setPort(Integer.parseInt(param.getString("port")));
        			}
        			if(param.has("cam")) {
        				JSONArray camArray = param.getJSONArray("cam");
        				List<RouterDragonEyeCamera> cameraList = new ArrayList<RouterDragonEyeCamera>();
        				for(int i = 0; i < camArray.length(); i ++){
        					JSONObject thisCamera = camArray.getJSONObject(i);
        					String name = thisCamera.getString("name");
        					String ip = thisCamera.getString("ip");
        					String mac = thisCamera.getString("mac");
        					String vendor = thisCamera.getString("vendor");
        					String model = thisCamera.getString("model");
        					// path is required here, unlike in findCamera, so an entry without it
        					// aborts the parse.
        					String path = thisCamera.getString("path");
        					RouterDragonEyeCamera camera = new RouterDragonEyeCamera(name, ip, mac, vendor, model, path);
        					cameraList.add(camera);
        	        	}
        				response.setCameraList(cameraList);
        	        }
        			response.setSuccess(true);
        			//set base info
    	        	response.setResponseType(baseResopnse.getResponseType());
        		} catch(Exception e) {
    	            e.printStackTrace();
    	        }
        	} else {
        		response.setSuccess(false);
    			response.setResponseType(baseResopnse.getResponseType());
    			response.setErrorMsg(baseResopnse.getErrorMsg());
        	}
        } else {
        	response.setSuccess(false);
        	response.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }
    	return response;
    }
    
    /**
     * Sends QueryPairing with the taskId, which is meant to come from the reply of pairing.
     */
    public RouterDragonEyeGetPairingStatusResponse getPairingStatus(int requestId, String taskId) {
    	RouterDragonEyeGetPairingStatusResponse response = new RouterDragonEyeGetPairingStatusResponse();
    	response.setSuccess(false);
    	JSONObject cmdParams = new JSONObject();
    	try{
    		cmdParams.put("id", String.valueOf(requestId));
            cmdParams.put("cmd", "QueryPairing");
            cmdParams.put("taskId", taskId);
        } catch(Exception e){
            e.printStackTrace();
        }
        //call router interface
        String resultString = ConnectionUtil.excuteCommonCmd(cmdParams.toString());
        //parse result
        if(!TextUtils.isEmpty(resultString)) {
        	RouterBaseResponse baseResopnse = parseBaseResponse(resultString);
        	if (baseResopnse.isSuccess()) {
        		try {
        			JSONObject jsonObj = new JSONObject(resultString);
        			JSONObject param =  (JSONObject) jsonObj.get("Param");
        			if(param.has("status")) {
        				// getInt accepts a JSON number or a numeric string; the integer is turned
        				// into a PairingStatus by getObject, and a missing status leaves the
        				// pairing status unset.
        				response.setPairingStatus(PairingStatus.getObject(param.getInt("status")));
        			}
        			response.setSuccess(true);
        			//set base info
    	        	response.setResponseType(baseResopnse.getResponseType());
        		} catch(Exception e) {
    	            e.printStackTrace();
    	        }
        		
        	} else {
        		response.setSuccess(false);
    			response.setResponseType(baseResopnse.getResponseType());
    			response.setErrorMsg(baseResopnse.getErrorMsg());
        	}
        } else {
        	response.setSuccess(false);
        	response.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }
    	return response;
    }
    
    /**
     * Sends GetProfileInfo for the camera and builds a profile object holding audio, the current
     * profile, per-profile stream options and sensor settings. On a successful parse that object
     * is stored on both the response and the caller's camera.
     */
    public RouterDragonEyeProfileInfoResponse getProfileInfo(int requestId, RouterDragonEyeCamera camera) {
    	RouterDragonEyeProfileInfoResponse response = new RouterDragonEyeProfileInfoResponse();
    	response.setSuccess(false);
    	JSONObject cmdParams = new JSONObject();
    	try{
    		cmdParams.put("id", String.valueOf(requestId));
            cmdParams.put("cmd", "GetProfileInfo");
            cmdParams.put("name", camera.getName());
            cmdParams.put("ip", camera.getIp());
            cmdParams.put("mac", camera.getMac());
        } catch(Exception e){
            e.printStackTrace();
        }
        //call router interface
        String resultString = ConnectionUtil.excuteCommonCmd(cmdParams.toString());
        //parse result
        if(!TextUtils.isEmpty(resultString)) {
        	RouterBaseResponse baseResopnse = parseBaseResponse(resultString);
        	if (baseResopnse.isSuccess()) {
        		try {
        			JSONObject jsonObj = new JSONObject(resultString);
        			JSONObject param =  (JSONObject) jsonObj.get("Param");
        			if(param.has("status")) {
        				// getSuccess is true only for status "0".
        				response.setGetSuccess("0".equals(param.getString("status")));
        			}
        			
        			// Created even when the reply has no audio, profile_info or sensors_info, so a
        			// parsed reply always yields a non-null profile object, possibly with only
        			// default values.
        			RouterDragonEyeProfileInfo routerDragonEyeProfileInfo = new RouterDragonEyeProfileInfo();
        			if(param.has("audio")) {
        				// audio is read through getString and Integer.parseInt, so "1" and 1 both
        				// give 1.
        				routerDragonEyeProfileInfo.setAudio(Integer.parseInt(param.getString("audio")));
        			}
        			if(param.has("profile_info")) {
        				JSONObject profileInfo = param.getJSONObject("profile_info");
        				if(profileInfo.has("cur_profile")) {
        					// cur_profile is optional; when absent the profile object keeps its
        					// default current profile.
        					routerDragonEyeProfileInfo.setCurProfile(Integer.parseInt(profileInfo.getString("cur_profile")));
        				}
        				if(profileInfo.has("profile_list")) {
        					JSONArray profileList = profileInfo.getJSONArray("profile_list");
	        				List<RouterDragonEyeStreamInfo> streamInfoList = new ArrayList<RouterDragonEyeStreamInfo>();
	        				// Each entry must have profile plus resolution, format, frame and
	        				// quality objects, each holding a current value and a supported list;
	        				// one missing key aborts the whole parse.
	        				for(int i = 0; i < profileList.length(); i ++) {
	        					JSONObject streamInfo = profileList.getJSONObject(i);
	        					RouterDragonEyeStreamInfo routerDragonEyeStreamInfo = new RouterDragonEyeStreamInfo();
	        					routerDragonEyeStreamInfo.setProfile(streamInfo.getInt("profile"));
	        					JSONObject resolution = streamInfo.getJSONObject("resolution");
	        					String cur_resolution = resolution.getString("cur_resolution");
	        					JSONArray support_resolution_List = resolution.getJSONArray("support_resolution");
	        					List<String> support_resolutionlist = new ArrayList<String>();
	        					for(int j = 0; j < support_resolution_List.length(); j ++) {
	        						// Each supported resolution must be a JSON string; any other
	        						// element type throws ClassCastException, which the outer
	        						// catch handles.
	        						support_resolutionlist.add((String)support_resolution_List.get(j));
	        					}
	        					routerDragonEyeStreamInfo.setCurResolution(cur_resolution);
	        					routerDragonEyeStreamInfo.setSupportResolution(support_resolutionlist);
	        					
	        					JSONObject format = streamInfo.getJSONObject("format");
	        					String cur_format = format.getString("cur_format");
	        					JSONArray support_format_List = format.getJSONArray("support_format");
	        					List<String> support_formatlist = new ArrayList<String>();
	        					for(int j = 0; j < support_format_List.length(); j ++) {
	        						// Same rule as resolutions: every supported format must be a
	        						// JSON string.
	        						support_formatlist.add((String)support_format_List.get(j));
	        					}
	        					routerDragonEyeStreamInfo.setCurFormat(cur_format);
	        					routerDragonEyeStreamInfo.setSupportFormat(support_formatlist);
	        					
	        					JSONObject frame = streamInfo.getJSONObject("frame");
	        					int cur_frame = frame.getInt("cur_frame");
	        					JSONArray support_frame_List = frame.getJSONArray("support_frame");
	        					List<Integer> support_framelist = new ArrayList<Integer>();
	        					for(int j = 0; j < support_frame_List.length(); j ++) {
	        						// The cast succeeds only for values org.json parsed as
	        						// Integer, such as 30; a quoted "30", a decimal or a value
	        						// outside int range throws ClassCastException.
	        						support_framelist.add((Integer)support_frame_List.get(j));
	        					}
	        					routerDragonEyeStreamInfo.setCurFrame(cur_frame);
	        					routerDragonEyeStreamInfo.setSupportFrame(support_framelist);
	        					
	        					JSONObject quality = streamInfo.getJSONObject("quality");
	        					int cur_quality = quality.getInt("cur_quality");
	        					JSONArray support_quality_List = quality.getJSONArray("support_quality");
	        					List<Integer> support_qualitylist = new ArrayList<Integer>();
	        					for(int j = 0; j < support_quality_List.length(); j ++) {
	        						// The same Integer-only rule applies to supported quality
	        						// values.
	        						support_qualitylist.add((Integer)support_quality_List.get(j));
	        					}
	        					routerDragonEyeStreamInfo.setCurQuality(cur_quality);
	        					routerDragonEyeStreamInfo.setSupportQuatliy(support_qualitylist);
	        					streamInfoList.add(routerDragonEyeStreamInfo);
	        				}
	        				// The stream list is set only when profile_list exists, so without it
	        				// the profile object's stream list keeps its default.
	        				routerDragonEyeProfileInfo.setRouterDragonEyeStreamInfoList(streamInfoList);
	        			}
        			}
        			if(param.has("sensors_info")) {
        				JSONObject sensorsInfo = param.getJSONObject("sensors_info");
        				RouterDragonEyeSensorsInfo routerDragonEyeSensorsInfo = new RouterDragonEyeSensorsInfo();
        				// support_auto_reg, auto_reg, brightness, contrast and saturation are all
        				// required once sensors_info exists; only the support_* range objects are
        				// optional.
        				int support_auto_reg = sensorsInfo.getInt("support_auto_reg");
        				int auto_reg = sensorsInfo.getInt("auto_reg");
        				routerDragonEyeSensorsInfo.setSupportAutoReg(support_auto_reg);
        				routerDragonEyeSensorsInfo.setAutoReg(auto_reg);
        				routerDragonEyeSensorsInfo.setBrightness(sensorsInfo.getInt("brightness"));
        				if(sensorsInfo.has("support_brightness")) {
        					JSONObject supportBrightness = sensorsInfo.getJSONObject("support_brightness");
        					// max and min are stored as received, with no check that min is no
        					// greater than max or that brightness lies between them.
        					int max = supportBrightness.getInt("max");
        					int min = supportBrightness.getInt("min");
        					routerDragonEyeSensorsInfo.setSupportMaxBrightness(max);
        					routerDragonEyeSensorsInfo.setSupportMinBrightness(min);
        				}
        				routerDragonEyeSensorsInfo.setContrast(sensorsInfo.getInt("contrast"));
        				if(sensorsInfo.has("support_contrast")) {
        					JSONObject supportContrast = sensorsInfo.getJSONObject("support_contrast");
        					// As with brightness, the contrast range is stored only when
        					// support_contrast is present.
        					int max = supportContrast.getInt("max");
        					int min = supportContrast.getInt("min");
        					routerDragonEyeSensorsInfo.setSupportMaxContrast(max);
        					routerDragonEyeSensorsInfo.setSupportMinContrast(min);
        				}
        				routerDragonEyeSensorsInfo.setSaturation(sensorsInfo.getInt("saturation"));
        				if(sensorsInfo.has("support_saturation")) {
        					JSONObject supportSaturation = sensorsInfo.getJSONObject("support_saturation");
        					// When support_saturation is absent, the saturation bounds keep their
        					// defaults.
        					int max = supportSaturation.getInt("max");
        					int min = supportSaturation.getInt("min");
        					routerDragonEyeSensorsInfo.setSupportMaxSaturation(max);
        					routerDragonEyeSensorsInfo.setSupportMinSaturation(min);
    					}
        				routerDragonEyeProfileInfo.setRouterDragonEyeSensorsInfo(routerDragonEyeSensorsInfo);
        			}
        			
        			response.setRouterDragonEyeProfileInfo(routerDragonEyeProfileInfo);
        			// This changes the caller's camera, which setProfileInfo later reads. It runs
        			// only after the whole parse succeeds, so a failed reply leaves any earlier
        			// profile on the camera untouched.
        			camera.setRouterDragonEyeProfileInfo(routerDragonEyeProfileInfo);
        			
        			response.setSuccess(true);
        			//set base info
    	        	response.setResponseType(baseResopnse.getResponseType());
        		} catch(Exception e) {
    	            e.printStackTrace();
    			}
        	} else {
        		response.setSuccess(false);
    			response.setResponseType(baseResopnse.getResponseType());
    			response.setErrorMsg(baseResopnse.getErrorMsg());
    		}
        } else {
        	response.setSuccess(false);
        	response.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }
        // Attached on every path, so failed replies still name the requested camera.
        response.setRequestCamera(camera);
    	return response;
    }


    /**
     * Sends Pairing, which needs no camera, and reads a taskId that getPairingStatus takes.
     */
    public RouterDragonEyePairingResponse pairing(int requestId) {
    	RouterDragonEyePairingResponse response = new RouterDragonEyePairingResponse();
    	response.setSuccess(false);
    	JSONObject cmdParams = new JSONObject();
    	try{
    		cmdParams.put("id", String.valueOf(requestId));
            cmdParams.put("cmd", "Pairing");
        } catch(Exception e){
            e.printStackTrace();
        }
        //call router interface
        String resultString = ConnectionUtil.excuteCommonCmd(cmdParams.toString());
        //parse result
        if(!TextUtils.isEmpty(resultString)) {
        	RouterBaseResponse baseResopnse = parseBaseResponse(resultString);
        	if (baseResopnse.isSuccess()) {
        		try {
        			JSONObject jsonObj = new JSONObject(resultString);
        			JSONObject param =  (JSONObject) jsonObj.get("Param");
        			if(param.has("status")) {
        				// requestPairingSuccess is true only when status is "0".
        				response.setRequestPairingSuccess("0".equals(param.getString("status")));
        			}
        			if(param.has("taskId")) {
        				// Without a taskId key the response's taskId stays unset, even if status
        				// was "0".
        				response.setTaskId(param.getString("taskId"));
        			}
        			response.setSuccess(true);
        			//set base info
    	        	response.setResponseType(baseResopnse.getResponseType());
        		} catch(Exception e) {
    	            e.printStackTrace();
    			}
        	} else {
        		response.setSuccess(false);
    			response.setResponseType(baseResopnse.getResponseType());
    			response.setErrorMsg(baseResopnse.getErrorMsg());
    		}
        } else {
        	response.setSuccess(false);
        	response.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }
    	return response;
    }


    /**
     * Sends SetCamInfo identifying the camera by its current name, ip and mac; the new values go
     * in a nested Param object.
     */
    public RouterDragonEyeSetCameraInfoResponse setCameraInfo(int requestId, RouterDragonEyeCamera camera, RouterDragonEyeCameraInfo info) {
    	RouterDragonEyeSetCameraInfoResponse response = new RouterDragonEyeSetCameraInfoResponse();
    	response.setSuccess(false);
    	JSONObject cmdParams = new JSONObject();
    	try{
    		cmdParams.put("id", String.valueOf(requestId));
            cmdParams.put("cmd", "SetCamInfo");
            cmdParams.put("name", camera.getName());
            cmdParams.put("ip", camera.getIp());
            cmdParams.put("mac", camera.getMac());
            JSONObject param = new JSONObject();
            // Only non-empty fields of info are sent; e.g. info with newName "Door" and every
            // other field empty gives Param {"new_name":"Door"}.
            if(!TextUtils.isEmpty(info.getNewName())){
            	param.put("new_name", info.getNewName());
            }
            if(!TextUtils.isEmpty(info.getNewIp())){
            	param.put("new_ip", info.getNewIp());
            }
            if(!TextUtils.isEmpty(info.getModel())){
            	param.put("model", info.getModel());
            }
            if(!TextUtils.isEmpty(info.getVendor())){
            	param.put("vendor", info.getVendor());
            }
            // This request-side Param is built here; the reply carries its own Param, which is
            // read separately below.
            cmdParams.put("Param", param);
        } catch(Exception e){
            e.printStackTrace();
        }
        //call router interface
        String resultString = ConnectionUtil.excuteCommonCmd(cmdParams.toString());
        //parse result
        if(!TextUtils.isEmpty(resultString)) {
        	RouterBaseResponse baseResopnse = parseBaseResponse(resultString);
        	if (baseResopnse.isSuccess()) {
        		try {
        			JSONObject jsonObj = new JSONObject(resultString);
        			JSONObject param =  (JSONObject) jsonObj.get("Param");
        			if(param.has("status")) {
        				// cameraInfoSuccess is true only for status "0".
        				response.setCameraInfoSuccess("0".equals(param.getString("status")));
        			}
        			response.setSuccess(true);
        			//set base info
    	        	response.setResponseType(baseResopnse.getResponseType());
        		} catch(Exception e) {
    	            e.printStackTrace();
    			}
        	} else {
        		response.setSuccess(false);
    			response.setResponseType(baseResopnse.getResponseType());
    			response.setErrorMsg(baseResopnse.getErrorMsg());
    		}
        } else {
        	response.setSuccess(false);
        	response.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }
        // Attached on every path, so the caller can match the result to the camera it named.
        response.setRequestCamera(camera);
    	return response;
    }


	/**
	 * Sends the profile stored on the camera, usually filled in earlier by getProfileInfo, as
	 * SetProfileInfo; only current values are sent, never the supported lists or ranges.
	 */
	public RouterDragonEyeSetProfileInfoResponse setProfileInfo(int requestId, RouterDragonEyeCamera camera) {
		RouterDragonEyeSetProfileInfoResponse response = new RouterDragonEyeSetProfileInfoResponse();
    	response.setSuccess(false);
    	JSONObject cmdParams = new JSONObject();
    	try{
    		cmdParams.put("id", String.valueOf(requestId));
            cmdParams.put("cmd", "SetProfileInfo");
            cmdParams.put("name", camera.getName());
            cmdParams.put("ip", camera.getIp());
            cmdParams.put("mac", camera.getMac());
            JSONObject param = new JSONObject();
            RouterDragonEyeProfileInfo routerDragonEyeProfileInfo = camera.getRouterDragonEyeProfileInfo();
            if(routerDragonEyeProfileInfo == null) {
            	// With no stored profile the method returns at once without contacting the router:
            	// success is false, no response type is set, and unlike later paths the request
            	// camera is not attached.
            	return response;
            }
            // audio is sent as a JSON number, even though the reply may have carried it as a
            // string.
            param.put("audio", routerDragonEyeProfileInfo.getAudio());
            JSONObject profile_info = new JSONObject();
            // cur_profile is always sent. profile_list is added only for a non-null stream list,
            // and an empty list sends an empty array.
            profile_info.put("cur_profile", routerDragonEyeProfileInfo.getCurProfile());
            if(routerDragonEyeProfileInfo.getRouterDragonEyeStreamInfoList() != null) {
            	JSONArray profileList = new JSONArray();
            	for(RouterDragonEyeStreamInfo routerDragonEyeStreamInfo : routerDragonEyeProfileInfo.getRouterDragonEyeStreamInfoList()) {
            		JSONObject profileInfo = new JSONObject();
            		profileInfo.put("profile", routerDragonEyeStreamInfo.getProfile());
            		// The request is flatter than the reply: resolution is sent as the bare
            		// current value, whereas getProfileInfo reads it from
            		// resolution.cur_resolution, and the same holds for format, frame and quality.
            		profileInfo.put("resolution", routerDragonEyeStreamInfo.getCurResolution());
            		profileInfo.put("format", routerDragonEyeStreamInfo.getCurFormat());
            		profileInfo.put("frame", routerDragonEyeStreamInfo.getCurFrame());
            		profileInfo.put("quality", routerDragonEyeStreamInfo.getCurQuality());
            		profileList.put(profileInfo);
            	}
            	profile_info.put("profile_list", profileList);
            }
            param.put("profile_info", profile_info);
            
            JSONObject sensors_info = new JSONObject();
            RouterDragonEyeSensorsInfo routerDragonEyeSensorsInfo = routerDragonEyeProfileInfo.getRouterDragonEyeSensorsInfo();
            // sensors_info is left out entirely when the profile has no sensor info;
            // support_auto_reg and the min/max ranges are never sent.
            if(routerDragonEyeSensorsInfo != null) {
            	sensors_info.put("auto_reg", routerDragonEyeSensorsInfo.getAutoReg());
            	sensors_info.put("brightness", routerDragonEyeSensorsInfo.getBrightness());
            	sensors_info.put("contrast", routerDragonEyeSensorsInfo.getContrast());
            	sensors_info.put("saturation", routerDragonEyeSensorsInfo.getSaturation());
            	param.put("sensors_info", sensors_info);
            }
            
            // If anything after the early return throws, the exception is printed and the command
            // goes out without Param.
            cmdParams.put("Param", param);
        } catch(Exception e){
            e.printStackTrace();
        }
        //call router interface
        String resultString = ConnectionUtil.excuteCommonCmd(cmdParams.toString());
        //parse result
        if(!TextUtils.isEmpty(resultString)) {
        	RouterBaseResponse baseResopnse = parseBaseResponse(resultString);
        	if (baseResopnse.isSuccess()) {
        		try {
        			JSONObject jsonObj = new JSONObject(resultString);
        			JSONObject param =  (JSONObject) jsonObj.get("Param");
        			if(param.has("status")) {
        				// profileInfoSuccess is true only for status "0"; success still means only
        				// that a well-formed reply was parsed.
        				response.setProfileInfoSuccess("0".equals(param.getString("status")));
        			}
        			response.setSuccess(true);
        			//set base info
    	        	response.setResponseType(baseResopnse.getResponseType());
        		} catch(Exception e) {
    	            e.printStackTrace();
    			}
        	} else {
        		response.setSuccess(false);
    			response.setResponseType(baseResopnse.getResponseType());
    			response.setErrorMsg(baseResopnse.getErrorMsg());
    		}
        } else {
        	response.setSuccess(false);
        	response.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }
        // Attached on every path that reaches the router call, whether it succeeded or failed.
        response.setRequestCamera(camera);
    	return response;
	}
}
