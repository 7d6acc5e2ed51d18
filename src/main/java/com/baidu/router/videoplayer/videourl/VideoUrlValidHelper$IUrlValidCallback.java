package com.baidu.router.videoplayer.videourl;
