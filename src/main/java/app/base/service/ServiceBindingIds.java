/*
 * Holds the data-binding id 0, which ServiceDataBinderMapper names "_all".
 */
package app.base.service;

public class ServiceBindingIds {
  public static final int ID_ALL = 0;
}
