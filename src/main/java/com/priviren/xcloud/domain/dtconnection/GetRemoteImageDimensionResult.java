/*
 * Reads an image's width and height from a JSON reply. On success, a missing "Width" or "Height"
 * key gives 0; on failure or a parse error both stay 0, so a zero size alone does not tell which
 * happened.
 */
package com.priviren.xcloud.domain.dtconnection;

import org.json.JSONObject;

public class GetRemoteImageDimensionResult extends DTConnectionBaseResponse {

	private static final long serialVersionUID = 1L;

	private int width = 0;

	private int heigth  = 0;

	public static GetRemoteImageDimensionResult parse(String result) {
		GetRemoteImageDimensionResult getRemoteImageDimensionResult = new GetRemoteImageDimensionResult();
		parseBaseResponse(result, getRemoteImageDimensionResult);
		if (getRemoteImageDimensionResult.isSuccess) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int width = jsonObject.has("Width") ? jsonObject.getInt("Width") : 0;
				int height = jsonObject.has("Height") ? jsonObject.getInt("Height") : 0;
				getRemoteImageDimensionResult.setWidth(width);
				getRemoteImageDimensionResult.setHeigth(height);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return getRemoteImageDimensionResult;
	}

	public int getHeigth() {
		return heigth;
	}

	public int getWidth() {
		return width;
	}

	public void setHeigth(int heigth) {
		this.heigth = heigth;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public String toString() {
		// Prints only the dimensions, not the inherited status fields.
		return "GetRemoteImageDimensionResult [width=" + width + ", heigth=" + heigth + "]";
	}

}
