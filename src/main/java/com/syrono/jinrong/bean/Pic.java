/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.syrono.jinrong.bean;

public class Pic {
}
