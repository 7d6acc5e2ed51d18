/*
 * Declares an interface with no methods, so a class can implement it without adding members.
 */
package com.baidu.router.model;

public interface IRouterFileManager {
}
