package com.baidu.router.filetransfer;
