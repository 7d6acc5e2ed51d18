package com.baidu.router.ui.component.netdisk;

/**
 * Mode values accepted by MyNetdiskTitleBar.changeMode; anything else is ignored there.
 */
public interface MyNetdiskTitleBar$ITitleBarMode
{
  public static final int EDIT_MODE = 0;
  public static final int NORMAL_MODE = 1;
}
