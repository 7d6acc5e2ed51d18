package com.baidu.sapi2.utils.enums;

/** Stand-in for the outside sign-in SDK's social account bind mode. */
public enum BindType {
    IMPLICIT
}
