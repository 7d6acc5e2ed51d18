/*
 * Maps device tilt readings to one of four phone directions and turns that direction into a photo
 * rotation, either as text through getPicRotation or applied to decoded image bytes through
 * getSaveBitmap, both using the same angle for each direction.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/***
 * 功能描述：摄像功能的工具类  
 ***/
public class XCloudCameraUtil {

	// 手机坐标约束值
	private static final int PHONE_COORDINATE = 6;
	
	/**
	 * Degree values of the phone's direction.
	 */
	public static final int DIRECTION_0 = 0;
	public static final int DIRECTION_90 = 90;
	public static final int DIRECTION_180 = 180;
	public static final int DIRECTION_270 = 270;
	
	/**
	 * @Description: 获取当前手机的方向
	 * @param oldDirection 当前方向
	 * @param x X轴设备坐标值
	 * @param y Y轴设备坐标值
	 * @return 当前方向
	 ***/
	public static int getNowDirection(int oldDirection, float x, float y){ 		
		// y is tested before x, so y decides whenever both axes pass the threshold of 6; readings
		// within ±6 on both axes give DIRECTION_0. Example: x=8, y=7 yields DIRECTION_0 from the
		// first branch.
		int newDirection = DIRECTION_0;
	
		// 手机竖向上
		if (y > PHONE_COORDINATE) 
		{
			newDirection = changeDirection(oldDirection, DIRECTION_0);
		}
		// 手机竖向下
		else if (y < -PHONE_COORDINATE) 
		{
			newDirection = changeDirection(oldDirection, DIRECTION_180);
		} 
		// 手机横向右
		else if (x > PHONE_COORDINATE) 
		{
			newDirection =  changeDirection(DIRECTION_0, DIRECTION_90);
		} 
		// 手机横向左
		else if (x < -PHONE_COORDINATE) 
		{
			newDirection = changeDirection(oldDirection, DIRECTION_270);
		}
		
		return newDirection;
	}
	
	/**
	 * @Description: 改变方向
	 * @param oldDirection 当前方向
	 * @param newDirection 最新方向
	 * @return 最新方向
	 ***/
	private static int changeDirection(int oldDirection, int newDirection){
		
		// For each of the four constants the result is newDirection: an equal value returns
		// oldDirection, which is the same number, and any other value becomes DIRECTION_0.
		int result = oldDirection;		
		if (oldDirection != newDirection)
		{
			switch(newDirection)
			{
				case DIRECTION_0:
					result = newDirection;
					break;
				case DIRECTION_90:
					result = newDirection;
					break;
				case DIRECTION_180:
					result = newDirection;
					break;
				case DIRECTION_270:
					result = newDirection;
					break;
				default:
					result = DIRECTION_0;
					break;
			}
		}
		
		return result;
	}
	
	/**
	 * @Description: 获取当前手机图片方向
	 * @param direction 当前手机方向
	 * @return 当前手机图片方向
	 ***/
	public static String getPicRotation(int direction){
		String picRotation = "";
		// DIRECTION_180 gives "270"; unknown values give "90", as DIRECTION_0 does.
		switch (direction)
		{
			case DIRECTION_0:
				picRotation = "90";
				break;
			case DIRECTION_90:
				picRotation = "0";
				break;
			case DIRECTION_180:
				picRotation = "270";
				break;
			case DIRECTION_270:
				picRotation = "180";
				break;
			default:
				picRotation = "90";
				break;
		}
		return picRotation;
	}
	
	/**
	 * @Description: 生成图片
	 * @param data 图片二进制数据
	 * @param direction 图片方向
	 * @return 图片信息
	 ***/
	public static Bitmap getSaveBitmap(byte[] data, int direction){
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		Matrix matrix = new Matrix();
		// An unknown direction leaves the matrix as identity, so no rotation is applied.
		switch (direction)
		{
			case DIRECTION_0:
				matrix.preRotate(90);
				break;
			case DIRECTION_90:
				matrix.preRotate(0);
				break;
			case DIRECTION_180:
				matrix.preRotate(270);
				break;
			case DIRECTION_270:
				matrix.preRotate(180);
				break;
		}
		Bitmap newBmp = Bitmap.createBitmap(bmp,0 ,0, bmp.getWidth(), bmp.getHeight(), matrix, false);
		// createBitmap can return the source itself when nothing changes, so the source is
		// recycled only when it is a separate object, which leaves the returned bitmap usable.
		if (bmp != null && bmp != newBmp && ! bmp.isRecycled()){
			bmp.recycle();
		}
		
		return newBmp;
	}
}
