/*
 * Declares ExtAppModel, which has no members beyond the implicit default constructor.
 */
package com.baidu.router.model;

public class ExtAppModel {
}
